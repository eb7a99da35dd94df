/*
 * Mutable holder for one public int, with no logic.
 */
package unnamed;

public class IntHolder {
  public int value;
}
