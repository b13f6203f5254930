/*
 * Implementations do their work when start is called and report failure as PhaseException.
 */
package json.java.phase;

import json.java.exception.PhaseException;

/**
 * Interface para Fase
 * 
 *
 */
public interface Phase {
	void start() throws PhaseException;
}
