// Replacement for .NET System.Web.Mail.MailMessage: the parts of an e-mail, for the members this code calls.
package system.Web.Mail;

import java.util.LinkedHashMap;
import java.util.Map;

public class MailMessage
{
    private String _from, _to, _cc, _bcc, _subject, _body;
    private MailFormat _bodyFormat = MailFormat.Text;
    private MailPriority _priority = MailPriority.Normal;
    private String _bodyCharset = "utf-8";
    private final MailAttachmentList _attachments = new MailAttachmentList();
    private final Map<String, String> _headers = new LinkedHashMap<String, String>();

    public String get_From() { return _from; }
    public void set_From(String value) { _from = value; }
    public String get_To() { return _to; }
    public void set_To(String value) { _to = value; }
    public String get_Cc() { return _cc; }
    public void set_Cc(String value) { _cc = value; }
    public String get_Bcc() { return _bcc; }
    public void set_Bcc(String value) { _bcc = value; }
    public String get_Subject() { return _subject; }
    public void set_Subject(String value) { _subject = value; }
    public String get_Body() { return _body; }
    public void set_Body(String value) { _body = value; }
    public MailFormat get_BodyFormat() { return _bodyFormat; }
    public void set_BodyFormat(MailFormat value) { _bodyFormat = value; }
    public MailPriority get_Priority() { return _priority; }
    public void set_Priority(MailPriority value) { _priority = value; }
    public String getBodyCharset() { return _bodyCharset; }
    public void setBodyCharset(String value) { _bodyCharset = value; }
    public MailAttachmentList get_Attachments() { return _attachments; }
    public Map<String, String> get_Headers() { return _headers; }
}
