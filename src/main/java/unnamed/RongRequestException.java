/*
 * Checked exception type that adds nothing beyond the default constructor.
 */
package unnamed;

public class RongRequestException extends Exception {
}
