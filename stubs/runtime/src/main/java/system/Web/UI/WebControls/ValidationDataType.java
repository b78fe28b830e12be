// Replacement for .NET System.Web.UI.WebControls.ValidationDataType: the data type a CompareValidator compares as.
package system.Web.UI.WebControls;

public enum ValidationDataType
{
    String, Integer, Double, Date, Currency;

    public final int value__ = ordinal();
}
