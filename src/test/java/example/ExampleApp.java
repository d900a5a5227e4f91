/*
 * Stands up a Play server with two GET routes that are built by hand in router. Both routes call
 * the same client-details action, one under a strict @ValidateJwtToken and one under a lenient
 * one. router registers ValidateJwtTokenAction with the handler components. For each matching
 * request, handler wraps a ClientController method reference in a JavaHandler that carries those
 * components. main and ExampleAppTest both pass router to Server.forRouter.
 */
package example;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import play.BuiltInComponents;
import play.api.mvc.Handler;
import play.api.routing.HandlerDef;
import play.core.j.JavaHandler;
import play.core.j.MappedJavaHandlerComponents;
import play.core.routing.HandlerInvokerFactory;
import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;
import play.routing.Router;
import play.server.Server;

import scala.collection.JavaConverters;

import selvovex.client.client_details.ClientDetailsExtractor;
import selvovex.client.user.jwt.ValidateJwtToken;
import selvovex.client.user.jwt.ValidateJwtTokenAction;

/** A host application for trying the library: one controller, its routes, and Play's server. */
public class ExampleApp {
  /**
   * Both actions answer the client details as JSON and differ only in their annotation, so any
   * difference in outcome between /strict and /lenient comes from token validation.
   */
  public static class ClientController extends Controller {
    @ValidateJwtToken
    public Result strict() {
      return ok(Json.toJson(ClientDetailsExtractor.tagAndGetClientDetails(ctx())));
    }

    @ValidateJwtToken(enforceStrictValidation = false)
    public Result lenient() {
      return ok(Json.toJson(ClientDetailsExtractor.tagAndGetClientDetails(ctx())));
    }
  }

  // What Play's compiled routes file does: GET /strict and GET /lenient go to ClientController.
  public static Router router(BuiltInComponents components) {
    // Tells Play how to build a ValidateJwtTokenAction instance; the router captures these
    // components and attaches them to every handler it returns.
    MappedJavaHandlerComponents handlerComponents = ((MappedJavaHandlerComponents) components.javaHandlerComponents())
        .addAction(ValidateJwtTokenAction.class, ValidateJwtTokenAction::new);
    ClientController controller = new ClientController();
    return new Router() {
      @Override
      public List<RouteDocumentation> documentation() {
        return Collections.emptyList();
      }

      @Override
      public Optional<Handler> route(Http.RequestHeader request) {
        // Only GET with an exact path matches; any other verb, or a path with a trailing slash,
        // gets an empty Optional.
        if (!request.method().equals("GET")) return Optional.empty();
        switch (request.path()) {
          case "/strict":
            return Optional.of(handler(handlerComponents, "strict", controller::strict));
          case "/lenient":
            return Optional.of(handler(handlerComponents, "lenient", controller::lenient));
          default:
            return Optional.empty();
        }
      }

      @Override
      public Router withPrefix(String prefix) {
        return this;
      }
    };
  }

  private static Handler handler(MappedJavaHandlerComponents components, String method, Supplier<Result> call) {
    // Play finds the controller method and its annotations through this class name and method
    // name, so method must equal a ClientController method name; the empty parameter list matches
    // their no-argument signatures.
    HandlerDef handlerDef = new HandlerDef(ExampleApp.class.getClassLoader(), "router", ClientController.class.getName(), method,
        JavaConverters.asScalaBuffer(Collections.<Class<?>>emptyList()), "GET", "/" + method, "",
        JavaConverters.asScalaBuffer(Collections.<String>emptyList()));
    return ((JavaHandler) HandlerInvokerFactory.wrapJava().createInvoker(call::get, handlerDef).call(call::get))
        .withComponents(components);
  }

  public static void main(String[] args) {
    // The first argument is the port, and 9000 is used when none is given; a non-numeric argument
    // makes parseInt throw NumberFormatException.
    Server.forRouter(args.length > 0 ? Integer.parseInt(args[0]) : 9000, ExampleApp::router);
  }
}
