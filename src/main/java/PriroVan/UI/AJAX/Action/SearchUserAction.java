/*
 * Searches users and returns them as a JSON array of id and full-name pairs under "users". When
 * domain, username or fullname is given, execute passes the search to the site's user manager.
 * Otherwise it resolves the comma-separated ids one by one through the WFUserFacade from
 * BaasServiceLocator. The result list can therefore hold WFUser or CUser entries, and the output
 * loop checks the type of each.
 */
package PriroVan.UI.AJAX.Action;

import PriroVan.Organization.CUser;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Collections.arrayList;

public class SearchUserAction extends AJAXAction{

    public SearchUserAction(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        JSONObject jsUsers = new JSONObject();
        JSONArray jsArrayUsers = new JSONArray();
        // A missing key reads as an empty string, so absent and empty criteria are treated alike.
        String sDomain = htParams.get("domain") == null ? "" : htParams.get("domain").toString();
        String sUserName = htParams.get("username") == null ? "" : htParams.get("username").toString();
        String sUserFullName = htParams.get("fullname") == null ? "" : htParams.get("fullname").toString();
        String sUserIds = htParams.get("ids") == null ? "" : htParams.get("ids").toString();
        arrayList alUsers = new arrayList();
        // Without search criteria, look up the users by their comma-separated ids
        if ((sDomain.length() <= 0) && (sUserName.length() <= 0) && (sUserFullName.length() <= 0))
        {
            // With no criteria and no ids, the list stays empty and the response holds an empty
            // users array.
            if (sUserIds.length() > 0)
            {
                String[] sUsers = sUserIds.split(",");
                for (int i = 0; i < sUsers.length; i++)
                {
                    // Empty pieces are skipped, so "1,,3" looks up users 1 and 3; a non-numeric
                    // piece makes Integer.parseInt throw NumberFormatException.
                    if (sUsers[i].length() > 0)
                    {
                        int idUser = Integer.parseInt(sUsers[i]);
                        WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
                        WFUser user = facade.find(idUser);
                        // Ids with no matching user are left out of the result without any error.
                        if (user != null)
                        {
                            alUsers.Add(user);
                        }
                    }
                }
            }
        }
        else
        {
            // When any criterion is present, the ids parameter is ignored.
            alUsers = context.get_oUserManager().getUsersByUserName_IUserManager(sDomain, sUserName, sUserFullName);
        }
        try
        {
            for (int i = 0; i < alUsers.get_Count(); i++)
            {
                JSONObject jsUser = new JSONObject();
                if (alUsers.get_Item(i) instanceof WFUser){
                    WFUser user = (WFUser)alUsers.get_Item(i);
                    jsUser.put("id", user.getIdUser());
                    jsUser.put("fullname", user.getFullName());
                }
                else{
                    // Any entry that is not a WFUser is cast to CUser and read through its own
                    // accessors.
                    CUser user = (CUser)alUsers.get_Item(i);
                    jsUser.put("id", user.get_Id());
                    jsUser.put("fullname", user.get_FullName());
                }
                jsArrayUsers.put(jsUser);

            }
            jsUsers.put("users", jsArrayUsers);
        }
        catch (JSONException e)
        {
            throw e;
        }
        return jsUsers;
    }
}
