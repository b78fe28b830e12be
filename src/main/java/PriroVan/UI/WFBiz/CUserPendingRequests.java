package PriroVan.UI.WFBiz;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Convert;
import system.Data.DataTable;
import system.DateTime;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventHandler;
import system.Web.UI.WebControls.Label;
import system.eventHandler;

/**
 * <p>
 * Title: CUserPendingRequests.java
 * </p>
 * <p>
 * Description: Form responsible to show a grid with all
 * the pending activation requests.
 * </p>
 */
public class CUserPendingRequests extends CSite {
    /**
     * Page listing pending activation requests in a paged grid, with a message when there are
     * none.
     */
    public static final String AN_iNET = "prirovan.ui";
    public DataGrid dgUserPendingRequests;
    public Label lblNotFound;

    /**
     * Handles the Load event of the Page control.
     * 
     * @param sender The source of the event.
     * @param e The <see cref="system.EventArgs"/> instance containing the event data.
     */
    public void Page_Load(Object sender, EventArgs e) {
    	DataTable dtUserPendingRequests = null;
        
        // The text is always set; only visibility depends on the row count.
        lblNotFound.set_Text(CResourceManager.get_RM().GetString("CUserPendingRequests_RecordsNotFound"));
        
        //Get the grid data
        dtUserPendingRequests = get_oBLAuthentication().GetUserPendingRequests_IBLAuthentication();

        //Bind the grid data
        dgUserPendingRequests.set_DataSource(dtUserPendingRequests);
        // Rebinds on every load, postbacks included, so the page change handler can rebind this
        // same source.
        dgUserPendingRequests.DataBind();

        // No rows hides the grid and shows the not-found label; otherwise the reverse.
        if (dtUserPendingRequests.get_Rows().get_Count() == 0) {
        	dgUserPendingRequests.set_Visible(false);
        	lblNotFound.set_Visible(true);
        } else {
        	dgUserPendingRequests.set_Visible(true);
        	lblNotFound.set_Visible(false);
        }
    }

    /**
     * Handles the PageIndexChanged event of the dgUserPendingRequests control.
     * 
     * @param source The source of the event.
     * @param e The <see cref="system.Web.UI.WebControls.DataGridPageChangedEventArgs"/> instance containing the event data.
     */
    public void dgUserPendingRequests_PageIndexChanged(Object source, DataGridPageChangedEventArgs e) {
        // Load runs before this handler, so DataSource is already set for this request.
        dgUserPendingRequests.set_CurrentPageIndex(e.get_NewPageIndex());
        dgUserPendingRequests.DataBind();
    }

    /**
     * Get the select Link name.
     * 
     * @return Link name.
     */
    public String GetSelectLinkName() {
        return CResourceManager.get_RM().GetString("LnkSelect");
    }

    /**
     * Verifies if a request is expired (if its PendingRequestServiceTime value is exceeded).
     * 
     * @param oValue The request date.
     * @return True if the request is expired, false in otherwise.
     */
    public boolean IsExpired(Object oValue) {
        // Expired when now is strictly later than request date plus PendingRequestServiceTime
        // hours; e.g. 10:00 plus 24 expires after 10:00 the next day. Fractional hours are
        // allowed.
        DateTime dtValue = new DateTime();
        DateTime dtMax = new DateTime();

        dtValue = (DateTime) Convert.ToDateTime(oValue).MemberwiseClone();
        dtValue = (DateTime) dtValue.AddHours(Convert.ToDouble(get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("PendingRequestServiceTime"))).MemberwiseClone();

        dtMax = (DateTime) DateTime.get_Now().MemberwiseClone();

        if (DateTime.op_GreaterThan_Boolean((DateTime) dtMax.MemberwiseClone(), (DateTime) dtValue.MemberwiseClone())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Raises <c>Init</c> event.
     * 
     * @param e that contains event data.
     */
    @Override
    public void OnInit(EventArgs e) {
        // Registers the Load handler before the base raises Init; headers are set only when the
        // grid exists, and columns 0 and 2 to 5 must be present.
        InitializeComponent();
        super.OnInit(e);
    }

    /**
     * Registers the event handlers and sets up the grid column headers.
     */
    public void InitializeComponent() {
        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CUserPendingRequests.class, "Page_Load",
                new Class[]{Object.class, EventArgs.class})));

        if (dgUserPendingRequests == null) {
            return;
        }

        //Column header texts
        dgUserPendingRequests.get_Columns().get_Item(0).set_HeaderText(CResourceManager.get_RM().GetString("CUserPendingRequests_Select"));
        dgUserPendingRequests.get_Columns().get_Item(2).set_HeaderText(CResourceManager.get_RM().GetString("CUserPendingRequests_Date"));
        dgUserPendingRequests.get_Columns().get_Item(3).set_HeaderText(CResourceManager.get_RM().GetString("CUserPendingRequests_Domain"));
        dgUserPendingRequests.get_Columns().get_Item(4).set_HeaderText(CResourceManager.get_RM().GetString("CUserPendingRequests_Username"));
        dgUserPendingRequests.get_Columns().get_Item(5).set_HeaderText(CResourceManager.get_RM().GetString("CUserPendingRequests_Observation"));

        //By default generate columns false
        dgUserPendingRequests.set_AutoGenerateColumns(false);
        dgUserPendingRequests.add_PageIndexChanged(new DataGridPageChangedEventHandler(this,
                MethodInfo.GetMethodInfo(CUserPendingRequests.class, "dgUserPendingRequests_PageIndexChanged",
                new Class[]{Object.class, DataGridPageChangedEventArgs.class})));
    }
}
