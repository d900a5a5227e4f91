/*
 * Starts one server for the whole class and sends real HTTP requests to both routes, each with a
 * fixed x-client-details header, then checks status and body together as one string. Tokens come
 * from JwtValidatorTest.token and are signed with secretOne, one of the secrets in the test
 * configuration.
 */
package example;

import static org.junit.Assert.assertEquals;
import static selvovex.client.user.jwt.JwtValidatorTest.secretOne;
import static selvovex.client.user.jwt.JwtValidatorTest.token;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import play.server.Server;

public class ExampleAppTest {
  private static final String clientDetails = "{\"app_version\":\"1.2\",\"user_id\":\"u1\"}";
  private static Server server;

  @BeforeClass
  public static void start() {
    // Port 0 lets the system pick a free port, which get reads back through server.httpPort().
    server = Server.forRouter(0, ExampleApp::router);
  }

  @AfterClass
  public static void stop() {
    server.stop();
  }

  // Sends GET path with the given Authorization header (none when null) and x-client-details; answers "status body".
  private static String get(String path, String authorization) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.httpPort() + path).openConnection();
    if (authorization != null) connection.setRequestProperty("Authorization", authorization);
    connection.setRequestProperty("x-client-details", clientDetails);
    int status = connection.getResponseCode();
    // HttpURLConnection throws from getInputStream for error statuses, so bodies of 4xx and 5xx
    // responses are read from the error stream instead.
    InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
    // The \A delimiter makes the whole body a single token; an empty body yields the empty string.
    try (Scanner scanner = new Scanner(body, "UTF-8").useDelimiter("\\A")) {
      return status + " " + (scanner.hasNext() ? scanner.next() : "");
    }
  }

  @Test
  public void strictWithValidTokenAnswersClientDetails() throws Exception {
    String answer = get("/strict", "Bearer " + token(secretOne, 3600_000L));
    // Fields absent from the header come back as null, and the comparison also relies on the
    // serializer keeping this field order.
    assertEquals("200 {\"app_version\":\"1.2\",\"app_type\":null,\"factory_id\":null,\"factory_subject\":null,"
        + "\"app_name\":null,\"device_id\":null,\"seq_number\":null,\"user_id\":\"u1\"}", answer);
  }

  @Test
  public void strictRefusesMissingMalformedOrExpiredToken() throws Exception {
    assertEquals("401 authorisation failure", get("/strict", null));
    // A valid token sent without the Bearer prefix is refused just like a missing header.
    assertEquals("401 authorisation failure", get("/strict", token(secretOne, 3600_000L)));
    assertEquals("401 authorisation failure", get("/strict", "Bearer " + token(secretOne, -3600_000L)));
  }

  @Test
  public void lenientLetsBadTokenThrough() throws Exception {
    assertEquals(200, Integer.parseInt(get("/lenient", "Bearer not-a-jwt").split(" ")[0]));
  }
}
