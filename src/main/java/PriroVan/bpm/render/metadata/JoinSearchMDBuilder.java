/*
 * Builds a JoinSearchDialog control from a render row and its extended key/value entries.
 * buildControl creates the dialog, and every later step casts m_control to JoinSearchDialog, so
 * buildControl has to run first. buildRender copies the filter, the search type and the display
 * form, and buildRenderEx applies optional overrides. buildEntityProperties resolves the related
 * entity, the display attribute path, the default form for new records and the read-only rule.
 * setXPathProperty sets the bound path and the data type.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.JoinSearchType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;

/**
 * Preparer for JoinSearchDialog metadata
 * 
 */
public class JoinSearchMDBuilder extends BaseMDBuilder {

    private static final Logger log = LoggerFactory.getLogger(JoinSearchMDBuilder.class);

    @Override
    protected void buildControl() {
        log.logParameters("buildControl");

        m_control = new JoinSearchDialog();
    }

    @Override
    protected void buildRender() {
        log.logParameters("buildRender");

        super.buildRender();

        JoinSearchDialog joinSearch = (JoinSearchDialog) m_control;
        joinSearch.setFilter(m_renderRow.getFilterAttrib());

        // The stored type id is the enum ordinal narrowed to a byte, so reordering JoinSearchType
        // constants changes the id written here.
        joinSearch.setJoinSearchTypeId((byte) JoinSearchType.JOINSEARCHDIALOG.ordinal());
        if (m_renderRow.getIdDisplayForm() != null) {
            joinSearch.setIdDisplayForm(m_renderRow.getIdDisplayForm().getIdForm());
        }
    }

    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");

        JoinSearchDialog joinSearch = (JoinSearchDialog) m_control;

