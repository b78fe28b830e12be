// Replacement for .NET System.Web.Mail.MailAttachment: a file attached to a MailMessage.
package system.Web.Mail;

public class MailAttachment
{
    private final String _filename;

    public MailAttachment(String filename)
    {
        if (filename == null || !new java.io.File(filename).isFile())
            throw new system.ArgumentException("Invalid mail attachment '" + filename + "'.");
        _filename = filename;
    }

    public String get_Filename()
    {
        return _filename;
    }
}
