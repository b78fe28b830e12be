package PriroVan.WFES.Messaging;

import PriroVan.Organization.CUserManager;
import PriroVan.Organization.CUserPreference;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CWorkItem;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.Int32;
import system.string;

/**
 * Basic class for send messages.
 */
public class CMailer 
{
	/** Logger */
    private static Logger log = LoggerFactory.getLogger(CMailer.class);
    
    /**
     * Sends an email to the given recipients taking the given email template as
     * its base.
     * 
     * @param Me The work item to use for retrieving entity data.
     * @param sRecipients A string containing the name of the entity attribute
     * which contains the email of the recipient(s). If multiple target users
     * must be used, separate them with either a "," or ";".
     * @param iTemplateId The identifier of the email template to use.
     * @param sEntityContext The name of the entity to use.
     */
	public static void sendEmail(
    		CAPIWorkItem   Me,
        String         sRecipients,
        int            iTemplateId,
        String         sEntityContext)
    {
        // The recipients argument names an entity attribute, not a literal address; CMessage
        // splits it on "," and ";" before resolving the template.
        log.logParameters("sendEmail", Me,sRecipients,iTemplateId,sEntityContext);
    	
    	// Check "enableEmail" app setting
        if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail") != null && 
            !CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail").equals("1"))
        {
            // When EnableEmail is null the mail is sent. Only a present value other than "1" turns
            // sending off, so a missing setting counts as enabled.
            if (log.isDebugEnabled()){
            	log.debug("Workflow does not send message template becaus parameter sendEmail is disabled");
            }
        	return;
        }
        
        // Passing true makes the template body go out as HTML, and the work item lets the template
        // resolve entity data. If the template id is not found, the constructor throws
        // ProcessException before any SMTP setting is read.
        CMessage message = new CMessage(iTemplateId, 
                                                sRecipients, 
                                                sEntityContext,                                                    
                                                (parseTemplate) null,
                                                true,
                                                Me.workItem);
        String SMTPServer = getSMTPServerParameter();
        message.set_SMTPServer(SMTPServer);

        String sendFrom = getSenderAccountParameter();                                                     
        message.set_From(sendFrom);

        // send() wraps any transport failure in a MailerException. Dispose is then skipped, so the
        // message is left undisposed when sending fails.
        message.send();
        message.Dispose();
    }
    
    /**
     * Sends an email to the given recipients taking the given email template as
     * its base.
     * 
     * @param Me The work item to use for retrieving entity data.
     * @param sFrom The Address From (Optional)
     * @param sCC The Address CC (Optional)
     * @param sBCC The Address BCC (Optional)
     * @param sRecipients A string containing the name of the entity attribute
     * which contains the email of the recipient(s). If multiple target users
     * must be used, separate them with either a "," or ";".
     * @param iTemplateId The identifier of the email template to use.
     * @param sEntityContext The name of the entity to use.
     */
    public static void sendEmail(
        CAPIWorkItem   Me,
        String         sFrom,
        String         sCC,
        String         sBCC,
        String         sRecipients,
        int            iTemplateId,
        String         sEntityContext) {
    	
        // sFrom is not included in the logged parameters, though it is accepted here.
        log.logParameters("sendEmail", Me,sCC,sBCC,sRecipients,iTemplateId,sEntityContext);
    	
        // Check "enableEmail" app setting
        if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail") != null && 
            !CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail").equals("1"))
        {
            if (log.isDebugEnabled()){
            	log.debug("Workflow does not send message template becaus parameter sendEmail is disabled");
            }
            return;
        }
        
        CMessage message = new CMessage(iTemplateId, 
                sRecipients, 
                sEntityContext,
                null,
                true,
                Me.workItem);
        
        // Recovering SMTP setting.
        String SMTPServer = getSMTPServerParameter();                                               
        message.set_SMTPServer(SMTPServer);
        String sendFrom;
        // An empty or null sFrom falls back to the SMTPSenderAcc setting, so callers may pass ""
        // to mean "use the default sender".
        if (sFrom != null && !sFrom.isEmpty()){
        	sendFrom = sFrom;
        } else {
       	 sendFrom = getSenderAccountParameter();                                                 
        }
        message.set_From(sendFrom);
        // CC and BCC are passed through unchanged; CMessage.send ignores null or empty values.
        message.setCC(sCC);
        message.setBCC(sBCC);
        message.send();
        message.Dispose();
    }
    
