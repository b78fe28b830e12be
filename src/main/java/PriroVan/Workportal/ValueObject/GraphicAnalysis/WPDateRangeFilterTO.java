/*
 * Holds one node of a date range filter tree: its id, parent id, display name, node id text, node
 * kind and selection flag. It satisfies IWPFolder by forwarding the three interface methods to the
 * plain getters. The node kind goes through MemberwiseClone whenever it is stored or read by the
 * constructors, getter and setter, though the public fields can still be written directly.
 */
package PriroVan.Workportal.ValueObject.GraphicAnalysis;

import PriroVan.Workportal.ValueObject.IWPFolder;

public class WPDateRangeFilterTO  extends system.Objectpeer implements IWPFolder {
	   public int getId_IWPFolder() {
		      return this.getId();
		   }
		   public int getIdParent_IWPFolder() {
		      return this.getIdParent();
		   }
		   public String getName_IWPFolder() {
		      return this.getName();
		   }
	
	public int id;
	public int idParent;
	public String name;
	public String sNodeId;
	public   EWPDateRangeNodeType nodeType = new EWPDateRangeNodeType();
	public   boolean bSelected;
	
	public static final String AN_iNET =  "prirovan.workportal";

	public int  getId() {
	  return this.id;
	}

	public int  getIdParent() {
	  return this.idParent;
	}

	public String  getName() {
	  return this.name;
	}

	public String  getNodeId() {
	  return this.sNodeId;
	}

	/**
	 * Returns the result of MemberwiseClone, not the stored nodeType reference.
	 */
	public EWPDateRangeNodeType  getNodeType() {
	  /* Preparar valores para retorno */
	  return (EWPDateRangeNodeType) this.nodeType.MemberwiseClone();
	}

	public boolean  getSelected() {
	  return this.bSelected;
	}

	public void setId(int id) {
	  this.id = id;
	}

	public void setidParent(int idParentNode) {
	  this.idParent = idParentNode;
	}

	public void setName(String name) {
	  this.name = name;
	}

	public void setNodeId(String sNodeId) {
	  this.sNodeId = sNodeId;
	}

	public void setNodeType(EWPDateRangeNodeType nodeType) {
	  this.nodeType = (EWPDateRangeNodeType) nodeType.MemberwiseClone();
	}

	public void setSelected(boolean bSelected) {
	  this.bSelected = bSelected;
	}

	/**
	 * Defaults are ids -1, name null, node id empty, kind All and not selected.
	 */
	public WPDateRangeFilterTO() {
	  this.id = -1;
	  this.idParent = -1;
	  this.name = null;
	  this.nodeType = (EWPDateRangeNodeType) EWPDateRangeNodeType.All.MemberwiseClone();
	  this.sNodeId = "";
	  this.bSelected = false;
	}

	/**
	 * A null nodeType throws NullPointerException at the MemberwiseClone call.
	 */
	public WPDateRangeFilterTO(int id, int idParentNode, String name, String nodeId, EWPDateRangeNodeType nodeType, boolean isSelected) {
	  this.id = id;
	  this.idParent = idParentNode;
	  this.name = name;
	  this.nodeType = (EWPDateRangeNodeType) nodeType.MemberwiseClone();
	  this.sNodeId = nodeId;
	  this.bSelected = isSelected;
	}




	
}
