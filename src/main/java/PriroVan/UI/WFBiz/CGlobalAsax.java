/*
 * Handles application and session lifecycle events. On start, a licence check runs first, then the
 * application helper starts, a "Compiled" folder under the working directory is deleted, web
 * settings are loaded for this server's name and the current theme is downloaded. On error, the
 * chain of inner exceptions is written as one event-log entry. A session end logs the user off
 * when its name and domain are stored, and the application end cleans up the cache.
 */
package PriroVan.UI.WFBiz;

import PriroVan.BL.CBLAuthentication;
import PriroVan.BL.CBLConfiguration;
import PriroVan.BL.CBLWorkPortal;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Defs.IBLConfiguration;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.PAL.Util.ServerUtility;
import PriroVan.UI.Util.CApplicationHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Workportal.CThemeManager;
import PriroVan.bpm.validator.LicenseValidatorRender;

import java.io.File;

import javax.servlet.http.HttpSessionEvent;

import system.DateTime;
import system.Diagnostics.EventLog;
import system.Diagnostics.EventLogEntryType;
import system.EventArgs;
import system.Web.HttpApplication;
import system.exception;
import system.string;

public class CGlobalAsax extends HttpApplication {
	
	private static final Logger log = LoggerFactory.getLogger(CGlobalAsax.class);
	public static final String AN_iNET = "prirovan.ui";

	public CGlobalAsax() {
		InitializeComponent();
	}

	public void Session_OnStart(Object sender, EventArgs e) {
	}

	public void Application_OnBeginRequest(Object sender, EventArgs e) {
	}

	public void Application_OnEndRequest(Object sender, EventArgs e) {
	}

	public void Application_OnAuthenticateRequest(Object sender, EventArgs e) {
	}

	/**
	 * Deletes depth-first: every child file and subfolder goes before the folder itself. It stops
	 * and returns false at the first failure, leaving later children in place; a plain file is
	 * deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			File[] children = null;
			children = dir.listFiles();
			
			for (int i = 0; i < children.length; i++) {
				File f = null;
				f = children[i];
				
				if (f.isDirectory()) 
				{
					boolean success = deleteDir(f);
					if (!success)
						return false;
				} 
				else if (! f.delete()) 
				{
					System.out.println("WARNING: Could not delete " + f.getName());
					return false;
				}
			}
		}
		return dir.delete(); 
	}
	
	public void Application_OnStart(Object sender, EventArgs e) 
	{
		LicenseValidatorRender.aspectOf().beforeLicensedMethods();
		ApplicationStartAfterLicence(sender, e);
	}

	/** The rest of the start; Application_OnStart runs it after the licence check. */
	protected void ApplicationStartAfterLicence(Object sender, EventArgs e)
	{
		log.logParameters("Application_OnStart", sender, e);
	
		CApplicationHelper oApplicationHelper = null;
		IBLWorkPortal oBLWorkPortal = null;
		IBLConfiguration oBLConfiguration = null;
		CThemeManager oThemeManager = null;
	
		oApplicationHelper = new CApplicationHelper();
		oApplicationHelper.ApplicationStart();
	
		oBLWorkPortal = null;
		oBLConfiguration = null;
		try 
		{	
			// The folder is resolved against the JVM working directory from "user.dir"; if it is
			// missing, only a warning is printed and start-up goes on.
			File iFile = new File(System.getProperty("user.dir")+ File.separator+ "Compiled");
			if(iFile.exists()){
				if(deleteDir(iFile)){
					System.out.println(iFile.toString() + " folder succesfuly deleted.");
				}else{
					System.out.println("WARNING: \"Compiled\" folder could not be deleted."+iFile.toString());
				}
			}else{
				System.out.println("WARNING: \""+iFile.toString()+"\" folder does not exist.");
			}
			
			
	    	
			oBLWorkPortal = new CBLWorkPortal();
			oBLConfiguration = new CBLConfiguration();
			// The server name chooses which stored settings LoadSettingsForAppWeb loads for this
			// web node.
			String webServerName = ServerUtility.getServerName(get_Server(), get_Context());
			if (log.isDebugEnabled()) {
				log.debug("WebServer Name: %s", webServerName);
			}
			oBLConfiguration.LoadSettingsForAppWeb(webServerName, get_Server(), get_Context());

			//Set Theme
			oThemeManager = new CThemeManager();
			oThemeManager.DownloadCurrentTheme(oBLWorkPortal);

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure in these steps is printed and rethrown unchecked, so application start
			// fails instead of running half-configured.
			throw new RuntimeException(ex);
		} finally {
			if (oBLWorkPortal != null)
				oBLWorkPortal = null;
		}

	}

	public void Application_OnError(Object sender, EventArgs e) {

		String sLogEntry = "";

		exception ex = null;
		DateTime now = new DateTime();

		/* Get the last error and log it to eventviewer */
		sLogEntry = "";
		ex = super.get_Server().GetLastError();

		// Each pass appends one block for the current exception and then moves to its inner
		// exception; an outer exception wrapping one inner exception gives two blocks, outer
		// first, written as a single entry once the innermost is reached.
		while (true) {
			now = (DateTime) DateTime.get_Now().MemberwiseClone();
			sLogEntry = string.Concat(new String[] { sLogEntry,
					"Date Time:\r\n",
					now.ToString(),
					"\r\nUser:\r\n",
					super.get_Request().get_ServerVariables().get_Item("REMOTE_USER"),
					"\r\nSource:\r\n",
					ex.get_Source(),
					"\r\nMessage:\r\n",
					ex.get_Message(),
					"\r\nStack Trace:\r\n",
					ex.get_StackTrace(),
					"\r\n-------------------------------------------------------" });

			//log the error message on the windows event viewer
			if (ex.get_InnerException() == null)
			{
				EventLog.WriteEntry("PriroVan", sLogEntry, EventLogEntryType.Error);
				
				break;
			}			
			else
				ex = ex.get_InnerException();
		}
	}
	
	public void Session_OnEnd(HttpSessionEvent e)
	{
		IBLAuthentication oBLAuthentication = null;
		// Log-off runs only when both userName and domain were stored in the session; ipAddress is
		// passed on even if it is null.
		String userName = (String) e.getSession().getAttribute("userName");
		String domain = (String) e.getSession().getAttribute("domain");
		String ipAddress = (String) e.getSession().getAttribute("ipAddress");
		if(userName != null && domain != null){
			oBLAuthentication = null;
			oBLAuthentication = new CBLAuthentication();
			oBLAuthentication.LogOff_IBLAuthentication(domain, userName, ipAddress);
		}
	}

	public void Application_OnEnd(Object sender, EventArgs e) {
		// Runs once when the application ends and releases the shared cache.
		CCacheManager.CleanUp();
	}

	public void InitializeComponent() {
	}
	
}
