/*
 * Builds and sends an HTML email through SmtpMail, taking its subject and body either from plain
 * fields or from a CMessageTemplate loaded by id from the MESSAGETEMPLATE table. The template
 * constructors load or receive a template, then CreateCMessage splits the recipient string, hooks
 * an optional parse handler and asks the template to resolve itself for an entity name and key,
 * passing this message along. The subject and body accessors route to the template whenever one is
 * set, so callers use the same calls either way. send() assembles a fresh MailMessage from the
 * current values, and Dispose() releases the template once.
 */
package PriroVan.WFES.Messaging;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMessageTemplateType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;
import PriroVan.WFES.ExceptionManagement.WFE.MailerException;
import PriroVan.WFES.ExceptionManagement.WFE.ProcessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Web.Mail.MailAttachment;
import system.Web.Mail.MailFormat;
import system.Web.Mail.MailMessage;
import system.Web.Mail.SmtpMail;
import system.exception;
import system.string;

/* This Class implement the methods to send email notifications
 * Message templates are read from the MESSAGETEMPLATE table in the database
 */
@Deprecated
public class CMessageDeprecated extends Objectpeer implements IDisposable {

    /**
     * Rebuilt by each send() and cleared by Dispose(); it stays null until the first send.
     */
    protected MailMessage message;
    /**
     * When non-null, every subject and body read or write goes to this template, and sSubject and
     * sBody are bypassed.
     */
    protected CMessageTemplate messageTemplate;
    protected String sTo;
    protected String sFrom;
    protected String sSubject;
    protected String sBody;
    protected String sSMTPServer;
    /**
     * When filled from a split recipient string this is a fixed-size list, so adding or removing
     * entries then throws UnsupportedOperationException.
     */
    protected List<String> alRecipients;
    protected List<String> alAttachments;
    private static Logger log = LoggerFactory.getLogger(CMessageDeprecated.class);
    /**
     * Set by Dispose() so later calls return early and the template is disposed at most once.
     */
    private boolean disposed;

    @Override
    public void Dispose_IDisposable() {
        Dispose();
    }

    /**
     * Sender of the message
     *
     */
    public String get_From() {
        return sFrom;
    }

    public void set_From(String value) {
        sFrom = value;
    }

    /**
     * Subject of the message
     *
     */
    public String get_Subject() {
        // Returns sSubject only when there is no template, otherwise the template's resolved
        // subject.
        String result = "";
        if (messageTemplate == null) {
            result = sSubject;
        } else {
            result = messageTemplate.get_ResultantSubject();
        }

        return result;
    }

    public void set_Subject(String value) {
        // Mirrors get_Subject: with a template present the value goes to the template and sSubject
        // is left unchanged.
        if (messageTemplate == null) {
            sSubject = value;
        } else {
            messageTemplate.set_ResultantSubject(value);
        }
    }

    /**
     * Body of the message
     *
     */
    public String get_Body() {
        String result = "";
        if (messageTemplate == null) {
            result = sBody;
        } else {
            result = messageTemplate.get_ResultantBody();
        }

        return result;
    }

    public void set_Body(String value) {
        // Same routing as the subject: with a template, sBody is neither read nor written.
        if (messageTemplate == null) {
            sBody = value;
        } else {
            messageTemplate.set_ResultantBody(value);
        }
    }

    /**
     * SMTP server use
     *
     */
    public String get_SMTPServer() {
        return sSMTPServer;
    }

    public void set_SMTPServer(String value) {
        sSMTPServer = value;
    }

    /**
     * Recipients of the message
     *
     */
    public List<String> get_Recipients() {
        return alRecipients;
    }

    public void set_Recipients(List<String> value) {
        alRecipients = value;
    }

    /**
     * Filename of the attachments
     *
     */
    public List<String> get_Attachments() {
        return alAttachments;
    }

    public void set_Attachments(List<String> value) {
        alAttachments = value;
    }

    /**
     * Starts with empty mutable recipient and attachment lists and no template, so subject and
     * body use the plain fields.
     */
    public CMessageDeprecated() {
        alRecipients = new ArrayList<String>();
        alAttachments = new ArrayList<String>();
        message = null;
        messageTemplate = null;
        disposed = false;
    }

