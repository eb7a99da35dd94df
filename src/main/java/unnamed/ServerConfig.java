package unnamed;

/**
 * Where the backend lives: the system property "dranetra.server", by default this machine.
 */
public class ServerConfig {

    public static String getBaseUrl() {
        return System.getProperty("dranetra.server", "http://127.0.0.1:8080/");
    }
}
