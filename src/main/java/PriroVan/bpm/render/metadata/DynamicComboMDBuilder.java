/*
 * Builds a DynamicCombo whose options come from a chain of entities: the one the bound attribute
 * refers to and each of its ancestors. buildControl creates the combo with its filter, and
 * buildRender sets its display options. buildEntityProperties walks up through getIdParentEnt,
 * prepending one ListEntity per level so the list runs from the topmost ancestor down to the
 * related entity. createSubLists then links those entries as a parent/child chain, gives each an
 * id and settings copied from the combo, and builds their columns through createListColumns.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.ListEntity;

import java.util.ArrayList;

/**
 * Dynamic Combo MD Builder 
 */
public class DynamicComboMDBuilder extends BaseMDBuilder {

    private static final Logger log = LoggerFactory.getLogger(DynamicComboMDBuilder.class);
    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        m_control = new DynamicCombo();
        
        DynamicCombo baseList = (DynamicCombo)m_control;
        // The filter is copied with every double quote turned into a single quote; a null filter
        // is stored as null.
        String filterAttrib = m_renderRow.getFilterAttrib();
        
        if (filterAttrib != null) {
            filterAttrib = filterAttrib.replaceAll("\"", "'");
        }
        
        baseList.setFilter(filterAttrib);
        
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        super.buildRender();
        DynamicCombo dynamicCombo = (DynamicCombo)m_control;
        // A dynamic combo always shows one row, unlike ComboBoxMDBuilder's configurable size.
        dynamicCombo.setSize(1);
        dynamicCombo.setRenderTypeId(ComboType.COMBODYNAMIC.convert());
        
        // Horizontal is applied only when the key exists; its value is read through
        // CHelper.getBoolean.
        if(m_renderExRow.containsKey("Horizontal"))
            dynamicCombo.setHorizontal(CHelper.getBoolean(m_renderExRow.get("Horizontal")));
        
