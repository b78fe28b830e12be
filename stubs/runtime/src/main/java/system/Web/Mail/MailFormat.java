// Replacement for .NET System.Web.Mail.MailFormat: plain text or HTML body.
package system.Web.Mail;

public enum MailFormat
{
    Text, Html;

    public final int value__ = ordinal();
}
