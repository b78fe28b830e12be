/*
 * Plain holder for one node of a dimension tree. It stores a source path and its display form, an
 * entity id and EntType, and a related entity name. For attribute nodes it also stores the
 * attribute id, source name and display name. No method ties the fields together: the caller sets
 * each one, including the attributeNode flag.
 */
package PriroVan.analysis.model.vo;

import PriroVan.bpm.defs.EntType;

public class DimensionNode {

	private String srcPath;
	private String srcDisplayPath;
	private Integer idEntity;
	private EntType entType;
	private Integer idAttrib;
	private String attributeDisplayName;
	private String attributeSrc;
	private String entRelatedName;
	/**
	 * Defaults to false, so a node counts as a non-attribute node until the caller sets it.
	 */
	private boolean attributeNode;

	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(Integer idEntity) {
		this.idEntity = idEntity;
	}

	public EntType getEntType() {
		return entType;
	}

	public void setEntType(EntType entType) {
		this.entType = entType;
	}

	public String getAttributeSrc() {
		return attributeSrc;
	}

	/**
	 * The value is stored as attributeSrc and read back through getAttributeSrc.
	 */
	public void setAttributeSrc(String attribName) {
		this.attributeSrc = attribName;
	}

	public String getEntRelatedName() {
		return entRelatedName;
	}

	public void setEntRelatedName(String entRelatedName) {
		this.entRelatedName = entRelatedName;
	}

	public boolean isAttributeNode() {
		return attributeNode;
	}

	public void setAttributeNode(boolean attributeNode) {
		this.attributeNode = attributeNode;
	}

	public String getSrcDisplayPath() {
		return srcDisplayPath;
	}

	public void setSrcDisplayPath(String displayPath) {
		this.srcDisplayPath = displayPath;
	}

	public String getAttributeDisplayName() {
		return attributeDisplayName;
	}

	public void setAttributeDisplayName(String attribDisplayName) {
		this.attributeDisplayName = attribDisplayName;
	}

	public Integer getIdAttrib() {
		return idAttrib;
	}

	public void setIdAttrib(Integer idAttrib) {
		this.idAttrib = idAttrib;
	}

}
