/*
 * Adds one message template reference to the condition id and boolean-expression id inherited from
 * TemplateConditionVO.
 */
package PriroVan.Defs.templates;

public class MessageTemplateConditionVO extends TemplateConditionVO {
	private MessageTemplateVO template;

	public MessageTemplateVO getTemplate() {
		return template;
	}

	public void setTemplate(MessageTemplateVO template) {
		this.template = template;
	}
}
