package RenneRa.App.Radicar;

import RenneRa.TP.UI.CRadicar;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;

/** Radicar Plantilla Vacia */
public class Radicar extends CRadicar {

    public static final String AN_iNET = "rennera";
    /** Handles the Load event of the control.
     *  @param sender The source of the event.
     * @param e The <see cref="System.EventArgs"/> instance containing the event data.
     */
    public void Page_Load(Object sender, EventArgs e) {
    
    }
    
      @Override
      public void OnInit(EventArgs e) {

        //
        // CODEGEN: This call is required by the ASP.NET Web Form Designer.
        //
        InitializeComponent();
        // The Load handler is attached before base init. The lookup uses Radicar.class, so
        // Page_Load must stay declared here.
        super.OnInit(e);
    }

    /** Required method for Designer support - do not modify the contents of
     * this method with the code editor.
     */
    public void InitializeComponent() {
        super.add_Load(new eventHandler(this,
                MethodInfo.GetMethodInfo(Radicar.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
    }
}
