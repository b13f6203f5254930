/*
 * Executes a bean method named by an Ajax request and writes its result back. start reads
 * beanName, methodName, parametersTypes and arguments from the request, resolves the type names to
 * classes, creates a fresh instance of the class registered under beanName, finds the method
 * declared with those parameter types and converts each JSON argument to its parameter type. An
 * @AjaxInterceptor on the method supplies hooks that run before the invocation and, in
 * callMethod's finally, after it. A non-void, non-null result goes to the TypeHandlerImpl for the
 * declared return type. User-method and interceptor failures become HTTP 500 with a JSON body, and
 * the other caught reflection failures become an ExecuteException.
 */
package json.java.phase;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import json.java.annotation.AjaxInterceptor;
import json.java.application.AjaxApplication;
import json.java.application.AjaxContext;
import json.java.exception.AjaxException;
import json.java.exception.AjaxInterceptorException;
import json.java.exception.CallUserMethodException;
import json.java.exception.ExecuteException;
import json.java.http.MutableRequest;
import json.java.http.MutableResponse;
import json.java.interceptor.Interceptor;
import json.java.phase.typeHandler.TypeHandlerImpl;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 *  Executa o método do usuário
 *
 */
public class ExecutePhase extends PhaseContainer implements Phase {

	public ExecutePhase(AjaxContext context) {
		super(context);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void start() throws ExecuteException {
		MutableRequest request = context.getRequest();
		MutableResponse response = context.getResponse();
		try {
			String beanName = request.getParameter("beanName");
			String methodName = request.getParameter("methodName");
			String parametersTypes = request.getParameter("parametersTypes");
			String arguments = request.getParameter("arguments");

			// All four parameters are required, so a request missing any of them is rejected
			// before any class is loaded or bean created.
			if (beanName == null || methodName == null || parametersTypes == null || arguments == null) {
				throw new AjaxException("Invalid request parameters.");
			}

			// Recupera os tipos dos parametros nativos do java que estão em JSON
			// Ex.: ["java.lang.String","int"]
			JSONArray arrayParametersTypes = JSONArray.fromObject(parametersTypes);
			List<?> parametersTypesList = (List<?>) JSONArray.toCollection(arrayParametersTypes);
			// The resolved classes both select the method overload and drive argument conversion,
			// so their order must match the method's parameter order.
			Class<?>[] typesClassList = convertParametersTypes(parametersTypesList);

			// Recupera a classe java registrada
			Class<?> beanClass = AjaxApplication.ANNOTATED_CLASSES.get(beanName);
			// A new bean is created for every request through its no-argument constructor, so no
			// bean state survives between calls, and beanName must be a key registered in
			// AjaxApplication.ANNOTATED_CLASSES.
			Object beanObject = beanClass.newInstance();

			// Recupera o método
			Method method = beanObject.getClass().getDeclaredMethod(methodName, typesClassList);

			// Recupera o return do método pra saber se é void, por exemplo.
			Class<?> returnType = method.getReturnType();

			// Recupera os argumentos
			JSONArray arrayArguments = JSONArray.fromObject(arguments);
			// Arguments are decoded from JSON by position, and the i-th argument is converted with
			// the i-th resolved type.
			List<Object> argumentsList = (List<Object>) JSONArray.toCollection(arrayArguments);
			Object[] objectsArgumentsList = convertToArrayObjects(argumentsList, typesClassList, method);

			// Verifica o interceptador
			Interceptor methodInterceptor = null;
			if (method.isAnnotationPresent(AjaxInterceptor.class)) {
				// The interceptor is instantiated per call from the annotation's class, so it
				// needs an accessible no-argument constructor and keeps no state between requests.
				methodInterceptor = method.getAnnotation(AjaxInterceptor.class).value().newInstance();
			}

			// Executa o beforeHandler
			if (methodInterceptor != null) {
				// If beforeHandler throws AjaxInterceptorException, the user method is not invoked
				// and the catch below answers with HTTP 500.
				methodInterceptor.beforeHandler(this.context, beanObject, objectsArgumentsList);
			}

			// Chama o método java
			Object methodReturn = callMethod(beanObject, method, objectsArgumentsList, methodInterceptor);

			// Trata o return.
			// Se não for void captura o retorno e manda pro browser.
			if (returnType != void.class) {
				// A null return writes nothing to the response, even for a non-void method.
				if (methodReturn != null) {
					// The handler is chosen from the declared return type, not from the runtime
					// class of the returned value.
					TypeHandlerImpl handleReturn = TypeHandlerImpl.getHandler(returnType);
					handleReturn.returnHandler(context, methodReturn);
				}
			}
		} catch (InstantiationException e) {
			// Reflection failures are rethrown as ExecuteException built from the caught
			// exception's cause rather than from the exception itself.
			throw new ExecuteException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new ExecuteException(e.getCause());
		} catch (ClassNotFoundException e) {
			throw new ExecuteException(e.getCause());
		} catch (SecurityException e) {
			throw new ExecuteException(e.getCause());
		} catch (NoSuchMethodException e) {
			throw new ExecuteException(e.getCause());
		} catch (IllegalArgumentException e) {
			throw new ExecuteException(e.getCause());
		} catch (CallUserMethodException e) {
			try {
				// User-method failures become HTTP 500 whose body is the json-lib bean
				// serialization of the exception the method threw, encoded with the platform
				// default charset.
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				Throwable cause = e.getCause();
				response.getOutputStream().write(JSONObject.fromObject(cause).toString().getBytes());
			} catch (IOException e1) {
				throw new ExecuteException(e1);
			}
		} catch (AjaxInterceptorException e) {
			try {
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				// An interceptor failure without a cause serializes the AjaxInterceptorException
				// itself, so the body is never built from null.
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				response.getOutputStream().write(JSONObject.fromObject(cause).toString().getBytes());
			} catch (IOException e1) {
				throw new ExecuteException(e1);
			}
		}
	}

	/*
	 * Chama o método do usuário, garantindo a execucao do Interceptador
	 */
	private Object callMethod(Object beanObject, Method method, Object[] objectsArgumentsList,
			Interceptor methodInterceptor) throws CallUserMethodException, AjaxInterceptorException {
		// This stays null when invoke throws, so afterHandler then receives null as the method's
		// return.
		Object methodReturn = null;

		try {
			methodReturn = method.invoke(beanObject, objectsArgumentsList);
			return methodReturn;
		} catch (Exception e) {
			// For InvocationTargetException the cause is the exception the user method itself
			// threw.
			throw new CallUserMethodException(e.getCause());
		} finally {
			// The after hook runs in finally, so it fires on both success and failure, and an
			// exception it throws replaces the pending return value or CallUserMethodException.
			if (methodInterceptor != null) {
				try {
					methodInterceptor.afterHandler(this.context, beanObject, objectsArgumentsList, methodReturn);
				} catch (RuntimeException e) {
					// Runtime exceptions from afterHandler are unwrapped to their cause when
					// present and rethrown as AjaxInterceptorException, which start answers with
					// HTTP 500.
					Throwable cause = e.getCause() != null ? e.getCause() : e;
					throw new AjaxInterceptorException(cause);
				}
			}
		}
	}

	/**
	 * Converte os tipos enviados pelo Ajax em tipos do java
	 * 
	 * @param types
	 * @return
	 * @throws ClassNotFoundException
	 */
	private Class<?>[] convertParametersTypes(List<?> types) throws ClassNotFoundException {
		Class<?>[] clazzTypes = new Class[types.size()];

		for (int i = 0; i < types.size(); i++) {
			// Primitive names are mapped by hand because Class.forName does not resolve them, and
			// matching ignores case, so "INT" also gives int.class. Every other name must be a
			// fully qualified class name such as java.util.Date, or ClassNotFoundException
			// propagates.
			if ("char".equalsIgnoreCase(types.get(i).toString())) {
				clazzTypes[i] = char.class;
			} else if ("long".equalsIgnoreCase(types.get(i).toString())) {
				clazzTypes[i] = long.class;
			} else if ("int".equalsIgnoreCase(types.get(i).toString())) {
				clazzTypes[i] = int.class;
			} else if ("short".equalsIgnoreCase(types.get(i).toString())) {
				clazzTypes[i] = short.class;
			} else if ("double".equalsIgnoreCase(types.get(i).toString())) {
				clazzTypes[i] = double.class;
			} else if ("float".equalsIgnoreCase(types.get(i).toString())) {
				clazzTypes[i] = float.class;
			} else if ("boolean".equalsIgnoreCase(types.get(i).toString())) {
				clazzTypes[i] = boolean.class;
			} else {
				clazzTypes[i] = Class.forName(types.get(i).toString());
			}
		}
		return clazzTypes;
	}

	/**
	 * Converte os argumentos enviados pelo Ajax em um Object para ser invocado via
	 * reflection
	 * 
	 * @param arrayArgs
	 * @return
	 */
	private Object[] convertToArrayObjects(List<Object> arrayArgs, Class<?>[] types, Method method) {
		// There is one slot per received argument, each converted with the type at the same index,
		// so the argument list must not be longer than the type list.
		Object[] arguments = new Object[arrayArgs.size()];
		for (int i = 0; i < arrayArgs.size(); i++) {
			arguments[i] = castObject(arrayArgs.get(i), types[i], method, i);
		}
		return arguments;
	}

	/**
	 * Converte o objeto no tipo especificado no Method
	 * 
	 * @param obj
	 * @return
	 */
	private Object castObject(Object obj, Class<?> type, Method method, Integer index) {
		// Recupera o tipo parametrizado
		if (type == List.class || type == ArrayList.class || type == Collection.class) {
			// Collections are checked first and rebuilt from JSON with elements of the parameter's
			// generic type argument, so a List<Foo> parameter gets Foo elements.
			return JSONArray.toCollection(JSONArray.fromObject(obj), recuperaTipoParametrizado(method, index));
		} else if (type == String.class) {
			// Strings pass through unchanged, so null stays null and an empty string stays empty.
			return (String) obj;
		} else if (!isEmpty(obj) && (type == Character.class || type == char.class)) {
			// Only the first character is kept, so "abc" becomes 'a'.
			return new Character(obj.toString().charAt(0));
		} else if (!isEmpty(obj) && (type == Long.class || type == long.class)) {
			return new Long(obj.toString());
		} else if (!isEmpty(obj) && (type == Integer.class || type == int.class)) {
			// Numeric text is parsed by the wrapper constructors, so "42" with int.class gives
			// Integer 42, which invoke unboxes. Non-numeric text throws NumberFormatException, an
			// IllegalArgumentException, which start rethrows as ExecuteException.
			return new Integer(obj.toString());
		} else if (!isEmpty(obj) && (type == Short.class || type == short.class)) {
			return new Short(obj.toString());
		} else if (!isEmpty(obj) && type == BigDecimal.class) {
			return new BigDecimal(obj.toString());
		} else if (!isEmpty(obj) && (type == Double.class || type == double.class)) {
			return new Double(obj.toString());
		} else if (!isEmpty(obj) && (type == Float.class || type == float.class)) {
			return new Float(obj.toString());
		} else if (!isEmpty(obj) && (type == Boolean.class || type == boolean.class)) {
			// Any text other than a case-insensitive "true" gives false.
			return new Boolean(obj.toString());
		} else if (!isEmpty(obj) && type == Date.class) {
			// Dates arrive as milliseconds since the epoch, parsed as a long.
			return new Date(Long.parseLong(obj.toString()));
		} else if (!isEmpty(obj) && type.isEnum()) {
			// Enum constants are looked up by their exact name, and an unknown name throws
			// IllegalArgumentException.
			return Enum.valueOf((Class) type, obj.toString());
		} else if (!isEmpty(obj)) {
			// POJO
			return JSONObject.toBean(JSONObject.fromObject(obj), type);
		} else {
			// Null or empty input for any non-String, non-collection type yields null.
			return null;
		}
	}

	/**
	 * Retorna o tipo parametrizado para popular a Collection
	 * 
	 * @param method
	 * @param index
	 * @return
	 */
	public Class<?> recuperaTipoParametrizado(Method method, int index) {
		// Reads the generic signature of the parameter at index and keeps the last actual type
		// argument, so List<Foo> yields Foo, while a raw List or Collection parameter yields null.
		Class<?> elementType = null;
		// tipos dos argumentos GENERICOS
		Type[] genericParameterTypes = method.getGenericParameterTypes();
		// Só vou se for List<Algo> ou Collection
		if (genericParameterTypes[index] instanceof ParameterizedType) {
			ParameterizedType aType = (ParameterizedType) genericParameterTypes[index];
			Type[] parameterArgTypes = aType.getActualTypeArguments();
			for (Type parameterArgType : parameterArgTypes) {
				elementType = (Class<?>) parameterArgType;
			}
		}
		return elementType;
	}

	/**
	 * True for null or for any object whose toString is empty.
	 */
	public static Boolean isEmpty(Object obj) {
		return (null == obj || "".equals(obj.toString()));
	}
}
