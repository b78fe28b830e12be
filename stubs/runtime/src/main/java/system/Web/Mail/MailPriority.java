// Replacement for .NET System.Web.Mail.MailPriority: the priority header of a message.
package system.Web.Mail;

public enum MailPriority
{
    Normal, Low, High;

    public final int value__ = ordinal();
}
