package unnamed;

/**
 * Holds the id of the signed-in user ("" when signed out); HomeActivity sets it on start, login,
 * logout and forced offline.
 */
public class UserTracker {
    private static UserTracker instance;
    private String userId = "";

    public static UserTracker getInstance() {
        if (instance == null) {
            instance = new UserTracker();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