    /**
     * Sends an email to the given recipients taking the given email template as
     * its base.
     * 
     * @param sRecipients A string recipient of the entity attribute
     * which contains the email of the recipient(s). If multiple target users
     * must be used, separate them with either a "," or ";".
     * @param sFrom The Address From (Optional)
     * @param sCC The Address CC (Optional)
     * @param sBCC The Address BCC (Optional)
     * @param iTemplateId The identifier of the email template to use.
     * @param sRootEntityName The name of the entity to use.
     * @param surrogateKey The work item or the entity identifier.
     */
    public static void sendEmail(
        String         sRecipients,
        String sFrom,
        String sCC,
        String sBCC,
        int            iTemplateId,
        String         sRootEntityName,
        Object    surrogateKey) {
    	
        log.logParameters("sendEmail", sRecipients,sCC,sBCC,iTemplateId,sRootEntityName,surrogateKey);
        // A work item key routes to the template-based CMessage overload. Any other key type, such
        // as an entity id, uses CMessageDeprecated, and sFrom, sCC and sBCC are dropped on that
        // path.
        if (surrogateKey instanceof CAPIWorkItem){
        	sendEmail((CAPIWorkItem)surrogateKey, sFrom, sCC, sBCC, sRecipients, iTemplateId, sRootEntityName);
        } 
        else if (surrogateKey instanceof CWorkItem){
        	// A CWorkItem is first converted to its API work item so it can share the overload
        	// above.
        	sendEmail(((CWorkItem)surrogateKey).get_APIWorkItem(), sFrom, sCC, sBCC, sRecipients, iTemplateId, sRootEntityName);
        }
        else{
    		String smtpServer = getSMTPServerParameter();
    		String sender = getSenderAccountParameter();
        	// Attachments and the resolver are passed as null. The configured sender always
        	// replaces sFrom here.
        	sendEmail(sRecipients, smtpServer, sender, iTemplateId, sRootEntityName, surrogateKey, null, null);
        }
    }
    
    /**
     * This function takes the recipient addresses and uses the configured email server
     * and the default sender account.
     * 
     * @param sRecipients The recipient addresses
     * @param iTemplateId Email template Id
     * @param sRootEntityName entity name
     * @param oSurrogateKey entity Identifier
     */
      
    public static void sendEmail(String sRecipients, int iTemplateId, String sRootEntityName, Object oSurrogateKey)
    {
    	// Only a CAPIWorkItem takes the work-item path. A CWorkItem key falls through to the
    	// entity path, unlike the seven-argument overload.
    	CAPIWorkItem wi = (oSurrogateKey instanceof CAPIWorkItem)? (CAPIWorkItem)oSurrogateKey: null;
    	if (wi != null) {
    		sendEmail(wi, sRecipients, iTemplateId, sRootEntityName);
    	} else {
    		sendEmail(sRecipients, getSMTPServerParameter(), 
                      getSenderAccountParameter(), iTemplateId, sRootEntityName, oSurrogateKey,
                      (String [])null,(parseTemplate)null);
    	}
    }

    /**
     * 
     * @param sRecipients recipients addresses
     * @param iTemplateId Template  Id
     * @param sRootEntityName entity name
     * @param oSurrogateKey entity identifier
     * @param resolveMethod message template resolver
     */
    public static void sendEmail(String sRecipients, int iTemplateId, String sRootEntityName, 
                                 Object oSurrogateKey, parseTemplate resolveMethod)
    {
    	
    	sendEmail(sRecipients, getSMTPServerParameter(), 
                getSenderAccountParameter(), iTemplateId, sRootEntityName, oSurrogateKey,
                (String [])null,resolveMethod);
    }

    /**
     * 
     * @param sRecipients recipient addresses
     * @param iTemplateId template Id
     * @param sRootEntityName entity Name
     * @param oSurrogateKey entity Identifier
     * @param sAttachments attachements paths
     * @param resolveMethod message template resolver
     */
    public static void sendEmail(
    		String sRecipients, int iTemplateId, 
    		String sRootEntityName, Object oSurrogateKey,
    		String [] sAttachments, parseTemplate resolveMethod){
                                 
    	sendEmail(sRecipients, getSMTPServerParameter(), 
                getSenderAccountParameter(), iTemplateId, sRootEntityName, oSurrogateKey,
                sAttachments, resolveMethod);
    }
    
    /**
     * 
     * @param sRecipients recipient addresses
     * @param messageTemplate message template
     * @param sRootEntityName entity name
     * @param oSurrogateKey entity Identifier
     * @param sAttachments attachements paths
     * @param resolveMethod message template resolver
     */
    public static void sendEmail(
    		String sRecipients, CMessageTemplate messageTemplate,
    		String sRootEntityName, Object oSurrogateKey,
                                 String [] sAttachments, parseTemplate resolveMethod)
    {
    	
    	sendEmail(sRecipients, getSMTPServerParameter(), 
                getSenderAccountParameter(), messageTemplate, sRootEntityName, oSurrogateKey,
                sAttachments, resolveMethod);
    }

