/*
 * Delegates every call to the wrapped servlet request while typing it as a MutableRequest.
 */
package json.java.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class AjaxRequest extends HttpServletRequestWrapper implements MutableRequest {

	public AjaxRequest(HttpServletRequest request) {
		super(request);
	}

}
