// Replacement for .NET System.Web.UI.WebControls.ValidationCompareOperator: the comparison a CompareValidator makes.
package system.Web.UI.WebControls;

public enum ValidationCompareOperator
{
    Equal, NotEqual, GreaterThan, GreaterThanEqual, LessThan, LessThanEqual, DataTypeCheck;

    public final int value__ = ordinal();
}
