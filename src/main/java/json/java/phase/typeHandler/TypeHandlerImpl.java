/*
 * Chooses how a returned value is written into the Ajax context, picking a handler by the value's
 * class.
 */
package json.java.phase.typeHandler;

import json.java.application.AjaxContext;
import json.java.exception.PhaseException;
import json.java.types.Page;

public abstract class TypeHandlerImpl {
    public abstract void returnHandler(AjaxContext context,Object o) throws PhaseException;

    public static TypeHandlerImpl getHandler(Class<?> tClass){
        // Exact class match only, so subclasses of Page get the default handler.
        if(tClass == Page.class){
            return new PageTypeHandleImpl();
        }
        return new DefaultTypeHandleImpl();
    }
}
