// Replacement for .NET System.Web.UI.WebControls.ValidationSummaryDisplayMode: how a validation summary lists the error messages.
package system.Web.UI.WebControls;

public enum ValidationSummaryDisplayMode
{
    List, BulletList, SingleParagraph;

    public final int value__ = ordinal();
}
