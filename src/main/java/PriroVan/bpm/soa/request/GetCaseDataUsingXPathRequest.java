/*
 * Request for reading case data through a list of XPath expressions. A CaseInfo identifies the
 * case, and validate checks that the identifiers given are enough to find it.
 */
package PriroVan.bpm.soa.request;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.soa.SOAException;

import java.util.ArrayList;

/**
 * This class represents the request for the GetCaseDataUsingXPath operation
 *
 */
public class GetCaseDataUsingXPathRequest implements SOAXMLRequest {
    private CaseInfo caseInfo;
    /**
     * Starts as an empty list, so getXpaths returns null only after setXpaths(null).
     */
    private ArrayList<XPath> xpaths = new ArrayList<XPath>();

    public CaseInfo getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(CaseInfo caseInfo) {
        this.caseInfo = caseInfo;
    }

    /**
     * Only a missing CaseInfo fails outright. When idWorkItem is present, nothing else is checked.
     * Otherwise the request needs a non-empty caseNumber or an idCase, and, if validateTask is
     * true, also a non-empty taskName or an idTask. For example, caseNumber "" with idCase 7 and
     * idTask 3 passes.
     */
    public void validate(boolean validateTask) throws SOAException {
        if (this.getCaseInfo() == null) {
            throw new SOAException(ENumberError.e1105, CResourceManager.get_RM().GetString("SOA_WFE_CaseInfoNodeRequired"), false);
        } else if (this.getCaseInfo().getIdWorkItem() == null) {
            if ((this.getCaseInfo().getCaseNumber() == null || this.getCaseInfo().getCaseNumber().length() == 0)
                    && this.getCaseInfo().getIdCase() == null) {
                throw new SOAException(ENumberError.e1105, CResourceManager.get_RM().GetString("SOA_WFE_CaseInfoRequired"), false);
            }
            if (validateTask && (this.getCaseInfo().getTaskName() == null || this.getCaseInfo().getTaskName().length() == 0)
                    && this.getCaseInfo().getIdTask() == null) {
                throw new SOAException(ENumberError.e1105, CResourceManager.get_RM().GetString("SOA_WFE_TaskInfoRequired"), false);
            }
        }
    }

    /**
     * The interface entry point always demands task identification.
     */
    @Override
    public void validate() throws SOAException {
        this.validate(true);
    }

    public ArrayList<XPath> getXpaths() {
        return xpaths;
    }

    public void setXpaths(ArrayList<XPath> xpaths) {
        this.xpaths = xpaths;
    }
}
