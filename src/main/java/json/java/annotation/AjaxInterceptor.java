/*
 * Runtime-retained method annotation whose value names the Interceptor class that ExecutePhase
 * instantiates and runs around the annotated method.
 */
package json.java.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import json.java.interceptor.Interceptor;

/**
 * Anotacao para colocar nos métodos que possuem interceptadores
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface AjaxInterceptor {
	Class<? extends Interceptor> value();
}
