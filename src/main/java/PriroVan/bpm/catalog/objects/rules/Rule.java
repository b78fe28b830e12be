/*
 * Describes a business rule as a metadata object whose annotated fields map to columns of the
 * BIZRULE table. Each constructor tags the object with ObjectType.Rule. The UUID constructors also
 * copy the id into uuidRule as text, and setUuidRule keeps the inherited id and that string in
 * step.
 */
package PriroVan.bpm.catalog.objects.rules;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.DBTable;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

@DBTable(name = "BIZRULE")
public class Rule extends MetadataObject {

	//region Properties
	@DBAttribute(name = "idRule", type = ParameterType.Int)
	public Integer idIntRule;

	@DBAttribute(name = "ruleName", type = ParameterType.String)
	public String ruleName;

	@DBAttribute(name = "guidRule", type = ParameterType.String)
	public String uuidRule;

	@DBAttribute(name = "ruleDisplayName", type = ParameterType.String)
	public String displayName;

	/**
	 * Unlike the fields around it, familyName carries no DBAttribute.
	 */
	public String familyName;

	@DBAttribute(name = "idRuleReturnType", type = ParameterType.Int)
	public Integer returnType;

	@DBAttribute(name = "idRuleType", type = ParameterType.Int)
	public Integer ruleType;

	//endregion 

	//region Constructors

	public Rule() {
		type = ObjectType.Rule;
	}

	/**
	 * The id's string form goes into uuidRule so that the guidRule value matches the id held by
	 * the base class; a null id fails at id.toString() with a NullPointerException.
	 */
	public Rule(UUID id, String name) {
		super(id, name);
		type = ObjectType.Rule;
		uuidRule = id.toString();
	}

	public Rule(UUID id, String name, String displayName) {
		super(id, name);
		type = ObjectType.Rule;
		uuidRule = id.toString();
		this.displayName = displayName;
	}

	//endregion

	//region Getters & Setters
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public Integer getReturnType() {
		return returnType;
	}

	public void setReturnType(Integer returnType) {
		this.returnType = returnType;
	}

	public Integer getRuleType() {
		return ruleType;
	}

	public void setRuleType(Integer ruleType) {
		this.ruleType = ruleType;
	}

	public Integer getIdIntRule() {
		return idIntRule;
	}

	public void setIdIntRule(Integer idIntRule) {
		this.idIntRule = idIntRule;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getUuidRule() {
		return uuidRule;
	}

	public void setUuidRule(String uuidRule) {
		// The string is parsed before either value changes. A malformed string throws
		// IllegalArgumentException and a null throws NullPointerException, leaving both the
		// inherited id and uuidRule as they were.
		super.setId(UUID.fromString(uuidRule));
		this.uuidRule = uuidRule;
	}
	//endregion
}
