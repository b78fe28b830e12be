// Replacement for .NET System.Data.XmlReadMode (enumeration): the members this application calls.
package system.Data;

public class XmlReadMode extends system.Enum
{
    public XmlReadMode() { }
    public XmlReadMode(long value) { super(value); }
    public static final XmlReadMode Auto = new XmlReadMode(0L);
    public static final XmlReadMode ReadSchema = new XmlReadMode(1L);
    public static final XmlReadMode IgnoreSchema = new XmlReadMode(2L);
    public static final XmlReadMode InferSchema = new XmlReadMode(3L);
    public static final XmlReadMode DiffGram = new XmlReadMode(4L);
    public static final XmlReadMode Fragment = new XmlReadMode(5L);
    public static final XmlReadMode InferTypedSchema = new XmlReadMode(6L);
}
