/*
 * Static logging entry points that take a tag and a message; every method body is empty, so calls
 * produce no output.
 */
package unnamed;

public class AppLog {
    public static final void logVerbose(String tag, String message) {
    }

    public static final void logDebug(String tag, String message) {
    }

    public static final void logWarning(String tag, String message) {
    }

    public static final void info(String tag, String message) {
    }

    public static final void error(String tag, String message) {
    }
}
