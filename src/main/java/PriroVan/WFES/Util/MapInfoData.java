/*
 * Holds one field mapping: a source field and id, a target field and id, and a fact flag. Only
 * fact and the source field have their own setters. addMapData sets all four field and id values
 * together and is the only way to set the ids and the target field.
 */
package PriroVan.WFES.Util;

public class MapInfoData {
    
    private boolean fact;
    private String fromField;
    private int fromId;
    private String toField;
    private int toId;

    public MapInfoData() {
    }

    public boolean isFact() {
        return fact;
    }

    public void setFact(boolean fact) {
        this.fact = fact;
    }

    public String getFromField() {
        return fromField;
    }

    public void setFromField(String fromField) {
        this.fromField = fromField;
    }

    public int getFromId() {
        return fromId;
    }

    public String getToField() {
        return toField;
    }

    public int getToId() {
        return toId;
    }
    
    public void addMapData (String fromField, int fromId, String toField, int toId) {
        this.fromField=fromField;
        this.fromId=fromId;
        this.toField=toField;
        this.toId=toId;
    }
    
}
