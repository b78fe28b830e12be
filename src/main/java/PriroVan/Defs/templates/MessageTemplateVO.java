/*
 * Holds one message template as six mutable fields: id, name, context entity id, the rtfCode
 * string, the subject text and the id of a message template binding. There is no declared
 * constructor, so each int starts at 0 and each string at null until its setter is called.
 */
package PriroVan.Defs.templates;

public class MessageTemplateVO {

	private int id;
	private String name;
	private int idContextEntity;
	private String rtfCode;
	private String templateSubject;
	/**
	 * Stored only as a plain id number; nothing here links it to a binding object.
	 */
	private int idMessageTemplateBinding;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIdContextEntity() {
		return idContextEntity;
	}

	public void setIdContextEntity(int idContextEntity) {
		this.idContextEntity = idContextEntity;
	}

	public String getRtfCode() {
		return rtfCode;
	}

	public void setRtfCode(String rtfCode) {
		this.rtfCode = rtfCode;
	}

	public String getTemplateSubject() {
		return templateSubject;
	}

	public void setTemplateSubject(String templateSubject) {
		this.templateSubject = templateSubject;
	}

	public int getIdMessageTemplateBinding() {
		return idMessageTemplateBinding;
	}

	public void setIdMessageTemplateBinding(int idMessageTemplateBinding) {
		this.idMessageTemplateBinding = idMessageTemplateBinding;
	}
}
