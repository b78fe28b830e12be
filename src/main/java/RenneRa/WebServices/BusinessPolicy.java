/*
 * A business-policy web service subclass. Its constructor calls an empty InitializeComponent, and
 * Dispose releases the component container before base disposal, but only when it is set and
 * disposing is true.
 */
package RenneRa.WebServices;

import PriroVan.Web.Services.CWSBusinessPolicy;

import system.ComponentModel.IContainer;

public class BusinessPolicy extends CWSBusinessPolicy {
    public static final String AN_iNET = "rennera";

    public BusinessPolicy() {

        InitializeComponent();

    }

    public IContainer components = null;

    public void InitializeComponent() {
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
