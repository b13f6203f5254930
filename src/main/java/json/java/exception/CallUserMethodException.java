/*
 * Wraps a failure raised while reflectively invoking the user's method. ExecutePhase turns it into
 * an HTTP 500 whose JSON body serializes the wrapped cause.
 */
package json.java.exception;

/**
 * Classe de excecao CallUserMethodException
 * 
 */
public class CallUserMethodException extends ExecuteException {

	private static final long serialVersionUID = 4783902364220297725L;

	public CallUserMethodException() {
		super();
	}

	public CallUserMethodException(String msg, Throwable e) {
		super(msg, e);
	}

	public CallUserMethodException(String msg) {
		super(msg);
	}

	public CallUserMethodException(Throwable e) {
		super(e);
	}

}
