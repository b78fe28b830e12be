/*
 * Builds a Form control from a render row. It overrides the common-property, render and
 * extended-render steps without calling their base versions: the form id comes from the row's
 * display form, the form takes the row's visible rule, editable rule and display name, and the
 * extended row is ignored. setXPathProperty binds an XPath only when a base attribute exists.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.model.controls.Form;

/**
 * Factory for Form Element
 */
public class FormMDBuilder extends BaseMDBuilder {

    private static final Logger log = LoggerFactory.getLogger(FormMDBuilder.class);

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildControl() {
        log.logParameters("buildControl");
        m_control =  new Form();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildCommonControlProperties() {
        log.logParameters("buildCommon");
        ((Form)m_control).setId(m_renderRow.getIdDisplayForm().getIdForm());
        ((Form)m_control).setVisibleRule(m_renderRow.getRdrVisible());
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildRender() {
        log.logParameters("buildRender");
        ((Form)m_control).setEditableRule(m_renderRow.getRdrEditable());
        ((Form)m_control).setDisplayName(m_renderRow.getRdrDisplayName());
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void buildRenderEx() {
        log.logParameters("buildRenderEx");
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void setXPathProperty() {
        log.logParameters("setXPathProperty");
        Attrib attrib = super.getBaseAttribute();
        // Without a base attribute the form keeps the XPath it already has, with no fallback to
        // the base XPath logic.
        if (attrib != null) {
            //Es attribute
            String xpath = getBuilderXPath();
            ((Form) m_control).setXpath(xpath);
        }
    }
}
