package json.java.types;

/**
 * Retorno que indica uma pagina da aplicacao web a ser enviada ao browser
 * 
 */
public class Page extends AjaxType {

	private String path;

	/**
	 * A path starting with "/" is resolved from the web application's root, as in "/hello.html".
	 */
	public Page(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
