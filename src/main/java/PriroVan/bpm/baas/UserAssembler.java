/*
 * Builds User transfer objects from organization CUser records, fetching a record by id through
 * CUserManager when only the id is known. getData copies the core fields. When the user's
 * preferences enable delegation, it loads the real delegate by id and attaches it as a nested User
 * that carries its own fields but no delegate of its own.
 */
package PriroVan.bpm.baas;

import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

public class UserAssembler {

	private User getUser(CUser cUser){
		log.logParameters("getUser", cUser);
		
		User user = new User();
		user.setEnabled(cUser.get_Enabled());
		user.setFullName(cUser.get_FullName());
		user.setUserName(cUser.get_UserName());
		user.setDomain(cUser.get_Domain());
		user.setId(cUser.get_Id());
		
		log.logReturnValue("getUser", user);
		return user;
	}
	
	public User getData(final int idUser) {
		log.logParameters("getUser", idUser);

		CUserManager userManager = new CUserManager();
		CUser cUser = null;
		cUser = userManager.getUser(idUser);
		
		// If the manager returns null for this id, the field copy in getUser fails with a
		// NullPointerException.
		return getData(cUser);
	}
	
	public User getData(CUser cUser){
		log.logReturnValue("getData", cUser);
		
		User user = getUser(cUser);
		CUser delegateCUser = null;
		// Requires non-null preferences; when delegation is off, no second lookup is made and the
		// delegate stays unset.
		if (cUser.get_UserPreferences().get_DelegateEnabled()) {
			CUserManager userManager = new CUserManager();
			delegateCUser = userManager.getUser(cUser.get_UserPreferences().get_IdRealDelegate());
		}
		if (delegateCUser != null) {
			user.setDelegate(getUser(delegateCUser));
		}
		
		log.logReturnValue("getData", user);
		return user;
	}

	private Logger log = LoggerFactory.getLogger(UserAssembler.class);

}
