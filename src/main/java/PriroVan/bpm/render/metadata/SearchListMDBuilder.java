package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.localization.defs.ERenderExMetadataField;
import PriroVan.bpm.render.model.controls.SearchList;

/**
 * Builder for search lists: a list over the entity related to the render's attribute, searched
 * through the render's display form, with a localized button title.
 */
public class SearchListMDBuilder extends AbstractListMDBuilder {

    @Override
    protected void buildControl() {
        m_control = new SearchList();
    }

    @Override
    protected void buildRender() {
        super.buildRender();
        SearchList searchList = (SearchList) m_control;
        // Without a display form the control gets no form id.
        if (m_renderRow.getIdDisplayForm() != null) {
            searchList.setIdDisplayForm(m_renderRow.getIdDisplayForm().getIdForm());
        }
    }

    @Override
    protected void buildRenderEx() {
        super.buildRenderEx();
        // A missing ButtonTitle leaves the title unset; a present one is passed through
        // localization first.
        if (m_renderExRow.get("ButtonTitle") != null) {
            ((SearchList) m_control).setButtonTitle(
                    getLocalizedMetadata(ERenderExMetadataField.ButtonTitle, m_renderExRow.get("ButtonTitle")));
        }
    }

    @Override
    protected void buildEntityProperties() {
        // The listed entity must be known before the base list properties are read.
        if (m_renderRow != null && m_renderRow.getIdScopeItemDef() != null) {
            // A scope item definition takes precedence over the entity related to the base
            // attribute.
            m_listEntity = m_renderRow.getIdScopeItemDef().getIdEnt();
        } else {
            m_listEntity = getBaseAttribute().getIdEntRelated();
        }
        super.buildEntityProperties();
        // Columns are added last, after the base list properties are built.
        createListColumn((SearchList) m_control);
    }
}
