/*
 * Maps a RENDERGROUP row holding a name, a display name, and an optional description, help text
 * and display order, keyed by a caller-assigned id. A group may point to a parent group in the
 * same table, so groups can nest. Equality and hashing rest only on the id. Named queries fetch a
 * group by id or by name.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "RENDERGROUP")
@NamedQueries({
    @NamedQuery(name = "Rendergroup.findByIdRenderGroup", query = "SELECT r FROM Rendergroup r WHERE r.idRenderGroup = :idRenderGroup"),
    @NamedQuery(name = "Rendergroup.findByRdrGrpName", query = "SELECT r FROM Rendergroup r WHERE r.rdrGrpName = :rdrGrpName")})
public class Rendergroup implements Serializable {
    @Id
    @Column(name = "idRenderGroup", nullable = false)
    private Integer idRenderGroup;
    // This is the required name, and the by-name query matches it exactly.
    @Column(name = "rdrGrpName", nullable = false)
    private String rdrGrpName;
    @Column(name = "rdrGrpDisplayName", nullable = false)
    private String rdrGrpDisplayName;
    @Column(name = "rdrGrpDescription")
    private String rdrGrpDescription;
    @Column(name = "rdrGrpHelpText")
    private String rdrGrpHelpText;
    // A wrapper type, so an unset order is null rather than 0, and callers sorting by it must
    // handle null.
    @Column(name = "rdrGrpDisplayOrder")
    private Integer rdrGrpDisplayOrder;
    // Self-reference: the idRdrGrpParent column holds the parent's idRenderGroup. The join column
    // sets no nullable flag and so defaults to nullable, which lets a group have no parent. The
    // mapping does not check for cycles, so code walking up the chain should stop on repeats.
    @JoinColumn(name = "idRdrGrpParent", referencedColumnName = "idRenderGroup")
    @ManyToOne
    private Rendergroup idRdrGrpParent;

    public Rendergroup() {
    }

    public Rendergroup(Integer idRenderGroup) {
        this.idRenderGroup = idRenderGroup;
    }
//TODO: Revisar los nulables en esta clase
    public Rendergroup(Integer idRenderGroup, String rdrGrpName, String rdrGrpDisplayName) {
        // Sets only the id and the two required strings. The optional fields and the parent stay
        // null.
        this.idRenderGroup = idRenderGroup;
        this.rdrGrpName = rdrGrpName;
        this.rdrGrpDisplayName = rdrGrpDisplayName;
    }

    public Integer getIdRenderGroup() {
        return idRenderGroup;
    }

    public void setIdRenderGroup(Integer idRenderGroup) {
        this.idRenderGroup = idRenderGroup;
    }

    public String getRdrGrpName() {
        return rdrGrpName;
    }

    public void setRdrGrpName(String rdrGrpName) {
        this.rdrGrpName = rdrGrpName;
    }

    public String getRdrGrpDisplayName() {
        return rdrGrpDisplayName;
    }

    public void setRdrGrpDisplayName(String rdrGrpDisplayName) {
        this.rdrGrpDisplayName = rdrGrpDisplayName;
    }

    public String getRdrGrpDescription() {
        return rdrGrpDescription;
    }

    public void setRdrGrpDescription(String rdrGrpDescription) {
        this.rdrGrpDescription = rdrGrpDescription;
    }

    public String getRdrGrpHelpText() {
        return rdrGrpHelpText;
    }

    public void setRdrGrpHelpText(String rdrGrpHelpText) {
        this.rdrGrpHelpText = rdrGrpHelpText;
    }

    public Integer getRdrGrpDisplayOrder() {
        return rdrGrpDisplayOrder;
    }

    public void setRdrGrpDisplayOrder(Integer rdrGrpDisplayOrder) {
        this.rdrGrpDisplayOrder = rdrGrpDisplayOrder;
    }

    public Rendergroup getIdRdrGrpParent() {
        return idRdrGrpParent;
    }

    public void setIdRdrGrpParent(Rendergroup idRdrGrpParent) {
        this.idRdrGrpParent = idRdrGrpParent;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the id feeds the hash, consistent with equals. Id 4 gives 4 and a null id gives 0.
        hash += (idRenderGroup != null ? idRenderGroup.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rendergroup)) {
            return false;
        }
        Rendergroup other = (Rendergroup) object;
        // Returns false when one id is null and the other is not, or when the ids differ.
        // Otherwise the two groups are equal, including when both ids are null.
        if ((this.idRenderGroup == null && other.idRenderGroup != null) || (this.idRenderGroup != null && !this.idRenderGroup.equals(other.idRenderGroup))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.Rendergroup[idRenderGroup=" + idRenderGroup + "]";
    }
}
