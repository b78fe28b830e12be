/*
 * Handles an administrative action on workflow items chosen in a submitted request: reassigning
 * work items to another user, or aborting cases. Page_Load reads the action code through get_A,
 * splits the posted comma-separated ID lists, runs DoAdminAction against the workflow service,
 * then writes the header and a title for the action. Any exception becomes m_sErrorMessage with
 * m_bSuccess false. WriteReassignList reports the outcome only from the fields Page_Load left
 * behind: the ID arrays, m_bSuccess, m_sNewUserName and the error message. Each work item entry
 * has the form caseId|workItemId|taskName.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.CaseAdminAction;
import PriroVan.Defs.EProcessState;
import PriroVan.Organization.CUser;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Convert;
import system.EventArgs;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.array;
import system.eventHandler;
import system.exception;
import system.string;

public class CAdminItem extends CSite
{
    public static final String AN_iNET = "prirovan.ui";
    public HtmlGenericControl SpanHeader;
    public HtmlGenericControl SpanTitle;
    /**
     * Filled by Page_Load only when an action is run and stay null otherwise, which sends
     * WriteReassignList to its no-cases message.
     */
    public String[] m_arrCasesIDs;
    public String[] m_arrWorkItemsIDs;
    public String m_sNewUserName;
    public String sReasonText;
    /**
     * Set to true only at the end of DoAdminAction; it is set to false when Page_Load catches an
     * exception.
     */
    public boolean m_bSuccess;
    public String m_sErrorMessage;
    public CaseAdminAction m_eAdminAction;

    public CAdminItem()
    {
        m_eAdminAction = new CaseAdminAction();

        m_sErrorMessage = "";
        m_bIsAdminPage = true;
    }

    public void Page_Load(Object sender, EventArgs e)
    {
        exception ex = null;

        CaseAdminAction actionCopy = new CaseAdminAction();

        try
        {
            // The action code defaults to 1 when the field is absent; the cloned value is kept in
            // m_eAdminAction for the title switch and WriteReassignList.
            m_eAdminAction = (CaseAdminAction) (new CaseAdminAction(get_A().ReadQFInt("CaseAdminAction", 1))).MemberwiseClone();

            // Because && binds before ||, the action runs when it is Reassign with a non-empty
            // WorkItemAdmin list, or Abort with a non-empty CaseAdminAction field; otherwise only
            // the header and title are written.
            if ((m_eAdminAction.value__ == CaseAdminAction.Reassign.value__) && string.get_Length(get_A().ReadQFString("WorkItemAdmin", "")) > 0 || m_eAdminAction.value__ == CaseAdminAction.Abort.value__ && string.get_Length(get_A().ReadQFString("CaseAdminAction", "")) > 0)
            {
                sReasonText = get_A().ReadQFString("txtReason", "");

                //Se hace la Acción requerida
                m_arrCasesIDs = GetItemsAdminList();
                m_arrWorkItemsIDs = GetWorkItemsAdminList();
                // idNewUser defaults to 0 and is used only by the reassign branch.
                DoAdminAction(m_eAdminAction, m_arrCasesIDs, m_arrWorkItemsIDs, get_A().ReadQFInt("idNewUser", 0));

            }

            //Escribe el Header
            SpanHeader.set_InnerHtml(super.GetHeader());

            actionCopy = (CaseAdminAction) m_eAdminAction.MemberwiseClone();
            // Code 1 selects the reassign title, 2 the case invalidation title, and any other code
            // the no-operation title.
            switch ((int) actionCopy.value__)
            {
                case 1:
                    SpanTitle.set_InnerHtml(string.Concat("<b>", CResourceManager.get_RM().GetString("TitleWorkItemReassign"), "</b>"));
                    break;
                case 2:
                    SpanTitle.set_InnerHtml(string.Concat("<b>", CResourceManager.get_RM().GetString("TitleCaseInvalidation"), "</b>"));
                    break;
                default:
                    SpanTitle.set_InnerHtml(string.Concat("<b>", CResourceManager.get_RM().GetString("TitleNoAdminOperation"), "</b>"));
                    break;
            }

        }
        catch (Exception caught)
        {
            // Failures from reading input, DoAdminAction or writing the header all end here; the
            // message is kept for the error branch of WriteReassignList.
            ex = exception.GetException(caught);
            m_sErrorMessage = ex.get_Message();
            m_bSuccess = false;

        }

    }

    public String[] GetItemsAdminList()
    {
        String sCasesIDs = "";
        String[] arrCasesIDs = (String[]) null;
        char[] separators = (char[]) null;

        // Obtiene los IDs de los casos enviados en el formulario
        sCasesIDs = get_A().ReadQFString("CaseAdmin", "");

        separators = new char[1];
        separators[0] = ',';
        // A blank or whitespace-only field yields an empty array instead of one empty entry; e.g.
        // "3,8" gives ["3","8"].
        if (sCasesIDs.trim().length() > 0)
        {
            arrCasesIDs = string.Split(sCasesIDs, separators);
        }
        else
        {
            arrCasesIDs = new String[0];
        }

        return arrCasesIDs;
    }

    public String[] GetWorkItemsAdminList()
    {
        String sWorkItemsIDs = "";

        String[] result = (String[]) null;
        char[] separators = (char[]) null;

        sWorkItemsIDs = get_A().ReadQFString("WorkItemAdmin", "");

        separators = new char[1];
        separators[0] = ',';

        // Same rule as the case list; each entry stays unparsed here and is split on '|' later.
        if (sWorkItemsIDs.trim().length() > 0)
        {
            result = string.Split(sWorkItemsIDs, separators);
        }
        else
        {
            result = new String[0];
        }
        return result;
    }

    public void DoAdminAction(CaseAdminAction eAction, String[] arrCasesIDs, String[] arrWorkItemsIDs, int idNewUser)
    {
        int iCaseID = 0;
        int iWIIndex = 0;
        int iCaseId = 0;
        int iWorkItemId = 0;
        int iCaseIndex = 0;
        CUser oNewUser = null;

        String[] arrWICase = (String[]) null;
        exception ex = null;

        CaseAdminAction eActionCopy = new CaseAdminAction();

        char[] separator = (char[]) null;

        // Only the reassign path looks up the target user; its full name is kept for the result
        // message and the user object is disposed right after.
        if (eAction.value__ == CaseAdminAction.Reassign.value__)
        {
            //Obtiene el new user para la reasignación y el mensaje de la página
            oNewUser = get_oUserManager().getUser_IUserManager(idNewUser);
            m_sNewUserName = oNewUser.get_FullName();
            string.Concat(oNewUser.get_Domain(), "\\", oNewUser.get_UserName());
            oNewUser.Dispose();
        }

        eActionCopy = (CaseAdminAction) eAction.MemberwiseClone();
        switch ((int) eActionCopy.value__)
        {
            case 1:
                // Each entry is caseId|workItemId|..., e.g. "12|34|Review" reassigns work item 34
                // of case 12 to idNewUser. The first failure is rethrown, so earlier work items
                // stay reassigned and later ones are not tried.
                for (iWIIndex = 0; iWIIndex < arrWorkItemsIDs.length; iWIIndex++)
                {
                    separator = new char[1];
                    separator[0] = '|';
                    arrWICase = string.Split(arrWorkItemsIDs[iWIIndex], separator);
                    iCaseId = Convert.ToInt32(arrWICase[0]);
                    iWorkItemId = Convert.ToInt32(arrWICase[1]);
                    try
                    {
                        get_oBLWFES().assignWorkItemById_IBLWFES(get_oUser().get_Credential(), iCaseId, iWorkItemId, idNewUser, true);
                    }
                    catch (Exception caught)
                    {
                        ex = exception.GetException(caught);

                        throw ex;
                    }
                }
                break;
            case 2:
                for (iCaseIndex = 0; iCaseIndex < arrCasesIDs.length; iCaseIndex++)
                {
                    // Case IDs are parsed with Convert.ToInt32, so a non-numeric entry throws
                    // before any service call for that case, leaving earlier cases already
                    // aborted.
                    iCaseID = Convert.ToInt32(arrCasesIDs[iCaseIndex]);
                    // Only cases not already aborted are aborted
                    if (EProcessState.Aborted.value__ != get_oBLWFES().getProcessInstanceState_IBLWFES(get_oUser().get_Credential(), iCaseID).value__)
                    {
                        // The reason text read in Page_Load is passed with each abort.
                        get_oBLWFES().abortProcessInstance_IBLWFES(get_oUser().get_Credential(), iCaseID, sReasonText);
                    }
                }
                break;
        }

        // Reached only when no exception escaped the chosen loop.
        m_bSuccess = true;
    }

    public void WriteReassignList()
    {
        String invalidateText = null;
        String reassignText = null;
        String sActionText = "";
        String sCaseRadNumbers = "";
        String sWIInfo = "";

        CaseAdminAction actionCopy = new CaseAdminAction();


        // The arrays are null when Page_Load never ran the action, which leads to the no-cases
        // message in the final else branch.
        if (((m_arrCasesIDs != null && m_arrCasesIDs.length > 0) ||
                (m_arrWorkItemsIDs != null && m_arrWorkItemsIDs.length > 0)) && m_eAdminAction.value__ != CaseAdminAction.None.value__)
        {
            if (m_bSuccess)
            {
                array.Sort(new array(m_arrCasesIDs)); //Ordena la lista para mostrarla
                sActionText = ""; //Obtiene el texto de la acción realizada

                actionCopy = (CaseAdminAction) m_eAdminAction.MemberwiseClone();
                switch ((int) actionCopy.value__)
                {
                    case 1:
                        // Zero or one entry picks the singular resource text and more picks the
                        // plural; the new user's full name fills its placeholder.
                        if (m_arrWorkItemsIDs.length <= 1)
                        {
                            reassignText = string.Format(CResourceManager.get_RM().GetString("ReassignCaseAction"), m_sNewUserName);
                        }
                        else
                        {
                            reassignText = string.Format(CResourceManager.get_RM().GetString("ReassignCasesAction"), m_sNewUserName);
                        }
                        sActionText = reassignText;
                        // Holds one line per work item, built from its case's rad number and task
                        // name.
                        sWIInfo = GetWorkItemsInfo(m_arrWorkItemsIDs, get_oUser().get_Credential());
                        if (m_arrWorkItemsIDs.length > 1)
                        {
                            get_H().W(string.Concat("<p>", string.Format(CResourceManager.get_RM().GetString("WorkItemsResultingAction"), string.Concat("<BR>", sWIInfo), sActionText), "</p>"));
                        }
                        else
                        {
                            get_H().W(string.Concat("<p>", string.Format(CResourceManager.get_RM().GetString("WorkItemResultingAction"), string.Concat("<BR>", sWIInfo), sActionText), "</p>"));
                        }
                        break;
                    case 2:
                        if (m_arrCasesIDs.length <= 1)
                        {
                            invalidateText = CResourceManager.get_RM().GetString("InvalidateCaseAction");
                        }
                        else
                        {
                            invalidateText = CResourceManager.get_RM().GetString("InvalidateCasesAction");
                        }
                        sActionText = invalidateText;
                        // Comma-separated rad numbers of the aborted cases, in the order of
                        // m_arrCasesIDs.
                        sCaseRadNumbers = GetCaseRadNumbers(m_arrCasesIDs);
                        if (m_arrCasesIDs.length > 1)
                        {
                            get_H().W(string.Concat("<p>", string.Format(CResourceManager.get_RM().GetString("CasesResultingAction"), string.Concat("<BR>", sCaseRadNumbers), sActionText), "</p>"));
                        }
                        else
                        {
                            get_H().W(string.Concat("<p>", string.Format(CResourceManager.get_RM().GetString("CaseResultingAction"), string.Concat("<BR>", sCaseRadNumbers), sActionText), "</p>"));
                        }
                        break;
                }


            }
            else
            {
                get_H().W("<BR><BR>");
                // The action code is formatted into the error text, followed by the caught
                // exception message when one was stored.
                get_H().W(string.Format(CResourceManager.get_RM().GetString("CaseActionError"), new CaseAdminAction(m_eAdminAction.value__)));
                if (string.get_Length(m_sErrorMessage) > 0)
                {
                    get_H().W(string.Concat("<BR><BR>", m_sErrorMessage));
                }
            }
        }
        else
        {
            get_H().W(CResourceManager.get_RM().GetString("NoCasesSpecifiedToManage"));
        }
    }

    @Override
    public void OnInit(EventArgs e)
    {
        // The Load handler is registered before the base initialization runs.
        InitializeComponent();
        super.OnInit(e);
    }

    // Wires Page_Load to the page's Load event
    public void InitializeComponent()
    {
        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CAdminItem.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }

    public String GetCaseRadNumbers(String[] arrCaseIDs)
    {
        // Joining and re-splitting lets the array and string forms share one implementation.
        return GetCaseRadNumbers(string.Join(",", arrCaseIDs));
    }

    public String GetCaseRadNumbers(String sCaseIDs)
    {
        system.Text.StringBuilder sbItemsText = null;
        String sID = "";
        String result = "";
        String[] parts = (String[]) null;
        char[] separators = (char[]) null;

        int i = 0;

        sbItemsText = new system.Text.StringBuilder();

        separators = new char[1];
        separators[0] = ',';
        parts = string.Split(sCaseIDs, separators);

        for (i = 0; i < parts.length; i++)
        {
            sID = parts[i];

            // Empty entries are skipped, e.g. "5,,7" looks up only cases 5 and 7.
            if (string.get_Length(sID) > 0)
            {
                sbItemsText.Append(get_oBLWFES().GetRadNumber_IBLWFES(Int32.Parse(sID)));
                sbItemsText.Append(",");
            }
        }

        if (sbItemsText.get_Length() > 0)
        {
            // Drops the trailing comma left by the loop; with no usable IDs the result is empty.
            result = sbItemsText.Remove(sbItemsText.get_Length() - 1, 1).ToString();
        }
        else
        {
            result = "";
        }

        return result;
    }

    public String GetWorkItemsInfo(String[] arrWorkItemsIDs, CCredential cred)
    {
        return GetWorkItemsInfo(string.Join(",", arrWorkItemsIDs), cred);
    }

    public String GetWorkItemsInfo(String sWorkItemsIDs, CCredential cred)
    {
        String[] arrWorkItemsIDs = (String[]) null;
        String[] arrWICase = (String[]) null;
        String[] parts = (String[]) null;

        String sWIInfo = "";
        String sTaskDisplayName = "";
        String sRadNumber = "";

        String previousInfo = "";

        int iWIIndex = 0;
        int iCaseId = 0;

        char[] commaChars = (char[]) null;
        char[] barChars = (char[]) null;

        // Obtiene la información Rad de los casos
        sWIInfo = "";
        // An empty ID string gives an empty result with no service calls.
        if (string.get_Length(sWorkItemsIDs) > 0)
        {

            commaChars = new char[1];
            commaChars[0] = ',';
            arrWorkItemsIDs = string.Split(sWorkItemsIDs, commaChars);

            // Barre todos los casos
            for (iWIIndex = 0; iWIIndex < arrWorkItemsIDs.length; iWIIndex++)
            {
                barChars = new char[1];
                barChars[0] = '|';
                // Index 2 holds the task display name, so each entry needs at least three
                // '|'-separated parts; each entry adds "rad: name<br>" with the name HTML-encoded.
                arrWICase = string.Split(arrWorkItemsIDs[iWIIndex], barChars);
                iCaseId = Convert.ToInt32(arrWICase[0]);
                sTaskDisplayName = arrWICase[2];

                sRadNumber = get_oBLWFES().GetRadNumber_IBLWFES(iCaseId);

                previousInfo = sWIInfo;
                parts = new String[5];
                parts[0] = previousInfo;
                parts[1] = sRadNumber;
                parts[2] = ": ";
                parts[3] = htmlEncode(sTaskDisplayName);
                parts[4] = "<br>";
                sWIInfo = string.Concat(parts);
            }
        }

        return sWIInfo;


    }

    /**
     * Escapes the five HTML-special characters and returns "" for null; e.g. a<b&"c" becomes
     * a&lt;b&amp;&quot;c&quot;.
     */
    private static String htmlEncode(String text)
    {
        if (text == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
