/*
 * Holds one outgoing email and sends it through a fresh EMailSender. Subject and body live either
 * in this object's fields or, when a template is attached, in the IMessageTemplate. The template
 * constructors load the template by id through the service locator's facade and wrap it in a
 * render template that keeps a reference to this message and the work item. They then split the
 * recipient string and resolve the template against the entity context. Callers set the SMTP
 * server and From before send() and call Dispose afterwards; send() reads authentication and extra
 * copy addresses from the app settings each time it runs.
 */
package PriroVan.WFES.Messaging;

import PriroVan.Defs.EMessageTemplateType;
import PriroVan.PAL.Util.EMailSender;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.MessageTemplate;
import PriroVan.WFES.DA.entities.MessageTemplateFacade;
import PriroVan.WFES.ExceptionManagement.WFE.MailerException;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;

import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import system.exception;
import system.string;

public class CMessage
{
    /** Logger */
    private static Logger log = LoggerFactory. getLogger(CMessage.class);

    /**
     * Created anew by each send() call and set to null by Dispose; getBodyConvertHTML writes image
     * data into it, so it must exist first.
     */
    public EMailSender sender = null;
    
    /**
     * When non-null, the subject and body accessors read and write through this template, and
     * sSubject and sBody are ignored.
     */
    public IMessageTemplate messageTemplate = null;
    
    public String   sFrom;
    
    public String   sTo;
    
    public String   sCC;
    
    public String   sBCC;
    
    public String   sSubject;
    
    public String   sBody;
    
    public boolean    bHTMLFormat = false;
    
    public String   sSMTPServer;
    
    public List<String> alRecipients = new ArrayList<String>();
    
    public List<String> alAttachments = new ArrayList<String>();
    
    public CWorkItem     m_workItem;
    
    public String   m_sEntityContext;
    
    public boolean disposed = false;

    public String get_From()
    {
        return sFrom;
    }

    public void set_From( String value)
    {
        sFrom = value;
    }

    public void setCC( String CC)
    {
        sCC = CC;
    }
    
    public String getCC()
    {
        return sCC;
    }

    public void setBCC(String BCC) 
    {
        sBCC = BCC;
    }

    public String getBCC()
    {
        return sBCC;
    }

    /**
     * Chooses its source like set_Subject, get_Body and set_Body: the template when one is
     * attached, otherwise the plain field.
     */
    public String get_Subject()
    {
        if(messageTemplate == null)
                return sSubject;
        else
            return messageTemplate.getMessageSubject_IMessageTemplate();
    }

    public void set_Subject(String value)
    {
        if(messageTemplate == null)
            sSubject = value;
        else
            messageTemplate.setMessageSubject_IMessageTemplate(value);
    }

    public String get_Body()
    {
        if(messageTemplate == null)
                return sBody;
        else
            return messageTemplate.getMessageBody_IMessageTemplate();
    }

    public void set_Body(String value)
    {
        if(messageTemplate == null)
            sBody = value;
        else
            messageTemplate.setMessageBody_IMessageTemplate(value);
    }

    public boolean get_HTMLFormat()    
    {
        return bHTMLFormat;
    }

    public void set_HTMLFormat(boolean value)
    {
        bHTMLFormat = value;
    }


    public String get_SMTPServer()
    {
        return sSMTPServer;
    }

    public void set_SMTPServer(String value)
    {  
        sSMTPServer = value;
    }
    
    public List<String> get_Recipients()
    {
        return alRecipients;
    }

    public void set_Recipients(List<String> value)
    {
        alRecipients = value;
    }

    public List<String> get_Attachments()
    {
        return alAttachments;
    }

    public void set_Attachments(List<String> value)
    {
        alAttachments = value;
    }
    
    public CMessage(CWorkItem workItem, String sEntityContext)
    {
        m_workItem = workItem;
        m_sEntityContext = sEntityContext;
    }
    
    public CMessage()
    {
		
    }
    
    /**
     * ';' is turned into ',' before splitting, so "a;b,c" gives ["a","b","c"]. Spaces are not
     * trimmed ("a; b" yields " b"), and an empty string gives one empty recipient. Arrays.asList
     * returns a fixed-size list, so adding to get_Recipients afterwards throws
     * UnsupportedOperationException.
     */
    public CMessage(String sRecipients, String sSubject, String sBody)
    {
        String[] recipients = sRecipients.replace( ';', ',').split("\\,");
        alRecipients = Arrays.asList(recipients);
        this.sSubject = sSubject;
        this.sBody = sBody;
    }

