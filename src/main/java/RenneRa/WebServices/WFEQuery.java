package RenneRa.WebServices;

import PriroVan.SOA.WFEQueryFacade;
import PriroVan.Web.Services.CWebService;
import PriroVan.WFES.Query.vo.FunctionalAreas;
import PriroVan.WFES.Query.vo.Phases;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;
import PriroVan.WFES.Query.vo.Tasks;
import PriroVan.WFES.Query.vo.TrailEntries;
import PriroVan.WFES.Query.vo.Transitions;
import PriroVan.WFES.Query.vo.WorkItems;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import system.ComponentModel.IContainer;
import system.exception;

/**
 * Process map web service: the definition of a process (phases, areas, tasks, transitions) and the
 * state of a case (trail, work items, process info), each handed on to the WFEQueryFacade bean.
 */
public class WFEQuery extends CWebService {
    public static final String AN_iNET = "rennera";
    /**
     * A component-environment name: the bean reference has to be declared as ejb/WFEQueryFacade
     * for the lookup to find it.
     */
    private static final String WFEQUERY_FACADE_JNDI = "java:comp/env/ejb/WFEQueryFacade";

    public WFEQuery() {
        InitializeComponent();
    }

    public IContainer components = null;

    public void InitializeComponent() {
    }

    /**
     * Looked up again on every call, so no facade reference is kept between requests.
     */
    private WFEQueryFacade getWFEQueryFacade() {
        try {
            return (WFEQueryFacade) new InitialContext().lookup(WFEQUERY_FACADE_JNDI);
        } catch (NamingException e) {
            // A failed lookup reaches the caller as the system exception carrying the JNDI name,
            // with the NamingException kept as cause.
            throw new exception(WFEQUERY_FACADE_JNDI, e);
        }
    }

    /**
     * Every method below only forwards its ids; an unknown id is answered by the facade, not
     * checked here.
     */
    public Phases getPhases(int iWorkflowId) {
        return getWFEQueryFacade().getPhases(iWorkflowId);
    }

    public FunctionalAreas getFunctionalAreas(int iWorkflowId) {
        return getWFEQueryFacade().getFunctionalAreas(iWorkflowId);
    }

    public Tasks getTasks(int iWorkflowId) {
        return getWFEQueryFacade().getTasks(iWorkflowId);
    }

    public Transitions getTransitions(int iWorkflowId) {
        return getWFEQueryFacade().getTransitions(iWorkflowId);
    }

    public ProcDefInfo getProcDefInfo(int iWorkflowId) {
        return getWFEQueryFacade().getProcDefInfo(iWorkflowId);
    }

    public TrailEntries getTrailInfo(int idCase) {
        return getWFEQueryFacade().getTrailInfo(idCase);
    }

    public WorkItems getWorkItems(int idCase) {
        return getWFEQueryFacade().getWorkItems(idCase);
    }

    public ProcessesInfo getChildrenProcesses(int iParentProcId, int iParentTaskId) {
        return getWFEQueryFacade().getChildrenProcesses(iParentProcId, iParentTaskId);
    }

    public ProcessInfo getProcessInfo(int idCase) {
        return getWFEQueryFacade().getProcessInfo(idCase);
    }

    public ProcessInfo getCaseInfoInsideModule(int iCaseId, int iTaskId) {
        return getWFEQueryFacade().getCaseInfoInsideModule(iCaseId, iTaskId);
    }

    /**
     * clean up any resources being used.
     */
    @Override
    public void Dispose(boolean disposing) {
        if (disposing && components != null) {
            components.Dispose_IDisposable();
        }
        // Base class disposal runs whether or not components were set.
        super.Dispose(disposing);
    }
}
