package json.java.phase;

import json.java.application.AjaxContext;

/**
 * Classe base das fases, guarda o contexto da chamada
 * 
 */
public abstract class PhaseContainer {

	/**
	 * Protected so every phase reads the current call's request and response directly.
	 */
	protected AjaxContext context;

	public PhaseContainer(AjaxContext context) {
		this.context = context;
	}
}
