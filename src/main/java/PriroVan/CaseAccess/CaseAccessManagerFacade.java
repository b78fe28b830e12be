package PriroVan.CaseAccess;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Local EJB view for granting, revoking and checking user access to case access records; unknown
 * users or cases fail with checked exceptions.
 */
@Local
public interface CaseAccessManagerFacade {

    /**
     * Grants access to the specified case access to each user of the list
     * @param idCaseAccess the case access id.
     * @param users the users list to grant access to.
     */
    void grantCaseAccess(Integer idCaseAccess, List<Integer> users) throws InvalidUserException;

    /**
     * Grants access to the specified case access to the specified user
     * @param idCaseAccess the case access id.
     * @param idUser the user id.
     */
    void grantCaseAccess(Integer idCaseAccess, int idUser)
            throws InvalidUserException;

    /**
     * Grants access to the Access Case of the specified case to each user of the list. In the case the
     * access case is null it do nothing.
     * @param idCase the case id.
     * @param users the users list to grant access to.
     */
    void grantCaseAccessByIdCase(int idCase, List<Integer> users) throws InvalidCaseException,
            InvalidUserException;

    /**
     * Grants access to the Access Case of the specified case to the specified user. In the case the
     * access case is null it do nothing.
     * @param idCase the case id.
     * @param idUser the user id.
     */
    void grantCaseAccessByIdCase(int idCase, int idUser)
            throws InvalidCaseException, InvalidUserException;
    
    /**
     * Grants access to the Access Case of the specified case to each user of the list. In the case the
     * access case is null it do nothing. The operation is performed in a new transaction
     * @param idCase the case id.
     * @param users the users list to grant access to.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    void grantCaseAccessByIdCaseInNewTransaction(int idCase, List<Integer> users)
            throws InvalidUserException, InvalidCaseException;

    /**
     * Revoke Access to the idUser for the specified case Id. If the Access User does not exists it will do nothing
     * @param idCase the case id.
     * @param idUser the User Id
     */
    void revokeCaseAccessByIdCase(int idCase, int idUser) throws InvalidUserException,
            InvalidCaseException;

    /**
     * Revoke Access to the use for a list of users.
     * @param idCase the case id.
     * @param users the users list to revoke access to the case.
     */
    void revokeCaseAccessByIdCase(int idCase, List<Integer> users) throws InvalidUserException,
            InvalidCaseException;

    /**
     * Revoke Access to the use for a list of users. If the Access User does not exist will 
     * do nothing. The operation is performed in a new transaction.
     * @param idCase the case id.
     * @param users the users list to revoke access to the case.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    void revokeCaseAccessByIdCaseTransactional(int idCase, List<Integer> users) throws InvalidUserException,
            InvalidCaseException;
   
    /**
     * Indicates if the current user has access to the specifyed resource
     * @param idCaseAccess the case access id
     * @return true if the current user has access
     */
    boolean isAccessGranted(Integer idCaseAccess);
    
    /**
     * Returns the caseAccess of the case
     * @param idCase the case id
     * @return the case access id of the case
     * @throws InvalidCaseException if the case does not exist
     */
    Integer getIdCaseAccess(int idCase) throws InvalidCaseException ;
    
}
