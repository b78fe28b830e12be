/*
 * Stateless session bean that grants, revokes and checks a user's access to a case access id. Each
 * grant writes two rows for the same (idCaseAccess, idUser) pair: a CaseAccessOpen and a
 * CaseAccess. A revoke removes both, but access checks read only CaseAccessOpen. The ByIdCase
 * methods first turn a case id into its case access id through getIdCaseAccess, and they do
 * nothing when the case has none. The list forms loop over the single-user forms. validateUser
 * marks the container transaction rollback-only before it throws, so rows persisted earlier in the
 * same transaction are discarded too.
 */
package PriroVan.CaseAccess;

import PriroVan.Defs.ICUser;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.CaseAccess;
import PriroVan.WFES.DA.entities.CaseAccessOpen;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "CaseAccessManagerFacadeBean")
@EJBs({@EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
    @EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
    @EJB(name = "ejb/WFUserFacade", beanInterface = WFUserFacade.class)
    })
public class CaseAccessManagerFacadeBean implements CaseAccessManagerFacade {

    // Holds the CaseAccessOpen and CaseAccess rows; both named queries run through it.
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    // Used only to mark the transaction rollback-only when a user id is unknown.
    @Resource
    SessionContext context;
    private Logger log;

    public CaseAccessManagerFacadeBean() {
        log = LoggerFactory.getLogger(CaseAccessManagerFacadeBean.class); 
    }
    
    @Override
    public void grantCaseAccess(Integer idCaseAccess, List<Integer> users)
            throws InvalidUserException {

        log.logParameters("grantCaseAccess", idCaseAccess, users);

        // A null idCaseAccess is a no-op. Otherwise users must be non-null, and so must each of
        // its elements, because intValue is called on each one.
        if (idCaseAccess != null) {
            for (Integer idUser : users) {
                grantCaseAccess(idCaseAccess, idUser.intValue());
            }
        }

    }

    @Override
    public void grantCaseAccess(Integer idCaseAccess, int idUser) throws InvalidUserException {

        log.logParameters("grantCaseAccess", idCaseAccess, Integer.valueOf(idUser));

        if (idCaseAccess != null) {
            // Validation comes before the existence check, so an unknown user throws even when
            // nothing would be written.
            validateUser(idUser);
            
            
            // Duplicate grants are skipped: if user 7 is granted access 3 twice, the first call
            // persists two rows and the second finds the open row and writes nothing.
            if (!isAccessGranted(idCaseAccess, idUser)) {

                CaseAccessOpen caseAccessOpen = new CaseAccessOpen();

                caseAccessOpen.setIdCaseAccess(idCaseAccess);
                caseAccessOpen.setIdUser(idUser);

                em.persist(caseAccessOpen);
                
                //Create Case Access CL
                CaseAccess caseAccessCL = new CaseAccess();

                caseAccessCL.setIdCaseAccess(idCaseAccess);
                caseAccessCL.setIdUser(idUser);

                em.persist(caseAccessCL);
            }
        }
    }
    
     @Override
    public void grantCaseAccessByIdCase(int idCase, List<Integer> users)
             throws InvalidUserException,InvalidCaseException {
         
        log.logParameters("grantCaseAccessByIdCase", Integer.valueOf(idCase), users);
         
        // Throws InvalidCaseException for an unknown case. Returns null when the case exists but
        // has no case access, and that case is skipped.
        Integer idCaseAccess = getIdCaseAccess(idCase); 
         
        if (idCaseAccess != null) {
            grantCaseAccess(idCaseAccess, users);
        }       
    }

