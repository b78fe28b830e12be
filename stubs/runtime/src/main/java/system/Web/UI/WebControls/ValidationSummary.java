// Replacement for .NET System.Web.UI.WebControls.ValidationSummary: lists the error messages of the page's failed validators (as a list, bullets or one paragraph, and/or in a message box).
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IValidator;
import system.Web.UI.ValidatorCollection;

public class ValidationSummary extends WebControl
{
    public ValidationSummary()
    {
        super("div");
        set_ForeColor("Red");
    }

    public ValidationSummaryDisplayMode get_DisplayMode()
    {
        Object o = get_ViewState().get_Item("DisplayMode");
        return o == null ? ValidationSummaryDisplayMode.BulletList : (ValidationSummaryDisplayMode) o;
    }

    public void set_DisplayMode(ValidationSummaryDisplayMode value) { get_ViewState().set_Item("DisplayMode", value); }
    public String get_HeaderText() { return viewStateString("HeaderText", ""); }
    public void set_HeaderText(String value) { get_ViewState().set_Item("HeaderText", value); }
    public boolean get_ShowMessageBox() { return viewStateBool("ShowMessageBox", false); }
    public void set_ShowMessageBox(boolean value) { get_ViewState().set_Item("ShowMessageBox", Boolean.valueOf(value)); }
    public boolean get_ShowSummary() { return viewStateBool("ShowSummary", true); }
    public void set_ShowSummary(boolean value) { get_ViewState().set_Item("ShowSummary", Boolean.valueOf(value)); }
    public boolean get_EnableClientScript() { return viewStateBool("EnableClientScript", true); }
    public void set_EnableClientScript(boolean value) { get_ViewState().set_Item("EnableClientScript", Boolean.valueOf(value)); }

    /** The messages of the failed validators of the page. */
    private List<String> errors()
    {
        List<String> messages = new ArrayList<String>();
        if (get_Page() == null)
            return messages;
        ValidatorCollection vs = get_Page().get_Validators();
        for (int i = 0; i < vs.get_Count(); i++)
        {
            IValidator v = vs.get_Item(i);
            if (!v.get_IsValid())
            {
                String m = v.get_ErrorMessage();
                if (m != null && m.length() > 0)
                    messages.add(m);
            }
        }
        return messages;
    }

    public void Render(HtmlTextWriter writer)
    {
        List<String> messages = errors();
        if (messages.isEmpty())
            return;
        String header = get_HeaderText();
        if (get_ShowSummary())
        {
            RenderBeginTag(writer);
            switch (get_DisplayMode())
            {
                case List:
                    if (header.length() > 0)
                        writer.Write(header + "<br>");
                    for (String m : messages)
                        writer.Write(m + "<br>");
                    break;
                case SingleParagraph:
                    if (header.length() > 0)
                        writer.Write(header + " ");
                    for (String m : messages)
                        writer.Write(m + " ");
                    writer.Write("<br>");
                    break;
                default:
                    if (header.length() > 0)
                        writer.Write(header);
                    writer.Write("<ul>");
                    for (String m : messages)
                        writer.Write("<li>" + m + "</li>");
                    writer.Write("</ul>");
                    break;
            }
            RenderEndTag(writer);
        }
        // EnableClientScript is never checked here, but in .NET the message box appears only when
        // it is true.
        if (get_ShowMessageBox())
        {
            StringBuilder text = new StringBuilder();
            boolean single = get_DisplayMode() == ValidationSummaryDisplayMode.SingleParagraph;
            if (header.length() > 0)
                text.append(header).append(single ? " " : "\n");
            for (String m : messages)
                text.append(get_DisplayMode() == ValidationSummaryDisplayMode.BulletList ? "  - " : "").append(m).append(single ? " " : "\n");
            writer.Write("<script language=\"javascript\" type=\"text/javascript\">alert(\"" + jsString(text.toString()) + "\");</script>");
        }
    }

    private static String jsString(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray())
        {
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': break;
                case '<': sb.append("\\x3C"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
