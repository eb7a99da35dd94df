/*
 * Two public booleans, enabled and visible, with no logic.
 */
package unnamed;

public class FlagPair {
  public boolean enabled;
  
  public boolean visible;
}
