package PriroVan.bpm.render.model;

import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.UserField;

import javax.ejb.Local;

/**
 * Handle operations relative to user fields
 */
@Local
public interface UserFieldBuilder {
    
    /**
     * Calculate and process a user field.
     * @param userField the user field control
     * @param caseInfo the case holding the user field
     * @param xpathContext the xpath context
     * @return user field response
     * @throws RenderException
     */
    CUserFieldResponse processUserField(UserField userField, CaseInfo caseInfo, String xpathContext) throws RenderException;

    
}