        // Only 1 turns submit-on-change on; a null flag leaves the combo unchanged.
        if(m_renderRow.getRdrSubmitOnChange() != null)
            dynamicCombo.setSubmitOnChange(m_renderRow.getRdrSubmitOnChange() == 1);
        
    }

    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildEntityProperties() {
        log.logParameters("buildEntityProperties");
        super.buildEntityProperties();
        
        Entity parentEnt = null;
        Attrib attribute = super.getBaseAttribute();
        
        // Without extended render data or a base attribute, no related entities are built and
        // createSubLists is skipped.
        if(m_renderExRow == null 
                || attribute == null) return;
        
        //Entity
        Entity entRelated = attribute.getIdEntRelated();
        // The walk starts at the entity the bound attribute refers to; isMainEntity is true only
        // on this first pass.
        boolean isMainEntity = true;
        do{
            // Display name precedence: an extended-row entry DisplayName_<entity id>, e.g.
            // DisplayName_42, then the combo's own display name on the first level only, otherwise
            // the entity's display name.
            String renderKey = "DisplayName_" + entRelated.getIdEnt();
            String displayName = null;
            
            //Display name
            if(m_renderExRow.get(renderKey) != null)
                displayName = m_renderExRow.get(renderKey);
            else if(isMainEntity)
                displayName = ((DynamicCombo)super.getControl()).getDisplayName();
            else
                displayName = entRelated.getEntDisplayName();
            
            //Order attrib
            String orderAttrib = null;
            // On the first level the render row's order-by attribute id is resolved on that
            // entity; on other levels, or when that id is null, an OrderAttrib_<entity id> entry
            // is used if present.
            if(isMainEntity && m_renderRow.getIdOrderByAttrib() != null) {
                try {
                    orderAttrib = entRelated.getAttribute(m_renderRow.getIdOrderByAttrib()).getAttribName();
                } catch (Exception ex) {
                    throw new MetadataException(m_renderRow.getIdRender(), "Unable to get order attrib.", ex);
                }
            } else if(m_renderExRow.get("OrderAttrib_" + entRelated.getIdEnt()) != null) {
                orderAttrib = m_renderExRow.get("OrderAttrib_" + entRelated.getIdEnt());
            }
            
            //Display attrib
            Attrib displayAttrib;
            try {
                // Any failure resolving the entity's display attribute is rethrown as a
                // MetadataException carrying the render id.
                displayAttrib = entRelated.getAttribute(entRelated.getEntDisplayAttrib());
            } catch (Exception ex) {
                throw new MetadataException(m_renderRow.getIdRender(), "Unable to get related list attribute.",
                        ex);
            }
            
            // A null parent makes this the last pass of the loop.
            parentEnt = entRelated.getIdParentEnt();
            String foreignAttrib = null;
            if(parentEnt != null){
                Attrib foreignAttribute = null;
                // The foreign key is the first attribute of this entity that relates to the parent
                // entity; finding none is a metadata error.
                for (Attrib attrib : entRelated.getAttribCollection()) {
                    
                    if(attrib.getIdEntRelated() != null
                            && attrib.getIdEntRelated().getIdEnt().equals(parentEnt.getIdEnt())){
                        foreignAttribute = attrib;
                        break;
                    }
                }
                
                if(foreignAttribute == null)
                    throw new MetadataException(m_renderRow.getIdRender(), "Unable to find related attrib (dynamic combo), for entity:" + entRelated.getIdEnt());
                
                foreignAttrib = foreignAttribute.getAttribName();
            }
            
            ListEntity listEntity = new ListEntity();
            listEntity.setIdEnt(entRelated.getIdEnt());
            if(parentEnt != null){
                listEntity.setIdParentEnt(parentEnt.getIdEnt());
                listEntity.setForeignAttrib(foreignAttrib);
            }
            
            // Without an explicit order attribute, the level sorts by its display attribute.
            if(orderAttrib != null) {
                listEntity.setOrderAttrib(orderAttrib);
            } else {
                listEntity.setOrderAttrib(displayAttrib.getAttribName());
            }
            
            listEntity.setDisplayAttrib(displayAttrib.getAttribName());
            listEntity.setDisplayDataType(displayAttrib.getAttribType());  
            // Each level's value is always an INT id, while its display data type follows the
            // display attribute.
            listEntity.setDataType(DataType.INT.convert());
            listEntity.setDisplayName(displayName);
            // Moving to the parent and then inserting at index 0 puts ancestors first: for entity
            // C with parent B and grandparent A, the list ends as A, B, C.
            entRelated = parentEnt;
            ((DynamicCombo)m_control).getRelatedEntities().add(0, listEntity);
            
            isMainEntity = false;
        }while(parentEnt != null);
        
        //Sub lists
        createSubLists();

    }
    
    
    /**
     * {@inheritDoc }
     */
    @Override
    protected void setXPathProperty() {
        log.logParameters("setXPathProperty");
        Control control = (Control) m_control;

        //Always integer
        ((DynamicCombo) control).setDataType(DataType.INT.convert());

        // A positive attribute id takes the builder's XPath directly; zero or a negative id falls
        // back to the base class logic.
        if (control.getIdAttrib() > 0) {

            String xpath = super.getBuilderXPath();
            control.setXpath(xpath);

        } else {
            super.setXPathProperty();
        }
    }

    /**
     * Create the related list entities of the dynamic list
     * Use a combination of the id render and related id entity to create a unique identifier for a related list entity
     */
    private void createSubLists() {
        log.logParameters("createSubLists");
        ListEntity listEntity = null;
        DynamicCombo dc = (DynamicCombo) m_control;
        ArrayList<ListEntity> listEntities = dc.getRelatedEntities();

        if (listEntities.size() > 0) {
            int i = 0;
            // Every entry except the last is an ancestor level, and each is chained to the one
            // before it as parent and child.
            for (i = 0; i < listEntities.size() - 1; i++) {

                createListColumns(listEntities.get(i));

                listEntities.get(i).setParentList(dc);
                listEntities.get(i).setXpath(dc.getXpath());

                //Create a number with the format of both the dynamic combo id and the entity id
                String key = Integer.toString(dc.getId()) + Integer.toString(listEntities.get(i).getIdEnt());
                // The id joins the decimal digits of both ids: combo id 12 and entity id 7 give
                // 127. parseInt throws NumberFormatException when the result exceeds int range,
                // e.g. 99999 and 99999.
                listEntities.get(i).setId(Integer.parseInt(key));

                listEntities.get(i).setRequired(dc.getRequired());
                listEntities.get(i).setHelpText(dc.getHelpText());
                listEntities.get(i).setDisplayType(dc.getDisplayType());
                listEntities.get(i).setRenderTypeId(ComboType.LISTENTITY.convert());
                if (listEntity != null) {
                    listEntity.setChildListEntity(listEntities.get(i));
                    listEntities.get(i).setParentListEntity(listEntity);
                }
                listEntity = listEntities.get(i);
            }

            //Setup the last entity                
            //Create the list columns for the latest element on the list and add it to the object
            listEntities.get(listEntities.size() - 1).setParentListEntity(listEntity);
            // After the loop i equals size - 1, so get(i) is the last entry, the related entity
            // itself; listEntity is null only when the chain has a single level.
            if (listEntity == null) {
                listEntity = listEntities.get(i);
            }
            listEntity.setChildListEntity(dc.getRelatedEntities().get(i));

            dc.getRelatedEntities().get(i).setParentList(dc);
            dc.getRelatedEntities().get(i).setXpath(dc.getXpath());
            // Unlike the ancestor entries, the last entry reuses the combo's own id and also takes
            // its default value, order attribute, filter and submit-on-change setting.
            dc.getRelatedEntities().get(i).setId(dc.getId());
            dc.getRelatedEntities().get(i).setRenderTypeId(ComboType.LISTENTITY.convert());

            dc.getRelatedEntities().get(i).setRequired(dc.getRequired());
            dc.getRelatedEntities().get(i).setHelpText(dc.getHelpText());
            dc.getRelatedEntities().get(i).setDisplayType(dc.getDisplayType());
            dc.getRelatedEntities().get(i).setDefaultValue(dc.getDefaultValue());
            dc.getRelatedEntities().get(i).setIsFromDefaultValue(dc.getIsFromDefaultValue());
            dc.getRelatedEntities().get(i).setOrderAttrib(dc.getOrderAttrib());
            dc.getRelatedEntities().get(i).setFilter(dc.getFilter());
            dc.getRelatedEntities().get(i).setSubmitOnChange(dc.getSubmitOnChange());

            createListColumns((List) dc.getRelatedEntities().get(i));
            // The combo exposes the last entry's columns as its own list columns.
            dc.setListColumns(dc.getRelatedEntities().get(i).getListColumns());

        } else {
            // An empty chain is a metadata error reported under the combo's id.
            throw new MetadataException(dc.getId(), "The dynamic list must have a list of related entities.");
        }
    }

    /**
     * Create the list columns for a list
     * 
     * @param list 
     */
    protected void createListColumns(List list) {
        log.logParameters("createListColumns", list);
        ListColumn column = new ListColumn();
        column.setAttribute(list.getDisplayAttrib());
        // The first column always shows the display attribute; its type code is cast to byte
        // before DataType conversion.
        column.setDataType(DataType.BIGINT.convert((byte) list.getDisplayDataType()));

        ArrayList<ListColumn> listColumns = new ArrayList<ListColumn>();
        listColumns.add(column);

        // An additional attribute adds a second column only when it is non-null and non-empty.
        if(list.getAdditionalAttrib() != null
                && list.getAdditionalAttrib().length() > 0) {
            column = new ListColumn();
            column.setAttribute(list.getAdditionalAttrib());
            column.setDataType(DataType.BIGINT.convert((byte) list.getAdditionalDataType()));
            listColumns.add(column);
        }

        // A non-empty business attribute adds a required column named "Business key:" plus the
        // attribute name, e.g. "Business key:code".
        if(list.getBusinessAttribute() != null
                && list.getBusinessAttribute().length() > 0) {
            column = new ListColumn();
            column.setColumnName("Business key:" + list.getBusinessAttribute());
            column.setRequired(true);
            column.setAttribute(list.getBusinessAttribute());
            column.setDataType(DataType.BIGINT.convert((byte) list.getBusinessAttributeDataType()));
            listColumns.add(column);
        }
        // The built columns replace any list columns the list already had.
        list.setListColumns(listColumns);
    }
}
