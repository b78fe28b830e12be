/*
 * Specializes the inherited user administration page so it works on the signed-in user. The user
 * ID comes from get_oUser, and the inherited m_DisplayUsrAuthControls flag is turned off. Only
 * properties flagged as user-administrable are shown, and the post-update hook does nothing. It
 * also builds an HTML notice naming each user who currently delegates to this user.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import PriroVan.Organization.CUser;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Collections.IDictionaryEnumerator;
import system.Convert;
import system.string;

//** 
//* User administration page for the current user 
//*/
public class CAdminCurrentUser extends CAdminUser
{
    public static final String AN_iNET = "prirovan.ui";

    public CAdminCurrentUser()
    {
        // Cleared in the constructor so the flag is already false from construction on.
        m_DisplayUsrAuthControls = false;
    }

    //** 
    //* Returns a message listing the users currently delegating to this user 
    //*  
    //* @return 
    //*/
    public String get_sDelegatesMessage()
    {
        String sDelegatesMessage = "";

        CUser user = null;
        IDictionaryEnumerator idEnum = null;

        sDelegatesMessage = "";
        // With no delegators the result is an empty string; otherwise it is one bold span holding
        // the heading text and then a "<br>" plus name for each delegator, e.g.
        // heading<br>name1<br>name2.
        if (get_oUser().get_Credential().get_Delegators().get_Count() > 0)
        {
            user = null;
            user = get_oUserManager().getUser_IUserManager(get_oUser().get_Credential().get_IdDelegate());

            idEnum = get_oUser().get_Credential().get_Delegators().GetEnumerator();
            sDelegatesMessage = string.Concat(sDelegatesMessage, "<b>", CResourceManager.get_RM().GetString("ActuallyBeingDelegatedBy"));

            //------------------ recorremos los delegantes................................................
            while ((idEnum.MoveNext_IEnumerator()))
            {
                // Each dictionary key is a delegator's user ID, converted to int for the lookup;
                // the name is HTML-encoded before it is appended.
                user = get_oUserManager().getUser_IUserManager(Convert.ToInt32(idEnum.get_Key_IDictionaryEnumerator()));
                sDelegatesMessage = string.Concat(sDelegatesMessage, "<br>", htmlEncode(user.get_FullName()));
            }

            sDelegatesMessage = string.Concat(sDelegatesMessage, "</b>");

            if (user != null)
            {
                user.Dispose();
            }

        }

        return sDelegatesMessage;
    }

    @Override
    public int get_idUser()
    {
        return get_oUser().get_idUser();
    }

    @Override
    public void afterUpdateUserAction()
    {

    }


    @Override
    public boolean DisplayProperty(CUserPropertyMetadataTO _oPropMtd)
    {
        return _oPropMtd.get_IsUserAdministrable();
    }
}
