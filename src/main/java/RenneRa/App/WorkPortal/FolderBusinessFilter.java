/*
 * A business filter page for folder queries. OnInit wires the add-value button and Page_Load, and
 * Page_Load then drives the inherited filter logic. On each request it localizes the button text,
 * loads dictionary data only on the first request, and then calls LoadData and ProcessButton every
 * time.
 */
package RenneRa.App.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.WorkPortal.CWPQueryBusinessFilter;
import PriroVan.UI.WFBiz.WorkPortal.CWPQueryFilter;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.LinkButton;
import system.Web.UI.WebControls.PlaceHolder;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;

public class FolderBusinessFilter extends
                                   CWPQueryBusinessFilter
{
    public static final String AN_iNET = "rennera";
    public DropDownList Attributes;
    public PlaceHolder PlaceHolderValues;
    public TextBox txtButton;
    public LinkButton btnAddNewValue;
    public HtmlForm Form1;

    public void Page_Load(Object sender, EventArgs e)
    {
        this.get_IsPostBack();
        btnAddNewValue.set_Text(CResourceManager.get_RM().GetString("WPSmartFoldersFilterConfigAddAnotherValue"));
        // Only the first request loads dictionary data. LoadData and ProcessButton below also run
        // on every postback.
        if (!this.get_IsPostBack())
        {
            LoadDictionaryData();
        }
        LoadData();
        ProcessButton();
    }


    @Override
    public void OnInit(EventArgs e)
    {
        InitializeComponent();
        super.OnInit(e);
    }

    /** 
     * Wires the add-value button and the Load event to their handlers.
     */
    public void InitializeComponent()
    {
        this.btnAddNewValue.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CWPQueryFilter.class, "btnAddNewValue_Click", new Class[]{Object.class, EventArgs.class})));
        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(FolderBusinessFilter.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }
}
