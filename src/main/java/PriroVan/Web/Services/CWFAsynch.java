package PriroVan.Web.Services;

import PriroVan.BL.CBLWFES;
import PriroVan.Defs.CUtil;

import system.ComponentModel.IContainer;
import system.Data.DataTable;

/**
 * Asynchronous workitem web service: lists the async executions that can run now, starts one of
 * them, and repairs the executions a stopped engine left running. Each call goes to CBLWFES.
 */
public class CWFAsynch extends CWebService
{
    public static final String AN_iNET = "prirovan.web";

    /// <summary>
    /// Required designer variable.
    /// </summary>
    public IContainer components = null;

    public CWFAsynch()
    {
        // This call is required by the Web Services Designer.
        InitializeComponent();
    }

    @Override
    public void Dispose(boolean disposing)
    {
        // components stays null unless the designer fills it, so this check avoids a
        // NullPointerException. super.Dispose runs in either case.
        if (disposing && components != null)
        {
            components.Dispose_IDisposable();
        }
        super.Dispose(disposing);
    }

    /// <summary>
    /// Required method for Designer support - do not modify
    /// the contents of this method with the code editor.
    /// </summary>
    public void InitializeComponent()
    {
    }

    /**
     * The async executions that can be processed now.
     */
    public DataTable getPendingAsynchExecutions()
    {
        // Each call builds a new CBLWFES, so this service keeps no state between requests.
        return new CBLWFES().getPendingAsynchExecutions();
    }

    /**
     * Queues the async execution of the workitem for immediate processing, as the given account; an
     * empty account means the caller of the service (REMOTE_USER or the request's user).
     */
    public void processAsynchExecution(int idCase, int idWorkitem, String sSAMAccount)
    {
        // An explicit account takes precedence. The caller's account is looked up only when none
        // is given.
        String sAccount = CUtil.isEmpty(sSAMAccount) ? get_sSAMAccount() : sSAMAccount;
        new CBLWFES().processAsynchExecution(idCase, idWorkitem, sAccount);
    }

    /**
     * Puts back the async executions that were left running when the engine stopped.
     */
    public void fixLostAsynchExecutions()
    {
        new CBLWFES().fixLostAsynchExecutions();
    }
}
