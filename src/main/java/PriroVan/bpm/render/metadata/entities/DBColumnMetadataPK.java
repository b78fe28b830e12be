/*
 * Composite key of DBColumnMetadata, pairing the TABLE_NAME and COLUMN_NAME columns; identity is
 * both names compared exactly, and both must be set before equals or hashCode is called because
 * each dereferences them.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DBColumnMetadataPK implements Serializable {

	/**
	 * Table name
	 */
	@Column(name = "TABLE_NAME", nullable = false)
    private String tableName;
    
	/**
	 * Column name
	 */
	@Column(name = "COLUMN_NAME", nullable = false)
    private String columnName;

    /**
     * Constructor 
     */
    public DBColumnMetadataPK() {
    }

    /**
     * Constructor
     * 
     * @param tableName
     * @param columnName
     */
    public DBColumnMetadataPK(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true before any field is read.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DBColumnMetadataPK)) {
            return false;
        }
        DBColumnMetadataPK pk = (DBColumnMetadataPK) obj;
        // Case-sensitive comparison, so ORDERS and orders are different keys.
        if (!tableName.equals(pk.tableName)) {
            return false;
        }
        if (!columnName.equals(pk.columnName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
    	// Sums the two hashes, so swapped names collide without being equal: A, B and B, A both
    	// give 65 + 66 = 131.
    	return tableName.hashCode() + columnName.hashCode();
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.DBColumnMetadataPK[tableName=" + tableName + ", columnName=" + columnName + "]";
    }

}
