// Replacement for .NET System.Web.UI.WebControls.CompareValidator: compares the validated control's value with another control's value or a constant, as a string, number or date.
package system.Web.UI.WebControls;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class CompareValidator extends BaseValidator
{
    public CompareValidator()
    {
    }

    public String get_ControlToCompare() { return viewStateString("ControlToCompare", ""); }
    public void set_ControlToCompare(String value) { get_ViewState().set_Item("ControlToCompare", value); }
    public String get_ValueToCompare() { return viewStateString("ValueToCompare", ""); }
    public void set_ValueToCompare(String value) { get_ViewState().set_Item("ValueToCompare", value); }

    public ValidationCompareOperator get_Operator()
    {
        Object o = get_ViewState().get_Item("Operator");
        return o == null ? ValidationCompareOperator.Equal : (ValidationCompareOperator) o;
    }

    public void set_Operator(ValidationCompareOperator value) { get_ViewState().set_Item("Operator", value); }

    public ValidationDataType get_Type()
    {
        Object o = get_ViewState().get_Item("Type");
        return o == null ? ValidationDataType.String : (ValidationDataType) o;
    }

    public void set_Type(ValidationDataType value) { get_ViewState().set_Item("Type", value); }

    /** An empty value passes (a RequiredFieldValidator checks that). */
    protected boolean EvaluateIsValid()
    {
        String value = GetControlValidationValue(get_ControlToValidate());
        if (value == null || value.trim().length() == 0)
            return true;
        String other = get_ControlToCompare().length() > 0 ? GetControlValidationValue(get_ControlToCompare()) : get_ValueToCompare();
        return Compare(value, other, get_Operator(), get_Type());
    }

    static boolean Compare(String left, String right, ValidationCompareOperator op, ValidationDataType type)
    {
        Object l = convert(left.trim(), type);
        if (l == null)
            return false;
        if (op == ValidationCompareOperator.DataTypeCheck)
            return true;
        Object r = right == null ? null : convert(right.trim(), type);
        if (r == null)
            return true;
        int c;
        // Strings compare by char code here; .NET uses the current culture.
        if (type == ValidationDataType.String)
            c = left.compareTo(right);
        else
            c = ((Comparable<Object>) l).compareTo(r);
        switch (op)
        {
            case Equal: return c == 0;
            case NotEqual: return c != 0;
            case GreaterThan: return c > 0;
            case GreaterThanEqual: return c >= 0;
            case LessThan: return c < 0;
            case LessThanEqual: return c <= 0;
            default: return true;
        }
    }

    private static Object convert(String s, ValidationDataType type)
    {
        try
        {
            switch (type)
            {
                case Integer:
                    return Long.valueOf(Long.parseLong(s.startsWith("+") ? s.substring(1) : s));
                case Double:
                    return Double.valueOf(Double.parseDouble(s));
                case Currency:
                    return new java.math.BigDecimal(s.replace(",", ""));
                case Date:
                {
                    // 01/02/2003 reads as January 2 because MM/dd/yyyy is tried first; .NET orders
                    // day and month by the current culture.
                    for (String f : new String[] { "yyyy-MM-dd", "yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy", "dd-MM-yyyy" })
                    {
                        SimpleDateFormat df = new SimpleDateFormat(f);
                        df.setLenient(false);
                        ParsePosition pos = new ParsePosition(0);
                        java.util.Date d = df.parse(s, pos);
                        if (d != null && pos.getIndex() == s.length())
                            return d;
                    }
                    return null;
                }
                default:
                    return s;
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
