/*
 * Adds list settings to the base builder steps. It sets a filter with double quotes replaced by
 * single ones, an order attribute path, and a display attribute path that follows related
 * entities. m_listEntity is dereferenced in buildEntityProperties, so the subclass must set it
 * before that step runs. createListColumn then turns the chosen display attribute into the list's
 * only column.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Defs.EMetadataType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.model.controls.BaseList;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.SearchList;

import java.util.ArrayList;

/**
 * Implementaci√≥n basica del constructor de listas
 * 
 * 
 */
public abstract class AbstractListMDBuilder extends BaseMDBuilder {
	protected Entity m_listEntity;

	/* package */AbstractListMDBuilder() {
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.BaseMDBuilder#buildRender()
	 */
	@Override
	protected void buildRender() {
		super.buildRender();

		BaseList baseList = (BaseList) m_control;
		// Example: the filter status = "open" is stored as status = 'open'.
		String filterAttrib = m_renderRow.getFilterAttrib();

		// Reemplaza las comillas por comillas simples
		if (filterAttrib != null)
			filterAttrib = filterAttrib.replaceAll("\"", "'");

		baseList.setFilter(filterAttrib);
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.metadata.BaseMDBuilder#buildEntityProperties()
	 */
	@Override
	protected void buildEntityProperties() {
		super.buildEntityProperties();

		BaseList baseList = (BaseList) m_control;

		try {
			if (m_renderRow != null && m_renderRow.getIdOrderByAttrib() != null && m_renderRow.getIdOrderByAttrib() > 0) {
				String orderAttribXPath = "";

				Attrib orderAttrib = m_listEntity.getAttribute(m_renderRow.getIdOrderByAttrib());
				orderAttribXPath = orderAttrib.getAttribName();

				// For an attribute that refers to another entity, the path gets .id appended; for
				// example, customer becomes customer.id, so ordering uses the related row's id.
				if (orderAttrib.getIdEntRelated() != null)
					orderAttribXPath += ".id";

				baseList.setOrderAttrib(orderAttribXPath);
			}

			Attrib displayAttrib = null;
			Integer idDisplayAttrib = null;

			if (m_renderRow != null) {
				idDisplayAttrib = m_renderRow.getIdDisplayAttrib();

				if (idDisplayAttrib != null && idDisplayAttrib > 0)
					displayAttrib = m_listEntity.getAttribute(idDisplayAttrib);
			}

			// A positive display attribute id on the render row takes priority. The entity's own
			// non-empty display attribute name is the fallback; with neither, no display attribute
			// is set.
			if (displayAttrib == null && m_listEntity.getEntDisplayAttrib() != null
					&& m_listEntity.getEntDisplayAttrib().length() > 0) {
				displayAttrib = m_listEntity.getAttribute(m_listEntity.getEntDisplayAttrib());
			}

			if (displayAttrib != null) {
				StringBuilder sDisplayAttrib = new StringBuilder(displayAttrib.getAttribName());

				// Follows each related entity's display attribute until it reaches a plain
				// attribute. For example, customer pointing to an entity whose display attribute
				// is name gives customer.name. The data type stored is that of the last attribute
				// in the chain.
				while (displayAttrib.getIdEntRelated() != null) {
					displayAttrib = displayAttrib.getIdEntRelated().getAttribute(
							displayAttrib.getIdEntRelated().getEntDisplayAttrib());
					sDisplayAttrib.append("." + displayAttrib.getAttribName());
				}

				baseList.setDisplayAttrib(sDisplayAttrib.toString());
				baseList.setDisplayDataType(displayAttrib.getAttribType());

				// Cuando es search list arma la etiqueta del display attrib
				if (baseList instanceof SearchList) {
					// The label is the localized attribDisplayName of the last attribute in the
					// chain, with its plain display name as the default.
					String displayAttribLabel = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName",
							displayAttrib.getIdAttrib(), displayAttrib.getAttribDisplayName());

					((SearchList) baseList).setDisplayAttribLabel(displayAttribLabel);
				}
			}

			baseList.setIdRelatedEntity(m_listEntity.getIdEnt());

		} catch (InvalidAttributeException ex) {
			// An unknown attribute id or name in any of these lookups is rethrown as
			// MetadataException carrying the list's id.
			throw new MetadataException(baseList.getId(), ex);
		}
	}

	/**
	 * Crea la columna de visualizacipon
	 * 
	 * @param baseList
	 */
	protected void createListColumn(BaseList baseList) {
		ListColumn column = new ListColumn();
		column.setAttribute(baseList.getDisplayAttrib());
		// This relies on buildEntityProperties having already set the display attribute and type.
		// The stored type number is cast to a byte and converted through DataType.
		column.setDataType(DataType.BIGINT.convert((byte) baseList.getDisplayDataType()));

		ArrayList<ListColumn> listColumns = new ArrayList<ListColumn>();
		listColumns.add(column);

		baseList.setListColumns(listColumns);
	}
}
