// Replacement for .NET System.Web.UI.WebControls.BaseValidator: the base of the validators (control to validate, message, display, IsValid), registered with the page and checked by Page.Validate.
package system.Web.UI.WebControls;

import system.EventArgs;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IValidator;

public abstract class BaseValidator extends Label implements IValidator
{
    protected BaseValidator()
    {
        super("span");
        set_ForeColor("Red");
    }

    public String get_ControlToValidate() { return viewStateString("ControlToValidate", ""); }
    public void set_ControlToValidate(String value) { get_ViewState().set_Item("ControlToValidate", value); }
    public String get_ErrorMessage() { return viewStateString("ErrorMessage", ""); }
    public void set_ErrorMessage(String value) { get_ViewState().set_Item("ErrorMessage", value); }
    /**
     * Stored but never read here; .NET writes client validation script when this is true and the
     * browser supports it.
     */
    public boolean get_EnableClientScript() { return viewStateBool("EnableClientScript", true); }
    public void set_EnableClientScript(boolean value) { get_ViewState().set_Item("EnableClientScript", Boolean.valueOf(value)); }
    private boolean _isValid = true;

    public boolean get_IsValid() { return _isValid; }
    public void set_IsValid(boolean value) { _isValid = value; }

    public ValidatorDisplay get_Display()
    {
        Object o = get_ViewState().get_Item("Display");
        return o == null ? ValidatorDisplay.Static : (ValidatorDisplay) o;
    }

    public void set_Display(ValidatorDisplay value) { get_ViewState().set_Item("Display", value); }

    /** Joins the page's validators. */
    public void OnInit(EventArgs e)
    {
        super.OnInit(e);
        if (get_Page() != null)
            get_Page().get_Validators().Add(this);
    }

    public void OnUnload(EventArgs e)
    {
        if (get_Page() != null)
            get_Page().get_Validators().Remove(this);
        super.OnUnload(e);
    }

    /** Checks the rule (a hidden or disabled validator passes). */
    public void Validate()
    {
        set_IsValid(true);
        if (!get_Visible() || !get_Enabled())
            return;
        set_IsValid(EvaluateIsValid());
    }

    protected abstract boolean EvaluateIsValid();

    /** The control the ID names, looked up in this validator's naming container. */
    protected Control FindValidatedControl(String id)
    {
        if (id == null || id.length() == 0)
            return null;
        Control nc = get_NamingContainer();
        Control c = nc != null ? nc.FindControl(id) : null;
        if (c == null && get_Page() != null)
            c = get_Page().FindControl(id);
        if (c == null)
            throw new system.Web.HttpException("Unable to find control id '" + id + "' referenced by the 'ControlToValidate' property of '" + get_ID() + "'.");
        return c;
    }

    /** The value a validator checks for the named control (text, selected value, input value). */
    protected String GetControlValidationValue(String name)
    {
        // .NET reads the property named by the control's ValidationProperty attribute; here known
        // control types are tried, then get_Text, then get_Value.
        Control c = FindValidatedControl(name);
        if (c == null)
            return null;
        if (c instanceof TextBox)
            return ((TextBox) c).get_Text();
        if (c instanceof ListControl)
        {
            ListItem i = ((ListControl) c).get_SelectedItem();
            return i == null ? "" : i.get_Value();
        }
        if (c instanceof system.Web.UI.HtmlControls.HtmlInputControl)
            return ((system.Web.UI.HtmlControls.HtmlInputControl) c).get_Value();
        if (c instanceof system.Web.UI.HtmlControls.HtmlSelect)
            return ((system.Web.UI.HtmlControls.HtmlSelect) c).get_Value();
        try
        {
            Object v = c.getClass().getMethod("get_Text").invoke(c);
            return v == null ? "" : v.toString();
        }
        catch (ReflectiveOperationException e)
        {
            try
            {
                Object v = c.getClass().getMethod("get_Value").invoke(c);
                return v == null ? "" : v.toString();
            }
            catch (ReflectiveOperationException e2)
            {
                throw new system.Web.HttpException("Control '" + name + "' referenced by the ControlToValidate property of '" + get_ID() + "' cannot be validated.");
            }
        }
    }

    /** Without client script: nothing when the display is None, or when valid and Dynamic; hidden but taking space when valid and Static. */
    public void Render(HtmlTextWriter writer)
    {
        ValidatorDisplay display = get_Display();
        boolean valid = get_IsValid();
        if (display == ValidatorDisplay.None || (valid && display == ValidatorDisplay.Dynamic))
            return;
        if (valid)
            writer.AddStyleAttribute("visibility", "hidden");
        RenderBeginTag(writer);
        String text = get_Text();
        if (text.length() > 0)
            writer.Write(text);
        else if (HasControls())
            RenderChildren(writer);
        else
            writer.Write(get_ErrorMessage());
        RenderEndTag(writer);
    }
}
