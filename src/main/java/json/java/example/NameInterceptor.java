/*
 * Example interceptor that checks the first call argument before the method runs. A null or blank
 * value, such as "  " after trim, is refused with an AjaxInterceptorException wrapping an
 * IllegalArgumentException. The interceptor reads args[0], so the method must take at least one
 * argument.
 */
package json.java.example;

import json.java.application.AjaxContext;
import json.java.exception.AjaxInterceptorException;
import json.java.interceptor.InterceptorAdaptor;

/**
 * Exemplo de interceptador: recusa um nome vazio
 * 
 */
public class NameInterceptor extends InterceptorAdaptor {

	@Override
	public void beforeHandler(AjaxContext context, Object bean, Object[] args) throws AjaxInterceptorException {
		if (args[0] == null || args[0].toString().trim().isEmpty()) {
			throw new AjaxInterceptorException(new IllegalArgumentException("The name must not be empty."));
		}
	}
}
