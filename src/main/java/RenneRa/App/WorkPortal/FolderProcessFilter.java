/*
 * A process filter page for folder queries that lists four filterable attributes and lets the user
 * add values for the chosen one. On the first request it fills the attribute list. It then loads
 * data, drops the process and category choices when no application is set (idApplication is -1),
 * and calls ProcessButton. Changing the selected attribute clears the values collected so far.
 */
package RenneRa.App.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.WorkPortal.CWPQueryFilter;
import PriroVan.UI.WFBiz.WorkPortal.CWPQueryProcessFilter;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.PlaceHolder;
import system.eventHandler;

public class FolderProcessFilter extends
                                  CWPQueryProcessFilter
{
    public static final String AN_iNET = "rennera";
    public DropDownList Attributes;
    public PlaceHolder PlaceHolderValues;
    public LinkButton btnAddNewValue;
    public HtmlForm Form1;

    public void CreateLocControls()
    {
        // The order here matters, because Page_Load removes entries by position and expects
        // process and category at indexes 0 and 1.
        Attributes.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigProcess"), "IDWFCLASS"));
        Attributes.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigCategory"), "IDCATEGORY"));
        Attributes.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigCreatorLoginName"), "CREATORLOGINNAME"));
        Attributes.get_Items().Add(new ListItem(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigTaskState"), "TASKSTATE"));
    }


    public void Page_Load(Object sender, EventArgs e)
    {
        if (!this.get_IsPostBack())
        {
            CreateLocControls();
        }
        LoadData();

        // Without an application, drop the process and category attributes
        if (!this.get_IsPostBack() && this.get_idApplication() == -1)
        {
            // Two RemoveAt(0) calls turn [IDWFCLASS, IDCATEGORY, CREATORLOGINNAME, TASKSTATE] into
            // [CREATORLOGINNAME, TASKSTATE], because the first removal shifts category down to
            // index 0.
            this.Attributes.get_Items().RemoveAt(0);
            this.Attributes.get_Items().RemoveAt(0);
        }

        ProcessButton();

    }


    @Override
    public void OnInit(EventArgs e)
    {
        InitializeComponent();
        super.OnInit(e);
    }

    /** 
     * Wires the attribute list, the add-value button and the Load event to their handlers.
     */
    public void InitializeComponent()
    {

        this.Attributes.add_SelectedIndexChanged(new eventHandler(this, MethodInfo.GetMethodInfo(FolderProcessFilter.class, "ListInternal_SelectedIndexChanged", new Class[]{Object.class, EventArgs.class})));
        this.btnAddNewValue.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CWPQueryFilter.class, "btnAddNewValue_Click", new Class[]{Object.class, EventArgs.class})));
        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(FolderProcessFilter.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));

    }


    public void ListInternal_SelectedIndexChanged(Object sender, EventArgs e)
    {
        // Values entered for the previous attribute no longer apply, so both the value list and
        // the control count are reset.
        oValues.Clear();
        this.set_NumberOfControls(0);
    }
}