    /**
     * 
     * @param sRecipients recipient addresses
     * @param sSMTPServer smtp server config
     * @param sFrom email from
     * @param iTemplateId email template id
     * @param sRootEntityName entity name
     * @param oSurrogateKey entity identifier
     * @param sAttachments attachments paths
     * @param resolveMethod message template resolver
     */
    public static void sendEmail(
    		String sRecipients, String sSMTPServer, String sFrom,
    		int iTemplateId, String sRootEntityName, Object oSurrogateKey,
            String [] sAttachments, parseTemplate resolveMethod)
    {
        CMessageDeprecated
    				       message = null;
        String             sAttach = "";
        String [] sArAttach = null;
        int                i = 0;

        // string.op_Equality_Boolean is used here instead of equals. The rule is the same: only a
        // present value other than "1" disables sending.
        if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail") !=  null && 
            !string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail"), "1"))
         {
            return;
        }
        message = new CMessageDeprecated(iTemplateId, sRecipients, sRootEntityName, oSurrogateKey, resolveMethod);

        message.set_SMTPServer(sSMTPServer);
        message.set_From(sFrom);
        
        if (sAttachments != null)
        {
            sArAttach = sAttachments;
            // Each path is added in array order. A null array means no attachments, but a null
            // element is still added to the list.
            for(i=0; i<sArAttach.length; i++)
            {
            	sAttach = sArAttach[i];
                message.get_Attachments().add(sAttach);
            }
        }
        

        message.send();
        message.Dispose();
    }

    /**
     * 
     * @param sRecipients recipient emails
     * @param sSMTPServer server SMTP Config
     * @param sFrom email from
     * @param messageTemplate message template
     * @param sRootEntityName entity Name
     * @param oSurrogateKey entity Identifier
     * @param sAttachments attachments paths
     * @param resolveMethod message template resolver
     */
    public static void sendEmail(
    		String sRecipients, String sSMTPServer, String sFrom, 
            CMessageTemplate messageTemplate, String sRootEntityName, 
            Object oSurrogateKey, String [] sAttachments, 
            parseTemplate resolveMethod)
    {
        CMessageDeprecated
    				       message = null;
        String             sAttach = "";
        String [] sArAttach = null;
        int                i = 0;

        if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail") !=  null && 
            !string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail"), "1"))
         {
            return;
        }
        // This variant takes an already loaded template instead of an id, so no template lookup
        // happens here.
        message = new CMessageDeprecated(messageTemplate, sRecipients, sRootEntityName, oSurrogateKey, resolveMethod);

        message.set_SMTPServer(sSMTPServer);
        message.set_From(sFrom);
        
        if (sAttachments != null)
        {
            sArAttach = sAttachments;
            for(i=0; i<sArAttach.length; i++)
            {
            	sAttach = sArAttach[i];
                message.get_Attachments().add(sAttach);
            }
        }
        

        message.send();
        message.Dispose();
    }
    /*
     * This method calls the mail sender without attachments
     */

    /**
     * 
     * @param sRecipients recipients addresses
     * @param sSubject email subject
     * @param sBody email body
     */
    public static void sendEmail(String sRecipients, String sSubject, String sBody)
    {
       sendEmail(sRecipients, sSubject, sBody, (String[])null);
    }

    /**
     * 
     * @param sRecipients recipients addresses
     * @param sSubject email subject
     * @param sBody email body
     * @param sAttachments attachment paths
     */
    public static void sendEmail(String sRecipients, String sSubject, String sBody, String[] sAttachments)
    {
        // The full subject and body are written to the parameter log.
        log.logParameters("sendEmail", sRecipients,sSubject,sBody,sAttachments);
    	
        String             sAttach = "";
        CMessageDeprecated
        				   message = null;
        String[] sArAttach = null;
        int                i = 0;

        // Check "enableEmail" app setting
        if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail") !=  null && 
            !CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail").equals("1"))
         {
            return;
        }
        // Set the recipient addresses variable
        message = new CMessageDeprecated(sRecipients, sSubject, sBody);
        String smtpServer = getSMTPServerParameter(); 
        message.set_SMTPServer(smtpServer);

        String sender = getSenderAccountParameter();
        // This overload alone replaces an empty sender setting with a fixed no-reply address.
        // getSenderAccountParameter only supplies a default when the setting is missing, not when
        // it is empty.
        if (sender.length() == 0){
        	sender = "donotreply@sender.example";
        }
        message.set_From(sender);
        
        // Set the attachments
        if (sAttachments != null)
        {
            sArAttach = sAttachments;
            for(i=0; i<sArAttach.length; i++)
            {
            	sAttach = sArAttach[i];
                message.get_Attachments().add(sAttach);
            }
        }

        // Send the message
        message.send();
        message.Dispose();
    }
    
    
    /*
     * This function takes the recipient id's and uses the configured server
     * and the default sender account.
     */

