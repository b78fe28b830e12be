package PriroVan.BL;

import PriroVan.Configuration.ConfigurationManager;
import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.DTO.CSettingsValueDTO;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.IBLConfiguration;
import PriroVan.Organization.CUserManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.configuration.WebAppSettingsUtil;

import Vision.Settings.CSettingsFactory;

import javax.servlet.http.HttpServletRequest;

import system.ArgumentNullException;
import system.Collections.hashtable;
import system.Objectpeer;
import system.Web.HttpContext;
import system.Web.HttpServerUtility;

 public class CBLConfiguration extends Objectpeer implements IBLConfiguration 
{
    
   //Assembly name
   public static final String AN_iNET = "prirovan.bl";

       /*----------------------------------------------------------------------------------------------------------*/
    /*                                    Interface Functions                                                      */
    /*----------------------------------------------------------------------------------------------------------*/
	@Override
	public String GetParamValue_IBLConfiguration(String sParamKey)
	{
		return GetParamValue ( sParamKey);
	}
	@Override
	public CSettingsValueDTO[] GetParams_IBLConfiguration()
	{
		return GetParams();
	}
	public void Dispose_IDisposable()
	{
		Dispose();
	}

   /*----------------------------------------------------------------------------------------------------------*/
    /*                                    Public Functions                                                       */
    /*----------------------------------------------------------------------------------------------------------*/
	/* Get specified parameter from PriroVan settings */
	public String GetParamValue(String sParamKey)
	{
		return ConfigurationManager.getConfigurationManager().GetParamValue(sParamKey);
	}

	/* Get all parameter from PriroVan settings */
	public CSettingsValueDTO[] GetParams()
	{
		CSettingsValueDTO[] oResp = null;
		int i = 0;
		hashtable htParams = null;
		
		oResp = ConfigurationManager.getConfigurationManager().GetParameters();
		
		htParams = new hashtable();
		// Throws if the configuration manager returns null; an empty array simply returns empty.
		// The table is filled but the array itself is returned, and duplicate names would make Add
		// fail.
		for (i = 0; i < oResp.length; i++) 
		{
			htParams.Add((oResp[i].getStringName() ), (oResp[i].getStringValue() ));
			
		}
		
		return oResp;
	}
	
	/**Returns if the REMOTE_USER param should take an internal value*/
	@Override
	public boolean UseDefaultRemoteUserParam() {
		int iUsersCount;
		CUserManager oUserManager;
		
		oUserManager = new CUserManager();
		// The count is read before Dispose so the manager is released even though only the number
		// is kept; a store with exactly one user yields true, zero or several users yield false.
		iUsersCount = oUserManager.getUsersCount();
		oUserManager.Dispose();
		
		return iUsersCount == 1;
	}
	
	/**Returns is an indicator if the internal REMOTE_USER param should be used*/
	@Override
	public boolean  CanUseRemoteUserInternalParam() {
		String sCurrentEnvName;
		boolean bResp;
		
		sCurrentEnvName = ConfigurationManager.getConfigurationManager().GetCurrentEnvironmentName();
		bResp = false;
		//If current Environment is Development then we can use the internal value
		if (sCurrentEnvName.equalsIgnoreCase("Development")) {
			bResp = true;
		} else {
			bResp = this.UseDefaultRemoteUserParam();
		}
		
		return bResp;
	}
	
	/** Loads the applications's ambient information for the Web layer. Applcation Name, Scheduler Name. etc. */
	@Override
	public void LoadSettingsForAppWeb(String webServerName,HttpServerUtility oServer, HttpContext oContext)
	{
		if (oServer == null) {
			throw new ArgumentNullException("oServer");
		}
		
		if (oContext == null) {
			throw new ArgumentNullException("oContext");
		}
		
		//Verifies if we should use the current name for the server
		String serverName = CSettingsFactory.getSettings().get_Item("SERVER_NAME");
		// A missing SERVER_NAME or the placeholder "%CURRENT_SERVER%" is replaced by the name
		// passed in; any other configured value is kept as is.
		if (serverName == null || serverName.equals("%CURRENT_SERVER%")){
			CSettingsFactory.getSettings().addParameter("SERVER_NAME", webServerName);
		}

		// Every slash is removed from the application path, so "/App" becomes "App" and a root
		// path "/" becomes an empty name.
		CSettingsFactory.getSettings().addParameter("APP_NAME", 
				oContext.get_Request().get_ApplicationPath().replace("/", ""));
		
		// The internal REMOTE_USER value is only injected when the user store holds a single user.
		if (UseDefaultRemoteUserParam()) {
			CSettingsFactory.getSettings().addParameter("REMOTE_USER", "domain\\admon");
		}
		
		
		// The upload path token must be resolved before the REMOTE_USER check below can throw, so
		// the setting is already replaced even when loading fails.
		setUploadPathToken();
		String remote_user = CSettingsFactory.getSettings().get_Item_CAppSettings("REMOTE_USER");
		// Any non-empty REMOTE_USER, injected above or configured elsewhere, aborts loading unless
		// the environment is Development or only one user exists.
		if(remote_user!=null && !remote_user.isEmpty() && !CanUseRemoteUserInternalParam())
		{
			throw new PriroVanRuntimeException("Cannot use 'REMOTE_USER' internal parameter in production environment");
		}
		
		// The scheduler name is derived from the application name, so the application name has to
		// be initialized first.
		CUtil.InitializeApplicationName(oContext);
		CUtil.InitializeSchedulerName(CUtil.GetApplicationName());		
	}
	

