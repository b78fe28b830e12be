/*
 * Maps a RENDERTAB row holding a name, a display name, and an optional description, help text and
 * display order. It is keyed by a caller-assigned id and has no links to other entities. Equality
 * and hashing depend only on the id, and named queries fetch a tab by id or by name.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "RENDERTAB")
@NamedQueries({
    @NamedQuery(name = "Rendertab.findByIdRenderTab", query = "SELECT r FROM Rendertab r WHERE r.idRenderTab = :idRenderTab"),
    @NamedQuery(name = "Rendertab.findByRdrTabName", query = "SELECT r FROM Rendertab r WHERE r.rdrTabName = :rdrTabName")})
public class Rendertab implements Serializable {
    // No generator is declared, so the id must be set before the tab is persisted.
    @Id
    @Column(name = "idRenderTab", nullable = false)
    private Integer idRenderTab;
    @Column(name = "rdrTabName", nullable = false)
    private String rdrTabName;
    @Column(name = "rdrTabDisplayName", nullable = false)
    private String rdrTabDisplayName;
    @Column(name = "rdrTabDescription")
    private String rdrTabDescription;
    @Column(name = "rdrTabHelpText")
    private String rdrTabHelpText;
    // A wrapper Integer, so an unset order is null, not 0, and sorting code must handle that case.
    @Column(name = "rdrTabDisplayOrder")
    private Integer rdrTabDisplayOrder;

    public Rendertab() {
    }

    public Rendertab(Integer idRenderTab) {
        this.idRenderTab = idRenderTab;
    }
//TODO: Revisar los nulables en esta clase
    public Rendertab(Integer idRenderTab, String rdrTabName, String rdrTabDisplayName) {
        // Sets the id and both required names. The description, help text and display order stay
        // null.
        this.idRenderTab = idRenderTab;
        this.rdrTabName = rdrTabName;
        this.rdrTabDisplayName = rdrTabDisplayName;
    }

    public Integer getIdRenderTab() {
        return idRenderTab;
    }

    public void setIdRenderTab(Integer idRenderTab) {
        this.idRenderTab = idRenderTab;
    }

    public String getRdrTabName() {
        return rdrTabName;
    }

    public void setRdrTabName(String rdrTabName) {
        this.rdrTabName = rdrTabName;
    }

    public String getRdrTabDisplayName() {
        return rdrTabDisplayName;
    }

    public void setRdrTabDisplayName(String rdrTabDisplayName) {
        this.rdrTabDisplayName = rdrTabDisplayName;
    }

    public String getRdrTabDescription() {
        return rdrTabDescription;
    }

    public void setRdrTabDescription(String rdrTabDescription) {
        this.rdrTabDescription = rdrTabDescription;
    }

    public String getRdrTabHelpText() {
        return rdrTabHelpText;
    }

    public void setRdrTabHelpText(String rdrTabHelpText) {
        this.rdrTabHelpText = rdrTabHelpText;
    }

    public Integer getRdrTabDisplayOrder() {
        return rdrTabDisplayOrder;
    }

    public void setRdrTabDisplayOrder(Integer rdrTabDisplayOrder) {
        this.rdrTabDisplayOrder = rdrTabDisplayOrder;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from the id alone, matching equals. A null id gives 0, and id 9 gives 9.
        hash += (idRenderTab != null ? idRenderTab.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rendertab)) {
            return false;
        }
        Rendertab other = (Rendertab) object;
        // Two tabs are equal when their ids are both null or have equal values. When only one id
        // is null, or the values differ, they are not equal.
        if ((this.idRenderTab == null && other.idRenderTab != null) || (this.idRenderTab != null && !this.idRenderTab.equals(other.idRenderTab))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.Rendertab[idRenderTab=" + idRenderTab + "]";
    }
}
