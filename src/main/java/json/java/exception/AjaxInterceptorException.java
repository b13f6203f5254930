/*
 * Exception an Interceptor throws to stop a call. ExecutePhase answers it with HTTP 500 and a JSON
 * body built from its cause, or from itself.
 */
package json.java.exception;

/**
 * Excecao AjaxInterceptor
 * 
 */
public class AjaxInterceptorException extends AjaxException {

	private static final long serialVersionUID = 4783902364220297725L;

	public AjaxInterceptorException() {
		super();
	}

	public AjaxInterceptorException(String msg, Throwable e) {
		super(msg, e);
	}

	public AjaxInterceptorException(String msg) {
		super(msg);
	}

	public AjaxInterceptorException(Throwable e) {
		super(e);
	}

}
