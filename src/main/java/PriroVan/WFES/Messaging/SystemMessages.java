package PriroVan.WFES.Messaging;

import PriroVan.Defs.CUtil;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import system.Web.HttpUtility;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 *	SystemMessages provides access to build global texts used by the PriroVan system.
 */
public class SystemMessages
{
    private static final Logger log = LoggerFactory.getLogger(SystemMessages.class);
    
    /**
    *	Returns the default automatic task notification texts (subject and body).
    *	@return Information regarding the default texts.
    */
    private SystemMessageData getDefaultTaskNotificationText()
    {
    	log.logParameters("getDefaultTaskNotificationText");

    	SystemMessageData data = new SystemMessageData();

	   	// The text after the key is used when the resource key has no entry. The angle-bracket
	   	// tokens in it are replaced later by the replace*Tags methods.
	   	String subject = CResources.GetResourceString("CWorkItem_TaskNotificationSubject","Notification about case <RadNumber>, at task <taskName>");
	   	data.setSubject(subject);

		String body = CResources.GetResourceString("CWorkItem_TaskNotificationBody","Here is a brief information about the case <RadNumber> (Id Case: <idCase>):<br>Creation Date: <casCreationDate><br>Category: <categoryDisplayName><br>Process Definition: <procDefDisplayName><br><br>Click here <caseLink> to view the case online.");
		data.setBody(body);

		log.logReturnValue("getDefaultTaskNotificationText", data);

		return data;
   }

    /**
    *	Returns the default automatic task notification aborted case texts (subject and body).
    *	@return Information regarding the default texts.
    */
    private SystemMessageData getDefaultAbortNotificationText()
    {   
    	log.logParameters("getDefaultAbortNotificationText");

    	SystemMessageData data = new SystemMessageData();

	   	String subject = CResources.GetResourceString("CWorkItem_AbortNotificationSubject","Aborted Case <RadNumber>.");

        String body = CResources.GetResourceString("CWorkItem_AbortNotificationBody","Case <RadNumber> (Id Case: <idCase>) has been aborted.");

        //Set data
        data.setSubject(subject);
        data.setBody(body);

        log.logReturnValue("getDefaultAbortNotificationText", data);

        //return data
        return data;
   }
    /**
    *	Returns the default automatic task alarm texts (subject and body).
    *	@return Information regarding the default texts.
    */
    private SystemMessageData getDefaultTaskAlarmText()
    {
    	log.logParameters("getDefaultTaskAlarmText");
    	SystemMessageData data = new SystemMessageData();

	   	String subject = CResources.GetResourceString("CTaskAlarmBehavior_TaskAlarmSubject","The case <RadNumber>, at task <taskName>, is delayed.");

	    // <taskName> appears twice, and replaceAll substitutes every occurrence.
	    String body = CResources.GetResourceString("CTaskAlarmBehavior_TaskAlarmBody","The case <RadNumber> (Id Case: <idCase>), at task <taskName>, is delayed.<br>Here is a brief information about the case:<br>Creation Date: <casCreationDate><br>Category: <categoryDisplayName><br>Process Definition: <procDefDisplayName><br>Task Name: <taskName><br>Phase: <phaseName><br>Task Entry Date: <taskEntryDate><br><br>Click here <caseLink> to view the case online.");
        //Set data
        data.setSubject(subject);
        data.setBody(body);

        log.logReturnValue("getDefaultTaskAlarmText", data);
        //Return data
        return data;
   }

    /**
    *	Returns the default automatic process alarm texts (subject and body).
    *	@return Information regarding the default texts.
    */
    public SystemMessageData getDefaultProcessAlarmText()
    {
    	log.logParameters("getDefaultProcessAlarmText");

    	SystemMessageData data = new SystemMessageData();

	   	String subject = CResources.GetResourceString("CProcessAlarmBehavior_ProcessAlarmSubject","The case <RadNumber> is delayed");

        String body = CResources.GetResourceString("CProcessAlarmBehavior_ProcessAlarmBody","The case <RadNumber> (Id Case: <idCase>) is delayed.<br>Here is a brief information about the case:<br>Creation Date: <casCreationDate><br>Category: <categoryDisplayName><br>Process Definition: <procDefDisplayName><br><br>Click here <caseLink> to view the case online.");

        //Set data
        data.setSubject(subject);
        data.setBody(body);

        log.logReturnValue("getDefaultProcessAlarmText", data);

        //Return data
        return data;
   }

