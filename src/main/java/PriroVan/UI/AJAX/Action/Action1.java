/*
 * AJAX action bound to a CSite whose execute ignores the parameter table and returns null rather
 * than a JSON object.
 */
package PriroVan.UI.AJAX.Action;

import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONObject;

public class Action1 extends AJAXAction {

    public Action1(CSite context)
    {
        super(context);
    }
    @Override
    public JSONObject execute(Hashtable htParams) {
        return null;
    }
}
