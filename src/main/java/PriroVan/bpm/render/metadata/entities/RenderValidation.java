/*
 * Maps one row of RENDERVALIDATION to an entity holding an expression, a message, a guid, a
 * boolean server-side flag and a short-valued column. It is linked to its owning Render through
 * the idRender foreign key. The caller assigns the id, and equals and hashCode depend only on it,
 * so two instances loaded for the same row compare equal. The single named query fetches a row by
 * id.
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
@Table(name = "RENDERVALIDATION")
@NamedQueries({
    // Expects a parameter named idRenderValidation to be bound before execution.
    @NamedQuery(name = "RenderValidation.findByIdRenderValidation", query = "SELECT r FROM RenderValidation r WHERE r.idRenderValidation = :idRenderValidation")})
public class RenderValidation implements Serializable {

    // Without a generator the id must be set before persist, or the provider has no key to insert.
    @Id
    @Column(name = "idRenderValidation", nullable = false)
    private Integer idRenderValidation;
    @Column(name = "rdrValDescription", nullable = true)
    private String rdrValDescription;
    @Column(name = "rdrValExpression", nullable = false)
    private String rdrValExpression;
    @Column(name = "rdrValMessage", nullable = false)
    private String rdrValMessage;
    @Column(name = "guidRenderValidation", nullable = false)
    private String guidRenderValidation;
    // This is a primitive boolean, so it cannot hold null and defaults to false on an instance
    // built with the no-argument constructor.
    @Column(name = "rdrIsServerValidation", nullable = false)
    private boolean rdrIsServerValidation;
    // This is a primitive short, so it defaults to 0 in the same way.
    @Column(name = "dplyRenderValidation", nullable = false)
    private short dplyRenderValidation;
    // Many validations can reference one Render. The field holds that entity, joined on the
    // idRender column.
    @JoinColumn(name = "idRender", referencedColumnName = "idRender")
    @ManyToOne
    private Render idRender;

    public RenderValidation() {
    }

    public RenderValidation(Integer idRenderValidation) {
        this.idRenderValidation = idRenderValidation;
    }
//TODO: Revisar los nulables en esta clase
    public RenderValidation(Integer idRenderValidation, String rdrValExpression,
            String rdrValMessage, String guidRenderValidation,
            boolean rdrIsServerValidation, short dplyRenderValidation) {
        // Fills the columns the mapping marks non-nullable. The description and the Render link
        // stay null until their setters are called.
        this.idRenderValidation = idRenderValidation;
        this.rdrValExpression = rdrValExpression;
        this.rdrValMessage = rdrValMessage;
        this.guidRenderValidation = guidRenderValidation;
        this.rdrIsServerValidation = rdrIsServerValidation;
        this.dplyRenderValidation = dplyRenderValidation;
    }

    public Integer getIdRenderValidation() {
        return idRenderValidation;
    }

    public void setIdRenderValidation(Integer idRenderValidation) {
        this.idRenderValidation = idRenderValidation;
    }

    public String getRdrValDescription() {
        return rdrValDescription;
    }

    public void setRdrValDescription(String rdrValDescription) {
        this.rdrValDescription = rdrValDescription;
    }

    public String getRdrValExpression() {
        return rdrValExpression;
    }

    public void setRdrValExpression(String rdrValExpression) {
        this.rdrValExpression = rdrValExpression;
    }

    public String getRdrValMessage() {
        return rdrValMessage;
    }

    public void setRdrValMessage(String rdrValMessage) {
        this.rdrValMessage = rdrValMessage;
    }

    public String getGuidRenderValidation() {
        return guidRenderValidation;
    }

    public void setGuidRenderValidation(String guidRenderValidation) {
        this.guidRenderValidation = guidRenderValidation;
    }

    public boolean getRdrIsServerValidation() {
        return rdrIsServerValidation;
    }

    public void setRdrIsServerValidation(boolean rdrIsServerValidation) {
        this.rdrIsServerValidation = rdrIsServerValidation;
    }

    public short getDplyRenderValidation() {
        return dplyRenderValidation;
    }

    public void setDplyRenderValidation(short dplyRenderValidation) {
        this.dplyRenderValidation = dplyRenderValidation;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from the id only, consistent with equals. A null id hashes to 0, and id
        // 12 hashes to 12.
        hash += (idRenderValidation != null ? idRenderValidation.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RenderValidation)) {
            return false;
        }
        RenderValidation other = (RenderValidation) object;
        // Returns false when only one id is null or when the ids differ. So ids 3 and 3 are equal,
        // 3 and null are not, and two null ids are equal.
        if ((this.idRenderValidation == null && other.idRenderValidation != null) || (this.idRenderValidation != null && !this.idRenderValidation.equals(other.idRenderValidation))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.RenderValidation[idRenderValidation=" + idRenderValidation + "]";
    }

    public Render getIdRender() {
        return idRender;
    }

    public void setIdRender(Render idRender) {
        this.idRender = idRender;
    }
}
