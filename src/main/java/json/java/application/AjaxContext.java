/*
 * Pairs the request and response wrappers of one ajax call so later phases and handlers reach both
 * through one object, set once at construction.
 */
package json.java.application;

import json.java.http.MutableRequest;
import json.java.http.MutableResponse;

/**
 * Contexto de uma chamada ajax: request e response
 * 
 */
public class AjaxContext {

	private MutableRequest request;

	private MutableResponse response;

	public AjaxContext(MutableRequest request, MutableResponse response) {
		this.request = request;
		this.response = response;
	}

	public MutableRequest getRequest() {
		return request;
	}

	public MutableResponse getResponse() {
		return response;
	}
}
