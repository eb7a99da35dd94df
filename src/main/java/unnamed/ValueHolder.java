/*
 * Wraps a package-visible int that is exposed read-only through getValue.
 */
package unnamed;

public class ValueHolder {
  int value;
  
  public int getValue() {
    return value;
  }
}
