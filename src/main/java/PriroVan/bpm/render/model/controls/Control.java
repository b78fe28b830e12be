package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.DataType;

import java.util.ArrayList;

/**
 * A data control bound to an attribute (xpath) of the case or entity: its value, data type,
 * editable/required rules, labels and alignment, default value, and its client validations,
 * behaviours and actions.
 */
public class Control extends SimpleControl {

	private String xpath;
	/**
	 * value is an Object; its runtime type is not tied to dataType here.
	 */
	private Object value;
	private int dataType;
	private String description;
	private String helpText;
	/**
	 * Controls start editable with editableRule 1, and not required with requiredRule 0.
	 */
	private boolean editable = true;
	private int editableRule = 1;
	private boolean required;
	private int requiredRule;
	private int displayType = 1; // DisplayType.BOTH: controls made in code (the admin form's disabled check) set none
	/**
	 * Alignments are short codes defaulting to 0; the widths are text and stay null until set.
	 */
	private short labelAlign;
	private short valueAlign;
	private String labelWidth;
	private String valueWidth;
	private String defaultValue;
	private boolean renderDefaultValue;
	private String defaultValueRule;
	private boolean isFromDefaultValue;
	private boolean submitOnChange;
	private int idAttrib;
	/**
	 * i18NCulture stays null until set.
	 */
	private java.util.Locale i18NCulture;
	/**
	 * The four lists start empty and have no setters; the add methods append, duplicates included.
	 */
	private ArrayList<RenderValidation> clientValidations = new ArrayList<RenderValidation>();
	private ArrayList<RenderBehaviour> renderBehaviours = new ArrayList<RenderBehaviour>();
	private ArrayList<RenderAction> renderActions = new ArrayList<RenderAction>();
	private ArrayList<RenderValidation> serverValidations = new ArrayList<RenderValidation>();

	public String getXpath() { return xpath; }
	public void setXpath(String xpath) { this.xpath = xpath; }
	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
	/**
	 * getDataTypeEnum narrows this code to a byte, so a code outside -128..127 wraps, e.g. 300
	 * reads as 44.
	 */
	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }

	/** The data type code as the DataType constant; null for an unknown code. */
	public DataType getDataTypeEnum() { return DataType.BIGINT.convert((byte) dataType); }

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getHelpText() { return helpText; }
	public void setHelpText(String helpText) { this.helpText = helpText; }
	public boolean getEditable() { return editable; }
	public void setEditable(boolean editable) { this.editable = editable; }
	public int getEditableRule() { return editableRule; }
	public void setEditableRule(int editableRule) { this.editableRule = editableRule; }
	public boolean getRequired() { return required; }
	public void setRequired(boolean required) { this.required = required; }
	public int getRequiredRule() { return requiredRule; }
	public void setRequiredRule(int requiredRule) { this.requiredRule = requiredRule; }
	public int getDisplayType() { return displayType; }
	public void setDisplayType(int displayType) { this.displayType = displayType; }
	public short getLabelAlign() { return labelAlign; }
	public void setLabelAlign(short labelAlign) { this.labelAlign = labelAlign; }
	public short getValueAlign() { return valueAlign; }
	public void setValueAlign(short valueAlign) { this.valueAlign = valueAlign; }
	public String getLabelWidth() { return labelWidth; }
	public void setLabelWidth(String labelWidth) { this.labelWidth = labelWidth; }
	public String getValueWidth() { return valueWidth; }
	public void setValueWidth(String valueWidth) { this.valueWidth = valueWidth; }
	public String getDefaultValue() { return defaultValue; }
	public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	public boolean isRenderDefaultValue() { return renderDefaultValue; }
	public void setRenderDefaultValue(boolean renderDefaultValue) { this.renderDefaultValue = renderDefaultValue; }
	public String getDefaultValueRule() { return defaultValueRule; }
	public void setDefaultValueRule(String defaultValueRule) { this.defaultValueRule = defaultValueRule; }
	public boolean getIsFromDefaultValue() { return isFromDefaultValue; }
	public void setIsFromDefaultValue(boolean isFromDefaultValue) { this.isFromDefaultValue = isFromDefaultValue; }
	public boolean getSubmitOnChange() { return submitOnChange; }
	public void setSubmitOnChange(boolean submitOnChange) { this.submitOnChange = submitOnChange; }
	public int getIdAttrib() { return idAttrib; }
	public void setIdAttrib(int idAttrib) { this.idAttrib = idAttrib; }
	public java.util.Locale getI18NCulture() { return i18NCulture; }
	public void setI18NCulture(java.util.Locale i18NCulture) { this.i18NCulture = i18NCulture; }

	public ArrayList<RenderValidation> getClientValidations() { return clientValidations; }
	/**
	 * The getters return the live lists, so changes made through them reach the control.
	 */
	public void addClientValidation(RenderValidation validation) { clientValidations.add(validation); }
	public ArrayList<RenderBehaviour> getRenderBehaviours() { return renderBehaviours; }
	public void addRenderBehaviour(RenderBehaviour behaviour) { renderBehaviours.add(behaviour); }
	public ArrayList<RenderAction> getRenderActions() { return renderActions; }
	public void addRenderAction(RenderAction action) { renderActions.add(action); }
	public java.util.List<RenderValidation> getServerValidations() { return serverValidations; }
	public void addServerValidation(RenderValidation validation) { serverValidations.add(validation); }
}
