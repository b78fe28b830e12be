/*
 * A localization web service subclass. Its constructor calls an empty InitializeComponent, and
 * Dispose releases the component container before base disposal, but only when it is set and
 * disposing is true.
 */
package RenneRa.WebServices;

import PriroVan.Web.Services.CWSLocalization;

import system.ComponentModel.IContainer;

public class Localization extends CWSLocalization {
    public static final String AN_iNET = "rennera";

    public Localization() {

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
