/*
 * Servlet that, on init, loads each class named in the "controllers" init parameter, checks that
 * it carries @AjaxController and records it under the annotation's name. Each GET or POST is
 * wrapped in an AjaxContext that holds request and response wrappers, and that context is handed
 * to a new ExecutePhase, which is started at once. The map is static and public, so all servlet
 * instances and the tests share it.
 */
package json.java.application;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import json.java.annotation.AjaxController;
import json.java.exception.LoadClassException;
import json.java.http.AjaxRequest;
import json.java.http.AjaxResponse;
import json.java.phase.ExecutePhase;

/**
 * Servlet que registra os controllers e atende as chamadas ajax
 * 
 */
public class AjaxApplication extends HttpServlet {

	private static final long serialVersionUID = 4783902364220297725L;

	/**
	 * Keyed by the annotation's name; a later class declaring the same name replaces the earlier
	 * one.
	 */
	public static Map<String, Class<?>> ANNOTATED_CLASSES = new HashMap<String, Class<?>>();

	@Override
	public void init() throws ServletException {
		String controllers = getInitParameter("controllers");
		if (controllers == null) {
			return;
		}
		// Names may be separated by commas, whitespace or both; ",a.B c.D" splits into "", "a.B"
		// and "c.D", so empty tokens are skipped.
		for (String name : controllers.trim().split("[,\\s]+")) {
			if (name.isEmpty()) {
				continue;
			}
			Class<?> clazz;
			try {
				clazz = Class.forName(name);
			} catch (ClassNotFoundException | LinkageError e) {
				// Wraps the name in the exception so a failing server start reports which class
				// broke.
				throw new LoadClassException(name, e);
			}
			AjaxController controller = clazz.getAnnotation(AjaxController.class);
			if (controller == null) {
				throw new LoadClassException(name + " is not annotated with @AjaxController");
			}
			ANNOTATED_CLASSES.put(controller.name(), clazz);
		}
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// GET is served exactly like POST.
		doPost(req, resp);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		new ExecutePhase(new AjaxContext(new AjaxRequest(req), new AjaxResponse(resp))).start();
	}
}
