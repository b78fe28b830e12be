/*
 * Builds a JoinGridSM control from a render row, its extended key/value row and the fact's right
 * entity, on top of the shared AbstractJoinGridMDBuilder steps. buildRender sets the localized
 * right-entity display name. buildRenderEx copies optional form ids, labels, popup size, paging
 * and permission flags, each only when its key exists. buildEntityProperties rewrites the
 * TotalizeColumns list, swapping attribute ids for attribute names, when summarizing is on.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.CHelper;
import PriroVan.bpm.render.localization.defs.EEntityMetadataField;
import PriroVan.bpm.render.localization.defs.ERenderExMetadataField;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.model.controls.JoinGridSM;

public class JoinGridSMMDBuilder extends AbstractJoinGridMDBuilder {

    @Override
    protected void buildControl() {
        m_control = new JoinGridSM();
    }

    @Override
    protected void buildRender() {
        super.buildRender();
        JoinGridSM joinGrid = (JoinGridSM) m_control;

        Fact fact = m_renderRow.getIdFact();
        joinGrid.setEntityDisplayName(getLocalizedMetadata(EEntityMetadataField.entDisplayName, fact
            .getIdRightEntity().getEntDisplayName(), fact.getIdRightEntity().getIdEnt()));
    }

    @Override
    protected void buildRenderEx() {
        super.buildRenderEx();

        JoinGridSM joinGrid = (JoinGridSM) m_control;

        // Summarizing is switched on by the mere presence of TotalizeColumns, whatever its value;
        // buildEntityProperties reads the list itself.
        joinGrid.setAllowSummarize(m_renderExRow.containsKey("TotalizeColumns"));

        // Numeric values here go through Integer.parseInt, so a non-numeric entry throws
        // NumberFormatException.
        if (m_renderExRow.containsKey("JGOrderByDirection")) {
            joinGrid.setOrderDirection(Integer.parseInt(m_renderExRow.get("JGOrderByDirection")));
        }

        if (m_renderExRow.containsKey("idEditForm")) {
            joinGrid.setIdEditForm(Integer.parseInt(m_renderExRow.get("idEditForm")));
        }

        // Without its own idAddForm, adding reuses a positive edit form id; for example idEditForm
        // 7 gives idAddForm 7.
        if (m_renderExRow.containsKey("idAddForm")) {
            joinGrid.setIdAddForm(Integer.parseInt(m_renderExRow.get("idAddForm")));
        } else if (joinGrid.getIdEditForm() > 0) {
            joinGrid.setIdAddForm(joinGrid.getIdEditForm());
        }

        // Editing is enabled for every edit form id except -1, including zero.
        if (joinGrid.getIdEditForm() != -1) {
            joinGrid.setAllowEdit(true);
        } else {
            joinGrid.setAllowEdit(false);
        }

        if (m_renderExRow.containsKey("AllowDelete")) {
            joinGrid.setAllowDelete(CHelper.getBoolean(m_renderExRow.get("AllowDelete")));
        }

        // Labels are passed through getLocalizedMetadata with their metadata field key and the
        // stored text.
        if (m_renderExRow.containsKey("JGAddLabel")) {
            joinGrid.setAddLabel(getLocalizedMetadata(ERenderExMetadataField.JGAddLabel,
                m_renderExRow.get("JGAddLabel")));
        }

        if (m_renderExRow.containsKey("JGEditLabel")) {
            joinGrid.setEditLabel(getLocalizedMetadata(ERenderExMetadataField.JGEditLabel,
                m_renderExRow.get("JGEditLabel")));
        }

        if (m_renderExRow.containsKey("JGDeleteLabel")) {
            joinGrid.setDeleteLabel(getLocalizedMetadata(ERenderExMetadataField.JGDeleteLabel,
                m_renderExRow.get("JGDeleteLabel")));
        }

        if (m_renderExRow.containsKey("GroupColumn")) {
            // GroupColumn is one-based in metadata and stored zero-based, so "3" becomes index 2.
            joinGrid.setGroupByColumnIndex(Integer.parseInt(m_renderExRow.get("GroupColumn")) - 1);
        }

        if (m_renderExRow.containsKey("OpenAsPopUp")) {
            joinGrid.setOpenAsPopUp(CHelper.getBoolean(m_renderExRow.get("OpenAsPopUp")));
        }

        if (m_renderExRow.containsKey("PopUpWidth")) {
            joinGrid.setPopupWidth(Integer.parseInt(m_renderExRow.get("PopUpWidth")));
        }

        if (m_renderExRow.containsKey("PopUpHeight")) {
            joinGrid.setPopupHeight(Integer.parseInt(m_renderExRow.get("PopUpHeight")));
        }

        if (m_renderExRow.containsKey("JGEditValRule")) {
            joinGrid.setIdEditValidationRule(Integer.parseInt(m_renderExRow.get("JGEditValRule")));
        }

        if (m_renderExRow.containsKey("JGAddValRule")) {
            joinGrid.setIdAddValidationRule(Integer.parseInt(m_renderExRow.get("JGAddValRule")));
        }

        if (m_renderExRow.containsKey("NumRows")) {
            joinGrid.setPageSize(Integer.parseInt(m_renderExRow.get("NumRows")));
        }

        if (m_renderExRow.containsKey("FormAsReadOnly")) {
            joinGrid.setReadOnly(CHelper.getBoolean(m_renderExRow.get("FormAsReadOnly")));
        }
    }

    @Override
    protected void buildEntityProperties() {
        super.buildEntityProperties();

        JoinGridSM joinGrid = (JoinGridSM) m_control;
        // The split below assumes TotalizeColumns is present, which holds when the flag came from
        // the key check in buildRenderEx.
        if (joinGrid.getAllowSummarize()) {
            String[] summarizedColumnsMD = m_renderExRow.get("TotalizeColumns").split(",");
            StringBuilder summarizeInfo = new StringBuilder();

            String summarizeMD;

            Fact fact = m_renderRow.getIdFact();

            for (int i = 0; i < summarizedColumnsMD.length; i++) {

                summarizeMD = summarizedColumnsMD[i];

                // For example "12,a,b,15,c" becomes name12,a,b,name15,c, where nameN is the name
                // of attribute N in the fact's right entity; entries at other positions are copied
                // as written.
                if (i % 3 == 0) {
                    // Every third entry is an attribute id; replace it with the attribute name.
                    int idAttrib = Integer.parseInt(summarizeMD);
                    // Any failure looking up the attribute or reading its name is rethrown with
                    // the id in the message; a non-numeric id fails earlier in parseInt, outside
                    // this try.
                    try {
                        Attrib orderAttrib = fact.getIdRightEntity().getAttribute(idAttrib);
                        summarizeMD = orderAttrib.getAttribName();
                    } catch (Exception ex) {
                        throw new PriroVanRuntimeException(String.format(
                            "Unable to get summarize column xpath. Attribute:%d", idAttrib), ex);
                    }
                }

                // A comma goes before every entry but the first, so the rebuilt list keeps the
                // input's separators with no trailing one.
                if (summarizeInfo.length() != 0) {
                    summarizeInfo.append(",");
                }

                summarizeInfo.append(summarizeMD);

            }
            joinGrid.setSummarizedColumnsMD(summarizeInfo.toString());
        }
    }

}