	/** Loads the applications's ambient information for the Web layer. Applcation Name, Scheduler Name. etc. */
	@Override
	public void LoadSettingsForAppWeb(String webServerName,HttpServletRequest request)
	{
		if (request == null) {
			throw new IllegalArgumentException("request is null");
		}
			
		//Verifies if we should use the current name for the server
		String serverName = CSettingsFactory.getSettings().get_Item("SERVER_NAME");
		if (serverName == null || serverName.equals("%CURRENT_SERVER%")){
			CSettingsFactory.getSettings().addParameter("SERVER_NAME", webServerName);
		}

		// Same rule as the other overload: the context path "/App" becomes "App". Unlike that
		// overload, application and scheduler names are not initialized here.
		CSettingsFactory.getSettings().addParameter("APP_NAME", 
				request.getContextPath().replace("/", ""));
		
		if (UseDefaultRemoteUserParam()) {
			CSettingsFactory.getSettings().addParameter("REMOTE_USER", "domain\\admon");
		}
		
		
		setUploadPathToken();
		String remote_user = CSettingsFactory.getSettings().get_Item_CAppSettings("REMOTE_USER");
		if(remote_user!=null && !remote_user.isEmpty() && !CanUseRemoteUserInternalParam())
		{
			throw new PriroVanRuntimeException("Cannot use 'REMOTE_USER' internal parameter in production environment");
		}
		
	}
	
	/** Loads the schedulers's ambient information for the diferent layers. */
	@Override
	public void LoadSettingsForScheduler(String sSchedulerServiceName)
	{
		//Replaces the default upload path token in the UploadPath parameter
		setUploadPathToken();
		// For the scheduler the service name is used both as application name and as scheduler
		// name.
		CUtil.InitializeApplicationName(sSchedulerServiceName);
		CUtil.InitializeSchedulerName(sSchedulerServiceName);
	}

	/**
	 * Returns the value of the key from the Prirovan info configuration
	 */
	@Override
	public String getPrirovanInfoValue(String key)
	{
		
		return ConfigurationManager.getConfigurationManager().GetPrirovanInfoValue(key);
	}
	
	/**Returns the current environment type*/
	@Override
	public EnvironmentType getCurrentEnvironment(){
		return CBAEnvironmentManager.GetCurrentEnvironmentType();
	}
	
	/**Returns an indicator if there is any applied package*/
	@Override
	public boolean existsAnyAppliedPackage(){
		return CBAEnvironmentManager.ExistsAppInProdEnvironments(); 
	}
	
   /*--------------------------------------------------------------------------------------------------*/
    /*                                   Private Functions                                            */
    /*--------------------------------------------------------------------------------------------------*/

 
    /**
     * Replaces the UploadPath parameter when it contains the default upload path token
     */
    private void setUploadPathToken()
    {
        String uploadPath;
    	
    	String uploadPathKeyToken = "%BA_DEFAULT_UPLOADPATH%";
    	
    	uploadPath = CSettingsFactory.getSettings().get_Item("UploadPath");
    	// The whole UploadPath value is replaced, not just the token, so any text around
    	// "%BA_DEFAULT_UPLOADPATH%" is dropped.
    	if (uploadPath != null && uploadPath.indexOf(uploadPathKeyToken) >= 0) // 'uploadPath.indexOf(uploadPathKeyToken)' checks if uploadPath contains the token value
    	{
    		CSettingsFactory.getSettings().addParameter("UploadPath", WebAppSettingsUtil.getKeyValue(uploadPathKeyToken));
    	}
    }
    

   /*----------------------------------------------------------------------------------------------------------*/
    /*                                    Constructor/Destructor                                                 */
    /*----------------------------------------------------------------------------------------------------------*/
	
	
	
		public CBLConfiguration()
    {
    }

    public void Dispose()
    {
    }

   
}
