/*
 * Looks up client details on a request context, either as the raw header text cached through
 * RequestMetadataExtractor or parsed into ClientDetails; both results are empty without the
 * header.
 */
package selvovex.client.client_details;

import java.util.Optional;

import selvovex.client.RequestMetadataExtractor;

import play.mvc.Http;

public class ClientDetailsExtractor {
  public static Optional<String> tagAndGetClientDetailsRaw(Http.Context ctx) {
    return RequestMetadataExtractor.getMetadata(
        ctx, RequestMetadataExtractor.MetadataType.CLIENT_DETAILS);
  }

  public static Optional<ClientDetails> tagAndGetClientDetails(Http.Context ctx) {
    return tagAndGetClientDetailsRaw(ctx).map(x -> ClientDetails.fromString(x));
  }
}