    /**
     * Constructor that only uses an id to retrieve all the message template data from the DB table "MessageTemplate".
     * This enables developers within the workflow (by means of rules) to send messages based only on the specific id
     * @param iTemplateId
     */
    public CMessage (int iTemplateId)
    {
    	// Message template contains all the relevant message information now (subject, body, etc)
    	messageTemplate = this.getMessageTemplate(iTemplateId);
    }

    public CMessage(int iTemplateId, String sRecipients, String sEntityContext, parseTemplate resolveMethod, boolean bHTMLFormat, CWorkItem workItem)
    {
        // Runs first so that m_workItem is already set when getMessageTemplate passes it into the
        // render template.
        this(workItem, sEntityContext);
        this.bHTMLFormat = bHTMLFormat;
    	messageTemplate = this.getMessageTemplate(iTemplateId);
        if (messageTemplate == null){
        	//Throw an excpetion
			throw new  ProcessException (string.Format(CResources.GetResourceString("CMessage_TemplateNotFound", "Message Template (id:{0}) not found"), iTemplateId));	
		}
    	
    	CreateCMessage(sRecipients, sEntityContext, resolveMethod);
    }

    /**
     * Leaves m_workItem null; the caller supplies an already built template instead of an id.
     */
    public CMessage(IMessageTemplate localMessageTemplate, String sRecipients, String sEntityContext, parseTemplate resolveMethod)
    {
    	messageTemplate = localMessageTemplate;
    	CreateCMessage(sRecipients, sEntityContext, resolveMethod);
    }
    
    public void send()
    {
    	exception ex = null;
        exception innerEx = null;
        system.Text.StringBuilder sbException = null;


    	// A new sender per call means a message can be sent again, even after Dispose, with no
    	// state left over from an earlier send.
    	sender = new EMailSender();
    	
        sender.setFrom(this.get_From());
        sender.setSubject(this.get_Subject());
        sender.setBody(this.get_Body());
        
        // The per-message CC and BCC are set only when non-empty; the configured copy addresses
        // are added later on top of them.
        String in = getCC();
        // Set CC
        if(in != null && in.length() > 0)
        	sender.setCc(in);
        
        // Set bcc
        in = getBCC();
        if(in != null && in.length() > 0)
        	sender.setBcc(in);
        
        // Se convierte  a HTML si es necesario y tambien el soporte para imagenes empotradas
        //-----------------------------------------------------------------------------------
        if(sender.getBody().indexOf("rtf1") >= 1)
        {
        	// Entered only when "rtf1" appears at index 1 or later; a body starting "{\rtf1" has
        	// it at index 2. The converted HTML also forces HTML format, so the newline
        	// substitutions below apply to it.
        	sender.setBody(getBodyConvertHTML(sender.getBody()));
        	set_HTMLFormat(true);
        }
        
        // Convierte los \n y los ENTER del cuerpo de mensaje a etiquetas html
        // con el objeto de mantener los saltos de lineas en el mensaje
        //-------------------------------------------------------------------
        if (get_HTMLFormat()){
        	// The first replacement targets the two characters backslash and n, the second targets
        	// real newline characters; both become <br>. The euro sign is turned into its HTML
        	// entity.
        	sender.setHTMLFormat(true);
            sender.setBody(string.Replace(sender.getBody(),"\\n","<br>"));
            sender.setBody(string.Replace(sender.getBody(),"\n","<br>"));
            sender.setBody(string.Replace(sender.getBody(),"\u20ac","&euro;"));
        }
        else
        	sender.setHTMLFormat(false);

        	// Attachment paths are copied from alAttachments at send time, so additions made
        	// before send() are included.
        	for (String attachement : get_Attachments()) {
        		sender.getAttachments().add(attachement);
        	}
        
        //-------------------------------------
        // Sending the message via the sender
        //-------------------------------------
        StringBuilder recipients = new StringBuilder();
        
        try
        {
        	sender.setSmtpServer(get_SMTPServer());
        	// Authentication is used only when both settings exist; if either is missing, the
        	// server is contacted without credentials.
        	String username = CSettingsFactory.getSettings().get_Item_CAppSettings("SMTPUserName");
            String password = CSettingsFactory.getSettings().get_Item_CAppSettings("SMTPPassword");

            // If a user and a password are configured, the mail server uses authentication
            if(username != null && password != null)
            	sender.setAuthentication(username, password);

                // Joins recipients with commas and then drops the trailing one, e.g. ["a","b"]
                // becomes "a,b". The joined text is also reused in the failure message; if an
                // earlier step throws, that text is empty.
                for (String currentRecipient : alRecipients)
                {
                    recipients.append(currentRecipient);  // Lista las direcciones de correo separadas por
                    recipients.append(","); 				// comas.
                }
        	//Delete the last comma
            if (recipients.length() > 0){
            	recipients.delete( recipients.length() - 1, recipients.length());
            }
            sender.setTo(recipients.toString());
            
            // A configured blank or whitespace-only value is skipped, so only real addresses are
            // added as extra CC, and likewise as BCC below.
            String cc = CSettingsFactory.getSettings().get_Item_CAppSettings("SendEmailCopyTo");
            if (cc != null && !cc.trim().isEmpty()){
            	sender.addCc(cc);
            }
            
            String bcc = CSettingsFactory.getSettings().get_Item_CAppSettings("SendEmailBCCTo");
            if (bcc != null && !bcc.trim().isEmpty()){
            	sender.addBcc(bcc);
            }
            
            sender.send();
        }
        catch (Exception e)
        {

            // Converts the caught exception, then concatenates the message of every exception in
            // its inner chain, with no separator, into the MailerException text, keeping the
            // converted exception as the cause.
            Exception converted = (Exception)exception.GetException(e);
            ex = (exception) converted;
            sbException = new system.Text.StringBuilder();
            for (innerEx = ex; innerEx != null; innerEx = innerEx.get_InnerException())
            {
                sbException.Append(innerEx.get_Message());
            }
            throw new MailerException(string.Format(CResources.GetResourceString("CMessage_NotSend", "Could not send message to: {0} - Reason: {1}"), recipients.toString(), sbException.ToString()), ex);
        }

    }

