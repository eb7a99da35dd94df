/*
 * Mutable holder for one public byte array, with no copying or checks.
 */
package unnamed;

public class ByteArrayHolder {
  public byte[] data;
}
