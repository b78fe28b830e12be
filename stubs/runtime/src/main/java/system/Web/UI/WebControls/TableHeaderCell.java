// Replacement for .NET System.Web.UI.WebControls.TableHeaderCell: a header cell (th) of a table.
package system.Web.UI.WebControls;

public class TableHeaderCell extends TableCell
{
    public TableHeaderCell()
    {
        super("th");
    }
}