    public CMessageDeprecated(String sRecipients, String sSubject, String sBody) {
        alRecipients = new ArrayList<String>();
        alAttachments = new ArrayList<String>();
        message = null;
        messageTemplate = null;
        disposed = false;
        // Semicolons become commas so both separators work: "a;b,c" yields three entries. Entries
        // are not trimmed, so "a, b" keeps the leading space in " b", and a null string throws
        // NullPointerException.
        String[] recipients = sRecipients.replace(';', ',').split("\\,");
        // Replaces the empty ArrayList above with a fixed-size list backed by the split array.
        alRecipients = Arrays.asList(recipients);

        this.sSubject = sSubject;
        this.sBody = sBody;
    }

    public CMessageDeprecated(int iTemplateId) {
        alRecipients = new ArrayList<String>();
        alAttachments = new ArrayList<String>();
        message = null;
        messageTemplate = null;
        disposed = false;

        // No null check here: an unknown id leaves messageTemplate null, so subject and body come
        // from the plain fields.
        messageTemplate = getMessageTemplate(iTemplateId);
    }

    public CMessageDeprecated(int iTemplateId, String sRecipients, String sRootEntityName, Object oSurrogateKey,
        parseTemplate resolveMethod) {
        alRecipients = new ArrayList<String>();
        alAttachments = new ArrayList<String>();
        message = null;
        messageTemplate = null;
        disposed = false;

        messageTemplate = getMessageTemplate(iTemplateId);
        // A missing template is an error here because CreateCMessage calls methods on it.
        if (messageTemplate == null) {
            throw new ProcessException(string.Format(CResources.GetResourceString("CMessage_TemplateNotFound",
                "Message Template (id:{0}) not found"), new Int32(iTemplateId)));
        }

        CreateCMessage(sRecipients, sRootEntityName, oSurrogateKey, resolveMethod);
    }

    public CMessageDeprecated(CMessageTemplate localMessageTemplate, String sRecipients, String sRootEntityName,
        Object oSurrogateKey, parseTemplate resolveMethod) {
        alRecipients = new ArrayList<String>();
        alAttachments = new ArrayList<String>();
        message = null;
        messageTemplate = null;
        disposed = false;

        // The given template is used as is without a null check; CreateCMessage calls it directly.
        messageTemplate = localMessageTemplate;

        CreateCMessage(sRecipients, sRootEntityName, oSurrogateKey, resolveMethod);
    }

    /**
     * Send message (notification or email)
     *
     */
    public void send() {
        exception ex = null;

        // A new MailMessage per call, so values from an earlier send do not carry over.
        this.message = new MailMessage();

        this.message.set_From(this.get_From());
        this.message.set_Subject(this.get_Subject());
        this.message.set_Body(this.get_Body());
        // The body goes out as HTML; line breaks become <br> in two passes, first the
        // two-character text backslash-n and then real newline characters, so a body holding
        // either form shows a line break.
        this.message.set_BodyFormat(MailFormat.Html);
        this.message.set_Body(string.Replace(message.get_Body(), "\\n", "<br>"));
        this.message.set_Body(string.Replace(message.get_Body(), "\n", "<br>"));

        // Attachments are added before the try block, so a failure here, including a null
        // attachment list, is not wrapped in MailerException.
        for (String attachment : this.get_Attachments()) {
            this.message.get_Attachments().Add_IList(new MailAttachment(attachment));
        }

        StringBuilder recipients = new StringBuilder();
        try {
            // Recipients
            SmtpMail.set_SmtpServer(this.get_SMTPServer());
            // Recipients are joined with commas and the last comma removed: ["a","b"] builds
            // "a,b," and then "a,b"; an empty list gives an empty To.
            for (String recipient : this.get_Recipients()) {
                recipients.append(recipient);
                recipients.append(",");
            }
            if (recipients.length() > 0) {
                recipients.delete(recipients.length() - 1, recipients.length());
            }
            this.message.set_To(recipients.toString());

            // Appsettings: Email copy
            String cc = CSettingsFactory.getSettings().get_Item_CAppSettings("SendEmailCopyTo");
            if (cc != null && !cc.isEmpty()) {
                this.message.set_Cc(cc);
            }
            SmtpMail.Send(this.message);

        } catch (Exception e) {
            // Any failure in server setup, recipient join, setting lookup or sending is rethrown
            // as MailerException naming the recipients joined so far and the cause's message.
            ex = exception.GetException(e);
            throw new MailerException(string.Format(
                CResources.GetResourceString("CMessage_NotSend", "Could not send message to: {0} - Reason: {1}"),
                recipients.toString(), ex.get_Message()), ex);
        }
    }

