/*
 * Persists one entry of a stored query in table STOREDQUERYVALUE. An entry has an optional value
 * string and idRuleforValue, output and sort positions, an include flag, and required links to a
 * Render and to the owning StoredQuery. It owns both join columns, so StoredQuery's value
 * collection sees an entry only through its idStoredQuery field, and removing the query cascades
 * to the entries in that collection. Equals and hashCode use only the generated key.
 */
package PriroVan.bpm.render.model.entities;

import PriroVan.bpm.render.metadata.entities.Render;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "STOREDQUERYVALUE")
public class StoredQueryValue implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by an identity column; stays null until insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idStoredQueryValue")
    private Integer idStoredQueryValue;
    @Column(name = "sqvValue")
    private String sqvValue;
    @Column(name = "idRuleforValue")
    private Integer idRuleforValue;
    /**
     * The three non-optional columns are primitives, so they never hold null: an entity built with
     * the no-argument constructor writes 0, 0 and false unless they are set.
     */
    @Basic(optional = false)
    @Column(name = "sqvOutputOrder")
    private short sqvOutputOrder;
    @Basic(optional = false)
    @Column(name = "sqvSortOrder")
    private short sqvSortOrder;
    @Basic(optional = false)
    @Column(name = "sqvInclude")
    private boolean sqvInclude;
    /**
     * Both relations are non-optional, and the four-argument constructor does not set them, so
     * callers must assign the Render and the StoredQuery before persisting.
     */
    @JoinColumn(name = "idRender", referencedColumnName = "idRender")
    @ManyToOne(optional = false)
    private Render idRender;
    @JoinColumn(name = "idStoredQuery", referencedColumnName = "idStoredQuery")
    @ManyToOne(optional = false)
    private StoredQuery idStoredQuery;

    public StoredQueryValue() {
    }

    public StoredQueryValue(Integer idStoredQueryValue) {
        this.idStoredQueryValue = idStoredQueryValue;
    }

    /**
     * Fills the key and the three required primitive columns, e.g. (null, 1, 2, true) for an
     * unsaved entry shown first, sorted second and included.
     */
    public StoredQueryValue(Integer idStoredQueryValue, short sqvOutputOrder, short sqvSortOrder, boolean sqvInclude) {
        this.idStoredQueryValue = idStoredQueryValue;
        this.sqvOutputOrder = sqvOutputOrder;
        this.sqvSortOrder = sqvSortOrder;
        this.sqvInclude = sqvInclude;
    }

    public Integer getIdStoredQueryValue() {
        return idStoredQueryValue;
    }

    public void setIdStoredQueryValue(Integer idStoredQueryValue) {
        this.idStoredQueryValue = idStoredQueryValue;
    }

    public String getSqvValue() {
        return sqvValue;
    }

    public void setSqvValue(String sqvValue) {
        this.sqvValue = sqvValue;
    }

    public Integer getIdRuleforValue() {
        return idRuleforValue;
    }

    public void setIdRuleforValue(Integer idRuleforValue) {
        this.idRuleforValue = idRuleforValue;
    }

    public short getSqvOutputOrder() {
        return sqvOutputOrder;
    }

    public void setSqvOutputOrder(short sqvOutputOrder) {
        this.sqvOutputOrder = sqvOutputOrder;
    }

    public short getSqvSortOrder() {
        return sqvSortOrder;
    }

    public void setSqvSortOrder(short sqvSortOrder) {
        this.sqvSortOrder = sqvSortOrder;
    }

    public boolean getSqvInclude() {
        return sqvInclude;
    }

    public void setSqvInclude(boolean sqvInclude) {
        this.sqvInclude = sqvInclude;
    }

    public Render getIdRender() {
        return idRender;
    }

    public void setIdRender(Render idRender) {
        this.idRender = idRender;
    }

    public StoredQuery getIdStoredQuery() {
        return idStoredQuery;
    }

    public void setIdStoredQuery(StoredQuery idStoredQuery) {
        this.idStoredQuery = idStoredQuery;
    }

    @Override
    public int hashCode() {
        // Hashes the key only: entries keyed 12 hash to 12, unsaved ones to 0.
        int hash = 0;
        hash += (idStoredQueryValue != null ? idStoredQueryValue.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StoredQueryValue)) {
            return false;
        }
        StoredQueryValue other = (StoredQueryValue) object;
        // Entries match when their keys are equal or both null; order, value and include flag play
        // no part, so two unsaved entries with different values compare equal.
        if ((this.idStoredQueryValue == null && other.idStoredQueryValue != null) || (this.idStoredQueryValue != null && !this.idStoredQueryValue.equals(other.idStoredQueryValue))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.StoredQueryValue[idStoredQueryValue=" + idStoredQueryValue + "]";
    }
    
}
