/*
 * Checks JwtValidator.validateToken against HS256 tokens signed here with either configured
 * secret, with a foreign secret, with a past expiry, or against a string that is not a JWT. token
 * is public so that ExampleAppTest can build Authorization headers with it.
 */
package selvovex.client.user.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.util.Date;

import org.junit.Test;

import selvovex.client.user.jwt.errors.InvalidTokenFound;
import selvovex.client.user.jwt.errors.TokenExpired;

public class JwtValidatorTest {
  // The two secrets of src/test/resources/application.conf.
  public static final String secretOne = "example-secret-one-at-least-32-bytes-long";
  private static final String secretTwo = "example-secret-two-at-least-32-bytes-long";
  private static final long hour = 3600_000L;

  /**
   * The only claim is an expiry at now plus expiresInMillis, so an offset of -3600000 gives a
   * token that expired an hour ago. MACSigner rejects secrets shorter than 256 bits, so every
   * secret used here is longer than 32 bytes.
   */
  public static String token(String secret, long expiresInMillis) throws Exception {
    SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256),
        new JWTClaimsSet.Builder().expirationTime(new Date(System.currentTimeMillis() + expiresInMillis)).build());
    jwt.sign(new MACSigner(secret));
    return jwt.serialize();
  }

  private static void assertRefused(String token, Class<? extends InvalidTokenFound> expected) {
    try {
      JwtValidator.validateToken(token);
      fail("token accepted");
    } catch (InvalidTokenFound e) {
      // The class must match exactly: a TokenExpired thrown where InvalidTokenFound is expected
      // fails here even though it is a subtype.
      assertEquals(expected, e.getClass());
    }
  }

  @Test
  public void tokenSignedWithEitherSecretPasses() throws Exception {
    JwtValidator.validateToken(token(secretOne, hour));
    JwtValidator.validateToken(token(secretTwo, hour));
  }

  @Test
  public void expiredTokenThrowsTokenExpired() throws Exception {
    assertRefused(token(secretOne, -hour), TokenExpired.class);
  }

  @Test
  public void unknownSecretOrNoJwtThrowsInvalidTokenFound() throws Exception {
    assertRefused(token("a-secret-that-is-not-in-the-setting-at-all", hour), InvalidTokenFound.class);
    assertRefused("not-a-jwt", InvalidTokenFound.class);
  }
}
