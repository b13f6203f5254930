/*
 * Test controller registered by the test under "test", covering conversion of arguments by
 * declared type, bean, list and enum results, void methods, failures and interceptor order.
 * Interceptor steps and method bodies append to a static log so tests can compare the exact
 * sequence of calls.
 */
package json.java.application;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import json.java.annotation.AjaxController;
import json.java.annotation.AjaxInterceptor;
import json.java.example.NameInterceptor;
import json.java.exception.AjaxInterceptorException;

/**
 * Bean de teste, registrado pelo proprio teste
 * 
 */
@AjaxController(name = "test")
public class TestBean {

	/**
	 * Static and shared across requests; the test clears it before each test.
	 */
	public static List<String> log = new ArrayList<String>();

	public enum Color {
		RED, BLUE
	}

	/**
	 * Getters and setters let {"name":"Ana","age":30} map onto this bean and back.
	 */
	public static class Person {
		private String name;
		private int age;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}
	}

	/** Registra as chamadas, recusa um nome vazio como o interceptador do exemplo e para em "stop" e "late" */
	public static class RecordingInterceptor extends NameInterceptor {
		@Override
		public void beforeHandler(AjaxContext context, Object bean, Object[] args) {
			log.add("before");
			if ("stop".equals(args[0])) {
				throw new AjaxInterceptorException("Stopped before.");
			}
			// The "stop" check runs first, so "stop" never reaches the empty-name check, while
			// null or blank is still refused by NameInterceptor.
			super.beforeHandler(context, bean, args);
		}

		@Override
		public void afterHandler(AjaxContext context, Object bean, Object[] args, Object methodReturn) {
			// Logged before the "late" check, so a refusal after the method still leaves
			// "after:late" in the log.
			log.add("after:" + methodReturn);
			if ("late".equals(methodReturn)) {
				throw new AjaxInterceptorException("Stopped after.");
			}
		}
	}

	public String scalars(int i, Long l, short s, char c, boolean b, Double d, float f, BigDecimal bd, Date date,
			Integer empty) {
		// With the test input this yields "1|2|3|x|true|1.5|2.5|10.25|1000|null"; the date is
		// printed as epoch milliseconds.
		return i + "|" + l + "|" + s + "|" + c + "|" + b + "|" + d + "|" + f + "|" + bd + "|" + date.getTime() + "|" + empty;
	}

	public Person person(Person p) {
		return p;
	}

	public List<Person> people(List<Person> people) {
		return people;
	}

	public Color color(Color c) {
		return c;
	}

	public int twice(int i) {
		return 2 * i;
	}

	public void touch() {
		log.add("touched");
	}

	@AjaxInterceptor(RecordingInterceptor.class)
	public String echo(String s) {
		log.add("method");
		return s;
	}

	public String fail() {
		// Lets the test check that a method's exception reaches the client as a 500 whose message
		// is "boom".
		throw new IllegalStateException("boom");
	}
}
