/*
 * Holds the table and column name pair that forms the composite key of DBColumnMetadata, and
 * compares keys by value over both names.
 */
package PriroVan.entitygenerator.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DBColumnMetadataPK implements Serializable
{
    @Column(name = "TABLE_NAME", nullable = false)
    private String tableName;

    @Column(name = "COLUMN_NAME", nullable = false)
    private String columnName;

    public DBColumnMetadataPK()
    {
    }

    public DBColumnMetadataPK(String tableName, String columnName)
    {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof DBColumnMetadataPK))
        {
            return false;
        }
        DBColumnMetadataPK pk = (DBColumnMetadataPK) obj;
        // Names are compared case-sensitively, unlike the uppercasing named queries, so keys for
        // orders and ORDERS differ; a null tableName or columnName here or in hashCode throws
        // NullPointerException.
        if (!tableName.equals(pk.tableName))
        {
            return false;
        }
        if (!columnName.equals(pk.columnName))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Summing the two hashes makes a key with table A and column B hash the same as one with
        // table B and column A, though equals still tells them apart.
        return tableName.hashCode() + columnName.hashCode();
    }

    @Override
    public String toString()
    {
        return "PriroVan.entitygenerator.data.entities.DBColumnMetadataPK[tableName=" + tableName + ", columnName=" + columnName + "]";
    }
}
