/*
 * Delegates every call to the wrapped servlet response while typing it as a MutableResponse.
 */
package json.java.http;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class AjaxResponse extends HttpServletResponseWrapper implements MutableResponse {

	public AjaxResponse(HttpServletResponse response) {
		super(response);
	}

}
