/*
 * A dialog page built directly on the plain web Page. During OnInit it registers an empty
 * Page_Load for the Load event and then lets the base class initialize.
 */
package RenneRa.App.SimpleListSearch;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.Page;
import system.eventHandler;

public class SimpleListSearchDialog extends Page {
    public static final String AN_iNET = "rennera";


    public void Page_Load(Object sender, EventArgs e)
    {
    }


    @Override
    public void OnInit(EventArgs e)
    {
        InitializeComponent();
        super.OnInit(e);

    }

    /** 
     * Registers Page_Load as the handler of the Load event.
     */
    public void InitializeComponent()
    {
      super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(SimpleListSearchDialog.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }
}
