// Replacement for .NET System.Web.UI.WebControls.RepeatLayout: whether a list control lays out its items in a table or in plain flow.
package system.Web.UI.WebControls;

public enum RepeatLayout
{
    /**
     * Only Table and Flow exist in this stub; .NET also has OrderedList and UnorderedList.
     */
    Table, Flow;

    public final int value__ = ordinal();
}
