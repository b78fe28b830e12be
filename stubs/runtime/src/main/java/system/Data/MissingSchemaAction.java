// Replacement for .NET System.Data.MissingSchemaAction (enumeration): the members this application calls.
package system.Data;

public class MissingSchemaAction extends system.Enum
{
    public MissingSchemaAction() { }
    public MissingSchemaAction(long value) { super(value); }
    public static final MissingSchemaAction Add = new MissingSchemaAction(1L);
    public static final MissingSchemaAction Ignore = new MissingSchemaAction(2L);
    public static final MissingSchemaAction Error = new MissingSchemaAction(3L);
    public static final MissingSchemaAction AddWithKey = new MissingSchemaAction(4L);
}
