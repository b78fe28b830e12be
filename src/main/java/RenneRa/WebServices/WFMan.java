/*
 * A workflow web service subclass with two constructors, one of which forwards a user name to the
 * base. Both run an empty InitializeComponent_WFMan after base construction. Dispose releases the
 * component container, if set, before base disposal.
 */
package RenneRa.WebServices;

import PriroVan.Web.Services.CWFMan;

import system.ComponentModel.IContainer;

public class WFMan extends CWFMan {
    public static final String AN_iNET = "rennera";

    public WFMan(String sUserName) {
        super(sUserName);
        InitializeComponent_WFMan();

    }

    public WFMan() {

        InitializeComponent_WFMan();

    }

    public IContainer components = null;

    public void InitializeComponent_WFMan() {
    }

    /**
     * clean up any resources being used.
     */
    @Override
    public void Dispose(boolean disposing) {
        if (disposing && components != null) {
            components.Dispose_IDisposable();
        }
        super.Dispose(disposing);
    }
}
