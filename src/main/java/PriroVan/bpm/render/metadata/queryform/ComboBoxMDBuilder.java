/*
 * Builder for query-form combo boxes that creates the query-form List control. For rows whose
 * render type is an internal field, it sets an int value type, a text display type and fixed
 * display or order attributes, chosen by the internal field type given to the constructor. Other
 * rows fall back to the parent builder's mapping.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.model.controls.queryform.List;

public class ComboBoxMDBuilder extends PriroVan.bpm.render.metadata.ComboBoxMDBuilder {
    /**
     * Stays null with the no-argument constructor. An internal-field row then makes the switch
     * below throw a NullPointerException, so such rows need the second constructor.
     */
    private InternalFieldType iFieldType = null;
    
    public ComboBoxMDBuilder() {
        super();
    }
    
    public ComboBoxMDBuilder(InternalFieldType iFieldType) {
        super();
        this.iFieldType = iFieldType;
    }
    
    @Override
    protected void buildControl() {
        // Replaces the parent's control, and the casts below depend on it being the query-form
        // List.
        m_control = new List();
    }
    
    @Override
    protected void buildEntityProperties() {
        FieldType fieldType = FieldType.parseType(m_renderRow.getRdrType());
        if (fieldType.equals(FieldType.INTERNALFIELD)) {
            List list = (List)m_control;
            // The stored value is an int key, and a text attribute of the related record is shown
            // in its place.
            list.setDataType(DataType.INT.convert());
            switch (iFieldType) {
                case IDAPPLICATION:
                    list.setDisplayAttrib("appDisplayBName");
                    list.setOrderAttrib("appDisplayBName");
                    break;
                case PREVASSIGNEDPOSITION:
                case CREATORPOSITION:
                case USERPOSITION:
                    list.setDisplayAttrib("posDisplayName");
                    list.setOrderAttrib("posDisplayName");
                    break;
                case IDPREVTASK:
                case IDTASK:
                    list.setDisplayAttrib("wfClsDisplayName");
                    // Task fields show the workflow class name and also carry the task's display
                    // name as additional text.
                    list.setAdditionalDataType(DataType.TEXT.convert());
                    list.setAdditionalAttrib("tskDisplayName");
                    break;
                // This case and IDWFCLASS set no order attribute, so only their display attribute
                // is configured.
                case IDPREVASSIGNED:
                    list.setDisplayAttrib("fullName");
                    break;
                case IDWFCLASS:
                    list.setDisplayAttrib("wfClsDisplayName");
                    break;
                default:
                    throw new UnsupportedOperationException("Field Type not Supported");
            }
            list.setDisplayDataType(DataType.TEXT.convert());
        } else {
            // For a field that is not internal, the parent builder maps the entity properties.
            super.buildEntityProperties();
        }
    }
}
