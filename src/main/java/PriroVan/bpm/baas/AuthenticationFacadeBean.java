/*
 * Checks login credentials against stored user records, keeps each user's lock, expiry and
 * failed-attempt state, and writes failed and successful logins to an authentication event log
 * through a stored procedure. authenticateUser looks the user up and applies the lock and enabled
 * checks. It then either accepts the login under quick login or hands off to authenticate for the
 * password, expiry and lockout rules, and turns each exception raised into a log record. Limits
 * such as lock attempts and expiry days are read from the option table on each call through
 * getAuthenticationDBOption. The wfUser and wfUserFacade fields carry the looked-up user between
 * methods, so authenticate and isDefaultAdminUser depend on a lookup having run first.
 */
package PriroVan.bpm.baas;

import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Util.AuthenticationEventLogSubType;
import PriroVan.Util.AuthenticationEventLogType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.baas.entities.UserAuth;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.baas.exceptions.AuthenticationException;
import PriroVan.bpm.baas.exceptions.InvalidPasswordException;
import PriroVan.bpm.baas.exceptions.UserExpiredAccountException;
import PriroVan.bpm.baas.exceptions.UserLockedAccountException;
import PriroVan.bpm.baas.exceptions.UserNotEnabledException;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.entities.EnvironmentParameterValueFacade;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;

import Vision.Settings.CSettingsFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * 
 * Facade bean to manage authentication methods
 * 
 *
 */
@Stateless(mappedName = "AuthenticationFacadeBean")
@EJBs({
    @EJB(name = "ejb/EnvironmentParameterValueFacade", beanInterface = EnvironmentParameterValueFacade.class),
    @EJB(name = "ejb/AuthOptionFacade", beanInterface = AuthOptionFacade.class),
    @EJB(name = "ejb/WFUserFacade", beanInterface = WFUserFacade.class),
    @EJB(name = "ejb/DeploymentFacade", beanInterface = DeploymentFacade.class),
    @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class)
})
@Resource(
    name = "PriroVanJava", 
    type = javax.sql.DataSource.class, 
    authenticationType = javax.annotation.Resource.AuthenticationType.CONTAINER, 
    shareable = true, mappedName = "PriroVanJava")
public class AuthenticationFacadeBean implements AuthenticationFacadeRemote, AuthenticationFacadeLocal
{
	// Cache of the LogAuthenticationEvents option; null until isLogEnabled first reads it, after
	// which the value is kept for this bean instance.
	private Boolean logEnabled = null;
	private static final Logger log = LoggerFactory
			.getLogger(AuthenticationFacadeBean.class);
// <editor-fold defaultstate="collapsed" desc="Variables">
    private final int AUTHENTICATION_LOG_TYPE_ID = 10;

    // User most recently loaded by authenticateUser, persistAuthenticationInfo or validateUser;
    // authenticate and isDefaultAdminUser read it instead of taking a parameter.
    private WFUser wfUser = null;
    private WFUserFacade wfUserFacade = null;
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Methods">
    /**
     * Indicates if the authenticated user is the default administrator
     * @return
     */
    private boolean isDefaultAdminUser()
    {
        log.logParameters("isDefaultAdminUser");
        
        boolean isDefaultAdminUser = false;
        // Only the user with id 1 counts; it skips the lock checks in authenticateUser and
        // authenticate and the password expiry check in authenticate.
        if (wfUser != null && wfUser.getIdUser() == 1)
        {
            isDefaultAdminUser = true;
        }

        return isDefaultAdminUser;
    }

    /**
     * Reads the REMOTE_USER application setting; blank values are returned as null
     * @return
     */
    private String getRemoteUser()
    {
        String remoteUser = CSettingsFactory
        		.getSettings()
        		.get_Item_CAppSettings(
                "REMOTE_USER");
        // Trims and then maps an empty result to null, so a setting of only spaces behaves the
        // same as no setting.
        if (remoteUser != null)
        {
            remoteUser = remoteUser.trim();
        }

        if (remoteUser != null && remoteUser.length() == 0)
        {
            remoteUser = null;
        }
        return remoteUser;
    }

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Public Methods">
    /**
     * Retrieves the default user: the remote user setting or, when there is
     * only one user, that user
     * @return
     */
    @Override
    public String getDefaultUser()
    {
        log.logParameters("getDefaultUser");
        
        String defaultUser = getRemoteUser();
        // With no REMOTE_USER, falls back to the user with id 1, but only if exactly one user
        // exists; with more users the result stays null.
        if(defaultUser == null || defaultUser.isEmpty())
        {
        	wfUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();
	    	if (wfUserFacade.getUserCount() == 1)
	    	{
	    		WFUser firstUser = wfUserFacade.find(1);
	    		// The format yields a single backslash, e.g. domain CORP and user admin give
	    		// CORP\admin.
	    		defaultUser = String.format("%s\\%s",firstUser.getDomain(),firstUser.getUserName());
	    	}
        }
        log.logReturnValue("getDefaultUser", defaultUser);
        return defaultUser;
    }

