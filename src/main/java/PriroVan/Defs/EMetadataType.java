/*
 * Maps each metadata kind to a fixed int table id, read through getId, using a plain Java enum
 * rather than system.Enum.
 */
package PriroVan.Defs;

public enum EMetadataType {

	/**
	 * Each id is passed to the constructor as aIdPriroVanTable, and the ids are sparse rather than
	 * sequential.
	 */
	PHASE (6),
	TASK (8),
	TRANSITION (10),

	APPLICATION (42),
	AREA (43),
	ATTRIB (44),
	BIZRULE (47),
	CATEGORY (48),
	ENTITY (50),
	FACT (51),
	FORM (52),
	FUNCTIONALAREA (53),
	LOCATION (58),
	MESSAGETEMPLATE(59),
	ORGPOSITION (61),
	QUERYFORM (62),
	RENDER (63),
	RENDERGROUP (65),
	RENDERTAB (66),
	ROLE (67),
	SKILL (69),
	WFCLASS (70),
	USERPROPERTY (153),
	CUSTOMIZEDRESULTCOLUMN (164),
	CASEPATH (205),
	BAUSERGROUP (207),
	DWMEASURE (275),
	DWEVALUATIONTYPE (276),
	DWREPORT (277),
	DWMEASUREQUALIFIER (278),
	BASCOPEITEMDEF (280),
	BADEFINITION (288),
	DWKPI (294),
	DWKPICONTEXT (295),
	BAPOLICY (296),
	DWUSERSEMAPHORE (329),
	DWDIMENSION (355),
	BAVCONTEXT (365),
	BAPOLICYITEM (368),
	/**
	 * These two are declared after the largest id, 368, so declaration order, and therefore
	 * ordinal() and values(), is not sorted by id.
	 */
	RENDERVALIDATION(151),
	RENDEREX(64);
	
	/**
	 * Private and assigned only in the constructor, so each constant's id stays as declared.
	 */
	private int id;
	EMetadataType(int aIdPriroVanTable) {id = aIdPriroVanTable;}
	/**
	 * Returns the id given at construction; this enum has no reverse lookup, so finding a constant
	 * by id means scanning values().
	 */
	public int getId() {return id;}
}
