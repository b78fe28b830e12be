package PriroVan.Render.Util;

// <summary>
// Represent a separator of a Context Menu
// </summary>
public class WPContextMenuSeparator extends WPContextMenuItem
{
	/// <summary>
	/// Constructor
	/// </summary>
	public WPContextMenuSeparator(){
		// Empty name and no image or script; GetHTML below ignores them anyway.
		super("");
	}
	
	/// <summary>
	/// Generate the HTML for menu context item
	/// </summary>
	/// <returns></returns>
	@Override
	public String GetHTML(){
		StringBuilder html = new StringBuilder();

		// href
		html.append("<a class=\"menuItem\" href=\"javascript: void(0)\"");

		html.append(">");

		// Display Name
		html.append("<span class=\"MenuDisplayName\">");
		// Keeps the same anchor and span wrappers as a normal item so it takes the same menu
		// styling.
		html.append("<hr/>");
		html.append("</span>");

		html.append("</a>");

		html.append("\n");

		// Build the HTML
		return html.toString();
	}

}