    /*
	// Realiza la conversion del cuerpo del mensaje de RTF a HTML
	*/
    private String getBodyConvertHTML(String sFileRTFContents)
    {
    	 String sHtmlBody = "";
    	 ByteArrayOutputStream imageBytes = null;
         String imageExtension = "";
    	 
    	 // Image i and its content type "image/" plus extension are stored under the same key i in
    	 // the sender's two maps, which pairs each image with its type.
    	 RTFTranslator translator = new RTFTranslator(sFileRTFContents);
         sHtmlBody = translator.getHTML();
         
         for (int i=0; i < translator.getImageStreams().size(); i++)
         {
             imageBytes = translator.getImageStreams().get(i);
             imageExtension = translator.getImageFileExtesion().get(i);
             
             sender.getOpenImageAttachments().put(i,  imageBytes);
             sender.getOpenImageContentTypes().put(i, "image/"+imageExtension);
         }
    	 
    	 return sHtmlBody;
    }
    
    
    /**
     * Assigns this.messageTemplate as a side effect as well as returning it; the single-id
     * constructor relies on both. Subject and body are copied from the database entity into the
     * render template.
     */
    public IMessageTemplate  getMessageTemplate(int iTemplateId)
    {
		MessageTemplateFacade messageTemplateFacade = WorkFlowServiceLocator.getInstance().getMessageTemplateFacade();
		MessageTemplate messageTemplate = messageTemplateFacade.find(iTemplateId);
		int idMessageTemplate = messageTemplate.getIdMessageTemplate();
		EMessageTemplateType idTemplateType = new EMessageTemplateType(messageTemplate.getIdTemplateType());
		String templateSubject = messageTemplate.getTemplateSubject();
		String templateBody = messageTemplate.getTemplatebody();

		this.messageTemplate = new PriroVan.Render.Util.MessageTemplate(idMessageTemplate, idTemplateType,
														templateSubject, templateBody, this, this.m_workItem);
		

		return this.messageTemplate;
    }

    /**
     * Requires messageTemplate to be set beforehand; it splits recipients as the three-argument
     * constructor does and passes this message to the template's resolution.
     */
    public void CreateCMessage(String sRecipients, String sEntityContext, parseTemplate resolveMethod)
    {
        String[] recipients = sRecipients.replace( ';', ',').split("\\,");
        alRecipients = Arrays.asList(recipients);
        messageTemplate.resolveTemplate_IMessageTemplate(sEntityContext, this);
    }
     
    /**
     * Can be called any number of times; it leaves the recipient and attachment lists and the
     * template untouched.
     */
    public void Dispose()
    {
        if (disposed)
          return;
        
        sender = null;
        disposed = true;
    }
}
