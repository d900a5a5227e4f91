package selvovex.dtos.user.jwt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import play.mvc.With;

/**
 * Declare whether JWT token validation is needed.
 * 
 * 
 */

@With(JwtTokenValidationAction.class)
@Target({ElementType.TYPE, ElementType.METHOD}) // This means your @interface can be used on whole class or on methods level or both
@Retention(RetentionPolicy.RUNTIME)
public @interface JwtTokenValidation {
	// Defaults to true when omitted; runtime retention keeps this value readable through
	// reflection while requests run.
	public boolean enforceStrictValidation() default true;
}
