/*
 * Exception type declared by Phase.start. LoadClassException extends it, and each constructor only
 * delegates to AjaxException.
 */
package json.java.exception;

/**
 * Excecao PhaseException
 * 
 *
 */
public class PhaseException extends AjaxException {

	private static final long serialVersionUID = 4783902364220297725L;

	public PhaseException() {
		super();
	}

	public PhaseException(String msg, Throwable e) {
		super(msg, e);
	}

	public PhaseException(String msg) {
		super(msg);
	}

	public PhaseException(Throwable e) {
		super(e);
	}

}
