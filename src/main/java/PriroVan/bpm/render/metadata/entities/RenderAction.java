/*
 * JPA entity for one RENDERACTION row: an action of a Render that holds its expression text,
 * description and flags and owns the targets it applies to. It is the child side of
 * Render.renderActions and stores that foreign key in its idRender field. It is also the parent
 * side of RenderActionTarget, whose idRenderAction field owns that link, and persisting or
 * removing an action cascades to its targets. Identity rests only on idRenderAction.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "RENDERACTION")
@NamedQueries(
{
	// Single-row lookup by primary key through the idRenderAction parameter.
	@NamedQuery(name = "RenderAction.findByIdRenderAction", query = "SELECT r FROM RenderAction r WHERE r.idRenderAction = :idRenderAction")
}) 
public class RenderAction implements Serializable
{
		// Primary key with no generation strategy declared, so the caller must assign it; it alone
		// drives equals and hashCode.
		@Id
		@Column(name = "idRenderAction", nullable = false)
		private Integer idRenderAction;
		@Column(name = "rdrActDescription")
		private String rdrActDescription;
		@Column(name = "rdrActExpression", nullable = false)
		private String rdrActExpression;
		@Column(name = "guidRenderAction", nullable = false)
		private String guidRenderAction;
		@Column(name = "rdrActResetAppearance", nullable = false)
		private short rdrActResetAppearance;
		@Column(name = "dplyRenderAction", nullable = false)
		private short dplyRenderAction;
		// Inverse side with cascade ALL. A target is linked only when its own idRenderAction field
		// is set to this action, not merely by being added here.
		@OneToMany(cascade = CascadeType.ALL, mappedBy = "idRenderAction")
		private Collection<RenderActionTarget> renderActionTargetCollection;
		// Owning side of the link to the parent Render; the idRender column is written from this
		// field, so it must be set for the action to be stored under a Render.
		@JoinColumn(name = "idRender", referencedColumnName = "idRender")
		@ManyToOne
		private Render idRender;

		public RenderAction()
		{
		}

		public RenderAction(Integer idRenderAction)
		{
			this.idRenderAction = idRenderAction;
		}

		// Sets the columns declared non-nullable; the description, the targets and the parent
		// Render are left null.
		public RenderAction(Integer idRenderAction, String rdrActExpression, String guidRenderAction, short rdrActResetAppearance, short dplyRenderAction)
		{
			this.idRenderAction = idRenderAction;
			this.rdrActExpression = rdrActExpression;
			this.guidRenderAction = guidRenderAction;
			this.rdrActResetAppearance = rdrActResetAppearance;
			this.dplyRenderAction = dplyRenderAction;
		}

		public Integer getIdRenderAction()
		{
			return idRenderAction;
		}

		public void setIdRenderAction(Integer idRenderAction)
		{
			this.idRenderAction = idRenderAction;
		}
	
		public String getRdrActDescription()
		{
			return rdrActDescription;
		}

		public void setRdrActDescription(String rdrActDescription)
		{
			this.rdrActDescription = rdrActDescription;
		}

		public String getRdrActExpression()
		{
			return rdrActExpression;
		}

		public void setRdrActExpression(String rdrActExpression)
		{
			this.rdrActExpression = rdrActExpression;
		}

		public String getGuidRenderAction()
		{
			return guidRenderAction;
		}

		public void setGuidRenderAction(String guidRenderAction)
		{
			this.guidRenderAction = guidRenderAction;
		}

		public short getRdrActResetAppearance()
		{
			return rdrActResetAppearance;
		}

		public void setRdrActResetAppearance(short rdrActResetAppearance)
		{
			this.rdrActResetAppearance = rdrActResetAppearance;
		}

		public short getDplyRenderAction()
		{
			return dplyRenderAction;
		}

		public void setDplyRenderAction(short dplyRenderAction)
		{
			this.dplyRenderAction = dplyRenderAction;
		}

		public Collection<RenderActionTarget> getRenderActionTargetCollection()
		{
			return renderActionTargetCollection;
		}

		public void setRenderActionTargetCollection(Collection<RenderActionTarget> renderActionTargetCollection)
		{
			this.renderActionTargetCollection = renderActionTargetCollection;
		}

		public Render getIdRender()
		{
			return idRender;
		}

		public void setIdRender(Render idRender)
		{
			this.idRender = idRender;
		}

		@Override
		public int hashCode()
		{
			int hash = 0;
			// Hash from idRenderAction only, 0 when it is null, consistent with equals.
			hash += (idRenderAction != null ? idRenderAction.hashCode() : 0);
			return hash;
		}

		@Override
		public boolean equals(Object object)
		{
			// TODO: Warning - this method won't work in the case the id fields are not set
			if (!(object instanceof RenderAction))
			{
				return false;
			}
			RenderAction other = (RenderAction) object;
			// Integer references are compared first, so a null id matches only another null id.
			// Otherwise Integer.equals decides, which matches ids 3 and 3 even in different boxes.
			if ((this.idRenderAction != other.idRenderAction && (this.idRenderAction == null || !this.idRenderAction.equals(other.idRenderAction))))
			{
				return false;
			}
			return true;
		}

		@Override
		public String toString()
		{
			return "PriroVan.bpm.render.metadata.entities.RenderAction[idRenderAction=" + idRenderAction + "]";
		}

}
