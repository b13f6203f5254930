/*
 * Starts the webapp in src/main/webapp on an embedded Jetty bound to a free loopback port,
 * registers TestBean as "test", and posts form-encoded calls to /ajax over HTTP. Each call returns
 * the response body and stores the status code in a field, so a test reads status right after its
 * call. The static TestBean log is cleared before each test, so exact list comparisons see only
 * that test's entries.
 */
package json.java.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import json.java.example.HelloController;
import json.java.exception.LoadClassException;

/**
 * Sobe a aplicacao web (src/main/webapp) num Jetty embutido e chama /ajax via HTTP
 * 
 */
public class AjaxApplicationTest {

	private static Server server;

	private static String url;

	private int status;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port; the real port is read back from the first
		// connector after start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		url = "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + "/ajax";
		// Put straight into the shared static map, bypassing init, so "test" calls resolve.
		AjaxApplication.ANNOTATED_CLASSES.put("test", TestBean.class);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Before
	public void clearLog() {
		TestBean.log.clear();
	}

	private String call(String... params) throws Exception {
		// Parameters are positional: the first fills beanName, the second methodName, and so on;
		// passing fewer leaves later fields out, which badRequestsFail relies on.
		String[] names = { "beanName", "methodName", "parametersTypes", "arguments" };
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i++) {
			// Each value is URL-encoded; the trailing '&' after the last pair stays in the body.
			body.append(names[i]).append('=').append(URLEncoder.encode(params[i], "UTF-8")).append('&');
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		status = connection.getResponseCode();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// For codes of 400 and above getInputStream throws, so error bodies are read from the
		// error stream.
		try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			int b;
			while ((b = in.read()) != -1) {
				bytes.write(b);
			}
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void startRegistersControllersAndRefusesBadNames() throws Exception {
		// HelloController comes from the webapp's own servlet init, not from this test.
		assertSame(HelloController.class, AjaxApplication.ANNOTATED_CLASSES.get("hello"));
		for (String name : new String[] { "no.such.Controller", "java.lang.String" }) {
			// Each bad name gets its own server listing a valid controller first, so init must
			// fail on the second name; "java.lang.String" loads but lacks @AjaxController.
			Server bad = new Server(new InetSocketAddress("127.0.0.1", 0));
			ServletContextHandler context = new ServletContextHandler();
			ServletHolder holder = context.addServlet(AjaxApplication.class, "/ajax");
			holder.setInitParameter("controllers", "json.java.example.HelloController " + name);
			// A positive init order makes the servlet initialize during start, so bad.start()
			// itself throws.
			holder.setInitOrder(1);
			bad.setHandler(context);
			try {
				bad.start();
				fail(name);
			} catch (Exception e) {
				Throwable cause = e;
				// Jetty may wrap the init failure, so the cause chain is walked until the
				// LoadClassException appears.
				while (!(cause instanceof LoadClassException)) {
					cause = cause.getCause();
				}
				assertTrue(cause.getMessage().contains(name));
			} finally {
				bad.stop();
			}
		}
	}

	@Test
	public void greetsThroughTheExample() throws Exception {
		// Types and arguments travel as JSON arrays; a String result comes back as a quoted JSON
		// string.
		assertEquals("\"Hello, World!\"", call("hello", "greet", "[\"java.lang.String\"]", "[\"World\"]"));
		assertEquals(200, status);
	}

	@Test
	public void convertsArgumentsByTheirTypes() throws Exception {
		// Each value is converted by its declared type: "10.25" becomes a BigDecimal, 1000 becomes
		// a Date with getTime 1000, and "" for Integer becomes null.
		assertEquals("\"1|2|3|x|true|1.5|2.5|10.25|1000|null\"", call("test", "scalars",
				"[\"int\",\"java.lang.Long\",\"short\",\"char\",\"boolean\",\"java.lang.Double\",\"float\",\"java.math.BigDecimal\",\"java.util.Date\",\"java.lang.Integer\"]",
				"[1,2,3,\"x\",true,1.5,2.5,\"10.25\",1000,\"\"]"));
		// Object keys come out in alphabetical order, age before name.
		assertEquals("{\"age\":30,\"name\":\"Ana\"}",
				call("test", "person", "[\"json.java.application.TestBean$Person\"]", "[{\"name\":\"Ana\",\"age\":30}]"));
		assertEquals("[{\"age\":1,\"name\":\"A\"},{\"age\":2,\"name\":\"B\"}]", call("test", "people",
				"[\"java.util.List\"]", "[[{\"name\":\"A\",\"age\":1},{\"name\":\"B\",\"age\":2}]]"));
		assertEquals("\"BLUE\"", call("test", "color", "[\"json.java.application.TestBean$Color\"]", "[\"BLUE\"]"));
		// An int result is written as the bare number 8.
		assertEquals("8", call("test", "twice", "[\"int\"]", "[4]"));
	}

	@Test
	public void voidMethodAnswersEmpty() throws Exception {
		// A void method answers with an empty body and status 200, yet still runs.
		assertEquals("", call("test", "touch", "[]", "[]"));
		assertEquals(200, status);
		assertEquals(Arrays.asList("touched"), TestBean.log);
	}

	@Test
	public void pageIsForwarded() throws Exception {
		assertTrue(call("hello", "page", "[]", "[]").contains("Hello from a json-java Page."));
		assertEquals(200, status);
	}

	@Test
	public void interceptorRunsAroundTheMethod() throws Exception {
		assertEquals("\"hi\"", call("test", "echo", "[\"java.lang.String\"]", "[\"hi\"]"));
		// The log order shows before, then the method, then after with the returned value.
		assertEquals(Arrays.asList("before", "method", "after:hi"), TestBean.log);
	}

	@Test
	public void interceptorRefusalAnswers500WithItsCause() throws Exception {
		// The empty name passes RecordingInterceptor's own check and is refused by
		// NameInterceptor, so neither the method nor after runs and the log holds only "before".
		String body = call("test", "echo", "[\"java.lang.String\"]", "[\"\"]");
		assertEquals(500, status);
		assertTrue(body, body.contains("\"message\":\"The name must not be empty.\""));
		assertEquals(Arrays.asList("before"), TestBean.log);
		// "stop" is refused in before; "late" passes before and the method, then after refuses the
		// returned value.
		body = call("test", "echo", "[\"java.lang.String\"]", "[\"stop\"]");
		assertEquals(500, status);
		assertTrue(body, body.contains("\"message\":\"Stopped before.\""));
		body = call("test", "echo", "[\"java.lang.String\"]", "[\"late\"]");
		assertEquals(500, status);
		assertTrue(body, body.contains("\"message\":\"Stopped after.\""));
	}

	@Test
	public void failingMethodAnswers500WithItsException() throws Exception {
		String body = call("test", "fail", "[]", "[]");
		assertEquals(500, status);
		assertTrue(body, body.contains("\"message\":\"boom\""));
	}

	@Test
	public void badRequestsFail() throws Exception {
		// Only three parameters are sent, so arguments is missing.
		assertTrue(call("hello", "greet", "[\"java.lang.String\"]").contains("Invalid request parameters."));
		assertEquals(500, status);
		// An unknown method name also answers 500.
		call("hello", "nope", "[]", "[]");
		assertEquals(500, status);
	}
}
