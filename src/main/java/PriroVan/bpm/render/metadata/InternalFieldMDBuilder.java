/*
 * Builds an InternalField control from a render-ex row: the row's InternalName picks the enum
 * type, and a query-form builder chosen by that type builds the inner control from the same entity
 * and render row. The outer field is stored in m_control before the inner one is built, because
 * the output-check step reads the type back from it. buildRenderEx then puts a default value, a
 * default value rule or a filter onto the inner control.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.queryform.QueryFormMDBuilderFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.FilteredControl;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.queryform.QFControl;

/**
 * QueryForm specific implementation of metadata builder
 */
public class InternalFieldMDBuilder extends AbstractMDBuilder {

    private static final Logger log = LoggerFactory.getLogger(InternalFieldMDBuilder.class);

    @Override
    protected void buildControl() {
        InternalField control = new InternalField();
        // Assigned before the inner control is built, since setQFProperies casts m_control to
        // InternalField and reads the type from it.
        m_control = control;
        // valueOf needs the exact constant name: an unknown name throws IllegalArgumentException
        // and a null value throws NullPointerException.
        control.setType(InternalFieldType.valueOf(m_renderExRow.get("InternalName")));
        control.setInternalControl(this.getInternalControl(control.getType()));
    }

    /**
     * Get internal Control of the Internal Field
     *
     * @param type type of the internal field
     * @return the associated control
     */
    private GenericControl getInternalControl(InternalFieldType type) {
        log.logParameters("getInternalControl", type);
        AbstractMDBuilder builder = QueryFormMDBuilderFactory.getInternalFieldBuilder(type);
        // The inner builder gets the same base entity and render row as this one, so both controls
        // come from one row.
        builder.build(baseEntity, m_renderRow);
        GenericControl internalControl = builder.getControl();
        // Runs after the inner build, so the output-check value set here is the one that remains
        // on the inner control.
        setQFProperies(internalControl);
        log.logReturnValue("getInternalControl", internalControl);
        return internalControl;
    }

    @Override
    public void build(Entity baseEntity, Attrib attribute) {
        // Only the row-driven path through buildControl and buildRenderEx is supported; this entry
        // point always throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
        // Inherited render-ex handling runs before the inner control's default or filter is
        // applied.
        super.buildRenderEx();

        // DefaultValueRule takes precedence; FilterRule is read only when DefaultValueRule is absent.
        if ((m_renderExRow.containsKey("DefaultValueRule"))) {
            // The test below is a case-sensitive substring check: "rule:today" is stored as a
            // rule, while "Today" or "Rule1" is stored as a plain default value.
            String value = m_renderExRow.get("DefaultValueRule");

            // Plain value, set default value
            if (value.indexOf("rule") == -1) {
                ((Control) ((InternalField) m_control).getInternalControl()).setDefaultValue(value);
            } else {
                ((Control) ((InternalField) m_control).getInternalControl()).setDefaultValueRule(m_renderExRow.get("DefaultValueRule"));
            }

        } else if ((m_renderExRow.containsKey("FilterRule"))) {
            ((FilteredControl) ((InternalField) m_control).getInternalControl()).setFilter(m_renderExRow.get("FilterRule"));
        }
    }
    
    /**
     * Sets the output-check flag on the inner control from the outer field's type, so m_control
     * must already hold the InternalField with its type set. Any type not listed here, including
     * constants added later, fails the build with PriroVanRuntimeException.
     */
    private void setQFProperies(GenericControl control) {
        InternalFieldType iFieldType = ((InternalField) m_control).getType();
        switch (iFieldType) {
            // The cast to QFControl throws ClassCastException if the factory's builder returned
            // any other control type.
            case IDAPPLICATION:
            case IDCASE:
            case RADNUMBER:
            case CREATIONDATE:
            case SOLUTIONDATE:
            case CREATORFULLNAME:
            case CREATORPOSITION:
            case CREATORLOGINNAME:
            case IDCREATOR:
            case IDTASK:
            case IDUSER:
            case USERFULLNAME:
            case USERPOSITION:
            case USERLOGINNAME:
            case IDWFCLASS:
            case TASKCREATIONDATE:
            case EXPIRYDATE:
                ((QFControl) control).setOutputCheck(true);
                break;
            case PROCESSSTATE:            
            case IDPREVTASK:
            case IDPREVASSIGNED:
            case PREVASSIGNEDFULLNAME:
            case PREVASSIGNEDPOSITION:
            case PREVASSIGNEDLOGINNAME:
            case TASKSTATE:
                ((QFControl) control).setOutputCheck(false);
                break;
            case USERS:
                // Defaults doesn't change
                break;                
            default:
                throw new PriroVanRuntimeException("Internal Field Type " + iFieldType.toString() + " not supported");
        }        
    }
}