    /**
     * 
     * @param recipients array of recipients
     * @param sSubject message subject
     * @param sBody message body
     */
    public static void sendMessage(Object [] recipients, String sSubject, String sBody)
    {
        /* Set the server, sender variables, etc */
        sendMessage(getSMTPServerParameter(), recipients, getSenderAccountParameter(), 
            sSubject, sBody);
    }

    /**
     * 
     * @param sServerName smtp server config
     * @param recipients array of recipients
     * @param sSender sender email
     * @param sSubject email subject
     * @param sBody email body
     */
    public static void sendMessage(String sServerName, Object [] recipients, String sSender, 
                                   String sSubject, String sBody)
    {
    	// Recipients are user ids, not addresses; each id is looked up for its notification
    	// preferences.
    	CUserManager userMan= null;
        /* Object var: user identifier */
    	Object recipient = null;
    	CUserPreference userPref = null;
        Object [] recipientArray = null;
        int                i = 0;

        // Check "enableEmail" app setting
        if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail") != null &&
            !string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEmail"), "1"))
            return;

        userMan = new CUserManager();

        if (recipients != null)
        {
            recipientArray = recipients;
            for(i =0; i<recipientArray.length; i++)
            {
              recipient = recipientArray[i];

              // An Int32 box is unboxed directly. Any other element is cast to Double and
              // truncated, so 12.9 selects user 12, and a type that is neither throws
              // ClassCastException.
              if (recipient instanceof Int32){
              	userPref = userMan.getUserPreferences(((Int32)SysInfo.unbox("System.Int32", recipient)).value);
              } else{
              	userPref = userMan.getUserPreferences(((Double)recipient).intValue());
              }          
              // this user was found!
              if(userPref != null)
              {
                // Email goes only to users who opted in and have a non-empty contact address. A
                // separate message is sent per user.
                if (userPref.get_NotifByEmail() && (string.get_Length(userPref.get_ContactEmail()) > 0))
                {
                    CMessageDeprecated message = new CMessageDeprecated(userPref.get_ContactEmail(), sSubject, sBody);
                    message.set_SMTPServer(sServerName);
                    message.set_From(sSender);
                    message.send();
                    message.Dispose();
                }
                // Messenger and cell preferences are read but produce nothing.
                if (userPref.get_NotifByMessenger())
                {
                	// Messenger notifications are not supported.
                }
                if (userPref.get_NotifByCell())
                {
                	// SMS notifications are not supported.
                }
              }

            }
        }
        // Dispose runs only if the loop completes; an exception from a lookup or send skips it.
        userMan.Dispose();
    }

    
    /**
     * 
     * @return SMTP server name parameter. If parameter not found, use localhost
     * as SMTP Server.
     * 
     * IMPORTANT: parameter is got *every time* this method is called. For performance
     * purposes the best is put this call in a far, local scope and if necessarye
     * change its value. Then reuse in loops.
     */
    private static String getSMTPServerParameter() {   	
    	log.logParameters("getSMTPServerParameter");
    	String SMTPServer;
    	// Only a null setting triggers the fallback. An empty configured value is returned as is.
    	if (CSettingsFactory.getSettings().get_Item_CAppSettings("SMTPServer") != null){
    		SMTPServer = CSettingsFactory.getSettings().get_Item_CAppSettings("SMTPServer");
    	}
    	else{
			if (log.isDebugEnabled()){
				log.debug("Parameter SMTPServer not found. Using LOCALHOST as SMPT Server");
			}
        	SMTPServer = "LOCALHOST";
    	}
    	
    	log.logReturnValue("getSMTPServerParameter", SMTPServer);
    	return SMTPServer;
    }
    
    /**
     * 
     * @return Sender account parameter. If parameter not found, use 
     * default@sender.example as sender email account
     * 
     * IMPORTANT: parameter is got *every time* this method is called. For performance
     * purposes the best is put this call in a far, local scope and if necessarye
     * change its value. Then reuse in loops.
     */
    private static String getSenderAccountParameter(){
    	log.logParameters("getSenderAccountParameter");
    	String sendFrom;
    	// Like the SMTP setting, an empty SMTPSenderAcc value is kept, and only a missing one
    	// becomes the default address.
    	if (CSettingsFactory.getSettings().get_Item_CAppSettings("SMTPSenderAcc") != null){
    		sendFrom = CSettingsFactory.getSettings().get_Item_CAppSettings("SMTPSenderAcc");
    	}
    	else{
    		sendFrom = "default@sender.example";
    	}
    	
    	log.logReturnValue("getSenderAccountParameter", sendFrom);
    	
    	return sendFrom;
    }
    
}
