/*
 * Checks a compact-serialised JWS token in three steps: it parses the token, accepts the signature
 * if any HMAC verifier built from the configured secrets verifies it, and then rejects the token
 * if its exp claim lies before the current time. The verifiers are built once, when the class is
 * initialised, from the configured list of secrets.
 */
package selvovex.client.user.jwt;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.MACVerifier;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import selvovex.client.user.jwt.errors.InvalidTokenFound;
import selvovex.client.user.jwt.errors.TokenExpired;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import util.Configurations;

public class JwtValidator {
  public static final String verificationSecretsConfKey = "app.security.jwt.verification.secrets";
  private static final String EXP = "exp";
  private static final String UTC = "UTC";
  private static final Logger logger = LoggerFactory.getLogger("Application");

  private static List<JWSVerifier> verifierInstances() {
    List<String> verificationSecrets = new ArrayList<>();
    Configurations.getStringSeq(verificationSecretsConfKey).toList().foreach(j -> verificationSecrets.add(j));

    return verificationSecrets.stream().map(secret -> {
      try {
        return new MACVerifier(secret);
      } catch (JOSEException e) {
        // A secret that MACVerifier rejects, such as one shorter than 256 bits, becomes a runtime
        // exception that fails class initialisation.
        throw new RuntimeException(e);
      }
    }).collect(Collectors.toList());
  }

  private static List<JWSVerifier> verifiers = verifierInstances();

  public static void validateToken(String token) throws InvalidTokenFound {
    final JWSObject parsedJWT;
    final boolean signatureVerified;
    try {
      parsedJWT = JWSObject.parse(token);
      // Tries each verifier in turn until one succeeds, so a token signed with any configured
      // secret passes. A verifier that throws counts as a failure, and the next verifier is tried.
      signatureVerified = verifiers
          .stream()
          .anyMatch(verifier -> {
            try {
              return parsedJWT.verify(verifier);
            } catch (JOSEException e) {
              return false;
            }
          });
    } catch (ParseException e) {
      logger.warn("Unable to parse token", e);
      throw new InvalidTokenFound("Failed to parse JWT: " + e.getMessage());
    }

    if (!signatureVerified) {
      throw new InvalidTokenFound("Invalid JWT signature");
    }

    // Expiry is checked only after the signature passes, so an expired token with a bad signature
    // is reported as an invalid signature. The exp claim is read as epoch seconds and compared
    // with the current time, both in UTC.
    if (LocalDateTime.ofInstant(Instant.ofEpochSecond((long) parsedJWT.getPayload().toJSONObject().get(EXP)), ZoneId.of(UTC))
        .isBefore(LocalDateTime.ofInstant(Instant.ofEpochMilli(new Date().getTime()), ZoneId.of(UTC)))) {
      logger.warn("Token expired");
      throw new TokenExpired("Token expired");
    }
  }
}
