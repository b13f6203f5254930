/*
 * Declares an empty abstract base type with no fields or methods.
 */
package json.java.types;

public abstract class AjaxType {
}
