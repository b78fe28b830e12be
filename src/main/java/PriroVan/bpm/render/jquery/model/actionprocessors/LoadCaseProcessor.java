/*
 * Loads the case named in the request's case scope context through the workflow facade. It writes
 * the process id and case scope back into that context, where processors such as
 * FormValidationProcessor and PerformCaseProcessor read the process id.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CProcess;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;

import javax.ejb.EJBException;

public class LoadCaseProcessor extends AbstractActionProcessor{

	public LoadCaseProcessor() {
		super();
	}
	
	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
		CaseScopeContext caseScopeContext = (CaseScopeContext)requestInfo.getCurrentScopeContext();
		CProcess cproc;
		// A null case id is rejected with IllegalArgumentException before any lookup.
		if(caseScopeContext.getIdCase() != null){
			try{
				cproc = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(caseScopeContext.getIdCase());

			}catch (EJBException e) {
				// A CValidationException behind the EJB failure is rethrown as checked; anything
				// else is rethrown as a RuntimeException.
				Exception ex = getValidationException(e);
				if(ex instanceof CValidationException)
					throw (CValidationException)ex;
				throw (RuntimeException)ex;				
			}
		}
		else
			throw new IllegalArgumentException("Invalid Case ID");
		
		caseScopeContext.setIdProcess(cproc.get_Id());
		caseScopeContext.setCurrentScope(cproc.get_caseScope());
		return requestInfo;
	}
	
	
}
