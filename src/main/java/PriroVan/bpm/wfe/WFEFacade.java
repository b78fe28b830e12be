package PriroVan.bpm.wfe;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.WFES.CProcessVO;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.metadata.FormType;
import PriroVan.bpm.soa.SOAException;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the workflow engine facade (java:comp/env/ejb/WFEFacade),
 * implemented by WFEFacadeBean: work on cases and work items for the current user.
 */
@Local
public interface WFEFacade {

    CWorkItem getWorkItem(int idCase, int idWorkItem);

    CProcess getCProcess(int idCase);

    CProcess saveCase(CWorkItem wi);

    CProcess processCase(CWorkItem wi, List<Integer> transitionIds);

    CProcess processSOACase(int idCase, int idTask, String xmlEntities) throws SOAException;

    CProcess setSOAEventTransactional(int idCase, int idTask, String xmlEntities) throws SOAException;

    CProcess setSOAEventAtomicTransaction(int idCase, int idTask, String xmlEntities) throws SOAException;

    CProcess newCase(int idWFClass);

    CProcess saveSOACase(int idCase, int idTask, String xmlEntities) throws SOAException;

    CProcess newSOACaseAtomicTransaction(int idWFClass, String xmlEntities) throws SOAException;

    CProcess newSOACaseTransactional(int idWFClass, String xmlEntities) throws SOAException;

    Collection<CWorkItem> getCurrentWorkItems(CProcess process);

    void doAsynchWorkitem(int idCase, int idWorkItem, boolean bThrowException) throws AsynchronousProcessingException;

    CProcess processAsynchWorkitem(CWorkItem workItem);

    void validateRequestInfo(int idCase, int idWorkitem, CCredential credential, FormType eFormType);

    CProcessVO abortProcessInstance(int iProcId, String sReasonText) throws SOAException;

    CProcessVO suspendProcessInstance(int iProcId) throws SOAException;

    CProcessVO resumeProcessInstance(int iProcId) throws SOAException;

    CProcess backWorkItem(CWorkItem cWorkItem);
}
