/*
 * Unchecked root exception of the framework; each constructor only forwards message and cause to
 * RuntimeException, so callers need not declare it.
 */
package json.java.exception;

/**
 * Excecao raiz do framework
 * 
 */
public class AjaxException extends RuntimeException {

	private static final long serialVersionUID = 4783902364220297725L;

	public AjaxException() {
		super();
	}

	public AjaxException(String msg, Throwable e) {
		super(msg, e);
	}

	public AjaxException(String msg) {
		super(msg);
	}

	public AjaxException(Throwable e) {
		super(e);
	}

}
