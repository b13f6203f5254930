package json.java.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Indica uma classe que possui um bean a ser chamado via ajax.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface AjaxController {
	
	// Required. ExecutePhase finds the bean class by the request's beanName parameter.
	String name();	
}
