/*
 * A cache web service subclass. Its constructor calls an empty InitializeComponent, and Dispose
 * releases the component container, when set and disposing is true, before the base Dispose.
 */
package RenneRa.WebServices;

import PriroVan.Web.Services.CWSCache;

import system.ComponentModel.IContainer;

public class Cache extends CWSCache {
    public static final String AN_iNET = "rennera";

    public Cache() {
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
