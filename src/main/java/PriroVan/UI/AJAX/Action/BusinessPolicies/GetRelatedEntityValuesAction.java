/*
 * Produces JavaScript text that refills an HTML select element with the values of a related
 * entity, returned under "relatedEntityComboCode". getRelatedEntityValues fetches the entries
 * through the site's business-policy object, each a Hashtable with "key" and "displayValue".
 * execute turns each entry into statements that create and append an option, then selects the
 * requested value. escapeJsString prepares each string that comes from the request or the data for
 * placement inside single-quoted script literals.
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRelatedEntityValuesAction extends AJAXAction {

    public GetRelatedEntityValuesAction(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException
    {
        int idRelatedEntity = 0;
        String comboName = "";
        int value = 0;

        if (htParams.containsKey("idRelatedEntity")) {
            idRelatedEntity = Integer.parseInt(htParams.get("idRelatedEntity").toString());
        }

        if (htParams.containsKey("comboName")) {
            // The combo name is escaped once here and reused in every generated statement.
            comboName = escapeJsString(htParams.get("comboName").toString());
        }

        if (htParams.containsKey("value")) {
            // An empty value string selects 0 and never reaches Integer.parseInt, which would
            // throw on it.
            if (htParams.get("value").toString().length() > 0)
            {
                value = Integer.parseInt(htParams.get("value").toString());
            }
            else
            {
                value = 0;
            }
        }

        ArrayList alData = getRelatedEntityValues(idRelatedEntity);
        // Builds client-side script that refills the combo with the related entity values
        String sCode = "document.getElementById('" + comboName + "').innerHTML = '';\r\n";
        for (int i = 0; i < alData.size(); i++)
        {
            Hashtable htData = (Hashtable) alData.get(i);
            String key = htData.get("key").toString();
            String displayValue = htData.get("displayValue").toString();
            // Option variables are numbered by index (oOption0, oOption1 and so on), so each entry
            // gets its own name in the script.
            String sNewOption = "oOption" + i;
            sCode += sNewOption + " = document.createElement('OPTION');\r\n";
            // Line breaks are removed from the display text before escaping, so the option label
            // stays on one line.
            sCode += sNewOption + ".text='" + escapeJsString(displayValue.replace("\r", "").replace("\n", "")) + "';\r\n";
            sCode += sNewOption + ".value='" + escapeJsString(key) + "';\r\n";
            sCode += "document.getElementById('" + comboName + "').options.add(" + sNewOption + ");\r\n";
        }

        // value is an int, so it is appended without quotes, giving for example "... .value = 7;".
        sCode += "document.getElementById('" + comboName + "').value = " + value + ";\r\n";
        JSONObject jsData = new JSONObject();
        jsData.put("relatedEntityComboCode", sCode);
        return jsData;
    }

    private ArrayList getRelatedEntityValues(int idRelatedEntity)
    {
        ArrayList alRelatedEntityValues = (ArrayList) BAPropertyUtils.net2java(
                context.get_oBLBusinessPolicy().getRelatedEntityValues_IBLBusinessPolicy(idRelatedEntity));
        return alRelatedEntityValues;
    }

    private static String escapeJsString(String text)
    {
        // Backslashes are doubled first so that the backslashes added by later replacements are
        // not doubled again: a'b becomes a\'b, whereas escaping quotes first would give a\\'b.
        // Angle brackets become \x3C and \x3E.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\r", "\\r")
                .replace("\n", "\\n")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
                .replace("<", "\\x3C")
                .replace(">", "\\x3E");
    }
}
