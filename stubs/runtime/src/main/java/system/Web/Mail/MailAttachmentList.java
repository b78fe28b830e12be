// Helper of the System.Web.Mail replacement: the attachment list of a MailMessage (its IList members this code calls).
package system.Web.Mail;

import java.util.ArrayList;
import java.util.List;

public class MailAttachmentList
{
    private final List<MailAttachment> _items = new ArrayList<MailAttachment>();

    public int Add(Object value)
    {
        if (!(value instanceof MailAttachment))
            throw new system.ArgumentException("Only MailAttachment objects can be added.");
        _items.add((MailAttachment) value);
        return _items.size() - 1;
    }

    public int Add_IList(Object value)
    {
        return Add(value);
    }

    public int get_Count()
    {
        return _items.size();
    }

    public Object get_Item(int index)
    {
        return _items.get(index);
    }

    public void Clear()
    {
        _items.clear();
    }

    List<MailAttachment> list()
    {
        return _items;
    }
}
