// Replacement for .NET System.Data.SchemaType (enumeration): the members this application calls.
package system.Data;

public class SchemaType extends system.Enum
{
    public SchemaType() { }
    public SchemaType(long value) { super(value); }
    public static final SchemaType Source = new SchemaType(1L);
    public static final SchemaType Mapped = new SchemaType(2L);
}
