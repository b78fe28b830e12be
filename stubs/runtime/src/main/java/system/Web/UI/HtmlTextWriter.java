// Replacement for .NET System.Web.UI.HtmlTextWriter: writes markup, attributes and tags to an underlying writer, for the members this code and the controls call.
package system.Web.UI;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import system.Web.HttpUtility;

public class HtmlTextWriter
{
    public static final char TagLeftChar = '<';
    public static final char TagRightChar = '>';
    public static final String SelfClosingChars = " /";
    public static final String SelfClosingTagEnd = " />";
    public static final String EndTagLeftChars = "</";
    public static final char DoubleQuoteChar = '"';
    public static final char SingleQuoteChar = '\'';
    public static final char SpaceChar = ' ';
    public static final char EqualsChar = '=';
    public static final String EqualsDoubleQuoteString = "=\"";
    public static final char SlashChar = '/';
    public static final char SemicolonChar = ';';
    public static final char StyleEqualsChar = ':';
    public static final String DefaultTabString = "\t";

    private static final java.util.Set<String> VOID_TAGS = new java.util.HashSet<String>(java.util.Arrays.asList(
        "area", "base", "basefont", "br", "col", "embed", "frame", "hr", "img", "input", "isindex", "link", "meta",
        "param", "wbr"));

    private final Writer _out;
    private final Object _inner;
    private final List<String[]> _attrs = new ArrayList<String[]>();
    private final List<String[]> _styles = new ArrayList<String[]>();
    private final Deque<String> _tags = new ArrayDeque<String>();
    private int _indent;

    /** Writes to a java.io.Writer. */
    public HtmlTextWriter(Writer writer)
    {
        _out = writer;
        _inner = writer;
    }

    /** Writes to a .NET-style text writer (anything with Write(String)). */
    public HtmlTextWriter(final system.IO.TextWriter writer)
    {
        _inner = writer;
        _out = new Writer()
        {
            public void write(char[] cbuf, int off, int len)
            {
                writer.Write(new String(cbuf, off, len));
            }

            // This does nothing, so Flush and Close never reach the TextWriter's own Flush or
            // Close, which .NET's HtmlTextWriter would call.
            public void flush()
            {
            }

            public void close()
            {
            }
        };
    }

    public Object get_InnerWriter()
    {
        return _inner;
    }

    /**
     * The level is only stored. .NET writes that many tab strings at the start of each new line,
     * but nothing here reads it for output.
     */
    public int get_Indent()
    {
        return _indent;
    }

    public void set_Indent(int value)
    {
        _indent = value;
    }

    // ------------------------------------------------------------ raw output