    /**
     * Retrieves the specified authentication option from database
     * @param name
     * @return
     */
    @Override
    public String getAuthenticationDBOption(String name)
    {
        AuthOptionFacade authOptionFacade = BaasServiceLocator
                .getInstance()
                .getAuthOptionFacade();

        // Returns whatever the option table holds for name; callers treat null and empty as not
        // set and apply their own defaults.
        return authOptionFacade.getAuthOptionValue(name);
    }

    /**
     * Authenticates the specified domain, username and password
     * @param domain
     * @param userName
     * @param password
     * @return
     */
    @Override
    public boolean authenticateUser(String domain, String userName, String password)
    {
        log.logParameters("authenticateUser", domain, userName);
        
        // Stored in the shared fields because authenticate and the catch blocks below read wfUser.
        wfUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();
        wfUser = wfUserFacade.findBy(domain, userName);
        boolean authenticated = false;
        if (wfUser != null)
        {
            // A user without an authentication record gets one before any check: not expired, zero
            // failed attempts, both dates now and a password made from an encrypted random UUID,
            // saved straight away.
            if (wfUser.getUserAuth() == null)
            {
                PasswordEncrypter passwordEncripter = new PasswordEncrypter();
                UserAuth userAuth = new UserAuth();
                userAuth.setExpired(false);
                userAuth.setFailedLoginAttempts(0);
                userAuth.setIdUser(wfUser);
                userAuth.setPassword(passwordEncripter.encrypt(UUID.randomUUID().toString()));
                userAuth.setLastChangePasswordDate(new Date());
                userAuth.setLastLogonDate(new Date());
                wfUser.setUserAuth(userAuth);

                wfUserFacade.edit(wfUser);
                
            }
            
            try
            {
                // Lock is checked before the enabled flag, so a locked and disabled user is logged
                // as LockedAccount; the default administrator skips this check.
                if (wfUser.getUserAuth().getLocked() && !isDefaultAdminUser())
                {
                    throw new UserLockedAccountException(
                        domain, 
                        userName, 
                        false);
                }
                else if (!wfUser.getEnabled())
                {
                    throw new UserNotEnabledException(
                        domain, 
                        userName);
                }
                else
                {
                    // With quick login on, which never happens in production, an existing enabled
                    // and unlocked user is accepted without checking the password.
                    if (getEnabledQuickLogin())
                    {
                        authenticated = true;
                    }
                    else
                    {
                        // authenticate throws locked, expired or invalid-password exceptions that
                        // the catches below log; it returns false without throwing only after a
                        // RuntimeException inside it.
                        authenticated = authenticate(password);
                    }
                }
            }
            catch (UserLockedAccountException ex)
            {
                addAuthenticationLogRecord(
                    wfUser.getIdUser(),
                    ex.getDomain(), 
                    ex.getUserName(), 
                    AuthenticationEventLogType.OnFailedLogin,
                    AuthenticationEventLogSubType.LockedAccount);
            }
            catch (UserExpiredAccountException ex)
            {
                // isByThisEvent carries expiresNow from authenticate: true when this attempt
                // marked the password expired, logged as OnExpireAccount; otherwise it is a failed
                // login on an already expired account.
                if (ex.isByThisEvent())
                {
                    addAuthenticationLogRecord(
                        wfUser.getIdUser(),
                        ex.getDomain(), 
                        ex.getUserName(), 
                        AuthenticationEventLogType.OnExpireAccount,
                        AuthenticationEventLogSubType.None);
                }
                else
                {
                    addAuthenticationLogRecord(
                        wfUser.getIdUser(),
                        ex.getDomain(), 
                        ex.getUserName(), 
                        AuthenticationEventLogType.OnFailedLogin,
                        AuthenticationEventLogSubType.ExpiredAccount);
                }
            }
            catch (InvalidPasswordException ex)
            {
                addAuthenticationLogRecord(
                    wfUser.getIdUser(),
                    ex.getDomain(), 
                    ex.getUserName(), 
                    AuthenticationEventLogType.OnFailedLogin,
                    AuthenticationEventLogSubType.InvalidPassword);
            }
            catch (UserNotEnabledException ex)
            {
                addAuthenticationLogRecord(
                        wfUser.getIdUser(),
                        ex.getDomain(), 
                        ex.getUserName(), 
                        AuthenticationEventLogType.OnFailedLogin,
                        AuthenticationEventLogSubType.UserNotEnabled);
            }
            catch (AuthenticationException ex)
            {
                // Any other AuthenticationException subtype is logged as an invalid password.
                addAuthenticationLogRecord(
                    wfUser.getIdUser(),
                    ex.getDomain(), 
                    ex.getUserName(), 
                    AuthenticationEventLogType.OnFailedLogin,
                    AuthenticationEventLogSubType.InvalidPassword);
            }
        }
        else
        {
            // Unknown users are logged with a null id, which addAuthenticationLogRecord sends as
            // SQL NULL.
            addAuthenticationLogRecord(
                null,
                domain, 
                userName, 
                AuthenticationEventLogType.OnFailedLogin, 
                AuthenticationEventLogSubType.UserNotFound);
        }

        // Successful logins, quick ones included, get an OnLogin record; a failure writing any
        // record leaves this method as a RuntimeException.
        if (authenticated)
        {
            addAuthenticationLogRecord(
            	wfUser.getIdUser(), 
                wfUser.getDomain(), 
                wfUser.getUserName(), 
                AuthenticationEventLogType.OnLogin,
                AuthenticationEventLogSubType.None);
        }
        
        log.logReturnValue("authenticateUser", authenticated);
        return authenticated;
    }
    
    
    
