/*
 * Reads a per-request metadata value from a request header once and caches it in the context's
 * args map under the enum constant's name. Later lookups on the same context then reuse the stored
 * value.
 */
package selvovex.client;

import java.util.Map;
import java.util.Optional;

import play.mvc.Http;

public class RequestMetadataExtractor {
  private static final String clientDetailsHeaderName = "x-client-details";

  private static Optional<String> extractFromHeader(Http.Context ctx, String headerName) {
    return ctx.request().header(headerName);
  }

  public enum MetadataType {
    CLIENT_DETAILS
  }

  public static Optional<String> getMetadata(Http.Context ctx, MetadataType type) {
    String key = type.name();
    Map<String, Object> args = ctx.args;
    if (!args.containsKey(key)) {
      synchronized (ctx) {
        // Checked again under the context's lock so that threads racing on the same context do not
        // both extract and store the value; when the header is absent, the value stays null.
        if (!args.containsKey(key)) {
          Object value = null;
          switch (type) {
            case CLIENT_DETAILS:
              Optional<String> clientDetails = extractFromHeader(ctx, clientDetailsHeaderName);
              if (clientDetails.isPresent()) {
                value = clientDetails.get();
              }
              break;
            default:
              break;
          }
          ctx.args.putIfAbsent(key, value);
        }
      }
    }
    // The cast assumes that whatever is stored under this key is a String.
    return Optional.ofNullable(args.get(key)).map(obj -> (String) obj);
  }
}
