/*
 * Resumes each requested case. processCase validates it, asks the workflow facade to resume it by
 * the resolved id, and converts the result to a ProcessVO, or to an error ProcessVO when an
 * SOAException is raised.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.ENumberError;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.defs.ProcessInfoAssembler;
import PriroVan.bpm.soa.defs.ProcessVO;

/**
 * Clase para el manejo de la reanudación de una instancia
 *
 */
public class ResumeCaseManager extends AdminCasesManager {

    @Override
    protected ProcessVO processCase() {
        CProcessVO cProcessVO = null;
        try {
            validateCaseInfo();
            cProcessVO = getWFEFacade().resumeProcessInstance(currentCaseInfo.getIdCase());
        }
        catch (SOAException ex) {
            return getProcessVOWithError(ex);
        }

        ProcessInfoAssembler assembler = new ProcessInfoAssembler();
        ProcessVO vo = assembler.getProcessVO(cProcessVO);
        log.logReturnValue("processCase", vo);
        return vo;
    }

    /**
     * The state check needs the super call first, since that call sets processState; only a
     * Suspended case passes, and any other state fails with e1000.
     */
    @Override
    protected void validateCaseInfo() throws SOAException {
        // Realiza las verificaciones generales
        super.validateCaseInfo();

        // Válida que el caso pueda ser reanudado
        if (!processState.equals(ProcessState.Suspended))
            throw new SOAException(ENumberError.e1000, CResourceManager.get_RM().GetString("SOA_AdminCases_InvalidCaseState"), true);
    }
}
