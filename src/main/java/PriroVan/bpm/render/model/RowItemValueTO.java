/*
 * Extends ItemValueTO with user-field responses keyed by integer; there is no setter, so callers
 * fill the live map returned by the getter.
 */
package PriroVan.bpm.render.model;

import PriroVan.UI.Util.CUserFieldResponse;

import java.io.Serializable;
import java.util.HashMap;

public class RowItemValueTO extends ItemValueTO  implements Serializable {
    
    private HashMap<Integer, CUserFieldResponse> userFields = new HashMap<Integer, CUserFieldResponse>();

    public HashMap<Integer, CUserFieldResponse> getUserFields()
    {
        return userFields;
    }
}
