// Replacement for .NET System.Web.UI.WebControls.RequiredFieldValidator: fails when the validated control's value is empty (or still its initial value).
package system.Web.UI.WebControls;

public class RequiredFieldValidator extends BaseValidator
{
    public RequiredFieldValidator()
    {
    }

    public String get_InitialValue() { return viewStateString("InitialValue", ""); }
    public void set_InitialValue(String value) { get_ViewState().set_Item("InitialValue", value); }

    protected boolean EvaluateIsValid()
    {
        String value = GetControlValidationValue(get_ControlToValidate());
        if (value == null)
            return true;
        return !value.trim().equals(get_InitialValue().trim());
    }
}