        // Numeric entries go through Integer.parseInt with no catch, so a non-numeric value such
        // as "10px" throws NumberFormatException and stops the build.
        if (m_renderExRow.containsKey("Size")) {
            joinSearch.setSize(Integer.parseInt(m_renderExRow.get("Size")));
        }
        if (m_renderExRow.containsKey("ReadOnly")) {
            joinSearch.setReadOnly(CHelper.getBoolean(m_renderExRow.get("ReadOnly")));
        }
        if (m_renderExRow.containsKey("TopNRecords")) {
            joinSearch.setMaxRecords(Integer.parseInt(m_renderExRow.get("TopNRecords")));
        }
        if (m_renderExRow.containsKey("AllowFullLike")) {
            joinSearch.setFullLike(CHelper.getBoolean(m_renderExRow.get("AllowFullLike")));
        }
        if (m_renderExRow.containsKey("labelWidth")) {
            joinSearch.setLabelWidth(m_renderExRow.get("labelWidth"));
        }
        if (m_renderExRow.containsKey("valueWidth")) {
            joinSearch.setValueWidth(m_renderExRow.get("valueWidth"));
        }
        if (m_renderExRow.containsKey("AllowClear")) {
            joinSearch.setAllowResetValue(CHelper.getBoolean(m_renderExRow.get("AllowClear")));
        }
        if (m_renderExRow.containsKey("Colspan")) {
            joinSearch.setColSpan(Integer.parseInt(m_renderExRow.get("Colspan")));
        }
        if (m_renderExRow.containsKey("AutoSelect")) {
            joinSearch.setAutoSelect(CHelper.getBoolean(m_renderExRow.get("AutoSelect")));
        }
        // When this step runs after buildRender, a JoinSearchForm entry replaces the display form
        // id taken from the render row.
        if (m_renderExRow.containsKey("JoinSearchForm")) {
        	joinSearch.setIdDisplayForm(Integer.parseInt(m_renderExRow.get("JoinSearchForm")));
        }
        if (m_renderExRow.containsKey("AllowNew")) {
        	joinSearch.setAllowNew(CHelper.getBoolean(m_renderExRow.get("AllowNew")));
        }
        if (m_renderExRow.containsKey("AllowNewForm")) {
        	joinSearch.setAllowNewForm(Integer.parseInt(m_renderExRow.get("AllowNewForm")));
        }

    }

    @Override
    protected void buildEntityProperties() {
        log.logParameters("buildEntityProperties");
        super.buildEntityProperties();

        JoinSearchDialog joinSearch = (JoinSearchDialog) m_control;

        try {
            Entity relatedEntity;
            // A scope item definition takes precedence; only without one is the related entity
            // taken from the base attribute's relation.
            if (m_renderRow != null && m_renderRow.getIdScopeItemDef() != null) {
                relatedEntity = m_renderRow.getIdScopeItemDef().getIdEnt();
            } else {
                Attrib renderAttrib = super.getBaseAttribute();
                relatedEntity = renderAttrib.getIdEntRelated();
            }

            Integer renderDisplayAttrib = m_renderRow.getIdDisplayAttrib();
            Attrib attrib;
            // An explicit display attribute id above zero wins; null or 0 falls back to the
            // related entity's default display attribute.
            if (renderDisplayAttrib != null && renderDisplayAttrib.intValue() > 0) {
                attrib = relatedEntity.getAttribute(renderDisplayAttrib.intValue());
            } else {
                attrib = relatedEntity.getAttribute(relatedEntity.getEntDisplayAttrib());
            }

            String displayXPath = attrib.getAttribName();
            // If the display attribute itself points to another entity, the path goes one level
            // deeper to that entity's display attribute. For example, "customer" whose entity
            // displays "name" gives "customer.name", and attrib then holds "name", whose type is
            // used below.
            if (attrib.getIdEntRelated() != null) {
                attrib = attrib.getIdEntRelated().getAttribute(attrib.getIdEntRelated().getEntDisplayAttrib());
                displayXPath += "." + attrib.getAttribName();
            }

            // The default only applies when AllowNew is on and no AllowNewForm entry set a form:
            // the entity's add form is preferred, then its edit form, and otherwise the value
            // stays null.
            if(joinSearch.getAllowNew() && joinSearch.getAllowNewForm() == null) {
            	if(relatedEntity.getIdAddForm() != null) {
            		joinSearch.setAllowNewForm(relatedEntity.getIdAddForm().getIdForm());
            	} else if(relatedEntity.getIdEditForm() != null) {
            		joinSearch.setAllowNewForm(relatedEntity.getIdEditForm().getIdForm());
            	}            	
            }

            joinSearch.setDisplayDataType(attrib.getAttribType());
            joinSearch.setDisplayAttrib(displayXPath);

            joinSearch.setIdRelatedEntity(relatedEntity.getIdEnt());

            /*
            * Se utiliza para mostrar las cadenas de texto relacionadas a fechas y booleanos
            * no se permite al usuario ingresar una a una las fechas y los booleanos con el teclado
            */
            if(attrib.getDataType().equals(DataType.BOOLEAN) || attrib.getDataType().equals(DataType.DATETIME) 
               || attrib.getDataType().equals(DataType.SMALLDATETIME)) {
            	// This forces read-only for boolean and date display types whatever value the
            	// ReadOnly entry gave.
            	joinSearch.setReadOnly(true);
            }
							
        } catch (InvalidAttributeException ex) {
            // Attribute lookup failures are rethrown as MetadataException tagged with this
            // control's id.
            throw new MetadataException(joinSearch.getId(), ex);
        }
    }

    @Override
    protected void setXPathProperty() {
        log.logParameters("setXPathProperty");
        JoinSearchDialog control = (JoinSearchDialog) m_control;

        String xpath = super.getBuilderXPath();
        control.setXpath(xpath);

        // The data type comes from the base attribute when there is one, otherwise from the scope
        // item definition; with neither, the control's data type is left as it was.
        Attrib attribute = super.getBaseAttribute();
        if (attribute != null) {
            control.setDataType(attribute.getAttribType());
        } else if (m_renderRow != null && m_renderRow.getIdScopeItemDef() != null) {
            control.setDataType(m_renderRow.getIdScopeItemDef().getSidDataType());
        }

    }
}