    /**
     * Get message template definition of the given id
     *
     */
    public CMessageTemplate getMessageTemplate(int iTemplateId) {
        CMessageTemplate messageTemplate = null;
        DataTable dtMessageTemplateInfo = null;
        messageTemplate = null;

        dtMessageTemplateInfo = getMessageTemplateInfo(iTemplateId);
        // Only the first row is read; with no matching row the method returns null rather than
        // throwing.
        if (dtMessageTemplateInfo.get_Rows().get_Count() > 0) {
            messageTemplate = new CMessageTemplate(
                CUtil.nullToInt(dtMessageTemplateInfo.get_Rows().get_Item(0).get_Item("idMessageTemplate")),
                new EMessageTemplateType(
                    CUtil.nullToInt(dtMessageTemplateInfo.get_Rows().get_Item(0).get_Item("idTemplateType"))),
                CUtil.nullToStr(dtMessageTemplateInfo.get_Rows().get_Item(0).get_Item("templateSubject")),
                CUtil.nullToStr(dtMessageTemplateInfo.get_Rows().get_Item(0).get_Item("templateBody")));
        }

        return messageTemplate;
    }

    /**
     * Get data of the message template with the given id from the MESSAGETEMPLATE table
     *
     */
    public DataTable getMessageTemplateInfo(int iTemplateId) {
        IDataProvider dataProvider = null;
        system.Text.StringBuilder sSQL = null;
        ProviderException ex = null;

        dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
            CConfiguration.get_ConnString());
        try {
            // The integer id is appended straight into the query text; for id 7 the query ends
            // with "idMessageTemplate = 7".
            sSQL = new system.Text.StringBuilder(" SELECT * FROM MESSAGETEMPLATE WHERE idMessageTemplate = ");
            sSQL.Append(iTemplateId);
            // Returns the data set's table named MESSAGETEMPLATE, the same name passed to
            // RunQuery.
            return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "MESSAGETEMPLATE").get_Tables()
                .get_Item("MESSAGETEMPLATE");
        } catch (ProviderException __dummyCatchVar0) {
            ex = __dummyCatchVar0;
            // Provider failures surface as DataAccessException with the same message and the
            // original as cause.
            throw new DataAccessException(ex.get_Message(), ex);
        }
    }

    /**
     * Create the message
     *
     */
    public void CreateCMessage(String sRecipients, String sRootEntityName, Object oSurrogateKey,
        parseTemplate resolveMethod) {
        // Same splitting as the three-string constructor; the fixed-size result replaces
        // alRecipients.
        String[] recipients = sRecipients.replace(';', ',').split("\\,");
        alRecipients = Arrays.asList(recipients);

        // The handler is attached before resolveTemplate runs so it takes part in this resolution;
        // a null resolveMethod adds nothing. The new parseTemplate wraps the given one with its
        // Invoke(Object, EventArgs) method.
        if (resolveMethod != null) {
            messageTemplate.add_evtParseTemplate(new parseTemplate(resolveMethod, MethodInfo
                .GetMethodInfo(parseTemplate.class, "Invoke", new Class[] { Object.class, EventArgs.class })));
        }

        // messageTemplate must already be set, or this throws NullPointerException.
        messageTemplate.resolveTemplate(sRootEntityName, oSurrogateKey, this);
    }

    /**
     * Dispose the object
     *
     */
    public void Dispose() {
        if (disposed) {
            return;
        }

        if (messageTemplate != null) {
            // Only the template holds something to dispose; the mail message is just dropped.
            messageTemplate.Dispose();
        }

        message = null;
        disposed = true;
    }

}
