/*
 * Exposes workflow operations as a web service: each instance resolves an account, loads its
 * credential and passes that credential into the workflow layer. Both constructors authenticate at
 * once, so credential and authMan are set before any operation runs, while the setEvent overloads
 * authenticate again on every call with the user name they are given. CreateProcessInstance turns
 * a comma-separated property list into a table for the workflow manager. The setEvent methods
 * report failures as message strings instead of throwing.
 */
package PriroVan.Web.Services;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.Authentication.CCredential;
import PriroVan.BL.CBLWFES;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.UserAuthenticationException;
import PriroVan.Organization.CUserManager;
import PriroVan.WFES.CWorkflowManager;

import Vision.Settings.CSettingsFactory;

import system.Collections.hashtable;
import system.ComponentModel.IContainer;
import system.exception;
import system.string;

    public class CWFMan extends CWebService
	{
        public static final String AN_iNET = "prirovan.web";

		/**
		 * Credential of the account resolved by the latest authenticate call; every workflow call
		 * in this class passes it.
		 */
		public CCredential credential ;
		public CAuthenticationManager authMan;

        /// <summary>
        /// Required designer variable.
        /// </summary>
        public IContainer components = null;
	
        /**
         * Authenticates as sUserName, which must match the account returned by get_sSAMAccount or
         * the constructor throws.
         */
        public CWFMan(String sUserName)
        {
            // This call is required by the Web Services Designer.
            InitializeComponent();

            authenticate(sUserName);
        }

        /**
         * With no name given, the account comes from the REMOTE_USER application setting.
         */
        public CWFMan()
        {
            // This call is required by the Web Services Designer.
            InitializeComponent();

            authenticate(null);
        }

        @Override
        public void Dispose (boolean disposing)
        {
            // Only an explicit dispose releases the designer container; base cleanup runs in both
            // cases.
            if( disposing && components != null)
            {
                components.Dispose_IDisposable();
            }
            super.Dispose( disposing );
        }
		
        /// <summary>
        /// Required method for Designer support - do not modify
        /// the contents of this method with the code editor.
        /// </summary>
        public void InitializeComponent()
        {
        }
     
        public void authenticate(String sSAMAccount) {
            String sAccount = null;

            // A named account must equal the get_sSAMAccount value, ignoring case, or a
            // UserAuthenticationException carrying its domain and user name is thrown; a null or
            // empty name skips this check.
            if(!CUtil.isEmpty(sSAMAccount)) {
                // The account named must be the caller of the service (REMOTE_USER or the request's user)
                if (string.Compare(sSAMAccount, get_sSAMAccount(), true) != 0)
                    throw new UserAuthenticationException(CUserManager.getDomain(sSAMAccount), CUserManager.getUserName(sSAMAccount));
                sAccount = sSAMAccount;
            }
            else {
                sAccount = CSettingsFactory.getSettings().get_Item_CAppSettings("REMOTE_USER");
            }

            // The parameter is reused to hold the resolved account, which the credential lookup
            // splits into domain and user name.
            sSAMAccount=sAccount;

            authMan = new CAuthenticationManager();
            // Replaces any earlier authMan and credential, so each later authenticate call
            // switches the identity this instance uses.
            credential = authMan.loadUser(CUserManager.getDomain(sSAMAccount), CUserManager.getUserName(sSAMAccount));
        }
	
        ///
        /// <summary> Creates a process instance </summary>
        /// <param name="iProcDefClassId">Id of the process class</param>
        /// <param name="sValues">Comma separated list of property=value pairs</param>
        public int CreateProcessInstance(int iProcDefClassId, String sValues) {		
            hashtable htValues = null;	
            String[] sPropValues = null;
            String[] propValueArray = null;
            String s = "";
            String sProp = "";
            String sValue = "";
            int i = 0;
            char[] commaSeparator = null;
            char[] equalSeparator = null;

            htValues = new hashtable();
            // An empty sValues gives an empty table. For example, "Status=Open,Priority=2" becomes
            // Status mapped to Open and Priority mapped to 2. Each pair needs an '=' because index
            // 1 is read, and names are not trimmed, so "a=1, b=2" stores the key " b".
            if (string.get_Length(sValues) > 0) {
                commaSeparator = new char[1];
				commaSeparator[0] = ',';
				
                propValueArray = string.Split(sValues, commaSeparator);
                for(i = 0; i < propValueArray.length; i++)	{
                    s = propValueArray[i];
                    equalSeparator = new char[1];
					equalSeparator[0] = '=';
                    sPropValues = string.Split(s, equalSeparator);
                    sProp = sPropValues[0];
                    sValue = sPropValues[1];
                    htValues.Add(sProp, sValue);
                }
            }    

            // Returns the integer the workflow manager gives for the new instance, created under
            // the credential from the constructor.
            return CWorkflowManager.WfManager.createProcessInstanceInt(this.credential, iProcDefClassId, htValues);
         }
	
        public String setEvent(String sUserName, int iCaseId, String sEventName) {		
            CBLWFES oBLWFES = null;	
            exception ex = null;	
            String result = "";

            // An empty result means the event was set; any exception, a failed authentication
            // included, is caught and its message returned instead.
            try {
                this.authenticate(sUserName);
                oBLWFES = new CBLWFES();
                oBLWFES.setEventFromRule(this.credential, iCaseId, sEventName); //Processing
                result = "";
            } catch (Exception t) {		
                ex = exception.GetException(t);
                result = ex.get_Message();
            }
            return result;
        }
	
        public String setEvent(String sUserName, int iCaseId, int iEventTaskId) {
            CBLWFES oBLWFES = null;
            exception ex = null;
            String result = "";

            // Same flow as the name-based overload, except that the event is chosen by task id;
            // the re-authentication also replaces this instance's credential for later calls.
            try {
                //Login
			    this.authenticate(sUserName);
                //Processing
                oBLWFES = new CBLWFES();
                oBLWFES.setEventFromRule(this.credential, iCaseId, iEventTaskId);
                result = "";

            } catch (Exception t) {
                ex = exception.GetException(t);
                result = ex.get_Message();
            }
            return result;
		}
	}
