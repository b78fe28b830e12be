/*
 * Serializable bean describing a form that a control refers to: its name, its form identifier kept
 * as a string, and a validation rule string, all null until set.
 */
package PriroVan.bpm.render.jquery.metadata;

import java.io.Serializable;

public class ControlFormDefinition implements Serializable {
    private String name;
    private String idForm;
    private String validationRule;

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getIdForm() {
	return idForm;
    }

    public void setIdForm(String idForm) {
	this.idForm = idForm;
    }

    public String getValidationRule() {
	return validationRule;
    }

    public void setValidationRule(String validationRule) {
	this.validationRule = validationRule;
    }
}
