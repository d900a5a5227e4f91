/*
 * Marks a correctly signed JWT whose exp claim has passed; code catching InvalidTokenFound also
 * catches it.
 */
package selvovex.client.user.jwt.errors;

public class TokenExpired extends InvalidTokenFound{
    public TokenExpired() {
        super();
    }

    public TokenExpired(String message) {
        super(message);
    }

    public TokenExpired(String message, Throwable cause) {
        super(message, cause);
    }
}
