/*
 * Empty class with no state and only a public no-argument constructor.
 */
package unnamed;

public class Placeholder
{

    public Placeholder()
    {
    }
}
