/*
 * Turns any value into a localized yes or no label, read from the resource manager under the
 * YesOption or NoOption key.
 */
package PriroVan.documenttemplates;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.documenttemplates.IValueFormater;

public class YesNoStringFormater implements IValueFormater {

    @Override
    public Object format(Object originalValue) {
        String result = originalValue.toString();
        try {
            // Boolean.valueOf yields true only for "true" in any letter case, so "1", "yes" or
            // "false" all get the NoOption label.
            Boolean value = Boolean.valueOf(originalValue.toString());
            if (value) {
                result = CResourceManager.get_RM().GetString("YesOption");
            } else {
                result = CResourceManager.get_RM().GetString("NoOption");
            }
        } catch (NumberFormatException ex) {
        }
        return result;
    }
}
