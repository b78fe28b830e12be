/*
 * Eight object kinds, with an instance method that parses text into a constant regardless of case.
 */
package PriroVan.bpm.defs;

public enum EOverridablePolicyObject {
	NONE, DEFINITION, POLICY, POLICYVERSION, POLICYRULE, POLICYRULETABLE, DECISIONTABLE, PRECONDITION;

	/**
	 * valueOf throws IllegalArgumentException for unknown text and a NullPointerException for
	 * null.
	 */
	public EOverridablePolicyObject getValueFromString(final String sValue){
		// Upper-casing first makes the match case-insensitive; for example, "policyRule" becomes
		// POLICYRULE, and the switch returns the same constant that valueOf found.
		EOverridablePolicyObject overrideValue = valueOf(sValue.toUpperCase());
		switch (overrideValue) {
		case NONE:
			return NONE;
		case DEFINITION:
			return DEFINITION;
		case POLICY:
			return POLICY;
		case POLICYVERSION:
			return POLICYVERSION;
		case POLICYRULE:
			return POLICYRULE;
		case POLICYRULETABLE:
			return POLICYRULETABLE;
		case DECISIONTABLE:
			return DECISIONTABLE;
		case PRECONDITION:
			return PRECONDITION;
		default:
			return NONE;								
		}				
	}
}
