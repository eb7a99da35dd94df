/*
 * Holds one token string for the whole process through a lazily created singleton. The token stays
 * null until setToken is called.
 */
package unnamed;

public class TokenHolder {
    private static TokenHolder instance;
    private  String token;

    private TokenHolder() {
    }

    public static TokenHolder getInstance() {
        if (instance == null) {
            instance = new TokenHolder();
        }
        return instance;
    }

    public void setToken(String token){
        this.token = token;
    }

    public String getToken(){
        return this.token;
    }
}
