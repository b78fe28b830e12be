/*
 * Fixed catalogue of three tag definitions, each constant bundling a numeric definition id, a
 * name, an object type, a tag data type and a source XPath string, supplied once through the
 * constructor and read by getters.
 */
package PriroVan.bpm.render.integration.vo;

public enum CatalogDefinitionValue {

	CASES(10001,"CASES",10000,2,"Favorite/case/idCase"),
	WFCLASS(10002,"WFCLASS",10000,20,"Favorite/Workflow/guidWorkflowClass"),
	IDUSER(10003,"IDUSER",10000,2,"Favorite/idUser"),
	;
	private Integer idTagDefinition;
	private String name;
	private Integer objectType;
	private Integer tagDataType;
	private String sourceXPath;

	CatalogDefinitionValue(Integer idTagDefinition, String name,Integer objectType, Integer tagDataType, String sourceXPath) {
		this.idTagDefinition = idTagDefinition;
		this.name = name;
		this.objectType = objectType;
		this.tagDataType = tagDataType;
		this.sourceXPath = sourceXPath;
	}

	public Integer getIdTagDefinition() {
		return idTagDefinition;
	}

	/**
	 * Enum constants are single shared instances, so any set call changes the value every later
	 * caller sees for that constant.
	 */
	public void setIdTagDefinition(Integer idTagDefinition) {
		this.idTagDefinition = idTagDefinition;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changes only the name field; Enum.name() still returns the constant's declared name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public Integer getObjectType() {
		return objectType;
	}

	public void setObjectType(Integer objectType) {
		this.objectType = objectType;
	}

	public Integer getTagDataType() {
		return tagDataType;
	}

	public void setTagDataType(Integer tagDataType) {
		this.tagDataType = tagDataType;
	}

	public String getSourceXPath() {
		return sourceXPath;
	}

	public void setSourceXPath(String sourceXPath) {
		this.sourceXPath = sourceXPath;
	}
	
	
}
