/*
 * Describes one hop of a dimension source path: from an origin table through a foreign key and
 * primary key to a destination table. Setters are package-private, so classes in PriroVan.analysis
 * such as DimensionPathUtil fill it in. For a path without dots, only the destination table is
 * set.
 */
package PriroVan.analysis;

public class DimensionPathLevelVO {

    private String originTableName;
    private String destTableName;
    private String foreignKey;
    private String primaryKey;

    public String getDestTableName() {
        return destTableName;
    }

    void setDestTableName(String destTableName) {
        this.destTableName = destTableName;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getOriginTableName() {
        return originTableName;
    }

    void setOriginTableName(String originTableName) {
        this.originTableName = originTableName;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public String toString() {
        return String.format("DimensionPathLevelVO{originTableName=%s, destTableName=%s, foreignKey=%s, primaryKey=%s}", originTableName, destTableName, foreignKey, primaryKey);
    }

    
}
