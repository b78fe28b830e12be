/*
 * Query-form join-search metadata builder. It creates a JoinSearchDialog control and, when the
 * render row's type parses as an internal field, configures that dialog from the constructor's
 * internal field type instead of the parent's entity-based setup. Rows of any other type fall
 * through to the parent builder.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.model.controls.queryform.JoinSearchDialog;

public class JoinSearchMDBuilder extends PriroVan.bpm.render.metadata.JoinSearchMDBuilder
{
    /**
     * Only read for internal-field rows, so it must be set through the second constructor for
     * those rows, since switching on a null enum throws NullPointerException.
     */
    private InternalFieldType iFieldType = null;

    public JoinSearchMDBuilder()
    {}

    public JoinSearchMDBuilder(final InternalFieldType iFieldType)
    {
        this.iFieldType = iFieldType;
    }

    /**
     * Create the control
     */
    @Override
    protected void buildControl()
    {
        m_control = new JoinSearchDialog();
    }

    /**
     * Build properties associated with entity
     */
    @Override
    protected void buildEntityProperties()
    {
        FieldType type = FieldType.parseType(m_renderRow.getRdrType());
        if (type.equals(FieldType.INTERNALFIELD)) {
            JoinSearchDialog joinSearch = (JoinSearchDialog)m_control;
            // The three user-reference types become a lookup on WFUSER that shows fullName and
            // stores an int id; for IDCREATOR, for example, the xpath is "IDCREATOR".
            switch(iFieldType) {
                case IDCREATOR:
                case IDUSER:
                case IDPREVASSIGNED:
                    joinSearch.setAllowNew(false);
                    joinSearch.setDisplayDataType(DataType.VARCHAR.convert());
                    joinSearch.setDisplayAttrib(null);
                    joinSearch.setIdRelatedEntity(BAPropertyUtils.getIdEnt("WFUSER"));
                    joinSearch.setDisplayAttrib("fullName");
                    joinSearch.setXpath(iFieldType.name());
                    joinSearch.setDataType(DataType.INT.convert());
                    break;
                default:
                    // Any other internal field type is rejected rather than left half-configured.
                    throw new UnsupportedOperationException("Field Type not Supported");
            }
        } else {
            super.buildEntityProperties();
        }

    }
}
