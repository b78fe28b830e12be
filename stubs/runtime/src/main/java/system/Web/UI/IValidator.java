// Replacement for .NET System.Web.UI.IValidator: what Page.Validate needs of a validator.
package system.Web.UI;

public interface IValidator
{
    void Validate();

    boolean get_IsValid();

    void set_IsValid(boolean value);

    String get_ErrorMessage();

    void set_ErrorMessage(String value);
}
