/*
 * JPA entity for a BAWICLOSED row that links a closed work item id to its parent work item id,
 * keyed by a separately assigned idWIClosed. Its named queries find a row by its key, by the work
 * item or by the parent, and the facade's findBy runs the last of these. Identity for equals and
 * hashCode rests on the key alone.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity which records a closed work item together with its parent work item.
 * 
 */
@Entity
@Table(name = "BAWICLOSED")
@NamedQueries({
    @NamedQuery(name = "BAWiClosed.findByIdWIClosed", query = "SELECT b FROM BAWiClosed b WHERE b.idWIClosed = :idWIClosed"),
    @NamedQuery(name = "BAWiClosed.findByIdWorkItem", query = "SELECT b FROM BAWiClosed b WHERE b.idWorkItem = :idWorkItem"),    
    @NamedQuery(name = "BAWiClosed.findByIdParentWorkitem", query = "SELECT b FROM BAWiClosed b WHERE b.idParentWorkitem = :idParentWorkitem")})
public class BAWiClosed implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so idWIClosed must be assigned before persisting.
    @Id
    @Column(name = "idWIClosed", nullable = false)
    private Integer idWIClosed;
    
    // Stored as primitive ints, these columns read 0 on a row built with the key-only constructor
    // whose fields were never set.
    @Column(name = "idWorkItem", nullable = false)
    private int idWorkItem;
    
    @Column(name = "idParentWorkitem", nullable = false)
    private int idParentWorkitem;

    public BAWiClosed() {
    }

    public BAWiClosed(Integer idWIClosed) {
        this.idWIClosed = idWIClosed;
    }
    
    public BAWiClosed(Integer idWIClosed, int idWorkItem, int idParentWorkitem) {
        this.idWIClosed = idWIClosed;
        this.idWorkItem = idWorkItem;
        this.idParentWorkitem = idParentWorkitem;
    }

    public Integer getIdWIClosed() {
        return idWIClosed;
    }

    public void setIdWIClosed(Integer idWIClosed) {
        this.idWIClosed = idWIClosed;
    }

    /**
     * @return the idWorkItem
     */
    public int getIdWorkItem() {
        return idWorkItem;
    }

    /**
     * @param idWorkItem the idWorkItem to set
     */
    public void setIdWorkItem(int idWorkItem) {
        this.idWorkItem = idWorkItem;
    }

    /**
     * @return the idParentWorkitem
     */
    public int getIdParentWorkitem() {
        return idParentWorkitem;
    }

    /**
     * @param idParentWorkitem the idParentWorkitem to set
     */
    public void setIdParentWorkitem(int idParentWorkitem) {
        this.idParentWorkitem = idParentWorkitem;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer's hash is its value, so id 5 hashes to 5 and a null id to 0; the work item
        // fields play no part.
        hash += (idWIClosed != null ? idWIClosed.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAWiClosed)) {
            return false;
        }
        BAWiClosed other = (BAWiClosed) object;
        // Two instances with null ids are equal, while a null id and id 5 differ whichever side
        // holds the null.
        if ((this.idWIClosed == null && other.idWIClosed != null) || (this.idWIClosed != null && !this.idWIClosed.equals(other.idWIClosed))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.BAWiClosed[idWIClosed=" + idWIClosed + "]";
    }
    
}
