// Replacement for .NET System.Xml.Schema.XmlSchema: a loaded schema as this application uses it.
package system.Xml.Schema;

/** A schema document (its text) with its target namespace. */
public class XmlSchema
{
    /**
     * A null namespace becomes empty here; in .NET, TargetNamespace stays null.
     */
    private final String targetNamespace;
    private final String xml;

    public XmlSchema(String targetNamespace, String xml)
    {
        this.targetNamespace = targetNamespace == null ? "" : targetNamespace;
        this.xml = xml;
    }

    public String get_TargetNamespace()
    {
        return targetNamespace;
    }

    /** The schema's XML text. */
    public String getXml()
    {
        return xml;
    }
}
