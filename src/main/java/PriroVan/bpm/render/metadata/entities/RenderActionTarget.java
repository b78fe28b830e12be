/*
 * JPA entity for one RENDERACTIONTARGET row: a target of a RenderAction that holds a required
 * command string, an optional path and an optional group id. It is the owning side of
 * RenderAction.renderActionTargetCollection, so its idRenderAction field supplies the foreign key
 * through which that collection is read. Equality and hashing use only idRenderActionTarget.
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
@Table(name = "RENDERACTIONTARGET")
@NamedQueries(
{
	// Single-row lookup by primary key through the idRenderActionTarget parameter.
	@NamedQuery(name = "RenderActionTarget.findByIdRenderActionTarget", query = "SELECT r FROM RenderActionTarget r WHERE r.idRenderActionTarget = :idRenderActionTarget")
}) 
public class RenderActionTarget implements Serializable
{
		// Primary key with no generation strategy declared, so the caller must assign it; it alone
		// drives equals and hashCode.
		@Id
		@Column(name = "idRenderActionTarget", nullable = false)
		private Integer idRenderActionTarget;
		@Column(name = "rdrActTgtPath")
		private String rdrActTgtPath;
		// Nullable, so it is held as an Integer and returned as is, with no null-to-0 conversion.
		@Column(name = "idGroup")
		private Integer idGroup;		
		@Column(name = "rdrActTgtCommand", nullable = false)
		private String rdrActTgtCommand;
		@Column(name = "guidRenderActionTarget", nullable = false)
		private String guidRenderActionTarget;
		@Column(name = "dplyRenderActionTarget", nullable = false)
		private short dplyRenderActionTarget;
		// Must be set for the target to be stored against an action; adding the target to the
		// action's collection alone does not write this column.
		@JoinColumn(name = "idRenderAction", referencedColumnName = "idRenderAction")
		@ManyToOne
		private RenderAction idRenderAction;

		public RenderActionTarget()
		{
		}

		public RenderActionTarget(Integer idRenderActionTarget)
		{
			this.idRenderActionTarget = idRenderActionTarget;
		}

		// Fills the columns declared non-nullable; the path, the group and the owning action stay
		// null.
		public RenderActionTarget(Integer idRenderActionTarget, String rdrActTgtCommand, String guidRenderActionTarget, short dplyRenderActionTarget)
		{
			this.idRenderActionTarget = idRenderActionTarget;
			this.rdrActTgtCommand = rdrActTgtCommand;
			this.guidRenderActionTarget = guidRenderActionTarget;
			this.dplyRenderActionTarget = dplyRenderActionTarget;
		}

		public Integer getIdRenderActionTarget()
		{
			return idRenderActionTarget;
		}

		public void setIdRenderActionTarget(Integer idRenderActionTarget)
		{
			this.idRenderActionTarget = idRenderActionTarget;
		}

		public String getRdrActTgtPath()
		{
			return rdrActTgtPath;
		}

		public void setRdrActTgtPath(String rdrActTgtPath)
		{
			this.rdrActTgtPath = rdrActTgtPath;
		}

		public Integer getIdGroup()
		{
			return idGroup;
		}

		public void setIdGroup(Integer idGroup)
		{
			this.idGroup = idGroup;
		}
		
		public String getRdrActTgtCommand()
		{
			return rdrActTgtCommand;
		}

		public void setRdrActTgtCommand(String rdrActTgtCommand)
		{
			this.rdrActTgtCommand = rdrActTgtCommand;
		}

		public String getGuidRenderActionTarget()
		{
			return guidRenderActionTarget;
		}

		public void setGuidRenderActionTarget(String guidRenderActionTarget)
		{
			this.guidRenderActionTarget = guidRenderActionTarget;
		}

		public short getDplyRenderActionTarget()
		{
			return dplyRenderActionTarget;
		}

		public void setDplyRenderActionTarget(short dplyRenderActionTarget)
		{
			this.dplyRenderActionTarget = dplyRenderActionTarget;
		}

		public RenderAction getIdRenderAction()
		{
			return idRenderAction;
		}

		public void setIdRenderAction(RenderAction idRenderAction)
		{
			this.idRenderAction = idRenderAction;
		}

		@Override
		public int hashCode()
		{
			int hash = 0;
			// Hash from idRenderActionTarget only, 0 when it is null, consistent with equals.
			hash += (idRenderActionTarget != null ? idRenderActionTarget.hashCode() : 0);
			return hash;
		}

		@Override
		public boolean equals(Object object)
		{
			// TODO: Warning - this method won't work in the case the id fields are not set
			if (!(object instanceof RenderActionTarget))
			{
				return false;
			}
			RenderActionTarget other = (RenderActionTarget) object;
			// Reference comparison first: two null ids match, and a null id against a set one does
			// not. Otherwise Integer.equals compares the values, so equal ids in separate boxes
			// match.
			if ((this.idRenderActionTarget != other.idRenderActionTarget && (this.idRenderActionTarget == null || !this.idRenderActionTarget.equals(other.idRenderActionTarget))))
			{
				return false;
			}
			return true;
		}

		@Override
		public String toString()
		{
			return "PriroVan.bpm.render.metadata.entities.RenderActionTarget[idRenderActionTarget=" + idRenderActionTarget + "]";
		}

}
