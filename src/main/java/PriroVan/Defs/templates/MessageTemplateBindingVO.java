/*
 * Holds the delivery settings of a message template binding, such as the xPath list, cc, bcc,
 * from, fact mode and fact entity id, on top of the conditions it inherits. getXPaths parses the
 * xPath string, and getMessageTemplate searches the inherited conditions for a template by id.
 */
package PriroVan.Defs.templates;

import java.util.ArrayList;
import java.util.List;

public class MessageTemplateBindingVO extends TemplateBindingVO {
	/**
	 * The cc, bcc and from strings start out empty rather than null, and idFactEntity starts at 0.
	 */
	private boolean copyToAssignee = false;
	private String xPath;
	private String cc = "";
	private String bcc = "";
	private String from = "";
	private boolean factMode = false;
	private int idFactEntity = 0;

	/**
	 * Splits xPath on ";" and keeps only the pieces that contain "<", with every angle bracket
	 * removed; for example, "a;<b>; <c>" gives ["b", " c"], since spaces are not trimmed. xPath
	 * must be set before calling.
	 */
	public List<String> getXPaths() {
		
		List<String> retval = new ArrayList<String>();
		String[] addresses = xPath.split(";");
		for (String s : addresses) {
			if(s.contains("<"))
				retval.add(s.replaceAll("<", "").replaceAll(">", ""));
		}
		return retval;
	}
	
	/**
	 * Scans the conditions in order and returns the template of the first one whose id matches, or
	 * null if none does; every condition must be a MessageTemplateConditionVO, or the cast fails.
	 */
	public MessageTemplateVO getMessageTemplate(int idMessageTemplate){
		for (TemplateConditionVO c : this.getConditions()) {
			MessageTemplateVO t = ((MessageTemplateConditionVO)c).getTemplate();
			if(t.getId() == idMessageTemplate)
				return t;
		}
		return null;
	}
	
	public boolean isCopyToAssignee() {
		return copyToAssignee;
	}

	public void setCopyToAssignee(boolean copyToAssignee) {
		this.copyToAssignee = copyToAssignee;
	}

	public String getXPath() {
		return xPath;
	}

	public void setXPath(String xPath) {
		this.xPath = xPath;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public boolean isFactMode() {
		return factMode;
	}

	public void setFactMode(boolean factMode) {
		this.factMode = factMode;
	}

	public int getIdFactEntity() {
		return idFactEntity;
	}

	public void setIdFactEntity(int idFactEntity) {
		this.idFactEntity = idFactEntity;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	
	
}
