// Replacement for .NET System.Xml.XmlNodeType (enumeration): the members this application calls.
package system.Xml;

public class XmlNodeType extends system.Enum
{
    public XmlNodeType() { }
    public XmlNodeType(long value) { super(value); }
    public static final XmlNodeType None = new XmlNodeType(0L);
    public static final XmlNodeType Element = new XmlNodeType(1L);
    public static final XmlNodeType Attribute = new XmlNodeType(2L);
    public static final XmlNodeType Text = new XmlNodeType(3L);
    public static final XmlNodeType CDATA = new XmlNodeType(4L);
    public static final XmlNodeType EntityReference = new XmlNodeType(5L);
    public static final XmlNodeType Entity = new XmlNodeType(6L);
    public static final XmlNodeType ProcessingInstruction = new XmlNodeType(7L);
    public static final XmlNodeType Comment = new XmlNodeType(8L);
    public static final XmlNodeType Document = new XmlNodeType(9L);
    public static final XmlNodeType DocumentType = new XmlNodeType(10L);
    public static final XmlNodeType DocumentFragment = new XmlNodeType(11L);
    public static final XmlNodeType Notation = new XmlNodeType(12L);
    public static final XmlNodeType Whitespace = new XmlNodeType(13L);
    public static final XmlNodeType SignificantWhitespace = new XmlNodeType(14L);
    public static final XmlNodeType EndElement = new XmlNodeType(15L);
    public static final XmlNodeType EndEntity = new XmlNodeType(16L);
    public static final XmlNodeType XmlDeclaration = new XmlNodeType(17L);

    static XmlNodeType of(long v)
    {
        switch ((int) v)
        {
            case 1: return Element;
            case 2: return Attribute;
            case 3: return Text;
            case 4: return CDATA;
            case 5: return EntityReference;
            case 6: return Entity;
            case 7: return ProcessingInstruction;
            case 8: return Comment;
            case 9: return Document;
            case 10: return DocumentType;
            case 11: return DocumentFragment;
            case 12: return Notation;
            case 13: return Whitespace;
            case 14: return SignificantWhitespace;
            case 15: return EndElement;
            case 16: return EndEntity;
            case 17: return XmlDeclaration;
            default: return None;
        }
    }
}
