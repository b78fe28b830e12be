/*
 * Maps one row of the RENDERBEHAVIOUR table to an entity that holds an expression, a command, a
 * guid and two short-valued columns, and points to its owning Render through the idRender foreign
 * key. The caller assigns the id, because the key declares no generator. Equality and hashing
 * depend only on that id, so instances compare by database identity. The one named query looks a
 * row up by id.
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
@Table(name = "RENDERBEHAVIOUR")
@NamedQueries({
        // The query binds one parameter named idRenderBehaviour, and callers must set it under
        // exactly that name before running it.
        @NamedQuery(name = "RenderBehaviour.findByIdRenderBehaviour", query = "SELECT r FROM RenderBehaviour r WHERE r.idRenderBehaviour = :idRenderBehaviour")})
public class RenderBehaviour implements Serializable {
    // No generator is declared, so the id must be set through a constructor or setter before the
    // entity is persisted.
    @Id
    @Column(name = "idRenderBehaviour", nullable = false)
    private Integer idRenderBehaviour;
    @Column(name = "rdrBvrDescription", nullable = true)
    private String rdrBvrDescription;
    @Column(name = "rdrBvrExpression", nullable = false)
    private String rdrBvrExpression;
    @Column(name = "rdrBvrCommand", nullable = false)
    private String rdrBvrCommand;
    @Column(name = "guidRenderBehaviour", nullable = false)
    private String guidRenderBehaviour;
    // This is a primitive short, so it is never null in memory and reads 0 on an instance built
    // with the no-argument constructor.
    @Column(name = "rdrBvrResetAppearance", nullable = false)
    private short rdrBvrResetAppearance;
    @Column(name = "dplyRenderBehaviour", nullable = false)
    private short dplyRenderBehaviour;
    // Holds the referenced Render entity itself rather than its number, joined on the idRender
    // column, and many behaviours may share one Render.
    @JoinColumn(name = "idRender", referencedColumnName = "idRender")
    @ManyToOne
    private Render idRender;

    public RenderBehaviour() {
    }

    public RenderBehaviour(Integer idRenderBehaviour) {
        this.idRenderBehaviour = idRenderBehaviour;
    }
//TODO: Revisar los nulables en esta clase
    public RenderBehaviour(Integer idRenderBehaviour, String rdrBvrExpression,
            String rdrBvrCommand, String guidRenderBehaviour,
            short rdrBvrResetAppearance, short dplyRenderBehaviour) {
        // Sets every column the mapping marks non-nullable. The description and the Render link
        // stay null until their setters are called.
        this.idRenderBehaviour = idRenderBehaviour;
        this.rdrBvrExpression = rdrBvrExpression;
        this.rdrBvrCommand = rdrBvrCommand;
        this.guidRenderBehaviour = guidRenderBehaviour;
        this.rdrBvrResetAppearance = rdrBvrResetAppearance;
        this.dplyRenderBehaviour = dplyRenderBehaviour;
    }

    public Integer getIdRenderBehaviour() {
        return idRenderBehaviour;
    }

    public void setIdRenderBehaviour(Integer idRenderBehaviour) {
        this.idRenderBehaviour = idRenderBehaviour;
    }

    public String getRdrBvrDescription() {
        return rdrBvrDescription;
    }

    public void setRdrBvrDescription(String rdrBvrDescription) {
        this.rdrBvrDescription = rdrBvrDescription;
    }

    public String getRdrBvrExpression() {
        return rdrBvrExpression;
    }

    public void setRdrBvrExpression(String rdrBvrExpression) {
        this.rdrBvrExpression = rdrBvrExpression;
    }

    public String getRdrBvrCommand() {
        return rdrBvrCommand;
    }

    public void setRdrBvrCommand(String rdrBvrCommand) {
        this.rdrBvrCommand = rdrBvrCommand;
    }

    public String getGuidRenderBehaviour() {
        return guidRenderBehaviour;
    }

    public void setGuidRenderBehaviour(String guidRenderBehaviour) {
        this.guidRenderBehaviour = guidRenderBehaviour;
    }

    public short getRdrBvrResetAppearance() {
        return rdrBvrResetAppearance;
    }

    public void setRdrBvrResetAppearance(short rdrBvrResetAppearance) {
        this.rdrBvrResetAppearance = rdrBvrResetAppearance;
    }

    public short getDplyRenderBehaviour() {
        return dplyRenderBehaviour;
    }

    public void setDplyRenderBehaviour(short dplyRenderBehaviour) {
        this.dplyRenderBehaviour = dplyRenderBehaviour;
    }

    public Render getIdRender() {
        return idRender;
    }

    public void setIdRender(Render idRender) {
        this.idRender = idRender;
    }

    @Override
    public int hashCode() {
        // The hash comes from the id alone, which keeps it consistent with equals. A null id gives
        // 0, and id 7 gives Integer.hashCode(7), which is 7, so the result is 7.
        int hash = 0;
        hash += (idRenderBehaviour != null ? idRenderBehaviour.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RenderBehaviour)) {
            return false;
        }
        RenderBehaviour other = (RenderBehaviour) object;
        // Returns false when exactly one side has a null id or when the ids differ. Otherwise it
        // falls through to true, so ids 5 and 5 match, 5 and null do not, and two null ids match.
        if ((this.idRenderBehaviour == null && other.idRenderBehaviour != null) || (this.idRenderBehaviour != null && !this.idRenderBehaviour.equals(other.idRenderBehaviour))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.entities.RenderBehaviour[idRenderBehaviour=" + idRenderBehaviour + "]";
    }
}