    private void raw(String s)
    {
        if (s == null)
            return;
        try
        {
            _out.write(s);
        }
        catch (IOException e)
        {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void Write(String s) { raw(s); }
    public void Write(Object o) { if (o != null) raw(o.toString()); }
    public void Write(char c) { raw(String.valueOf(c)); }
    public void Write(int i) { raw(String.valueOf(i)); }
    public void Write(long l) { raw(String.valueOf(l)); }
    public void Write(double d) { raw(system.Web.HttpUtility.FormatNumber(d)); }
    public void Write(float f) { raw(system.Web.HttpUtility.FormatNumber(f)); }
    public void Write(boolean b) { raw(b ? "True" : "False"); }
    public void Write(char[] buffer) { if (buffer != null) raw(new String(buffer)); }
    public void Write(char[] buffer, int index, int count) { raw(new String(buffer, index, count)); }
    public void Write(String format, Object arg0) { raw(HttpUtility.FormatComposite(format, new Object[] { arg0 })); }
    public void Write(String format, Object arg0, Object arg1) { raw(HttpUtility.FormatComposite(format, new Object[] { arg0, arg1 })); }
    public void Write(String format, Object[] args) { raw(HttpUtility.FormatComposite(format, args)); }

    public void WriteLine() { raw("\r\n"); }
    public void WriteLine(String s) { raw(s); raw("\r\n"); }
    public void WriteLine(Object o) { Write(o); raw("\r\n"); }
    public void WriteLine(int i) { Write(i); raw("\r\n"); }
    public void WriteLine(char c) { Write(c); raw("\r\n"); }
    public void WriteLine(boolean b) { Write(b); raw("\r\n"); }
    public void WriteLineNoTabs(String s) { raw(s); raw("\r\n"); }

    public void Flush()
    {
        try
        {
            _out.flush();
        }
        catch (IOException e)
        {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void Close()
    {
        // This only flushes, while .NET's Close also closes the inner writer.
        Flush();
    }

    public void WriteEncodedText(String text)
    {
        raw(HttpUtility.HtmlEncode(text));
    }

    public void WriteEncodedUrl(String url)
    {
        raw(HttpUtility.UrlPathEncode(url));
    }

    // ------------------------------------------------------------ attributes kept for the next RenderBeginTag

    public void AddAttribute(String name, String value)
    {
        AddAttribute(name, value, true);
    }

    public void AddAttribute(String name, String value, boolean fEncode)
    {
        if ("style".equalsIgnoreCase(name))
        {
            // a style given as a plain attribute joins the collected style properties
            _attrs.add(new String[] { "style", fEncode ? HttpUtility.HtmlAttributeEncode(value) : value });
            return;
        }
        _attrs.add(new String[] { name, fEncode ? HttpUtility.HtmlAttributeEncode(value) : value });
    }

    public void AddAttribute(HtmlTextWriterAttribute key, String value)
    {
        AddAttribute(key.getHtmlName(), value, true);
    }

    public void AddAttribute(HtmlTextWriterAttribute key, String value, boolean fEncode)
    {
        AddAttribute(key.getHtmlName(), value, fEncode);
    }

    public void AddStyleAttribute(String name, String value)
    {
        _styles.add(new String[] { name, value });
    }

    public void AddStyleAttribute(HtmlTextWriterStyle key, String value)
    {
        AddStyleAttribute(key.getCssName(), value);
    }

    private void writePendingAttributes()
    {
        String style = null;
        for (String[] a : _attrs)
        {
            if ("style".equalsIgnoreCase(a[0]))
            {
                style = style == null ? a[1] : style + (style.trim().endsWith(";") ? "" : ";") + a[1];
                continue;
            }
            writeAttr(a[0], a[1]);
        }
        if (!_styles.isEmpty())
        {
            StringBuilder sb = new StringBuilder();
            if (style != null && style.length() > 0)
            {
                sb.append(style);
                if (!style.trim().endsWith(";"))
                    sb.append(';');
            }
            for (String[] s : _styles)
                sb.append(s[0]).append(':').append(HttpUtility.HtmlAttributeEncode(s[1])).append(';');
            style = sb.toString();
        }
        if (style != null)
            writeAttr("style", style);
        _attrs.clear();
        _styles.clear();
    }

    private void writeAttr(String name, String value)
    {
        raw(" ");
        raw(name);
        if (value != null)
        {
            raw("=\"");
            raw(value);
            raw("\"");
        }
    }

    // ------------------------------------------------------------ tags

    public void RenderBeginTag(String tagName)
    {
        raw("<");
        raw(tagName);
        writePendingAttributes();
        if (VOID_TAGS.contains(tagName.toLowerCase()))
        {
            raw(" />");
            _tags.push("");
        }
        else
        {
            raw(">");
            _tags.push(tagName);
        }
    }

    public void RenderBeginTag(HtmlTextWriterTag tagKey)
    {
        RenderBeginTag(tagKey.getTagName());
    }

    public void RenderEndTag()
    {
        if (_tags.isEmpty())
            throw new IllegalStateException("RenderEndTag without a matching RenderBeginTag");
        String tag = _tags.pop();
        if (tag.length() > 0)
        {
            raw("</");
            raw(tag);
            raw(">");
        }
    }

    public void WriteBeginTag(String tagName)
    {
        raw("<");
        raw(tagName);
    }

    public void WriteFullBeginTag(String tagName)
    {
        raw("<");
        raw(tagName);
        raw(">");
    }

    public void WriteEndTag(String tagName)
    {
        raw("</");
        raw(tagName);
        raw(">");
    }

    public void WriteAttribute(String name, String value)
    {
        WriteAttribute(name, value, false);
    }

    public void WriteAttribute(String name, String value, boolean fEncode)
    {
        writeAttr(name, fEncode ? HttpUtility.HtmlAttributeEncode(value) : value);
    }

    public void WriteStyleAttribute(String name, String value)
    {
        WriteStyleAttribute(name, value, false);
    }

    public void WriteStyleAttribute(String name, String value, boolean fEncode)
    {
        raw(name);
        raw(":");
        raw(fEncode ? HttpUtility.HtmlAttributeEncode(value) : value);
        raw(";");
    }

    public String toString()
    {
        // This gives the inner writer's toString, such as a StringWriter's text, while .NET's
        // HtmlTextWriter gives its type name.
        return _inner == null ? super.toString() : _inner.toString();
    }
}
