/*
 * A stateless session bean implementing IBLAuthentication. insert, update and UpdateUserProperties
 * each build a new CBLAuthentication, pass their arguments to it unchanged and return its result.
 * Every other method does no work: the void ones return at once, and the rest return null or
 * false. The class annotations declare EJB references and the PriroVanJava data source in the
 * bean's naming environment; the bean's own methods do not look them up.
 */
package PriroVan.ServerFacade.Facade.BL;

import PriroVan.BL.CBLAuthentication;
import PriroVan.Defs.CAuthenticationInfo;
import PriroVan.Defs.EAuthenticationEventLogSubType;
import PriroVan.Defs.EAuthenticationEventLogType;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.baas.ldap.LDAPFacadeLocal;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import system.Collections.hashtable;
import system.Data.DataTable;

@Stateless(name = "CBLAuthenticationBean")
@EJBs(value = { 
		@EJB(name = "ejb/UserAuthFacade", beanInterface = UserAuthFacade.class)
		, @EJB(name = "ejb/WFUserFacade", beanInterface = WFUserFacade.class)
		, @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)
		, @EJB(name = "ejb/AuthOptionFacade", beanInterface = AuthOptionFacade.class)
		, @EJB(name = "ejb/LDAPFacadeLocal", beanInterface = LDAPFacadeLocal.class)
		, @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class)
})
@Resources(value = {  
	@Resource(name = "PriroVanJava", type=DataSource.class, 
	authenticationType = javax.annotation.Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
})
public class CBLAuthenticationBean implements IBLAuthentication {
  // Holds the same value as the AN_iNET constant in the UI facade classes.
  public static final String AN_iNET  = "prirovan.serverfacade";

	public IBLAuthentication  m_oBLAuthentication;
	public boolean            bDisposed;
	
	@Override
	public String insert(int iIdUser, String password,
			boolean expirePassword, boolean lockAccount,
			boolean sendPasswordEmail) {
		// A fresh CBLAuthentication per call, so this pooled stateless bean keeps no delegate
		// object between invocations. The returned string comes straight from the delegate.
		IBLAuthentication oBLAuthentication = new CBLAuthentication();
		return oBLAuthentication.insert(iIdUser, password, expirePassword, lockAccount,sendPasswordEmail);
	}
	
	@Override
	public void update (int  iIdUser , String password ,boolean  expirePassword,
            boolean lockAccount,  boolean displayUsrAuthControls){
		// Same delegation pattern as insert, but the fifth argument is displayUsrAuthControls
		// where insert passes sendPasswordEmail.
		IBLAuthentication oBLAuthentication = new CBLAuthentication();
		oBLAuthentication.update(iIdUser, password, expirePassword, lockAccount, displayUsrAuthControls);
	}
	
	@Override
	public int UpdateUserProperties(int _idUser,
			int oUser_idUser,
			Object oBLUserProperties,
			Object upUsrProps) {
		// Both user ids and both property objects pass through untouched. The int result is
		// whatever CBLAuthentication returns.
		IBLAuthentication oBLAuthentication = new CBLAuthentication();
		return oBLAuthentication.UpdateUserProperties(_idUser, oUser_idUser, oBLUserProperties, upUsrProps);
	}

	// Both Authenticate overloads return without acting on the domain, user name or password.
	@Override
	public void Authenticate_IBLAuthentication(String sSAMAccount,
			String oPassword) {
	}

	@Override
	public void Authenticate_IBLAuthentication(String sDomain,
			String sUsername, String oPassword) {
	}

	@Override
	public hashtable GetAuthenticationOptions_IBLAuthentication() {
		// Callers get null here, not an empty table, so they must check before reading it.
		return null;
	}

	@Override
	public CAuthenticationInfo LoadAuthenticationInfo_IBLAuthentication(
			int idUser) {
		// Returns null for any idUser.
		return null;
	}

	@Override
	public void PersistAuthenticationInfo_IBLAuthentication(
			CAuthenticationInfo authInfo) {
	}

	@Override
	public void ProcessUserPendingRequest_IBLAuthentication(
			CAuthenticationInfo authInfo) {
	}

	@Override
	public EAuthenticationType GetAuthenticationType_IBLAuthentication() {
		// Returns null rather than any EAuthenticationType value.
		return null;
	}

	@Override
	public void ChangePassword_IBLAuthentication(String sDomain,
			String sUsername, String sOldPassword, String sNewPassword,
			String sSecretQuestion, String sSecretAnswer) {
	}

	@Override
	public void LogOff_IBLAuthentication(String sDomain, String sUsername) {
	}

	@Override
	public void LogOff_IBLAuthentication(String sDomain, String sUsername,
			String ipAddress) {
	}

	@Override
	public void SendUnlockAccountRequest_IBLAuthentication(String sDomain,
			String sUsername, String sPassword, String sObservation) {
	}

	@Override
	public boolean VerifySecretAnswer_IBLAuthentication(String sDomain,
			String sUsername, String sSecretAnswer) {
		// Returns false for any domain, user and answer.
		return false;
	}

	@Override
	public DataTable GetUserPendingRequests_IBLAuthentication() {
		// Returns null rather than an empty DataTable.
		return null;
	}
	
	@Override
	public DataTable GetAuthLogQueryResult_IBLAuthentication(
			String sDomain, String sUsername, EAuthenticationEventLogType eAuthEventType, 
			EAuthenticationEventLogSubType eAuthEventSubType, Object dtFrom, Object dtTo){
		// Returns null whatever the filter values or date range.
		return null;
		
	}
}
