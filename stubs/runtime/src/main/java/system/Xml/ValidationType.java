// Replacement for .NET System.Xml.ValidationType (enumeration): the members this application calls.
package system.Xml;

public class ValidationType extends system.Enum
{
    public ValidationType() { }
    public ValidationType(long value) { super(value); }
    public static final ValidationType None = new ValidationType(0L);
    public static final ValidationType Auto = new ValidationType(1L);
    public static final ValidationType DTD = new ValidationType(2L);
    public static final ValidationType XDR = new ValidationType(3L);
    public static final ValidationType Schema = new ValidationType(4L);
}
