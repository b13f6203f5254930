/*
 * Adds no methods to HttpServletResponse, and ExecutePhase writes the response through this type.
 */
package json.java.http;

import javax.servlet.http.HttpServletResponse;

public interface MutableResponse extends HttpServletResponse {
}
