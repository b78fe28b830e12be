// Replacement for .NET System.Data.XmlWriteMode (enumeration): the members this application calls.
package system.Data;

public class XmlWriteMode extends system.Enum
{
    public XmlWriteMode() { }
    public XmlWriteMode(long value) { super(value); }
    public static final XmlWriteMode WriteSchema = new XmlWriteMode(0L);
    public static final XmlWriteMode IgnoreSchema = new XmlWriteMode(1L);
    public static final XmlWriteMode DiffGram = new XmlWriteMode(2L);
}
