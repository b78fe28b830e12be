// Replacement for .NET System.Web.UI.IAttributeAccessor: the members this code and the controls call.
package system.Web.UI;

public interface IAttributeAccessor
{
    String GetAttribute_IAttributeAccessor(String key);

    void SetAttribute_IAttributeAccessor(String key, String value);
}
