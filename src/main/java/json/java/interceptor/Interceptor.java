package json.java.interceptor;

import json.java.application.AjaxContext;
import json.java.exception.AjaxInterceptorException;

/**
 * Interceptador de usuario
 * 
 * 
 *
 */
public interface Interceptor {

	/**
	 * Executado antes de chamar o método do usuário
	 * 
	 * 
	 * @param context
	 * @param bean
	 * @param args
	 */
	public void beforeHandler(AjaxContext context, Object bean, Object[] args) throws AjaxInterceptorException;

	/**
	 * Executado depois de chamar o método do usuário
	 * 
	 * 
	 * @param context
	 * @param bean
	 * @param args
	 * @param methodReturn
	 */
	public void afterHandler(AjaxContext context, Object bean, Object[] args, Object methodReturn)
			throws AjaxInterceptorException;
}
