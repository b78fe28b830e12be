// Helper of the WebControls replacements (no .NET counterpart): lays out the radio buttons or check boxes of a list control in table rows or plain flow.
package system.Web.UI.WebControls;

import system.Web.UI.HtmlTextWriter;

final class RepeatListRenderer
{
    private RepeatListRenderer()
    {
    }

    static void Render(ListControl owner, HtmlTextWriter writer, RepeatDirection direction, RepeatLayout layout, TextAlign align, String type)
    {
        ListItemCollection items = owner.get_Items();
        boolean table = layout == RepeatLayout.Table;
        boolean horizontal = direction == RepeatDirection.Horizontal;
        String clientId = owner.get_ClientID();
        String uid = owner.get_UniqueID();
        boolean enabled = owner.get_Enabled();
        if (table && horizontal)
            writer.Write("<tr>");
        for (int i = 0; i < items.get_Count(); i++)
        {
            ListItem item = items.get_Item(i);
            if (table && !horizontal)
                writer.Write("<tr>");
            else if (!table && !horizontal && i > 0)
                writer.Write("<br>");
            if (table)
                writer.Write("<td>");
            String id = clientId + "_" + i;
            if (align == TextAlign.Left)
                label(writer, id, item.get_Text());
            writer.AddAttribute("id", id);
            writer.AddAttribute("type", type);
            writer.AddAttribute("name", "radio".equals(type) ? uid : uid + ":" + i);
            if ("radio".equals(type))
                writer.AddAttribute("value", item.get_Value());
            if (item.get_Selected())
                writer.AddAttribute("checked", "checked");
            if (!enabled || !item.get_Enabled())
                writer.AddAttribute("disabled", "disabled");
            if (owner.get_AutoPostBack() && owner.get_Page() != null)
            {
                writer.AddAttribute("onclick", owner.get_Page().GetPostBackClientEvent(owner, ""));
                writer.AddAttribute("language", "javascript");
            }
            writer.RenderBeginTag("input");
            writer.RenderEndTag();
            if (align != TextAlign.Left)
                label(writer, id, item.get_Text());
            if (table)
                writer.Write("</td>");
            if (table && !horizontal)
                writer.Write("</tr>");
        }
        if (table && horizontal)
            writer.Write("</tr>");
    }

    private static void label(HtmlTextWriter writer, String id, String text)
    {
        if (text == null || text.length() == 0)
            return;
        writer.AddAttribute("for", id);
        writer.RenderBeginTag("label");
        writer.Write(text);
        writer.RenderEndTag();
    }
}
