/*
 * PhaseException subtype offering the four usual constructor forms, each passing its arguments
 * straight to the superclass.
 */
package json.java.exception;

/**
 * Classe de excecao LoadClassException
 * 
 */
public class LoadClassException extends PhaseException {

	private static final long serialVersionUID = 4783902364220297725L;

	public LoadClassException() {
		super();
	}

	public LoadClassException(String msg, Throwable e) {
		super(msg, e);
	}

	public LoadClassException(String msg) {
		super(msg);
	}

	public LoadClassException(Throwable e) {
		super(e);
	}
}
