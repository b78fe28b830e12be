/*
 * An alerts web service subclass whose Dispose releases its component container before base
 * disposal. Nothing in this class assigns that container, so it stays null unless set from
 * outside.
 */
package RenneRa.WebServices;

import PriroVan.Web.Services.CWSAlerts;

import system.ComponentModel.IContainer;

public class AlertService extends CWSAlerts {
    public static final String AN_iNET = "rennera";


    public void InitializeComponent() {
    }

    @Override
    public void Dispose(boolean disposing)
    {
        if (disposing && components != null)
            components.Dispose_IDisposable();
        super.Dispose(disposing);
    }

    public IContainer components = null;

}
