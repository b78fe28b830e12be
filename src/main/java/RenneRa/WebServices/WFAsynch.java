package RenneRa.WebServices;

import PriroVan.Web.Services.CWFAsynch;

import system.ComponentModel.IContainer;

/**
 * Asynchronous workitem web service built on CWFAsynch.
 */
public class WFAsynch extends CWFAsynch {
    public static final String AN_iNET = "rennera";

    public WFAsynch() {
        InitializeComponent_WFAsynch();
    }

    /**
     * Null unless InitializeComponent_WFAsynch fills it, hence the null check in Dispose.
     */
    public IContainer components = null;

    public void InitializeComponent_WFAsynch() {
    }

    /**
     * clean up any resources being used.
     */
    @Override
    public void Dispose(boolean disposing) {
        if (disposing && components != null) {
            components.Dispose_IDisposable();
        }
        // The base class is disposed in every case, after this class's own components.
        super.Dispose(disposing);
    }
}
