package PriroVan.Render.Util;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

/// <summary>
/// Generate a HTML code for a context menu. Do not need HTML constructor.
/// Sample:
/// 	WPContextMenu menu = new WPContextMenu("dropattributemenu", 200);
///		menu.AddItem(new WPContextMenuItem("Item 1", CORESAModule.CORE_MODULE + "/img/icon.jpg"));
///		menu.AddItem(new WPContextMenuItem("Item 2", CORESAModule.CORE_MODULE + "/img/icon.jpg", "alert('Informacion');"));
///		menu.AddItem(new WPContextMenuSeparator());
///		menu.AddItem(new WPContextMenuItem("Item 3", CORESAModule.CORE_MODULE + "/img/icon.jpg"));
///		
///		Generate the HTML STring: "HTML Code"
/// </summary>
public class WPContextMenu extends Objectpeer
{
	public static final String AN_iNET = "prirovan.render";
	public arrayList items;
	public String sId;
	public int width;

	/// <summary>
	/// Constructor without initialization
	/// </summary>
	public WPContextMenu(){
	}
	
	public WPContextMenu(String sId){
		super();
		items = new arrayList();
		this.sId = "";
		// Default width is 100 pixels when none is given.
		width = 100;
		this.sId = sId;
	}
	
	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="sId">Identifier</param>
	/// <param name="width">width</param>
	public WPContextMenu(String sId, int width){
		super();
		items = new arrayList();
		this.sId = "";
		this.width = 100;
		this.sId = sId;
		this.width = width;
	}

	/// <summary>
	/// Adds the item
	/// </summary>
	/// <param name="item">item</param>
	public void AddItem(WPContextMenuItem item){
		items.Add(item);
	}

	/// <summary>
	/// Adds the separator
	/// </summary>
	public void AddSeparator(){
		items.Add(new WPContextMenuSeparator());
	}

	/// <summary>
	/// Gets the HTML.
	/// </summary>
	/// <returns></returns>
	public String GetHTML(){
		system.Text.StringBuilder sbMenu = null;
		WPContextMenuItem menuItem = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		sbMenu = new system.Text.StringBuilder();
		// sId is written into the id attribute as given, with no escaping.
		sbMenu.AppendFormat("<div class='WPContextMenu BizBgColor1' id=\"{0}\" style=\"width:{1}px\">\n", sId, new Int32(width));
		enumerator = items.GetEnumerator();
		try{
			while(enumerator.MoveNext_IEnumerator()){
				// Every element must be a WPContextMenuItem or subclass, or this cast throws
				// ClassCastException.
				menuItem = (WPContextMenuItem)enumerator.get_Current_IEnumerator();
				sbMenu.Append(menuItem.GetHTML());
			}
		}
		finally{
			// The enumerator is disposed even when an item's GetHTML throws.
			disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
			if(disposable != null)
				disposable.Dispose_IDisposable();
		}
		sbMenu.Append("</div>\n");

		// Build the HTML
		return sbMenu.ToString();
	}

}
