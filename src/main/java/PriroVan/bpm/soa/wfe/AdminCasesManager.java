/*
 * Runs an administrative action over a batch of cases and leaves the per-case action and its
 * checks to subclasses. processCases logs in once, then for each Case stores it in currentCaseInfo
 * and calls processCase, adding each returned ProcessVO to a fresh ProcessStateCollection before
 * logging out. Subclasses call validateCaseInfo, which looks the case up, rejects missing or
 * closed ones, and fills processState and the case id that the action then reads. currentCaseInfo
 * and processState are instance fields shared by these calls and hold only the case being
 * processed at that moment.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.ENumberError;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.defs.AdminCaseInfo;
import PriroVan.bpm.soa.defs.Case;
import PriroVan.bpm.soa.defs.ErrorVO;
import PriroVan.bpm.soa.defs.ProcessStateCollection;
import PriroVan.bpm.soa.defs.ProcessVO;
import PriroVan.bpm.soa.util.SOAUserUtil;
import PriroVan.bpm.wfe.WFEFacade;

/**
 * Clase base para el procesamiento de administración de instancias
 *
 */
public abstract class AdminCasesManager {
    protected final static Logger log = LoggerFactory.getLogger(AdminCasesManager.class);
    private ProcessStateCollection cases;
    private WFEFacade wfeFacade;
    protected Case currentCaseInfo;
    protected ProcessState processState;
    private SOAUserUtil soaUserUtil = new SOAUserUtil();

    public void processCases(AdminCaseInfo caseInfo) throws SOAException {
        log.logParameters("processCases", caseInfo);

        // A null or empty case list is rejected before any login takes place.
        if (caseInfo.getCases() == null || caseInfo.getCases().size() <= 0)
            throw new SOAException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_AdminCases_NoCases"), false);

        // Inicia sesión del usuario actual
        login(caseInfo.getDomain(), caseInfo.getUserName(), caseInfo.getPassword());

        // A new collection is created on each call, so results from an earlier batch are dropped;
        // getCases returns this collection once the loop ends.
        setCases(new ProcessStateCollection());
        for (Case process : caseInfo.getCases()) {
            currentCaseInfo = process;
            // The subclasses shown here catch SOAException and return it inside the ProcessVO, so
            // one bad case does not stop the loop.
            getCases().addProcess(processCase());
        }

        logout();
    }

    protected abstract ProcessVO processCase();

    public ProcessStateCollection getCases() {
        return cases;
    }

    public void setCases(ProcessStateCollection cases) {
        this.cases = cases;
    }

    protected ProcessVO getProcessVOWithError(SOAException ex) {
        log.logParameters("ProcessVO", ex);
        ProcessVO processVO = new ProcessVO();

        // The error entry carries the current case's rad number plus the exception's error code
        // and message.
        processVO.setProcessRadNumber(currentCaseInfo.getRadNumber());

        String errorCode = ex.getErrorCode();
        processVO.setProcessError(new ErrorVO(errorCode, ex.getMessage()));

        log.logReturnValue("ProcessVO", processVO);

        return processVO;
    }

    protected void validateCaseInfo() throws SOAException {
        WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        Wfcase wfCase = null;

        // The id takes precedence and the rad number is used only when no id was sent; either way,
        // the found case's id is written back into currentCaseInfo at the end, where the
        // subclass's facade call reads it.
        if (currentCaseInfo.getIdCase() != null)
            wfCase = caseFacade.find(currentCaseInfo.getIdCase());
        else
            wfCase = caseFacade.findByRadNumber(currentCaseInfo.getRadNumber());

        // A case flagged closed (caseClosed == 1) is rejected in the same way as one that is not
        // found.
        if (wfCase == null || wfCase.getCaseClosed() == 1)
            throw new SOAException(ENumberError.e1108, CResourceManager.get_RM().GetString("SOA_AdminCases_InvalidCase"), true);

        // Obtiene el estado actual del caso
        processState = ProcessState.parseType(wfCase.getIdCaseState());

        // Actualiza el identificador del info
        currentCaseInfo.setIdCase(wfCase.getIdCase());
    }

    protected void login(String domain, String userName, String password) throws SOAException {
        log.logParameters("login");
        soaUserUtil.login(domain, userName);
    }

    protected void logout() {
        log.logParameters("logout");
        soaUserUtil.logout();
    }

    protected WFEFacade getWFEFacade() {
        // The facade is looked up on first use and then cached for the life of this instance.
        if (wfeFacade == null)
            wfeFacade = WFEServiceLocator.getInstance().getWFEFacade();
        return wfeFacade;
    }
}
