/*
 * Splits a dotted relation path at its last dot into a parent path and a relation name. Both parts
 * are computed once in the constructor and then held as plain settable fields.
 */
package PriroVan.bpm.render.model.data;

class RelationInfo {

    private String parentXPath;
    private String relationName;

    public RelationInfo(String relationXPath) {
        parentXPath = "";
        relationName = "";
        setRelationInfo(relationXPath);
    }

    public String getParentXPath() {
        return parentXPath;
    }

    public void setParentXPath(String parentXPath) {
        this.parentXPath = parentXPath;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    /**
     * For "Case.Orders.Items" the parent becomes "Case.Orders" and the name "Items"; with no dot
     * the parent stays empty and the name is the whole input, and a null input throws
     * NullPointerException.
     */
    protected void setRelationInfo(String relationXPath) {
        String parentXPath = "";
        String relationName = relationXPath;
        if (relationXPath.indexOf(".") != -1) {
            parentXPath = relationXPath.substring(0, relationXPath.lastIndexOf("."));
            relationName = relationXPath.substring(relationXPath.lastIndexOf(".") + 1);
        }

        setParentXPath(parentXPath);
        setRelationName(relationName);
    }
}
