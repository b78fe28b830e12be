// Replacement for .NET System.Xml.XmlResolver: the members this application calls.
package system.Xml;

/** Resolves external XML resources; the callers only pass null or a resolver through. */
public abstract class XmlResolver
{
    public abstract Object GetEntity(java.net.URI absoluteUri, String role, Class<?> ofObjectToReturn);
}