    /// <summary>
    /// Returns the default automatic notification texts (subject and body).
    /// </summary>
    /// <param name="sOptionName">The notification type, could be one of: "TaskNotification", "AbortNotification", "TaskAlarm" or "ProcessAlarm"</param>
    /// <returns>Information regarding the default texts.</returns>
    public SystemMessageData getDefaultAutomaticNotificationText(String sOptionName)
    {
    	log.logParameters("getDefaultAutomaticNotificationText", sOptionName);

    	SystemMessageData messageData = null;

        // The comparison ignores case, so "tasknotification" is accepted. A null option throws
        // NullPointerException before the invalid-option error is reached.
        if (sOptionName.equalsIgnoreCase("TaskNotification"))
        	messageData = getDefaultTaskNotificationText();
        else if (sOptionName.equalsIgnoreCase("AbortNotification"))
        	messageData = getDefaultAbortNotificationText();
        else if (sOptionName.equalsIgnoreCase("TaskAlarm"))
        	messageData = getDefaultTaskAlarmText();
        else if (sOptionName.equalsIgnoreCase("ProcessAlarm"))
        	messageData = getDefaultProcessAlarmText();
        else
            throw new RuntimeException(String.format("{%s} is not a valid notification option.",sOptionName));
        log.logReturnValue("getDefaultAutomaticNotificationText", messageData);

        return messageData;
    }

    /**
    *	Returns the task notification texts (subject and body).
    *	@param workItem Task instance to make the message.
    *	@return Information regarding the texts.
    */
    public SystemMessageData getTaskNotificationText(CWorkItem workItem)
    {
    	log.logParameters("getTaskNotificationText", workItem);

        //Get subject and body text
        String sTaskNotificationTemplate = CSettingsFactory.getSettings().get_Item_CAppSettings("TaskNotification");
        SystemMessageData messageData = null;

        String subject = null;
        String body = null;

        // A setting that is empty counts as "no template configured", and the built-in default
        // text is used. Any other value must parse as an integer template id.
        if (!CUtil.isEmptyDB(sTaskNotificationTemplate))
        {
            CMessage oMessage = null;

            try
            {
                // Both the number parse and the template load are inside the try. A non-numeric
                // setting therefore surfaces as the same wrapped "template" error.
                int iTemplate = Integer.valueOf(sTaskNotificationTemplate).intValue();
                // This overload receives the work item, unlike the alarm paths, which load the
                // template by id alone.
                oMessage = new CMessage(iTemplate,"","",null, true, workItem);
            }
            catch(RuntimeException ex)
            {
               throw new RuntimeException( "Unable to find the configurend abort notification template.",ex);
            }
            messageData = new SystemMessageData();
            subject = oMessage.get_Subject();

            //Set data
            messageData.setSubject(subject);
            body = oMessage.get_Body();

            //Set data
            messageData.setBody(body);

        }
        else
        {
            messageData = getDefaultTaskNotificationText();
        }

        //Replace tags
        subject = replaceProcessTags(workItem.get_Process(), messageData.getSubject(), false);
        subject = replaceWorkItemTags(workItem, subject, false);

        //Set data
        messageData.setSubject(subject);

        //get the body and replace tags
        body = replaceProcessTags(workItem.get_Process(), messageData.getBody(), true);
        body = replaceWorkItemTags(workItem, body, true);

        //Set body
        messageData.setBody(body);

        log.logReturnValue("getTaskNotificationText", messageData);

        //Rturn data
        return messageData;
   }

