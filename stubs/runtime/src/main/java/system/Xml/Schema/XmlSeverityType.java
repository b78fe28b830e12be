// Replacement for .NET System.Xml.Schema.XmlSeverityType (enumeration): the members this application calls.
package system.Xml.Schema;

public class XmlSeverityType extends system.Enum
{
    public XmlSeverityType() { }
    public XmlSeverityType(long value) { super(value); }
    public static final XmlSeverityType Error = new XmlSeverityType(0L);
    public static final XmlSeverityType Warning = new XmlSeverityType(1L);
}
