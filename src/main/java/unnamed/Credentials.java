/*
 * Holds a signed-in user's account details as a serializable value whose equality and hashing
 * depend only on loginToken.
 */
package unnamed;

import java.io.Serializable;

public class Credentials implements Serializable {

    public String phoneNumber;
    public String accountName;
    public String sessionKey;
    public String loginToken;
    public String authorHead;
    public String autograph;

    @Override
    public boolean equals(Object other) {
        // Records with equal tokens are equal even when every other field differs. Two null tokens
        // also match, and both hash to zero.
        if (other instanceof Credentials) {
            Credentials posted = (Credentials) other;
            return loginToken == null ? posted.loginToken == null : loginToken.equals(posted.loginToken);
        } else {
            return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        return loginToken == null ? 0 : loginToken.hashCode();
    }
}
