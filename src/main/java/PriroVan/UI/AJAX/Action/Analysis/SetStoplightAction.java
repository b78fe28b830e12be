/*
 * AJAX action that passes its CSite to the AJAXAction constructor; execute rejects every request
 * by throwing UnsupportedOperationException with the message "Not supported".
 */
package PriroVan.UI.AJAX.Action.Analysis;

import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONObject;

public class SetStoplightAction extends AJAXAction{

    public SetStoplightAction(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) {
        throw new UnsupportedOperationException("Not supported");
    }
}
