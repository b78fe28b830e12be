package PriroVan.bpm.render.admin;

import PriroVan.EntityManager.Entities.WFUSER;

import javax.ejb.Local;

/**
 * Administration API용 인터페이스
 * Interface for the bean in charge of administration issues.
 */
@Local
public interface UserAdministration
{
    /**
     * Creates a new user.
     * 
     * @param wfUser
     * @param expiredPassword If true, the password will be mark as expired which force to the user to change the
     *            password at the first login.
     * @param password Password to be assigned.
     * @param lockedAccount
     * @param skipAssignationRules
     * @return The persisted user.
     */
    WFUSER createUser(WFUSER wfUser, boolean expiredPassword, String password, boolean lockedAccount, boolean skipAssignationRules);

    /**
     * Updates an administrative user.
     * 
     * @param wfUser
     * @param expiredPassword If true, the password will be mark as expired which force to the user to change the
     *            password at the first login.
     * @param password Password to be assigned.
     * @param lockedAccount
     * @param skipAssignationRules
     * @return The persisted user.
     */
    WFUSER updateUser(WFUSER wfUser, boolean expiredPassword, String password, boolean lockedAccount, boolean skipAssignationRules);

    /**
     * Disables the delegation for this user so that everybody able to delegate to this user will no longer be able to
     * do that.
     * 
     * @param idWfUser
     */
    void disableDelegation(final int idWfUser);
}