    @Override
    public void grantCaseAccessByIdCase(int idCase, int idUser)
            throws InvalidUserException,InvalidCaseException {
        
        log.logParameters("grantCaseAccessByIdCase", Integer.valueOf(idCase), Integer.valueOf(idUser));
         
        Integer idCaseAccess = getIdCaseAccess(idCase); 
        if (idCaseAccess != null) {
            grantCaseAccess(idCaseAccess, idUser);
        }  
        
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void grantCaseAccessByIdCaseInNewTransaction(
            int idCase, List<Integer> users)
            throws InvalidUserException, InvalidCaseException {
        // This is a plain call on this, so it runs inside the new transaction the container opened
        // for this method. The caller's transaction is suspended, and these grants commit or roll
        // back apart from it.
        grantCaseAccessByIdCase(idCase, users);
    }
       
    
    @Override
    public void revokeCaseAccessByIdCase(int idCase, int idUser)
            throws InvalidUserException, InvalidCaseException {
        
        log.logParameters("revokeCaseAccess", Integer.valueOf(idCase), Integer.valueOf(idUser));
         
        Integer idCaseAccess = getIdCaseAccess(idCase); 
        if (idCaseAccess != null) {
            revokeCaseAccess(idCaseAccess, idUser);
        } 
    }
    
    @Override
    public void revokeCaseAccessByIdCase(int idCase, List<Integer> users)
            throws InvalidUserException, InvalidCaseException {
         
        log.logParameters("revokeCaseAccess", Integer.valueOf(idCase), users);
         
        Integer idCaseAccess = getIdCaseAccess(idCase); 
        if (idCaseAccess != null) {
            for (Integer idUser : users) {
                // Each element is auto-unboxed to int, so a null entry throws before the remaining
                // users are processed.
                revokeCaseAccess(idCaseAccess, idUser);            
            }
        } 
    }
  
    
    /**
     * @see CaseAccessManagerFacade#revokeCaseAccessByIdCaseTransactional(int, java.util.List) 
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void revokeCaseAccessByIdCaseTransactional(
            int idCase, List<Integer> users) throws InvalidUserException, InvalidCaseException {
        
        // Runs in its own new transaction, like grantCaseAccessByIdCaseInNewTransaction, so the
        // caller's transaction is unaffected by these removals.
        revokeCaseAccessByIdCase(idCase,users);
    }

    
    private void revokeCaseAccess(int idCaseAccess, int idUser)
            throws InvalidUserException {
        log.logParameters("revokeCaseAccessByIdCaseAccess", Integer.valueOf(idCaseAccess), Integer.valueOf(idUser));
        // The open row is looked up before the user is validated. An unknown user still throws,
        // and a missing open row makes the revoke a no-op.
        CaseAccessOpen caseAccess = getCaseAccessOpen(idCaseAccess, idUser);
        validateUser(idUser);
        if (caseAccess != null) {
            em.remove(caseAccess);
            //Remove Case Access CL
            CaseAccess caseAccesscl = getCaseAccess(idCaseAccess, idUser);
            em.remove(caseAccesscl);            
        }       
    }
    
    /**
     * Validate if the user exists; otherwise marks the transaction for rollback and throws
     * @param idUser user id
     * @throws InvalidUserException if the user does not exist
     */
    private void  validateUser(int idUser) throws InvalidUserException{
        
        WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();
                
        WFUser wfUser = userFacade.find(idUser);
        if (wfUser == null) {
            // InvalidUserException is a checked application exception, which by default does not
            // roll back a container transaction. This call forces the rollback.
            context.setRollbackOnly();
            throw new InvalidUserException(idUser);
        }
    }

    @Override
    public boolean isAccessGranted(Integer idCaseAccess) {

        log.logParameters("isAccessGranted", idCaseAccess);
        
        // The current user comes from AuthenticationManager. Holders of the BAAdministrator role
        // get true without any lookup, even for a null idCaseAccess; other users are checked by
        // their own id.
        AuthenticationManager authManager = new AuthenticationManager();

        boolean accessGranted = false;

        ICUser userInfo = authManager.getCUser();
        if (userInfo.get_Credential().IsInRole_ICredential("BAAdministrator")) {
            accessGranted = true;
        } else {
            int currentUserId = userInfo.get_idUser();
            accessGranted = isAccessGranted(idCaseAccess, currentUserId);
        }
        
        log.logReturnValue("isAccessGranted", accessGranted);
        return accessGranted;
    }

    private boolean isAccessGranted(Integer idCaseAccess, int idUser) {

        log.logParameters("grantCaseAccess", idCaseAccess);
        
        boolean accessGranted = false;
        
        // A null idCaseAccess returns false without querying; otherwise the result is whether a
        // CaseAccessOpen row exists for the pair.
        if (idCaseAccess != null) {
            CaseAccessOpen caseAccess = getCaseAccessOpen(idCaseAccess, idUser);
            if (caseAccess != null) {
                accessGranted = true;
            } else {
                accessGranted = false;
            }
        }
        log.logReturnValue(null, accessGranted);
        return accessGranted;
    }
          
    private CaseAccessOpen getCaseAccessOpen(Integer idCaseAccess, int idUser) {
        log.logParameters("getCaseAccess", idCaseAccess, Integer.valueOf(idUser));

        CaseAccessOpen caseAccess = null;
        // The named query is expected to match at most one row per pair. NoResultException becomes
        // null, while several matches would make getSingleResult throw NonUniqueResultException.
        Query query = em.createNamedQuery("CaseAccessOpen.findBy");
        query.setParameter("idCaseAccess", idCaseAccess);
        query.setParameter("idUser", Integer.valueOf(idUser));
        try {
            caseAccess = (CaseAccessOpen) query.getSingleResult();
        } catch (NoResultException ex) {
            caseAccess = null;
        }
        
        log.logReturnValue("getCaseAccess", caseAccess);

        return caseAccess;
    }
    
    private CaseAccess getCaseAccess(Integer idCaseAccess, int idUser) {
        log.logParameters("getCaseAccessCL", idCaseAccess, Integer.valueOf(idUser));

        CaseAccess caseAccessCL = null;
        // Same lookup as getCaseAccessOpen, but against the CaseAccess rows, with no match also
        // mapped to null.
        Query query = em.createNamedQuery("CaseAccess.findBy");
        query.setParameter("idCaseAccess", idCaseAccess);
        query.setParameter("idUser", Integer.valueOf(idUser));
        try {
            caseAccessCL = (CaseAccess) query.getSingleResult();
        } catch (NoResultException ex) {
            caseAccessCL = null;
        }
        
        log.logReturnValue("getCaseAccess", caseAccessCL);

        return caseAccessCL;
    }

    @Override
    public Integer getIdCaseAccess(int idCase) throws InvalidCaseException {
        
        log.logParameters("getIdCaseAccess", Integer.valueOf(idCase));
        
        WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        
        // An unknown case id throws InvalidCaseException. A found case may still return a null
        // case access id, which the ByIdCase callers treat as nothing to do.
        Wfcase wfcase = caseFacade.find(idCase);
        
        if(wfcase == null) {
            throw new InvalidCaseException(idCase);
        }
        
        Integer idCaseAccesss = wfcase.getIdCaseAccess();
        
        log.logReturnValue("getIdCaseAccess", idCaseAccesss);
        
        return idCaseAccesss;
    }

    
}
