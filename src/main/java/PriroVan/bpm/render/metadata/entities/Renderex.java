/*
 * Maps a RENDEREX row that holds an XML string, keyed by a caller-assigned id and linked
 * one-to-one to a Render through the idRender column. Equality and hashing depend only on that id.
 * One named query looks a row up by id and another by the linked Render.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "RENDEREX")
@NamedQueries({
    @NamedQuery(name = "Renderex.findByIdRenderEx", query = "SELECT r FROM Renderex r WHERE r.idRenderEx = :idRenderEx"),
    @NamedQuery(name = "Renderex.findByIdRender", query = "SELECT r FROM Renderex r WHERE r.idRender = :idRender")})
public class Renderex implements Serializable {
    
    @Column(name = "rdrXML", nullable = false)
    private String rdrXML;
    @Id
    @Column(name = "idRenderEx", nullable = false)
    private Integer idRenderEx;
    // One-to-one, so each Renderex refers to at most one Render through this field.
    @JoinColumn(name = "idRender", referencedColumnName = "idRender")
    @OneToOne
    private Render idRender;
    
    public Renderex() {
    }
    
    public Renderex(Integer idRenderEx) {
        this.idRenderEx = idRenderEx;
    }
//TODO: Revisar los nulables en esta clase
    public Renderex(Integer idRenderEx, String rdrXML, String guidRenderex, short dplyRenderex) {
        this.idRenderEx = idRenderEx;
        this.rdrXML = rdrXML;
    }
    
    public String getRdrXML() {
        return rdrXML;
    }
    
    public void setRdrXML(String rdrXML) {
        this.rdrXML = rdrXML;
    }
    
    public Integer getIdRenderEx() {
        return idRenderEx;
    }
    
    public void setIdRenderEx(Integer idRenderEx) {
        this.idRenderEx = idRenderEx;
    }
    
    public Render getIdRender() {
        return idRender;
    }
    
    public void setIdRender(Render idRender) {
        this.idRender = idRender;
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from idRenderEx only, and a null id hashes to 0.
        hash += (idRenderEx != null ? idRenderEx.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Renderex)) {
            return false;
        }
        Renderex other = (Renderex) object;
        // Instances are equal when both ids are null or the ids are equal. They are unequal when
        // only one id is null or the ids differ.
        if ((this.idRenderEx == null && other.idRenderEx != null) || (this.idRenderEx != null && !this.idRenderEx.equals(other.idRenderEx))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.Renderex[idRenderEx=" + idRenderEx + "]";
    }
    
}
