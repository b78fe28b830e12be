/*
 * Builds the metadata for a join search control: it creates a JoinSearch, fills it from the render
 * row and its extended key/value row, then falls back to entity attributes for values still unset.
 * buildRender picks the search kind from the field type and, for a plain join search field, from
 * the display attribute's data type. buildRenderEx copies optional settings, and
 * buildEntityProperties fills the length and entity id when no positive length was configured.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.defs.JoinSearchType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.model.controls.JoinSearch;

public class JSMDBuilder extends BaseMDBuilder {

    private static final Logger log = LoggerFactory.getLogger(JSMDBuilder.class);

    @Override
    protected void buildControl() {
        m_control = new JoinSearch();
    }

    @Override
    protected void buildRender() {

        log.logParameters("buildRender", null);

        //Call base render metadata load.
        super.buildRender();

        // A non-numeric idEntity value makes Integer.parseInt throw NumberFormatException, which
        // is not caught here.
        if (m_renderExRow.get("idEntity") != null) {
            ((JoinSearch) m_control).setIdEntity(Integer.parseInt(m_renderExRow.get("idEntity")));
        }

        switch (m_renderRow.getFieldType()) {

            // A generic join search field gets its kind from the display attribute: numeric SQL
            // types search as numbers, VARCHAR and NVARCHAR as text, and any other type or a
            // missing display attribute fails with MetadataException tied to this render id.
            case JOINSEARCHFIELD:
                Attrib displayAttrib = getDisplayAttribute();
                if (displayAttrib != null) {
                    switch (displayAttrib.getDataType()) {
                        case BIGINT:
                        case INT:
                        case SMALLINT:
                        case TINYINT:
                        case DECIMAL:
                        case NUMERIC:
                        case FLOAT:
                        case REAL:
                            ((JoinSearch) m_control).setJoinSearchTypeId((byte) JoinSearchType.JOINSEARCHNUMBER.ordinal());
                            break;

                        case VARCHAR:
                        case NVARCHAR:
                            ((JoinSearch) m_control).setJoinSearchTypeId((byte) JoinSearchType.JOINSEARCHTEXT.ordinal());
                            break;

                        default:
                            throw new MetadataException(m_renderRow.getIdRender(), "Invalid join search display attribute type.");
                    }
                } else {
                    throw new MetadataException(m_renderRow.getIdRender(), "Invalid join search. Display attribute can not be empty");
                }
                break;

            case JOINSEARCHNUMBER:
                ((JoinSearch) m_control).setJoinSearchTypeId((byte) JoinSearchType.JOINSEARCHNUMBER.ordinal());
                break;

            // Only the two join search field types are accepted.
            default:
                throw new IllegalArgumentException("Invalid join search type");
        }
    }

    @Override
    protected void buildRenderEx() {

        // Length and Size are set only when present, while ReType and OnlySearchEnabled are always
        // passed to CHelper.getBoolean, even when the key is absent.
        if (m_renderExRow.get("maxLength") != null) {
            ((JoinSearch) m_control).setMaxLength(Integer.parseInt(m_renderExRow.get("maxLength")));
        }

        //Set the ReType property
        ((JoinSearch) m_control).setRetype(CHelper.getBoolean(m_renderExRow.get("ReType")));

        //Set the Size property
        if (m_renderExRow.get("Size") != null) {
            ((JoinSearch) m_control).setSize(Integer.parseInt(m_renderExRow.get("Size")));
        }

        //Updatable property of the control
        if (m_renderExRow.get("AllowUpdate") != null) {
            ((JoinSearch) m_control).setAllowUpdate(CHelper.getBoolean(m_renderExRow.get("AllowUpdate")));
        }
        //Set the OnlySearch property
        ((JoinSearch) m_control).setSearchOnly(CHelper.getBoolean(m_renderExRow.get("OnlySearchEnabled")));
    }

    @Override
    protected void buildEntityProperties() {

        log.logParameters("buildEntityProperties", null);

        //Call base entity properties load.
        super.buildEntityProperties();

        JoinSearch joinSearch = (JoinSearch) m_control;

        // A length of zero or below means none was configured, so it is derived from the display
        // attribute; in that case idEntity is also replaced by the base attribute's related
        // entity, overriding any idEntity set in buildRender.
        if (joinSearch.getMaxLength() <= 0) {
            Attrib baseAttrib = super.getBaseAttribute();
            Attrib displayAttrib = super.getDisplayAttribute();
            joinSearch.setMaxLength(getMaxLength(displayAttrib));
            joinSearch.setIdEntity(baseAttrib.getIdEntRelated().getIdEnt());
        }
    }
}
