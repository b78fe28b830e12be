/*
 * A List control that records an entity id, a parent entity id, a foreign attribute and an item
 * value, and links to a parent List and to parent and child ListEntity nodes, so entries can form
 * a chain. Its XPath and required flag come from the parent List rather than from its own fields.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.ItemValueTO;

public class ListEntity extends List {

    private int idEnt;
    private int idParentEnt;
    private String foreignAttrib;
    private ItemValueTO itemValueTO;


    /**
     * Source of the XPath and required flag returned below; it must be set before either getter is
     * called, or they throw NullPointerException.
     */
    private List parentList;
    private ListEntity childListEntity;
    private ListEntity parentListEntity;

    public int getIdEnt() {
        return idEnt;
    }

    public ListEntity getParentListEntity() {
        return parentListEntity;
    }

    public void setParentListEntity(ListEntity val) {
        this.parentListEntity = val;
    }

    public void setIdEnt(int idEnt) {
        this.idEnt = idEnt;
    }

    public int getIdParentEnt() {
        return idParentEnt;
    }

    public void setIdParentEnt(int idParentEnt) {
        this.idParentEnt = idParentEnt;
    }

    public String getForeignAttrib() {
        return foreignAttrib;
    }

    public void setForeignAttrib(String foreignAttrib) {
        this.foreignAttrib = foreignAttrib;
    }

    public ItemValueTO getItemValueTO() {
        return itemValueTO;
    }

    public void setItemValueTO(ItemValueTO itemValueTO) {
        this.itemValueTO = itemValueTO;
    }

    public List getParentList() {
        return parentList;
    }

    public void setParentList(List parentList) {
        this.parentList = parentList;
    }

    public ListEntity getChildListEntity() {
        return childListEntity;
    }

    public void setChildListEntity(ListEntity childListEntity) {
        this.childListEntity = childListEntity;
    }

    /**
     * Delegates to the parent List, so every entity list under one parent reports the same XPath.
     */
    @Override
    public String getXpath() {
        return this.getParentList().getXpath();
    }

    @Override
    public boolean getRequired() {
        return this.getParentList().getRequired();
    }

}
