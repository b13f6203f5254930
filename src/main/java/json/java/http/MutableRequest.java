/*
 * Adds no methods to HttpServletRequest, and ExecutePhase reads the request through this type.
 */
package json.java.http;

import javax.servlet.http.HttpServletRequest;

public interface MutableRequest extends HttpServletRequest {
}