    /**
    *	Returns the task abort notification texts (subject and body).
    *	@param workItem Task instance to make the message.
    *	@return Information regarding the texts.
    */
    public SystemMessageData getAbortNotificationText(CWorkItem workItem)
    {
        log.logParameters("getAbortNotificationText", workItem);

        //Get subject and body text
        String sAbortNotificationTemplate = CSettingsFactory.getSettings().get_Item_CAppSettings("AbortNotification");


        SystemMessageData messageData = null;

        String subject = null;
        String body = null;

        if (!CUtil.isEmptyDB(sAbortNotificationTemplate))
        {

            CMessage oMessage = null;
            try
            {
                int iTemplate = Integer.valueOf(sAbortNotificationTemplate).intValue();
                oMessage = new CMessage(iTemplate,"","",null, true, workItem);
            }
            catch(RuntimeException ex)
            {
               throw new RuntimeException( "Unable to find the configurend abort notification template.",ex);
            }

            subject = oMessage.get_Subject();

            body = oMessage.get_Body();

            //Set data
            messageData = new SystemMessageData();
            messageData.setSubject(subject);
            messageData.setBody(body);
        }
        else
        {
            messageData = getDefaultAbortNotificationText();
        }

        //get the subject and Replace tags
        subject = replaceProcessTags(workItem.get_Process(), messageData.getSubject(), false);
        subject = replaceWorkItemTags(workItem, subject, false);

        //Set data
        messageData.setSubject(subject);

        //get the body and replace tags
        body = replaceProcessTags(workItem.get_Process(), messageData.getBody(), true);
        body = replaceWorkItemTags(workItem, body, true);

        //set data
        messageData.setBody(body);

        log.logReturnValue("getAbortNotificationText", messageData);
        //return data
        return messageData;
        
   }

    /**
    *	Returns the task alarm texts (subject and body).
    *	@param workItem Task instance to make the message
    *	@return Information regarding the texts.
    */
    public SystemMessageData getTaskAlarmText(CWorkItem workItem)
    {
        log.logParameters("getTaskAlarmText", workItem);
        //Get subject and body text
        String sTaskAlarmTemplate = CSettingsFactory.getSettings().get_Item_CAppSettings("TaskAlarm");

        SystemMessageData messageData = null;

        String subject = null;
        String body = null;

        if (!CUtil.isEmptyDB(sTaskAlarmTemplate))
        {
            // Here the parse sits outside the try, so a non-numeric TaskAlarm setting throws
            // NumberFormatException unwrapped. Only the template load is wrapped.
            int idTemplate = Integer.valueOf(sTaskAlarmTemplate).intValue();
            CMessage oMessage = null;
            try
            {
                // Loaded by id only, with no work item, so any task data must come from the tag
                // replacement below.
                oMessage = new CMessage(idTemplate);
            }
            catch(RuntimeException ex)
            {
               throw new RuntimeException( "Unable to find the configurend abort notification template.",ex);
            }

            subject = oMessage.get_Subject();

            body = oMessage.get_Body();
            messageData = new SystemMessageData();

            //Set data
            messageData.setBody(body);
            messageData.setSubject(subject);
        }
        else
        {
            messageData = getDefaultTaskAlarmText();
        }

        //get subject and replace tags
        subject = replaceProcessTags(workItem.get_Process(), messageData.getSubject(), false);
        subject = replaceWorkItemTags(workItem, subject, false);

        //Set data
        messageData.setSubject(subject);
        //get body and replace tags
        body = replaceProcessTags(workItem.get_Process(), messageData.getBody(), true);
        body = replaceWorkItemTags(workItem, body, true);

        //Set Data
        messageData.setBody(body);

        log.logReturnValue("getTaskAlarmText", messageData);

        //Return data
        return messageData;

   }

