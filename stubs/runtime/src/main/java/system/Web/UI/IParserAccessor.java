// Replacement for .NET System.Web.UI.IParserAccessor: the member this code calls (adding parsed children).
package system.Web.UI;

public interface IParserAccessor
{
    void AddParsedSubObject_IParserAccessor(Object obj);
}
