/*
 * Exception for failures in the execute phase; a PhaseException whose constructors only forward
 * message and cause to the parent.
 */
package json.java.exception;

/**
 * Excecao da fase de execucao
 * 
 */
public class ExecuteException extends PhaseException {

	private static final long serialVersionUID = 4783902364220297725L;

	public ExecuteException() {
		super();
	}

	public ExecuteException(String msg, Throwable e) {
		super(msg, e);
	}

	public ExecuteException(String msg) {
		super(msg);
	}

	public ExecuteException(Throwable e) {
		super(e);
	}

}
