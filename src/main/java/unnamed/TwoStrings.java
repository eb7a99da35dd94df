/*
 * Two public strings, first and second, with no logic.
 */
package unnamed;

public class TwoStrings {
  public String first;
  public String second;
}
