/*
 * Reads column descriptions from the vwBA_Sync_AllColumns view, keyed by the table and column name
 * pair in DBColumnMetadataPK. The named queries fetch one column, all columns of one table, or the
 * columns of several tables. An Attrib can hold the result in its transient dbColumnMetadata. The
 * default-value fields have getters only, so in this code only the persistence provider fills them
 * when rows are read.
 */
package PriroVan.entitygenerator.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Class that represents the metadata (information_schema) of a DB column.
 */
@javax.persistence.Entity
@Table(name = "vwBA_Sync_AllColumns")
@NamedQueries({
        // Both sides are uppercased, so table and column names match in any case; findByEntityList
        // uppercases only the stored name, so callers must pass uppercase names, e.g. "Orders"
        // never matches a stored table named ORDERS or orders.
        @NamedQuery(name = "DBColumnMetadata.findByPK", query = "SELECT d FROM DBColumnMetadata d WHERE UPPER(d.dbColumnMetadataPK.tableName) = UPPER(:tableName) AND UPPER(d.dbColumnMetadataPK.columnName) = UPPER(:columnName)"),
        @NamedQuery(name = "DBColumnMetadata.findByTableName", query = "SELECT d FROM DBColumnMetadata d WHERE UPPER(d.dbColumnMetadataPK.tableName) = UPPER(:tableName)"),
        @NamedQuery(name = "DBColumnMetadata.findByEntityList", query = "SELECT d FROM DBColumnMetadata d WHERE UPPER(d.dbColumnMetadataPK.tableName) IN :entityList")
})
public class DBColumnMetadata implements Serializable {
    @EmbeddedId
    protected DBColumnMetadataPK dbColumnMetadataPK;

    // Holds null when the view has no length for the column, so callers must check for null before
    // unboxing.
    @Column(name = "CHARACTER_MAXIMUM_LENGTH")
    private Integer characterMaxLength = null; // Size or precision in database
    
    @Column(name = "COLUMN_HASDEFAULT")
    private Boolean columnHasDefault;
    @Column(name = "COLUMN_DEFAULT")
    private String columnDefault;

    public DBColumnMetadata() {
    }

    public DBColumnMetadata(DBColumnMetadataPK dbColumnMetadataPK) {
        this.dbColumnMetadataPK = dbColumnMetadataPK;
    }

    public DBColumnMetadata(String tableName, String columnName) {
        this.dbColumnMetadataPK = new DBColumnMetadataPK(tableName, columnName);
    }

    public DBColumnMetadataPK getDBColumnMetadataPK() {
        return dbColumnMetadataPK;
    }

    public void setDBColumnMetadataPK(DBColumnMetadataPK dbColumnMetadataPK) {
        this.dbColumnMetadataPK = dbColumnMetadataPK;
    }

    public Integer getCharacterMaxLength() {
        return characterMaxLength;
    }

    public void setCharacterMaxLength(Integer characterMaxLength) {
        this.characterMaxLength = characterMaxLength;
    }
    
    /**
     * Checks if the column has default value
     * @return True if is default, false otherwise.
     */
    public Boolean getColumnHasDefault()
    {
        return this.columnHasDefault;
    }
    
    /**
     * Get the value default of the column
     * @return the value default of Column
     */
    public String getColumnDefault()
    {
        return this.columnDefault;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.dbColumnMetadataPK != null ? this.dbColumnMetadataPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DBColumnMetadata)) {
            return false;
        }
        DBColumnMetadata other = (DBColumnMetadata) object;
        // Two instances with null keys compare equal, a null key never equals a set one, and
        // otherwise DBColumnMetadataPK.equals decides, which agrees with the hash built from the
        // key.
        if ((this.dbColumnMetadataPK == null && other.dbColumnMetadataPK != null) ||
                (this.dbColumnMetadataPK != null && !this.dbColumnMetadataPK.equals(other.dbColumnMetadataPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.entitygenerator.data.entities.DBColumnMetadata[dbColumnMetadataPK=" + dbColumnMetadataPK + "]";
    }
}
