/*
 * Writes any return value as JSON with json-lib: arrays and collections become a JSON array, an
 * enum becomes its quoted name, a bean becomes a JSON object, and anything else goes through
 * valueToString. The enum test comes before the object test so that BLUE is written as "BLUE". The
 * body is UTF-8 under a matching content type, and a failed write becomes a PhaseException.
 */
package json.java.phase.typeHandler;

import java.io.IOException;

import json.java.application.AjaxContext;
import json.java.exception.PhaseException;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

/**
 * Trata os demais retornos: escreve o valor em JSON
 * 
 */
public class DefaultTypeHandleImpl extends TypeHandlerImpl {

	@Override
	public void returnHandler(AjaxContext context, Object o) throws PhaseException {
		String json;
		if (JSONUtils.isArray(o)) {
			json = JSONArray.fromObject(o).toString();
		} else if (o instanceof Enum) {
			json = JSONUtils.quote(((Enum<?>) o).name());
		} else if (JSONUtils.isObject(o)) {
			json = JSONObject.fromObject(o).toString();
		} else {
			json = JSONUtils.valueToString(o);
		}
		try {
			context.getResponse().setContentType("application/json;charset=UTF-8");
			context.getResponse().getOutputStream().write(json.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new PhaseException(e);
		}
	}
}
