/*
 * Implements both Interceptor hooks as no-ops, so a subclass overrides only the hook it needs.
 * ExecutePhase creates interceptors by reflection, so subclasses need an accessible no-argument
 * constructor.
 */
package json.java.interceptor;

import json.java.application.AjaxContext;
import json.java.exception.AjaxInterceptorException;

/**
 * Classe adaptadora que implementa métodos vazios
 * 
 * 
 *
 */
public class InterceptorAdaptor implements Interceptor {

	@Override
	public void beforeHandler(AjaxContext context, Object bean, Object[] args) throws AjaxInterceptorException {
		// empty
	}

	@Override
	public void afterHandler(AjaxContext context, Object bean, Object[] args, Object methodReturn)
			throws AjaxInterceptorException {
		// empty
	}

}