    /**
    *	Returns the process alarm texts (subject and body).
    *	@param oProcess Case instance to make the message.
    *	@return Information regarding the texts.
    */
    public SystemMessageData getProcessAlarmText(CProcess oProcess)
    {

    	log.logParameters("getProcessAlarmText", oProcess);

        //Get subject and body text
        String sProcessAlarmTemplate = CSettingsFactory.getSettings().get_Item_CAppSettings("ProcessAlarm");

        String subject = null;
        String body = null;

        SystemMessageData messageData = null;
        if (!CUtil.isEmptyDB(sProcessAlarmTemplate))
        {
            CMessage oMessage = null;
            try
            {
                // The parse is inside the try here, so a non-numeric setting is wrapped like a
                // load failure.
                int idTemplate = Integer.valueOf(sProcessAlarmTemplate).intValue();
                oMessage = new CMessage(idTemplate);
            }
            catch(RuntimeException ex)
            {
               throw new RuntimeException( "Unable to find the configurend abort notification template.",ex);
            }


            subject = oMessage.get_Subject();
            body = oMessage.get_Body();

            messageData = new SystemMessageData();

            //Set data
            messageData.setBody(body);
            messageData.setSubject(subject);
        }
        else
        {
            messageData = getDefaultProcessAlarmText();
        }

        //Get the subject and replace tags
        subject = replaceProcessTags(oProcess, messageData.getSubject(), false);

        //Get the body and replace tags
        body = replaceProcessTags(oProcess, messageData.getBody(), true);

        //Set data
        messageData.setSubject(subject);
        messageData.setBody(body);
        log.logReturnValue("getProcessAlarmText", messageData);

        //Return data
        return messageData;

   }

    /**
    *	Returns an HTML link to the case, labelled with its case number.
    *	@param oProcess Case to link to.
    *	@return The HTML anchor for the case.
    */
    public String getCaseLink(CProcess oProcess)
    {

    	log.logParameters("getCaseLink", oProcess);

    	String serverName = CSettingsFactory.getSettings().get_Item_CAppSettings("SERVER_NAME");
    	String applicationName = CSettingsFactory.getSettings().get_Item_CAppSettings("APP_NAME");

        String templatelink = "<a href=http://%s/%s/default.jsp?widget=activityform&idCase=%d>%s</a>";
        // %d requires get_Id() to return an integral type, or format throws
        // IllegalFormatConversionException.
        templatelink = String.format(templatelink, serverName, applicationName, oProcess.get_Id() ,oProcess.get_RadicationNumber());

        log.logReturnValue("getCaseLink", templatelink);

        return templatelink;
    }

    /**
    *	Returns an RTF hyperlink to the case, labelled with its case number.
    *	@param oProcess Case to link to.
    *	@return The RTF hyperlink field for the case.
    */
    public String getCaseLinkRTF(CProcess oProcess)
    {
    	
    	log.logParameters("getCaseLinkRTF", oProcess);

        String serverName = CSettingsFactory.getSettings().get_Item_CAppSettings("SERVER_NAME");
    	String applicationName = CSettingsFactory.getSettings().get_Item_CAppSettings("APP_NAME");

        // Doubled braces stay doubled, because String.format does not treat braces specially. The
        // id goes through %s, unlike the %d in the HTML link.
        String templatelink = "\\cf3\\ul{{\\field{{\\*\\fldinst HYPERLINK http://%s/%s/default.aspx?FrameURL=App/ListaDetalle/Detalle.aspx?idCase=%s}}{{\\fldrslt %s}}}}";
        templatelink = String.format(templatelink, serverName, applicationName, oProcess.get_Id(), oProcess.get_RadicationNumber());

        log.logReturnValue("getCaseLinkRTF", templatelink);
        return templatelink;
    }

