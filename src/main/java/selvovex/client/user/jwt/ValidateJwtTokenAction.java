/*
 * Runs before an annotated action, reading the bearer token from the authorization header and
 * checking it with JwtValidator. Any failure is logged together with the request's client-details
 * header. In strict mode the request is answered with 401; otherwise it continues to the wrapped
 * action as if the token were valid.
 */
package selvovex.client.user.jwt;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import selvovex.client.client_details.ClientDetailsExtractor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.mvc.Action;
import play.mvc.Http;
import play.mvc.Result;
import play.mvc.Results;

public class ValidateJwtTokenAction extends Action<ValidateJwtToken> {
  private final Logger logger = LoggerFactory.getLogger(this.getClass());
  private static final String logTag = "[ValidateJwtToken] ";
  private static final String authHeaderName = "authorization";
  /**
   * A single completed 401 future is shared by every rejected request.
   */
  private static final CompletionStage<Result> unauthorizedRes = CompletableFuture.completedFuture(Results.unauthorized("authorisation failure"));

  @Override
  public CompletionStage<Result> call(Http.Context ctx) {
    try {
      Optional<String> bearer = ctx.request().getHeaders().get(authHeaderName);
      if (!bearer.isPresent()) throw new Exception("authorisation header missing");
      // Expects exactly two space-separated parts, so "Bearer abc.def.ghi" gives the token
      // abc.def.ghi; the first word itself is not checked.
      String[] parts = bearer.get().split(" ");
      if (parts.length != 2) throw new Exception("invalid authorisation header " + Arrays.toString(parts));
      String token = parts[1];
      JwtValidator.validateToken(token);
    } catch (Exception e) {
      String clientDetails = ClientDetailsExtractor.tagAndGetClientDetailsRaw(ctx).orElse("client details header missing");
      logger.warn(logTag + "jwt token verification failed due to " + e.getMessage() + " for client details: " + clientDetails, e);
      if (configuration.enforceStrictValidation()) {
        return unauthorizedRes;
      }
    }
    return delegate.call(ctx);
  }
}
