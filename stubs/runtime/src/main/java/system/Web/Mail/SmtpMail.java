// Replacement for .NET System.Web.Mail.SmtpMail: sends a MailMessage through the SMTP server set (hands on to javax.mail).
package system.Web.Mail;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public final class SmtpMail
{
    private static volatile String _smtpServer = "";

    private SmtpMail()
    {
    }

    public static String get_SmtpServer()
    {
        return _smtpServer;
    }

    /** The SMTP host, optionally "host:port"; empty means localhost; without a port, the system property smtp.port (the launcher's mail server), else 25. */
    public static void set_SmtpServer(String value)
    {
        _smtpServer = value == null ? "" : value;
    }

    public static void Send(String from, String to, String subject, String messageText)
    {
        MailMessage m = new MailMessage();
        m.set_From(from);
        m.set_To(to);
        m.set_Subject(subject);
        m.set_Body(messageText);
        Send(m);
    }

    public static void Send(MailMessage message)
    {
        if (message == null)
            throw new system.ArgumentNullException("message");
        String server = _smtpServer.trim().length() == 0 ? "localhost" : _smtpServer.trim();
        Properties props = new Properties();
        int colon = server.lastIndexOf(':');
        if (colon > 0)
        {
            props.put("mail.smtp.host", server.substring(0, colon));
            props.put("mail.smtp.port", server.substring(colon + 1));
        }
        else
        {
            props.put("mail.smtp.host", server);
            props.put("mail.smtp.port", System.getProperty("smtp.port", "25"));
        }
        Session session = Session.getInstance(props);
        try
        {
            MimeMessage mime = new MimeMessage(session);
            if (message.get_From() != null && message.get_From().length() > 0)
                mime.setFrom(new InternetAddress(message.get_From()));
            addRecipients(mime, Message.RecipientType.TO, message.get_To());
            addRecipients(mime, Message.RecipientType.CC, message.get_Cc());
            addRecipients(mime, Message.RecipientType.BCC, message.get_Bcc());
            mime.setSubject(message.get_Subject() == null ? "" : message.get_Subject(), message.getBodyCharset());
            if (message.get_Priority() == MailPriority.High)
                mime.setHeader("X-Priority", "1");
            else if (message.get_Priority() == MailPriority.Low)
                mime.setHeader("X-Priority", "5");
            for (java.util.Map.Entry<String, String> h : message.get_Headers().entrySet())
                mime.setHeader(h.getKey(), h.getValue());
            String body = message.get_Body() == null ? "" : message.get_Body();
            String subtype = message.get_BodyFormat() == MailFormat.Html ? "html" : "plain";
            if (message.get_Attachments().get_Count() == 0)
                mime.setText(body, message.getBodyCharset(), subtype);
            else
            {
                Multipart mp = new MimeMultipart();
                MimeBodyPart text = new MimeBodyPart();
                text.setText(body, message.getBodyCharset(), subtype);
                mp.addBodyPart(text);
                for (MailAttachment a : message.get_Attachments().list())
                {
                    MimeBodyPart part = new MimeBodyPart();
                    FileDataSource ds = new FileDataSource(a.get_Filename());
                    part.setDataHandler(new DataHandler(ds));
                    part.setFileName(ds.getName());
                    mp.addBodyPart(part);
                }
                mime.setContent(mp);
            }
            mime.setSentDate(new java.util.Date());
            Transport.send(mime);
        }
        catch (MessagingException e)
        {
            throw new system.exception("Could not send the mail through " + server + ": " + e.getMessage(), e);
        }
    }

    private static void addRecipients(MimeMessage mime, Message.RecipientType type, String list) throws MessagingException
    {
        if (list == null)
            return;
        for (String a : list.split("[;,]"))
            if (a.trim().length() > 0)
                mime.addRecipient(type, new InternetAddress(a.trim()));
    }
}