    /**
     * Checks the password of the current user and updates its expiration,
     * lock and failed attempts state
     * @param password
     * @return
     * @throws UserLockedAccountException
     * @throws UserExpiredAccountException
     * @throws InvalidPasswordException
     */
    private boolean authenticate(String password) 
    		throws UserLockedAccountException, 
    			UserExpiredAccountException,
    			InvalidPasswordException
    {
        // Needs wfUser and wfUserFacade set by authenticateUser. Checks run as expiry marking,
        // password, lock, then expiry, so a wrong password is reported ahead of a lock or expiry
        // state.
        boolean authenticated = false;
        try
        {
            boolean expiresNow = false;

            // Changed only in memory here; it is saved only if a later edit on this path runs, so
            // a wrong password with locking off and no expiry change never stores it.
            wfUser.getUserAuth().setLastLogonDate(new Date());

            //Check if Expired
            int daysToExpire = getPasswordExpirationTime();
            // Skipped when the password is already marked expired, when the option is zero or
            // negative, or for the default administrator; with no option set the limit is
            // Integer.MAX_VALUE days.
            if (!wfUser.getUserAuth().getExpired() && daysToExpire > 0 && !isDefaultAdminUser())
            {
                //Assume expired unless the last password change is recent enough
                expiresNow = true;
                // A null last-change date leaves expiresNow true, so such a user is marked expired
                // on the first check.
                if (wfUser.getUserAuth().getLastChangePasswordDate() != null)
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(wfUser.getUserAuth().getLastChangePasswordDate());
                    // Example: with 90 days and a last change 100 days ago, the deadline lies 10
                    // days in the past, calendar is not after now and the password is marked
                    // expired; a change 30 days ago keeps it valid.
                    calendar.add(Calendar.DATE, daysToExpire);

                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    if (calendar.after(now))
                    {
                        expiresNow = false;
                    }
                }

                if (expiresNow)
                {
                    wfUser.getUserAuth().setExpired(true);

                    // Saved at once so the expired flag persists even if the password turns out
                    // wrong below.
                    wfUserFacade.edit(wfUser);
                }
            }

            // Check if password is valid.
            if (!password.equals(wfUser.getUserAuth().getPassword()))
            {
                // Failed attempts are counted only while the account is unlocked and
                // EnableLockAccount is on; a null password argument throws NullPointerException in
                // equals, which the outer catch turns into a false result.
                if (!wfUser.getUserAuth().getLocked() && getEnableLockAccount())
                {
                    int maxLogonAttempts = getMaxLogonAttempts();

                    //Increment Failed Attempts
                    wfUser.getUserAuth().setFailedLoginAttempts(wfUser.getUserAuth().getFailedLoginAttempts() + 1);

                    // Example: with MaxLogonAttempts 3 and two earlier failures, this failure
                    // raises the count to 3, locks the account and throws with byThisEvent true;
                    // with no option set the limit is Integer.MAX_VALUE.
                    if (wfUser.getUserAuth().getFailedLoginAttempts() >= maxLogonAttempts)
                    {
                        //Lock account;
                        wfUser.getUserAuth().setLocked(true);

                        wfUserFacade.edit(wfUser);

                        throw new UserLockedAccountException(
                        	wfUser.getDomain(),
                        	wfUser.getUserName(), 
                            true);
                    }

                    // Saves the raised count while the limit is not reached;
                    // InvalidPasswordException follows whether or not the attempt was counted.
                    wfUserFacade.edit(wfUser);
                }
                throw new InvalidPasswordException(
                		wfUser.getDomain(), 
                		wfUser.getUserName());
            }

            // Reached only with a correct password; repeats the lock rule already applied in
            // authenticateUser.
            if (wfUser.getUserAuth().getLocked() && !isDefaultAdminUser())
            {
                throw new UserLockedAccountException(
                	wfUser.getDomain(),
                	wfUser.getUserName(), 
                    false);
            }

            // An expired password is reported only after the password matched; expiresNow tells
            // the caller whether this call set the flag.
            if (wfUser.getUserAuth().getExpired())
            {
                throw new UserExpiredAccountException(
                    wfUser.getDomain(),
                    wfUser.getUserName(), 
                    expiresNow);
            }


            // A successful login resets the failed-attempt count and saves it together with the
            // new last logon date.
            wfUser.getUserAuth().setFailedLoginAttempts(0);
            wfUserFacade.edit(wfUser);

            authenticated = true;
            
        } catch (RuntimeException ex)
        {
            ex.printStackTrace();
        }
        
