/*
 * Main-menu user control whose methods answer yes/no questions for its markup: page permission,
 * authentication type, environment, deployment mode and the current user. Permission is delegated
 * to whatever handlers are attached to PermissionRequested. The other checks cast the host page to
 * CSite and read its authentication or configuration objects, so the control must sit on a CSite
 * page.
 */
package RenneRa.WorkPortal;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.IBLConfiguration;
import PriroVan.UI.WFBase.CSite;

import system.AsyncCallback;
import system.BOolean;
import system.Delegate;
import system.DelegateHelper;
import system.EventArgs;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;
import system.Web.UI.UserControl;
import system.eventHandler;

public class WPMainMenu extends UserControl
{
	public WPMainMenu()
	{
	}

	//Names
	public static final String AN_iNET = "rennera";

	/*#region "Events"*/
	public onPermissionRequested PermissionRequested;

	public void add_PermissionRequested(onPermissionRequested value)
	{
		// Combine with a null field yields value alone, so the first subscriber needs no special
		// case.
		PermissionRequested = (onPermissionRequested)Delegate.Combine(PermissionRequested, value);
	}
	public void remove_PermissionRequested(onPermissionRequested value)
	{
		// When the last handler is removed the field becomes null and HasAccessToPage then denies
		// everything.
		PermissionRequested = (onPermissionRequested)Delegate.Remove(PermissionRequested, value);
	}
	/*#endregion*/
	
	public void Page_Load(Object sender, EventArgs e)
	{
	}	
	
	/**
	 * Denies by default: with no handler attached the answer is false.
	 */
	public boolean HasAccessToPage(EAuthorizationPages oPage)
	{
		
			boolean hasAccess = false;
			if(PermissionRequested != null)
			{
				hasAccess = PermissionRequested.Invoke(oPage);
			}
			else
			{
				hasAccess = false;
			}
			return hasAccess;
		
	}

	public boolean IsPrirovanAuthentication()
	{
			// Only authentication type value 2 counts as Prirovan authentication.
			return ((CSite)get_Page()).get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.PriroVan.value__;
	}

	public boolean IsProductionEnvironment()
	{
		EnvironmentType envType = ((CSite)get_Page()).get_oBLConfiguration().getCurrentEnvironment();
		
		// Staging counts as production here; development or any other type gives false.
		return envType.value__ == EnvironmentType.PRODUCTION.value__ || envType.value__ == EnvironmentType.STAGING.value__;
	}
	
	public boolean IsDevelopmentEnvWithDeployedPackage()
	{
			IBLConfiguration conf = ((CSite)get_Page()).get_oBLConfiguration();
			EnvironmentType envType = conf.getCurrentEnvironment();
			boolean existAppliedPackage = conf.existsAnyAppliedPackage();

			// Both conditions are needed: a development environment with no applied package gives
			// false.
			return envType.value__ == EnvironmentType.DEVELOPMENT.value__ && existAppliedPackage;
	}

	public boolean HasAdvancedDeployment()
	{
		String advDply = ((CSite)get_Page()).get_oBLConfiguration().getPrirovanInfoValue("AdvancedDply");

		// The value is trimmed first, so " 1 " counts; null or "0" gives false.
		return advDply != null && advDply.trim().equals("1");
	}

	public CUser get_User()
	{
			// The page's user object must be a CUser or the cast fails.
			return (CUser)((CSite)get_Page()).GetUserObject();
	}
	
	/**
	 * Both methods always return an empty string.
	 */
	public String showOlapReports()
	{
		return "";
	}
	public String AddDWHLinks()
	{
				
		return "";
	}	

	@Override
	public void OnInit(EventArgs e)
	{
			/*
            CODEGEN: This call is required by the ASP.NET Web Form Designer.
            */
            InitializeComponent();
            // InitializeComponent runs first so the Load handler is attached before base
            // initialization.
            super.OnInit(e);
	}

	/**
            Required method for Designer support - do not modify
            the contents of this method with the code editor.
            */
	public void InitializeComponent()
	{
			add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(WPMainMenu.class, "Page_Load", new Class[] { Object.class, EventArgs.class })));
	}

	// Delegate asked whether the current user may access a given page
	public static class onPermissionRequested extends MulticastDelegate
	{
		public static final String AN_iNET = "rennera";

		public onPermissionRequested()
		{
		}

		public onPermissionRequested(Object object, int method)
		{
		}

		public onPermissionRequested(Object o, MethodInfo m)
		{
			super(o, m);
		}

		/**
		 * The handler's result is unboxed from BOolean; a handler returning another type fails the
		 * cast.
		 */
		public boolean Invoke(EAuthorizationPages oPage)
		{
			Object[] params = { oPage };
			return ((BOolean)DynamicInvoke(params)).value;
		}

		public IAsyncResult BeginInvoke(EAuthorizationPages oPage, AsyncCallback callback, Object object)
		{
			// The callback and state object are passed along with the page to the async call.
			Object[] params = { oPage, callback, object };
			return DelegateHelper.BeginInvoke(this, "Invoke", params);
		}

		public boolean EndInvoke(IAsyncResult result)
		{
			return ((BOolean)DelegateHelper.EndInvoke(this, result)).value;
		}
	}
}
