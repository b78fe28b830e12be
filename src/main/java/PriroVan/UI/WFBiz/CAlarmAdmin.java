/*
 * Admin page for picking a task by drilling down from application to workflow class, then version,
 * then task, and then opening that task's alarm editor in the browser. On each load the
 * application list is filled only while nothing is selected in it. Each list's selection handler
 * refills the list below it and empties the lists further down, so lower lists match the current
 * choices above. Names are localized, and applications and classes are filtered by the user's
 * authorizations. Any failure while filling a list is caught and written to SpanMessages.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.EMetadataType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.DataTableLocalizator;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;

import java.util.ArrayList;

import system.Collections.arrayList;
import system.Convert;
import system.Data.DataTable;
import system.EventArgs;
import system.Int32;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlControls.HtmlInputButton;
import system.Web.UI.WebControls.ListBox;
import system.eventHandler;
import system.exception;
import system.string;

public class CAlarmAdmin extends CSite
{
    public static final String AN_iNET = "prirovan.ui";
    public ListBox ListBoxApplication;
    public ListBox ListBoxWFClass;
    public ListBox ListBoxWFVersion;
    public ListBox ListBoxWorkFlow;
    public HtmlGenericControl SpanMessages;
    public HtmlInputButton HtmlInputButtonDisplayAlarmsForTask;
    /**
     * These hold the last fetched tables. The application and class lists are bound to filtered
     * copies of these tables, not to the tables themselves.
     */
    public DataTable dtApplication;
    public DataTable dtWFClass;
    public DataTable dtWFVersion;
    public DataTable dtWorkFlow;

    public CAlarmAdmin()
    {
        m_bIsAdminPage = true;
    }


    public void Page_Load(Object sender, EventArgs e)
    {
        // Once an application is selected, the list is not refilled, so the selection and the
        // lists below it survive later postbacks.
        InitializeDynamicFields();
        // Each request starts with an empty message, so only messages written later in the same
        // request are shown.
        WriteMessage("");
    }

    /// La llamada requerida por el Diseñador de Web Forms ASP.NET
    @Override
    public void OnInit(EventArgs e)
    {
        // CODEGEN: esta llamada es requerida por el Diseñador de Web Forms ASP.NET
        InitializeComponent();
        // The handlers, Page_Load among them, are wired before the base init runs, so they are in
        // place before the page raises its events.
        super.OnInit(e);
    }

    /// Método necesario para admitir el Diseñador. No se puede modificar
    /// el contenido de este método con el editor de código.
    public void InitializeComponent()
    {
        {
            CAlarmAdmin alarmAdminApplication = this;
            ListBoxApplication.add_SelectedIndexChanged(new eventHandler(alarmAdminApplication,
                                                                                MethodInfo.GetMethodInfo(
                                                                                        alarmAdminApplication,
                                                                                        "ListBoxApplication_SelectedIndexChanged",
                                                                                        new Class[]{Object.class,
                                                                                        system.EventArgs.class})));
        }
        {
            CAlarmAdmin alarmAdminWFClass = this;
            ListBoxWFClass.add_SelectedIndexChanged(new eventHandler(alarmAdminWFClass,
                                                                            MethodInfo.GetMethodInfo(
                                                                                    alarmAdminWFClass,
                                                                                    "ListBoxWFClass_SelectedIndexChanged",
                                                                                    new Class[]{Object.class,
                                                                                    system.EventArgs.class})));
        }
        {
            CAlarmAdmin alarmAdminWFVersion = this;
            ListBoxWFVersion.add_SelectedIndexChanged(new eventHandler(alarmAdminWFVersion,
                                                                              MethodInfo.GetMethodInfo(
                                                                                      alarmAdminWFVersion,
                                                                                      "ListBoxWFVersion_SelectedIndexChanged",
                                                                                      new Class[]{Object.class,
                                                                                      system.EventArgs.class})));
        }
        {
            CAlarmAdmin alarmAdminWorkFlow = this;
            ListBoxWorkFlow.add_SelectedIndexChanged(new eventHandler(alarmAdminWorkFlow,
                                                                             MethodInfo.GetMethodInfo(
                                                                                     alarmAdminWorkFlow,
                                                                                     "ListBoxWorkFlow_SelectedIndexChanged",
                                                                                     new Class[]{Object.class,
                                                                                     system.EventArgs.class})));
        }
        {
            CAlarmAdmin alarmAdminPage = this;
            super.add_Load(new eventHandler(alarmAdminPage,
                                                   MethodInfo.GetMethodInfo(alarmAdminPage,
                                                                                              "Page_Load",
                                                                                              new Class[]{Object.class,
                                                                                              system.EventArgs.class})));
        }
    }

    public void InitializeDynamicFields()
    {
        // Fill the application list only while nothing is selected yet
        if (ListBoxApplication.get_SelectedIndex() == -1)
        {
            FillApplicationList();
        }

        // The button is disabled on every load and only ListBoxWorkFlow_SelectedIndexChanged
        // enables it, so it is usable only right after a task is picked.
        HtmlInputButtonDisplayAlarmsForTask.set_Disabled(true);
        // The browser builds the target address from the selected option's value, which
        // FillWorkFlowList binds to idTask. For example, a selected value of 42 gives
        // AlarmsTaskEditor.aspx?pIdTask=42.
        HtmlInputButtonDisplayAlarmsForTask.get_Attributes().set_Item("onclick",
                                                                      "location.href='AlarmsTaskEditor.aspx?pIdTask=' + ListBoxWorkFlow.options[ListBoxWorkFlow.selectedIndex].value");
    }

    /**
     * Returns an empty list when no user is set; otherwise it returns the facade's list of
     * application ids for the user's credential.
     */
    protected ArrayList<Integer> getAuthorizedApplications()
    {
        ArrayList<Integer> authorizedApplications = new ArrayList<Integer>();

        if (m_oUser != null)
        {
            // Get the authorization fachade
            AuthorizationFacade authorizationFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();

            // Get the user's authorized applications
            authorizedApplications = authorizationFacade.getAuthorizedApplications(m_oUser.get_Credential());
        }

        return authorizedApplications;
    }

    protected void FillApplicationList()
    {
        try
        {
            // Fills application list
            ArrayList<String> alLocalizedColumns = new ArrayList<String>();
            alLocalizedColumns.add("appDisplayName");

            DataTable dtOriginal = get_oBLApplication().GetApplicationList_IBLApplication();
            dtApplication = DataTableLocalizator.getLocalizedDataTable(getUserLocale(),
                                                                       dtOriginal, EMetadataType.APPLICATION,
                                                                       alLocalizedColumns, "idApplication");

            // Verifies the application permissions when is an external user
            ArrayList<Integer> oAuthorizedApplications = null;
            // With no user the list stays null and every row is kept. With a user, only ids in the
            // returned list are kept, so an empty list hides every application.
            if (m_oUser != null)
            {
                oAuthorizedApplications = getAuthorizedApplications();
            }

            // Add each application to dt
            DataTable dtAux = dtApplication.Clone();
            for (int i = 0; i < dtApplication.get_Rows().get_Count(); i++)
            {
                // The id is boxed to an Integer, so contains matches by value: a row with
                // idApplication 5 is kept only if 5 is in the list.
                int idApplication = Convert.ToInt32(dtApplication.get_Rows().get_Item(i).get_Item("idApplication"));

                // Verifies the application permissions when is an external user
                boolean bIncludeApplication = true;
                if (oAuthorizedApplications != null)
                {
                    if (!oAuthorizedApplications.contains(idApplication))
                    {
                        bIncludeApplication = false;
                    }
                }
                // Add the application to dt
                if (bIncludeApplication)
                {
                    // Copying the values through ItemArray makes a new row in dtAux, because a
                    // DataRow cannot be added to a second table.
                    dtAux.get_Rows().Add(dtApplication.get_Rows().get_Item(i).get_ItemArray());
                }
            }

            // Each item shows the localized name and carries the id, which FillWFClassList reads
            // back as the selected value.
            ListBoxApplication.set_DataSource(dtAux);
            ListBoxApplication.set_DataTextField("appDisplayName");
            ListBoxApplication.set_DataValueField("idApplication");
            ListBoxApplication.DataBind();
        }
        catch (Exception thrown)
        {
            // The thrown object is converted so that its message and source can be written out.
            exception ex = exception.GetException(thrown);
            WriteErrorMessage(ex.get_Message(), ex.get_Source());
        }
    }


    protected void FillWFClassList()
    {
        try
        {
            // Populate the ListBoxWf with the result
            ArrayList<String> alLocalizedColumns = new ArrayList<String>();
            alLocalizedColumns.add("wfClsDisplayName");

            // Classes are fetched for the application currently selected in ListBoxApplication.
            DataTable dtOriginal = get_oBLApplication()
                    .GetWFClassList_IBLApplication(Convert.ToInt32(ListBoxApplication.get_SelectedItem().get_Value()));

            dtWFClass = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtOriginal,
                                                                   EMetadataType.WFCLASS, alLocalizedColumns,
                                                                   "idWfClass");

            // Ids of the workflow classes on which the user holds Manage permission for alarm
            // objects.
            arrayList arrpermissions = get_oBLAuthorization().GetWfClassAuthorizedItems_IBLAuthorization(
                    get_oUser().get_Credential(), EAuthorizationPermissions.Manage, EAuthorizationObjectType.Alarms);

            DataTable dtAux = dtWFClass.Clone();
            for (int i = 0; i < dtWFClass.get_Rows().get_Count(); i++)
            {
                if (dtWFClass.get_Rows().get_Item(i) != null)
                {
                    // The id is wrapped in Int32 so that Contains can compare it with the stored
                    // objects: a row with idWfClass 12 is kept only if an Int32 of 12 is in the
                    // list.
                    if (arrpermissions.Contains(new Int32(
                            Convert.ToInt32(dtWFClass.get_Rows().get_Item(i).get_Item("idWfClass")))))
                    {
                        dtAux.get_Rows().Add(dtWFClass.get_Rows().get_Item(i).get_ItemArray());
                    }
                }
            }

            ListBoxWFClass.set_DataSource(dtAux);
            ListBoxWFClass.set_DataTextField("wfClsDisplayName");
            ListBoxWFClass.set_DataValueField("idWfClass");
            ListBoxWFClass.DataBind();
        }
        catch (Exception thrown)
        {
            exception ex = exception.GetException(thrown);
            WriteErrorMessage(ex.get_Message(), ex.get_Source());
        }
    }

    public void FillWFVersionList()
    {
        exception ex = null;

        try
        {
            // The selected class id picks which versions are loaded.
            dtWFVersion = get_oBLApplication().GetWFVersionList_IBLApplication(
                    Convert.ToInt32(system.string.ToString(ListBoxWFClass.get_SelectedItem().get_Value())));

            ListBoxWFVersion.set_DataSource(dtWFVersion);
            ListBoxWFVersion.set_DataTextField("wfVersion");
            ListBoxWFVersion.set_DataTextField("wfVersion");
            ListBoxWFVersion.DataBind();
        }
        catch (Exception thrown)
        {
            ex = exception.GetException(thrown);

            WriteErrorMessage(ex.get_Message(), ex.get_Source());
        }
    }

    protected void FillWorkFlowList()
    {
        try
        {
            // Populate the ListBoxWorkflow with the result
            dtWorkFlow = get_oBLApplication().GetWorkFlowList_IBLApplication(
                    Convert.ToInt32(ListBoxWFClass.get_SelectedItem().get_Value()),
                    system.string.ToString(ListBoxWFVersion.get_SelectedItem().get_Value()));

            //localize column tskDisplayName
            ArrayList<String> alLocalizedColumns = new ArrayList<String>();
            alLocalizedColumns.add("tskDisplayName");

            dtWorkFlow = DataTableLocalizator.getLocalizedDataTable(getUserLocale(), dtWorkFlow,
                                                                    EMetadataType.TASK, alLocalizedColumns, "idTask");


            // The value bound here is idTask, which the button's onclick script reads on the
            // client.
            ListBoxWorkFlow.set_DataSource(dtWorkFlow);
            ListBoxWorkFlow.set_DataTextField("tskDisplayName");
            ListBoxWorkFlow.set_DataValueField("idTask");
            ListBoxWorkFlow.DataBind();
        }
        catch (Exception thrown)
        {
            exception ex = exception.GetException(thrown);

            WriteErrorMessage(ex.get_Message(), ex.get_Source());
        }
    }

    public void CleanList(ListBox list)
    {
        // Only the items are removed, so the list is empty until the handler above it fills it
        // again.
        list.get_Items().Clear();
    }

    public void ListBoxApplication_SelectedIndexChanged(Object sender, EventArgs e)
    {
        // Versions and tasks are cleared because they belonged to the previous application's
        // classes.
        FillWFClassList();
        CleanList(ListBoxWFVersion);
        CleanList(ListBoxWorkFlow);
    }

    public void ListBoxWFClass_SelectedIndexChanged(Object sender, EventArgs e)
    {
        FillWFVersionList();
        // Tasks are cleared because they belonged to the previous version list.
        CleanList(ListBoxWorkFlow);
    }

    public void ListBoxWFVersion_SelectedIndexChanged(Object sender, EventArgs e)
    {
        FillWorkFlowList();
    }

    public void ListBoxWorkFlow_SelectedIndexChanged(Object sender, EventArgs e)
    {
        // Runs after Page_Load has disabled the button, so the enable holds for this response.
        HtmlInputButtonDisplayAlarmsForTask.set_Disabled(false);
    }


    public void WriteErrorMessage(String message, String source)
    {
        // Joins "<p><b>", the localized AlarmError text, "</b>: ", the message, " (", the source
        // and ")</p>". This replaces whatever the span held before.
        String[] parts = (String[]) null;

        parts = new String[7];
        parts[0] = "<p><b>";
        parts[1] = CResourceManager.get_RM().GetString("AlarmError");
        parts[2] = "</b>: ";
        parts[3] = message;
        parts[4] = " (";
        parts[5] = source;
        parts[6] = ")</p>";

        SpanMessages.set_InnerHtml(string.Concat(parts));
    }

    public void WriteMessage(String message)
    {
        // Replaces the span's content. An empty message still leaves an empty paragraph.
        SpanMessages.set_InnerHtml(string.Concat("<p>", message, "</p>"));
    }
}
