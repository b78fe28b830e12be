package PriroVan.bpm.render.jquery.metadata.def;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A "form" element of a render definition: a named form (by id or guid) that the control opens,
 * with the rule that validates it.
 */
@XmlType(name = "formProperty")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormPropertyDefinition {

    @XmlAttribute
    private String name;
    @XmlAttribute
    private String form;
    @XmlAttribute
    private String validationRule;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getForm() { return form; }
    public void setForm(String form) { this.form = form; }
    public String getValidationRule() { return validationRule; }
    public void setValidationRule(String validationRule) { this.validationRule = validationRule; }
}
