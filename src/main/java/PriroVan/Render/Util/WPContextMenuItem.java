package PriroVan.Render.Util;

import system.Objectpeer;
import system.string;

// <summary>
// Represent a item of a Context Menu
// </summary>
public class WPContextMenuItem extends Objectpeer
{
	public static final String AN_iNET = "prirovan.render";
	public String displayName;
	public String imagePath;
	public String javascriptCode;

	/// <summary>
	/// Constructor without initialization
	/// </summary>
	public WPContextMenuItem(){
	}
	
	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="displayName">Display Name</param> 
	public WPContextMenuItem(String displayName){
		super();
		this.displayName = displayName;
		this.imagePath = "";
		this.javascriptCode = "";
	}

	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="displayName">Display Name</param> 
	/// <param name="imagePath">Image path for icon</param>
	public WPContextMenuItem(String displayName, String imagePath){
		super();
		this.displayName = displayName;
		this.imagePath = imagePath;
		this.javascriptCode = "";
	}

	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="displayName">Display Name</param> 
	/// <param name="imagePath">Image path for icon</param>
	/// <param name="javascriptCode">Javascript code for click event</param>
	public WPContextMenuItem(String displayName, String imagePath, String javascriptCode){
		super();
		this.displayName = displayName;
		this.imagePath = imagePath;
		this.javascriptCode = javascriptCode;
	}

	/// <summary>
	/// Generate the HTML for menu context item
	/// </summary>
	/// <returns></returns>
	public String GetHTML(){
		system.Text.StringBuilder html = null;
		
		html = new system.Text.StringBuilder();

		// href
		html.Append("<a class=\"menuItem\" href=\"javascript: void(0)\"");
	
		// Item Event
		if(string.get_Length(javascriptCode) > 0)
			html.AppendFormat(" onclick=\"{0}\"", javascriptCode);

		html.Append(">");

		// Icon
		html.Append("<span class=\"menuIcon\">");
		// An empty path still writes the icon span, so names stay aligned with items that have
		// icons.
		if(string.get_Length(imagePath) > 0)
			html.AppendFormat("<img src=\"{0}\">", imagePath);
		html.Append("</span>");

		// Display Name
		html.Append("<span class=\"MenuDisplayName\">");
		// Display name is appended as raw HTML, without escaping.
		html.Append(displayName);
		html.Append("</span>");

		html.Append("</a>");

		html.Append("\n");

		// Build the HTML
		return html.ToString();
	}

}
