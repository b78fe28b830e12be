/*
 * An upload page built on the base upload class. OnInit wires a handler to the upload text box and
 * registers Page_Load, which localizes the upload label and hides the box on every request.
 */
package RenneRa.App.Upload;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CUpload;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.WebControls.TextBox;
import system.eventHandler;

public class FormaUpload extends CUpload {
    public static final String AN_iNET = "rennera";
    public TextBox txtUpload;


    public void Page_Load(Object sender, EventArgs e)
    {
        spnFileUploadLabel.set_InnerHtml(CResourceManager.get_RM().GetString("AppFormaUpload_UploadFile"));
        // The box is hidden only through CSS visibility, so it stays in the page and keeps its
        // layout space.
        txtUpload.get_Style().Add("visibility","hidden");
    }


    @Override
    public void OnInit(EventArgs e)
    {
        InitializeComponent();
        super.OnInit(e);
    }

    /** 
     * Wires the upload text box and the Load event to their handlers.
     */
    public void InitializeComponent()
    {
        this.txtUpload.add_TextChanged(new eventHandler(this, MethodInfo.GetMethodInfo(this, "OnbtnUpload", new Class[]{Object.class, EventArgs.class})));
        super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(FormaUpload.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));

    }
}
