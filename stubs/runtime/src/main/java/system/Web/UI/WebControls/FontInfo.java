// Replacement for .NET System.Web.UI.WebControls.FontInfo: the font settings of a style (bold, names, size, decorations), kept in the style's state.
package system.Web.UI.WebControls;

import system.Web.UI.StateBag;

public final class FontInfo
{
    private final Style _owner;

    FontInfo(Style owner)
    {
        _owner = owner;
    }

    private StateBag bag()
    {
        return _owner.get_ViewState();
    }

    private boolean flag(String key)
    {
        Object o = bag().get_Item(key);
        return o instanceof Boolean && ((Boolean) o).booleanValue();
    }

    boolean isSet(String key)
    {
        return bag().get_Item(key) != null;
    }

    public boolean get_Bold() { return flag("Font_Bold"); }
    public void set_Bold(boolean value) { bag().set_Item("Font_Bold", Boolean.valueOf(value)); }
    public boolean get_Italic() { return flag("Font_Italic"); }
    public void set_Italic(boolean value) { bag().set_Item("Font_Italic", Boolean.valueOf(value)); }
    public boolean get_Underline() { return flag("Font_Underline"); }
    public void set_Underline(boolean value) { bag().set_Item("Font_Underline", Boolean.valueOf(value)); }
    public boolean get_Overline() { return flag("Font_Overline"); }
    public void set_Overline(boolean value) { bag().set_Item("Font_Overline", Boolean.valueOf(value)); }
    public boolean get_Strikeout() { return flag("Font_Strikeout"); }
    public void set_Strikeout(boolean value) { bag().set_Item("Font_Strikeout", Boolean.valueOf(value)); }

    public String[] get_Names()
    {
        Object o = bag().get_Item("Font_Names");
        return o == null ? new String[0] : ((String[]) o).clone();
    }

    public void set_Names(String[] value)
    {
        bag().set_Item("Font_Names", value == null || value.length == 0 ? null : value.clone());
    }

    /** The first font name ("" when none). */
    public String get_Name()
    {
        String[] n = get_Names();
        return n.length == 0 ? "" : n[0];
    }

    public void set_Name(String value)
    {
        if (value == null || value.trim().length() == 0)
        {
            set_Names(null);
            return;
        }
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++)
            parts[i] = parts[i].trim();
        set_Names(parts);
    }

    public FontUnit get_Size()
    {
        Object o = bag().get_Item("Font_Size");
        return o == null ? FontUnit.Empty : (FontUnit) o;
    }

    public void set_Size(FontUnit value)
    {
        bag().set_Item("Font_Size", value == null || value.get_IsEmpty() ? null : value);
    }

    public boolean IsEmpty()
    {
        return !isSet("Font_Bold") && !isSet("Font_Italic") && !isSet("Font_Underline") && !isSet("Font_Overline")
            && !isSet("Font_Strikeout") && !isSet("Font_Names") && !isSet("Font_Size");
    }

    /** Copies the settings that f has set. */
    public void CopyFrom(FontInfo f)
    {
        if (f == null)
            return;
        String[] keys = { "Font_Bold", "Font_Italic", "Font_Underline", "Font_Overline", "Font_Strikeout", "Font_Names", "Font_Size" };
        for (String k : keys)
        {
            Object v = f.bag().get_Item(k);
            if (v != null)
                bag().set_Item(k, v);
        }
    }

    /** Takes the settings that f has set and this one has not. */
    public void MergeWith(FontInfo f)
    {
        if (f == null)
            return;
        String[] keys = { "Font_Bold", "Font_Italic", "Font_Underline", "Font_Overline", "Font_Strikeout", "Font_Names", "Font_Size" };
        for (String k : keys)
        {
            Object v = f.bag().get_Item(k);
            if (v != null && bag().get_Item(k) == null)
                bag().set_Item(k, v);
        }
    }

    public String ToString()
    {
        String s = get_Name();
        if (!get_Size().get_IsEmpty())
            s = s.length() == 0 ? get_Size().ToString() : s + ", " + get_Size().ToString();
        return s;
    }

    public String toString()
    {
        return ToString();
    }
}