        // Stays false when a RuntimeException was raised above, including from option parsing or a
        // save.
        return authenticated;
    }

    /**
     * Indicates whether the log is enabled 
     * @return
     */
    private boolean isLogEnabled()
    {
    	if (logEnabled == null)
    	{
    		String optionValue = getAuthenticationDBOption(
                    "LogAuthenticationEvents");
    		// Logging defaults to on; only the value "false", in any case, turns it off, and null
    		// or other text keeps it on.
    		logEnabled = true;	
    		if (optionValue != null && optionValue
                    .equalsIgnoreCase("false"))
    		{
    			logEnabled = false;
    		}
    	}
        return logEnabled;
    }

    /**
     * Writes an authentication event to the database log, when enabled
     * @param idUser
     * @param domain
     * @param username
     * @param authEventLogtype
     * @param authEventLogSubtype
     */
    private void addAuthenticationLogRecord(
    		Integer idUser,
        String domain,
        String username,
        AuthenticationEventLogType authEventLogtype,
        AuthenticationEventLogSubType authEventLogSubtype)
    {
        // With logging off, nothing happens and no connection is opened.
        if (isLogEnabled())
        {
            // None and null subtypes are both written as SQL NULL in the sixth parameter.
            boolean hasSubtype = authEventLogSubtype != null
                    && !authEventLogSubtype.equals(AuthenticationEventLogSubType.None);

            String query;
            Connection conn = null;
            try {
				DataSource prirovanJava = BaasServiceLocator
						.getInstance()
						.getDataSource();
				conn = prirovanJava.getConnection();

				// Six parameters in order: user id, domain, user name, a fourth value this method
				// always sends as null, then event type and subtype as integer codes.
				query = "{call spBA_WFE_add_to_authlog(?,?,?,?,?,?)}";
				CallableStatement query$ = conn.prepareCall(query);

				if (idUser!=null)
				{
					query$.setInt(1, idUser);
				}
				else
				{
					query$.setNull(1,java.sql.Types.INTEGER);
				}
					
	            if (domain!=null)
					query$.setString(2, domain);
				else
					query$.setNull(2, java.sql.Types.VARCHAR);
				
	            query$.setString(3, username);
				query$.setString(4, null);		
				query$.setInt(5, authEventLogtype.getValue());
				if (hasSubtype)
					query$.setInt(6, authEventLogSubtype.getValue());
				else
					query$.setNull(6, java.sql.Types.INTEGER);
				
				query$.execute();
            } catch (SQLException ex) {
            	log.error("Unable to log logon events", ex);
                // SQL failures are logged and rethrown unchecked, so they propagate out of
                // authenticateUser to its caller.
                throw new RuntimeException("Unable to get information from prirovan database.",ex);
            } finally {
    			try {
    				// The connection is closed on every path, including after a failed call; an
    				// error while closing also becomes a RuntimeException.
    				if (conn != null && !conn.isClosed()) {
    					try {
    						conn.close();
    					} catch (SQLException ex) {
    						throw new RuntimeException("Unable to close connection: "+ex);
    					}
    				}
    			} catch (SQLException ex) {
    				throw new RuntimeException("Unable to close connection: "+ex);
    			}
            }                                    			
        }
    }

    // Reads MaxLogonAttempts on every call; missing or empty gives Integer.MAX_VALUE, and
    // non-numeric text throws NumberFormatException.
    private int getMaxLogonAttempts()
    {
        int maxAttempts = Integer.MAX_VALUE;
        String optionValue = getAuthenticationDBOption(
                "MaxLogonAttempts");
        if (optionValue != null && optionValue.length() > 0)
        {
            maxAttempts = Integer.parseInt(optionValue);
        }
        return maxAttempts;
    }

    // Reads PasswordExpirationTime in days on every call; missing or empty gives
    // Integer.MAX_VALUE, and non-numeric text throws NumberFormatException.
    private int getPasswordExpirationTime()
    {
        int expirationTime = Integer.MAX_VALUE;
        String optionValue = getAuthenticationDBOption(
                "PasswordExpirationTime");
        if (optionValue != null && optionValue.length() > 0)
        {
            expirationTime = Integer.parseInt(optionValue);
        }

        return expirationTime;
    }

    // Only "True" in any case enables locking; missing, empty or other values leave it off.
    private boolean getEnableLockAccount()
    {
        boolean enabled = false;
        String optionValue = getAuthenticationDBOption(
                "EnableLockAccount");
        if (optionValue != null && optionValue.length() > 0)
        {
            if (optionValue.equalsIgnoreCase("True"))
            {
                enabled = true;
            }
        }

        return enabled;
    }
    
    /**
     * Retrieves LDAP config information from DB
     * @return
     */
    @Override
    public HashMap<String, String> getConfigurationLDAPFromDB()
    {
        String query = null;
        HashMap<String, String> configuration = new HashMap<String, String>();
        Connection conn = null;
        try {
			DataSource prirovanJava = BaasServiceLocator
					.getInstance()
					.getDataSource();

			conn = prirovanJava.getConnection();

			// Only rows of type 1 are read; a repeated key keeps the last row returned, and no
			// rows give an empty map.
			query = "SELECT ldapConfKey,ldapConfValue FROM LDAPCONF WHERE ldapConfType = 1";
			CallableStatement query$ = conn.prepareCall(query);
            ResultSet resultSet = query$.executeQuery();

            while (resultSet.next())
            {
                String key = resultSet.getString("ldapConfKey");
                String value = resultSet.getString("ldapConfValue");
                configuration.put(key, value);
            }
			resultSet.close();
        } catch (SQLException ex) {
        	log.error("Unable to log logon events", ex);
            throw new RuntimeException("Unable to get information from prirovan database.",ex);
        } finally {
			try {
				// The connection is closed on every path; SQL errors while querying or closing
				// become RuntimeException.
				if (conn != null && !conn.isClosed()) {
					try {
						conn.close();
					} catch (SQLException ex) {
						throw new RuntimeException("Unable to close connection: "+ex);
					}
				}
			} catch (SQLException ex) {
				throw new RuntimeException("Unable to close connection: "+ex);
			}
        }

        return configuration;
    }

    /**
     * Sets the specified authentication data  
     * @param idUser
     * @param password
     * @param secretQuestion
     * @param secretAnswer
     * @param lockedAccount
     * @param expiredPassword
     */
    @Override
    public void persistAuthenticationInfo(
    	int idUser,
        String password, 
        String secretQuestion, 
        String secretAnswer, 
        boolean lockedAccount, 
        boolean expiredPassword)
    {
        // Password and secret answer are masked as "***" in the parameter log.
        log.logParameters("persistAuthenticationInfo", 
                          idUser, 
                          "***",
                          secretQuestion,
                          "***",
                          lockedAccount,
                          expiredPassword);
        
        wfUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();
        // idUser must identify an existing user, because its authentication record is read at
        // once; the result also replaces the shared wfUser field.
        wfUser = wfUserFacade.find(idUser);

        UserAuth userAuth = wfUser.getUserAuth();
        if (userAuth == null)
        {
            if (log.isDebugEnabled())
            {
                log.debug(String
                          .format(
                                  "UserAuth information not found for user: %d, the method will create a new record",
                                  idUser));	
            }
            // A new record gets last logon and last change dates of now and is saved by the edit
            // at the end.
            userAuth = new UserAuth();
            userAuth.setIdUser(wfUser);
            wfUser.setUserAuth(userAuth);

            userAuth.setLastLogonDate(Calendar.getInstance().getTime());
            userAuth.setLastChangePasswordDate(Calendar.getInstance().getTime());
        }

        // Lock and expiry flags are always overwritten, while password, answer and question below
        // change only when non-null and non-empty, so null keeps the stored value.
        userAuth.setExpired(expiredPassword);
        userAuth.setLocked(lockedAccount);


        if (password != null && !password.isEmpty())
        {
            // A new password resets the change date, restarting the expiry period counted in
            // authenticate.
            userAuth.setLastChangePasswordDate(Calendar.getInstance().getTime());
            userAuth.setPassword(password);
        }

        if (secretAnswer != null && !secretAnswer.isEmpty())
        {
            userAuth.setSecretAnswer(secretAnswer);
        }

        if (secretQuestion != null && !secretQuestion.isEmpty())
        {
            userAuth.setSecretQuestion(secretQuestion);
        }

        // persist the entity with the updated information
        wfUserFacade.edit(wfUser);
    }
    
    /**
     * Quick login is only available outside production environments
     */
    @Override
	public boolean getEnabledQuickLogin() {
    	log.logParameters("getEnabledQuickLogin");
    	
    	boolean result;
    	// False when the environment type is unknown or production; otherwise true only when
    	// EnableQuickLogin equals "true" in any case.
    	if (CBAEnvironmentManager.GetCurrentEnvironmentType()!=null && CBAEnvironmentManager.GetCurrentEnvironmentType().value__ != EnvironmentType.PRODUCTION.value__) {
    		String authenticationDBOption = this.getAuthenticationDBOption("EnableQuickLogin");
                
    		if (authenticationDBOption != null && authenticationDBOption.equalsIgnoreCase("true")) {
        		result = true;
        	}
        	else
        	{
        		result = false;
        	}
    	} else {
    		result = false;
    	}
    	
    	log.logReturnValue("getEnabledQuickLogin", result);        
    	return result;
	}
    
	// Lists enabled users as login names, dropping the domain prefix only when every enabled user
	// belongs to the one known domain.
	@Override
	public ArrayList<String> getUsersQuickLogin() {
		log.logParameters("getUsersQuickLogin");
		
		WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
		List<WFUser> users = facade.findAll();
		List<String> domains = facade.getDomains();
		
		ArrayList<String> result = new ArrayList<String>();
		// Starts true only when exactly one domain exists; the loop clears it at the first enabled
		// user whose domain is not that one.
		boolean useDefaultDomain = getUsersDomains().size() == 1;
		for (WFUser user : users) {
			if (user.getEnabled()){
				if (domains.size()>1 || !domains.contains(user.getDomain())){
					useDefaultDomain = false;
					break;
				}
			}					
		}
		
		for (WFUser user : users) {
			if (user.getEnabled()) {
				String domain = "";
				if (!useDefaultDomain) {
					domain = user.getDomain() +"\\";
				}				
				// Example: with the single domain CORP, user jdoe is listed as jdoe; with two
				// domains it becomes CORP\jdoe. Disabled users are never listed.
				result.add(domain + user.getUserName());
			}
			
		}
		log.logReturnValue("getUsersQuickLogin", result);
		return result;
	}
	
	@Override
	public List<String> getUsersDomains() {		
		log.logParameters("getUsersDomains");
		WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
		return facade.getDomains();
	}	
	
	// Checks only that a user with this name exists, by name alone; enabled, lock and password
	// state are not looked at, and the match replaces the shared wfUser field.
	@Override
	public boolean validateUser(String userName) {		
		log.logParameters("validateUser", userName);
		wfUserFacade = BaasServiceLocator.getInstance().getWFUserFacade();
        wfUser = wfUserFacade.findByUserName(userName);    
        if (wfUser != null){
        	return true;
        }
        return false;
	}
// </editor-fold>
	
}
