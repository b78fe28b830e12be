/*
 * Adds one letter template reference to the condition id and boolean-expression id inherited from
 * TemplateConditionVO.
 */
package PriroVan.Defs.templates;

public class LetterConditionVO extends TemplateConditionVO {
	private LetterTemplateVO template;

	public LetterTemplateVO getTemplate() {
		return template;
	}

	public void setTemplate(LetterTemplateVO template) {
		this.template = template;
	}
}
