/*
 * Adds join-grid settings on top of the base builder steps. The render row supplies the display
 * form, filter and relation title, renderex supplies the order direction, and the render's fact
 * supplies the related entity and order attribute. Each override runs the base step first and then
 * casts m_control to JoinGrid, so the control built must be a JoinGrid or a ClassCastException
 * follows.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.localization.defs.EFactMetadataField;
import PriroVan.bpm.render.localization.defs.ERenderMetadataField;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.model.controls.JoinGrid;

/**
 * Implementa los metodos de loa construcotres que le son comunes a los constructores del JoinGrid 
 *
 */
public abstract class AbstractJoinGridMDBuilder extends BaseMDBuilder {
	/* package */ AbstractJoinGridMDBuilder() {
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.BaseMDBuilder#buildRender()
	 */
	@Override
	protected void buildRender() {
		super.buildRender();

		JoinGrid joinGrid = (JoinGrid) m_control;

		if (m_renderRow.getIdDisplayForm() != null)
			joinGrid.setIdDisplayForm(m_renderRow.getIdDisplayForm().getIdForm());

		// Filtro (condicion de filtrado)
		joinGrid.setFilter(m_renderRow.getFilterAttrib());

		String relationDisplayName = joinGrid.getDisplayName();

		if (relationDisplayName == null || relationDisplayName.trim().length() != 0) {
			relationDisplayName = this.getLocalizedMetadata(ERenderMetadataField.rdrDisplayName, relationDisplayName);
		}

		// When the render gives no relation title, this falls back to the fact's display name.
		// That name is localized under the fact's own id rather than the render id.
		if (relationDisplayName == null) {
			Fact fact = m_renderRow.getIdFact();
			relationDisplayName = fact.getFactDisplayName();

			if (relationDisplayName == null || relationDisplayName.trim().length() != 0) {
				relationDisplayName = this.getLocalizedMetadata(EFactMetadataField.facRelDisplayName, relationDisplayName, fact
						.getIdFact());
			}
		}
		joinGrid.setRelationDisplayName(relationDisplayName);
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.BaseMDBuilder#buildRenderEx()
	 */
	@Override
	protected void buildRenderEx() {
		super.buildRenderEx();

		JoinGrid joinGrid = (JoinGrid) m_control;

		// Orden de la relipon
		if (m_renderExRow.containsKey("JGOrderByDirection")) {
			// The value must be an integer string; otherwise parseInt throws NumberFormatException
			// and the whole build stops.
			joinGrid.setOrderDirection(Integer.parseInt(m_renderExRow.get("JGOrderByDirection")));
		}
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.BaseMDBuilder#buildEntityProperties()
	 */
	@Override
	protected void buildEntityProperties() {
		super.buildEntityProperties();

		JoinGrid joinGrid = (JoinGrid) m_control;
		Fact fact = m_renderRow.getIdFact();

		// Establece la entidad relacionada
		joinGrid.setIdRightEntity(fact.getIdRightEntity().getIdEnt());

		// Atributo de ordenamiento
		if (m_renderRow.getIdOrderByAttrib() != null) {
			Attrib orderAttrib = null;
			try {
				// The order attribute is looked up on the fact's right-hand entity, not on the
				// base entity. An unknown id is rethrown as MetadataException carrying the render
				// id.
				orderAttrib = fact.getIdRightEntity().getAttribute(m_renderRow.getIdOrderByAttrib());
			} catch (InvalidAttributeException ex) {
				throw new MetadataException(m_renderRow.getIdRender(), ex);
			}

			joinGrid.setOrderAttrib(orderAttrib.getAttribName());
		}
	}
}
