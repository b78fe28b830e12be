/*
 * Aborts each requested case for AdminCasesManager.processCases. processCase validates the current
 * case, calls the workflow facade to abort it with the given reason, and turns the result into a
 * ProcessVO. An SOAException raised by validation or by the abort becomes an error ProcessVO, so
 * the remaining cases in the batch are still handled.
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
 * Clase para el manejo del aborto de una instancia
 *
 */
public class AbortCaseManager extends AdminCasesManager {

    @Override
    protected ProcessVO processCase() {
        CProcessVO cProcessVO = null;
        try {
            validateCaseInfo();
            // The id here is the one validateCaseInfo resolved from the database, so a request
            // carrying only a rad number still aborts the right case.
            cProcessVO = getWFEFacade().abortProcessInstance(currentCaseInfo.getIdCase(), currentCaseInfo.getAbortReason());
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
     * The reason check runs before the superclass lookup, so a missing reason fails without a
     * database query; the state check must come after the super call because processState is only
     * set there.
     */
    @Override
    protected void validateCaseInfo() throws SOAException {
        // Revisa que el caso venga con un motivo de aborto
        if (currentCaseInfo.getAbortReason() == null || currentCaseInfo.getAbortReason().isEmpty())
            throw new SOAException(ENumberError.e1109, CResourceManager.get_RM().GetString("SOA_AdminCases_AbortReasonRequired"), true);

        // Valida el resto de parámetros
        super.validateCaseInfo();

        // Válida que el caso pueda ser abortado
        if (!processState.equals(ProcessState.Initiated)
            && !processState.equals(ProcessState.Running)
            && !processState.equals(ProcessState.Suspended)) {
            throw new SOAException(ENumberError.e1109, CResourceManager.get_RM().GetString("SOA_AdminCases_InvalidCaseState"), true);
        }
    }
}
