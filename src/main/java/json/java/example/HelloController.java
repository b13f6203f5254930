/*
 * Example controller registered as "hello": greet builds a greeting after NameInterceptor has
 * checked the argument, and page forwards to /hello.html.
 */
package json.java.example;

import json.java.annotation.AjaxController;
import json.java.annotation.AjaxInterceptor;
import json.java.types.Page;

/**
 * Exemplo de controller chamado via ajax
 * 
 */
@AjaxController(name = "hello")
public class HelloController {

	@AjaxInterceptor(NameInterceptor.class)
	public String greet(String name) {
		return "Hello, " + name + "!";
	}

	public Page page() {
		return new Page("/hello.html");
	}
}
