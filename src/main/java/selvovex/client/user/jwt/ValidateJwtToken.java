/*
 * Marks controllers or actions whose requests pass through ValidateJwtTokenAction;
 * enforceStrictValidation decides between rejecting failed tokens and only logging them.
 */
package selvovex.client.user.jwt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import play.mvc.With;

@With({ValidateJwtTokenAction.class})
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidateJwtToken {
  boolean enforceStrictValidation() default true;
}
