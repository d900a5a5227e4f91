/*
 * Signals a JWT that cannot be parsed or fails the signature check, or, through a subclass, has
 * expired.
 */
package selvovex.client.user.jwt.errors;

public class InvalidTokenFound extends Exception {
  public InvalidTokenFound() {
    super();
  }

  public InvalidTokenFound(String message) {
    super(message);
  }

  public InvalidTokenFound(String message, Throwable cause) {
    super(message, cause);
  }
}
