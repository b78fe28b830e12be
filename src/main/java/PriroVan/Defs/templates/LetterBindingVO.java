package PriroVan.Defs.templates;

/**
 * A letter template binding; xPath names the attribute the generated letter is written to.
 */
public class LetterBindingVO extends TemplateBindingVO {
	/**
	 * This is null until setXPath is called.
	 */
	private String xPath;

	public String getXPath() {
		return xPath;
	}

	public void setXPath(String xPath) {
		this.xPath = xPath;
	}
}
