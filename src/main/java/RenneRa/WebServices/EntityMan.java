/*
 * An entity web service subclass. Its Dispose releases the component container only when disposing
 * is true and the container is set, then always calls the base Dispose.
 */
package RenneRa.WebServices;

import PriroVan.Web.Services.CEntityMan;

import system.ComponentModel.IContainer;

public class EntityMan extends CEntityMan {
    public static final String AN_iNET = "rennera";


    public void InitializeComponent_EntityMan() {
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
