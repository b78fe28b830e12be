/*
 * Maps one row of the vwBA_Sync_AllColumns view as a JPA entity describing a single database
 * column, keyed by an embedded table-name and column-name pair; Attrib holds one of these in a
 * transient field. The two named queries match both names case-insensitively by wrapping each side
 * in UPPER, while equals and hashCode delegate to DBColumnMetadataPK, which compares names
 * exactly. So a query for table orders finds a row stored as ORDERS, yet two keys differing only
 * in case are not equal.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "vwBA_Sync_AllColumns")
@NamedQueries({
    @NamedQuery(name = "DBColumnMetadata.findByPK", query = "SELECT dbColumn FROM DBColumnMetadata dbColumn WHERE UPPER(dbColumn.dbColumnMetadataPK.tableName) = UPPER(:tableName) AND UPPER(dbColumn.dbColumnMetadataPK.columnName) = UPPER(:columnName)"),
    @NamedQuery(name = "DBColumnMetadata.findByTableName", query = "SELECT dbColumn FROM DBColumnMetadata dbColumn WHERE UPPER(dbColumn.dbColumnMetadataPK.tableName) = UPPER(:tableName)")})
public class DBColumnMetadata implements Serializable {
    
    @EmbeddedId
    protected DBColumnMetadataPK dbColumnMetadataPK;
    
    // Null unless set; columnHasDefault and columnDefault have getters but no setters, so their
    // values come from the loaded row through JPA field access rather than from code.
    @Column(name = "CHARACTER_MAXIMUM_LENGTH")    
    private Integer characterMaxLength = null;
    
    @Column(name = "COLUMN_HASDEFAULT")    
    private Boolean columnHasDefault;
    
    @Column(name = "COLUMN_DEFAULT")    
    private String columnDefault;

    public DBColumnMetadata() {
    }

    public DBColumnMetadata(DBColumnMetadataPK dbColumnMetadataPK) {
        this.dbColumnMetadataPK = dbColumnMetadataPK;
    }

    // Builds a new key from the two names, for callers that hold no DBColumnMetadataPK yet.
    public DBColumnMetadata(String tableName, String columnName) {
        this.dbColumnMetadataPK = new DBColumnMetadataPK(tableName, columnName);
    }

    public DBColumnMetadataPK getDBColumnMetadataPK() {
        return dbColumnMetadataPK;
    }

    public void setDBColumnMetadataPK(DBColumnMetadataPK dbColumnMetadataPK) {
        this.dbColumnMetadataPK = dbColumnMetadataPK;
    }

    /**
     * @return the characterMaxLength
     */
    public Integer getCharacterMaxLength() {
        return characterMaxLength;
    }

    public void setCharacterMaxLength(Integer characterMaxLength) {
        this.characterMaxLength = characterMaxLength;
    }

    /**
     * @return the columnHasDefault
     */
    public Boolean getColumnHasDefault() {
        return columnHasDefault;
    }

    /**
     * @return the columnDefault
     */
    public String getColumnDefault() {
        return columnDefault;
    }
    

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (dbColumnMetadataPK != null ? dbColumnMetadataPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DBColumnMetadata)) {
            return false;
        }
        DBColumnMetadata other = (DBColumnMetadata) object;
        // Two null keys count as equal; otherwise the result is DBColumnMetadataPK.equals, which
        // needs both names set.
        if ((this.dbColumnMetadataPK == null && other.dbColumnMetadataPK != null) || (this.dbColumnMetadataPK != null && !this.dbColumnMetadataPK.equals(other.dbColumnMetadataPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.DBColumnMetadata[dbColumnMetadataPK=" + dbColumnMetadataPK + "]";
    }

}
