package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.ENumberError;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.defs.ProcessInfoAssembler;
import PriroVan.bpm.soa.defs.ProcessVO;

/**
 * Suspends cases; only an initiated or running case can be suspended.
 */
public class SuspendCaseManager extends AdminCasesManager {

    @Override
    protected ProcessVO processCase() {
        CProcessVO cProcessVO = null;
        try {
            validateCaseInfo();
            cProcessVO = getWFEFacade().suspendProcessInstance(currentCaseInfo.getIdCase());
        }
        catch (SOAException ex) {
            return getProcessVOWithError(ex);
        }

        ProcessInfoAssembler assembler = new ProcessInfoAssembler();
        ProcessVO vo = assembler.getProcessVO(cProcessVO);
        log.logReturnValue("processCase", vo);
        return vo;
    }

    @Override
    protected void validateCaseInfo() throws SOAException {
        super.validateCaseInfo();

        if (!processState.equals(ProcessState.Initiated) && !processState.equals(ProcessState.Running))
            throw new SOAException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_AdminCases_InvalidCaseState"), true);
    }
}
