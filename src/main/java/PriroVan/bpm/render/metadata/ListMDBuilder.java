/*
 * Base for list-style controls that bind to an entity's records. buildEntityProperties picks the
 * list entity, lets the parent fill the common properties, then adds an optional extra display
 * attribute and a business key. createListColumn appends columns for those two after the parent's
 * columns. setXPathProperty fixes the data type to INT and chooses where the path comes from.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;

import java.util.ArrayList;

/**
 * Preparer for List metadata
 * 
 */
public abstract class ListMDBuilder extends AbstractListMDBuilder {

	private static final Logger log = LoggerFactory.getLogger(ListMDBuilder.class);
	
	@Override
	protected void buildRender() {

		super.buildRender();
		// Submit-on-change is set only when the row has a value; 1 means true and any other number
		// false.
		if (this.m_renderRow.getRdrSubmitOnChange() != null) {
			((List)this.m_control).setSubmitOnChange(m_renderRow.getRdrSubmitOnChange() == 1);
		}
	}
	
	@Override
	protected void setXPathProperty() {
		log.logParameters("setXPathProperty");
		Control control = (Control)this.m_control;
		((List)control).setDataType(DataType.INT.convert());
		
		// A positive attribute id or a scope item definition uses the builder path directly;
		// otherwise the parent's path logic runs.
		if (control.getIdAttrib() > 0 
				|| (this.m_renderRow != null && this.m_renderRow.getIdScopeItemDef() != null)) {
			String xpath = super.getBuilderXPath();
			control.setXpath(xpath);
		} else {
			super.setXPathProperty();
		}
	}

	@Override
	protected void buildEntityProperties() {
		log.logParameters("buildEntityProperties");
		List list = (List)this.m_control;
		try {
			if (this.m_renderRow != null && this.m_renderRow.getIdScopeItemDef() != null) {
				// m_listEntity is assigned before super.buildEntityProperties is called, so the
				// field already holds this render's entity during that call.
				m_listEntity = this.m_renderRow.getIdScopeItemDef().getIdEnt();
			} else {
				Attrib renderAttrib = super.getBaseAttribute();
				m_listEntity = renderAttrib.getIdEntRelated();
			}
			
			super.buildEntityProperties();
			
			if (this.m_renderRow != null
					&& m_renderExRow.get("idAdditionalDisplayAttrib") != null) {
				
				int idAdditionalDisplayAttribute = Integer.parseInt(m_renderExRow.get("idAdditionalDisplayAttrib"));
				
				Attrib additionalAttrib = m_listEntity.getAttribute(idAdditionalDisplayAttribute);
				StringBuilder xpath = new StringBuilder(additionalAttrib.getAttribName());
				
				// The loop follows each related entity's display attribute until it reaches one
				// with no relation. For example, "order" whose entity displays "customer", whose
				// entity displays "name", gives "order.customer.name", and the data type is taken
				// from that last attribute.
				while (additionalAttrib.getIdEntRelated() != null) {
					String displayRelatedAttribute = additionalAttrib.getIdEntRelated().getEntDisplayAttrib();
					xpath.append("." + displayRelatedAttribute);
					additionalAttrib = additionalAttrib.getIdEntRelated().getAttribute(displayRelatedAttribute);
				}
				list.setAdditionalAttrib(xpath.toString());
				list.setAdditionalDataType(additionalAttrib.getAttribType());
			}
			
			if (this.m_renderRow != null 
					&&  m_renderExRow.get("idBusinessAttribute") != null) {
				int idBusinessAttribute = Integer.parseInt(m_renderExRow.get("idBusinessAttribute"));
				Attrib businessAttribute = m_listEntity.getAttribute(idBusinessAttribute);
				
				list.setBusinessAttribute(businessAttribute.getAttribName());
				list.setBusinessAttributeDataType(businessAttribute.getAttribType());
			}
			
			// A COMBOINPUT list with no business attribute falls back to the "id" attribute with
			// INT type.
			if (list.getRenderType().equals(ComboType.COMBOINPUT) && list.getBusinessAttribute() == null) {
				list.setBusinessAttribute("id");
				list.setBusinessAttributeDataType(DataType.INT.convert());
			}
			
			this.createListColumn(list);
			
		} catch (InvalidAttributeException ex) {
			throw new MetadataException(list.getId(), ex);
		}

	}

	/**
	 * The parent's columns are built first, then the additional display column and the business
	 * key column are appended in that order, each only when its attribute name is non-empty.
	 */
	protected void createListColumn(List list) {
		super.createListColumn(list);

		ListColumn column = new ListColumn();
		ArrayList<ListColumn> listColumns = list.getListColumns();
		
		if ((list.getAdditionalAttrib() != null && list.getAdditionalAttrib().length() > 0)) {
			column = new ListColumn();
			column.setAttribute(list.getAdditionalAttrib());
			column.setDataType(DataType.BIGINT.convert((byte)list.getAdditionalDataType()));
			listColumns.add(column);
		}
		
		if ((list.getBusinessAttribute()!= null && list.getBusinessAttribute().length() > 0)) {
			column = new ListColumn();
			// The business key column is always marked required and named with the prefix
			// "Business key:" followed by the attribute name.
			column.setColumnName("Business key:" + list.getBusinessAttribute());
			column.setRequired(true);
			column.setAttribute(list.getBusinessAttribute());
			column.setDataType(DataType.BIGINT.convert((byte)list.getBusinessAttributeDataType()));
			listColumns.add(column);
		}
		// The column list is changed in place and then set back on the list.
		list.setListColumns(listColumns);
	}

}
