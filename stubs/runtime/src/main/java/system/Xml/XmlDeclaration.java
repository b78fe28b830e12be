// Replacement for .NET System.Xml.XmlDeclaration (kept as the document's first child): the members this application calls.
package system.Xml;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/** The XML declaration; held in the DOM as a processing instruction with target "xml". */
public class XmlDeclaration extends XmlNode
{
    protected XmlDeclaration(Node pi)
    {
        super(pi);
    }

    private String pseudo(String name)
    {
        String d = ((ProcessingInstruction) node).getData();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(name + "\\s*=\\s*([\"'])(.*?)\\1").matcher(d);
        return m.find() ? m.group(2) : "";
    }

    public String get_Version()
    {
        return pseudo("version");
    }

    public String get_Encoding()
    {
        return pseudo("encoding");
    }

    public String get_Standalone()
    {
        return pseudo("standalone");
    }

    @Override
    public String get_Name()
    {
        return "xml";
    }

    static String data(String version, String encoding, String standalone)
    {
        // A null version gives 1.0 and any other version is kept; .NET throws for any version but
        // 1.0.
        StringBuilder sb = new StringBuilder("version=\"").append(version == null ? "1.0" : version).append('"');
        if (encoding != null && !encoding.isEmpty())
            sb.append(" encoding=\"").append(encoding).append('"');
        if (standalone != null && !standalone.isEmpty())
            sb.append(" standalone=\"").append(standalone).append('"');
        return sb.toString();
    }
}