    /// <summary>
    /// Returns the results of replacing the case tokens (such as <idCase>, <RadNumber> and <categoryDisplayName>) with the process values.
    /// </summary>
    /// <param name="process">Case to replace tags</param>
    /// <param name="data">Input text with tokens to be replaced.</param>
    /// <param name="bHtml">Whether data is the HTML body, whose names go in HTML-encoded, rather than the subject.</param>
    /// <returns>Information regarding the replaced texts.</returns>
    private String replaceProcessTags(CProcess process, String data, boolean bHtml)
    {
    	log.logParameters("replaceProcessTags", process,  data);

        String response = data;

        // Each token is the pattern argument of replaceAll, so the angle brackets are escaped. The
        // names go through text(), which quotes them, so a '$' or '\' in a name stays literal text;
        // the ids, case numbers, dates and the link are substituted unquoted.
        response = response.replaceAll("\\<idCase\\>", String.valueOf(process.get_Id()));
        response = response.replaceAll("\\<RadNumber\\>", process.get_RadicationNumber());
        response = response.replaceAll("\\<CaseNumber\\>", process.get_RadicationNumber());
        // Creator name, email and user name have CR and LF turned into spaces before substitution,
        // so a line break in user data cannot survive into a single-line subject. The domain is
        // substituted without that replacement. In the HTML body the names are HTML-encoded.
        response = response.replaceAll("\\<CreatorFullName\\>", text(process.get_Creator().get_FullName().replace('\r',' ').replace('\n',' '), bHtml));
        response = response.replaceAll("\\<CreatorEmail\\>", text(process.get_Creator().get_Email().replace('\r',' ').replace('\n', ' '), bHtml));
        response = response.replaceAll("\\<CreatorUserName\\>", text(process.get_Creator().get_UserName().replace('\r',' ').replace('\n',' '), bHtml));
        response = response.replaceAll("\\<CreatorDomain\\>", text(process.get_Creator().get_Domain(), bHtml));

        // With no UI locale for the current user, dates fall back to a Locale whose language code
        // is "US". Both creation date and today's date use this locale.
        Locale renderLocale = LocaleCache.getUserUILocale();
        if( renderLocale == null )
        	renderLocale = new Locale("US");
        
        // The creation date arrives in the platform's own date form and is converted to
        // java.util.Date before formatting.
        Date creationDate = (Date) BAPropertyUtils.net2java(process.get_CreationDate());
        response = response.replaceAll("\\<casCreationDate\\>", DateFormat.getShortDate(renderLocale, creationDate));
        response = response.replaceAll("\\<categoryDisplayName\\>", text(process.get_ProcessDefinition().get_Category().get_DisplayName().replace('\r',' ').replace('\n',' '), bHtml));
        response = response.replaceAll("\\<procDefDisplayName\\>", text(process.get_ProcessDefinition().get_DisplayName().replace('\r',' ').replace('\n',' '), bHtml));
        String today = DateFormat.getShortDate(renderLocale, new Date());
        response = response.replaceAll("\\<TodayDate\\>", today);

        // The case link tag, written <CaseLink> or, as the default texts write it, <caseLink>.
        response = response.replaceAll("\\<[Cc]aseLink\\>", getCaseLink(process));

        // Replace the lf characters by html line breaks.
        response =  response.replaceAll("\n", "<br>");

        log.logReturnValue("replaceProcessTags", response);
        return response;
   }

    /**
    *	Returns the results of replacing the tokens <taskName>, <phaseName>, and <taskEntryDate> with the work item values.
    *	@param workItem Task to replace tags.
    *	@param data Input text with tokens to be replaced.
    *	@param bHtml Whether data is the HTML body, whose names go in HTML-encoded, rather than the subject.
    *	@return Information regarding the replaced texts.
    */
    private String replaceWorkItemTags(CWorkItem workItem, String data, boolean bHtml)
    {
    	// This must run after replaceProcessTags, and only for texts tied to a work item. Process
    	// alarms never call it, so <taskName>, <phaseName> and <taskEntryDate> stay literal there.
    	log.logParameters("replaceWorkItemTags", workItem, data);

        String response = data;

        response = response.replaceAll("\\<taskName\\>", text(workItem.get_Task().get_DisplayName().replace('\r',' ').replace('\n',' '), bHtml));
        response = response.replaceAll("\\<phaseName\\>", text(workItem.get_Task().get_Phase().get_DisplayName().replace('\r',' ').replace('\n',' '), bHtml));
        // Convert the .net entry date to a java date
        Date entryDate = (Date) BAPropertyUtils.net2java(workItem.get_EntryDate());
        
        // Same locale fallback as for case dates, so task and case dates in one message use one
        // locale.
        Locale renderLocale = LocaleCache.getUserUILocale();
        if( renderLocale == null )
        	renderLocale = new Locale("US");
        
        response = response.replaceAll("\\<taskEntryDate\\>", DateFormat.getShortDate(renderLocale, entryDate));

        log.logReturnValue("replaceWorkItemTags", response);
        return response;
   }

    /**
    *	Returns a name as the text of the HTML body, or as it is for the subject, quoted as the
    *	replacement argument of replaceAll.
    */
    private static String text(String value, boolean bHtml)
    {
        return Matcher.quoteReplacement(bHtml ? HttpUtility.HtmlEncode(value) : value);
    }
}
