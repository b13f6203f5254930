/*
 * Handles a Page return by forwarding the wrapped request and response to the Page's path through
 * the servlet dispatcher, so that page renders the reply; servlet or I/O errors become a
 * PhaseException.
 */
package json.java.phase.typeHandler;

import java.io.IOException;

import javax.servlet.ServletException;

import json.java.application.AjaxContext;
import json.java.exception.PhaseException;
import json.java.types.Page;

/**
 * Trata o retorno Page: encaminha a chamada para a pagina
 * 
 */
public class PageTypeHandleImpl extends TypeHandlerImpl {

	@Override
	public void returnHandler(AjaxContext context, Object o) throws PhaseException {
		try {
			context.getRequest().getRequestDispatcher(((Page) o).getPath()).forward(context.getRequest(),
					context.getResponse());
		} catch (ServletException | IOException e) {
			throw new PhaseException(e);
		}
	}
}
