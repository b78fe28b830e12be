/*
 * Renders one policy item component as a table row. RenderBeginTag writes the row, then a header
 * holding a toggle image, an icon and the display name, and then opens a content div. Whatever the
 * control renders between the two tag methods lands inside that div, and RenderEndTag closes the
 * div, cell and row. Set the three name fields before rendering.
 */
package PriroVan.UI.BusinessPolicies.Control;

import PriroVan.UI.WFBase.CSite;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.INamingContainer;
import system.Web.UI.WebControls.WebControl;
import system.string;

public class PolicyItemComponent  extends WebControl implements INamingContainer
{

	public static final String AN_iNET = "prirovan.ui";

	//nombre del elemento
	public String sName;
	//nombre a mostrar
	public String sDisplayName;
	//nombre de la imagen a mostrar
	public String sImageName;

	/// <summary>
	/// Page context
	/// </summary>
	public CSite oPageContext;

	public String get_BAName()
	{
		return sName;
	}


	public void set_BAName(String value)
	{
			sName = value;
	}


	public String get_BADisplayName()
	{
		return sDisplayName;
	}


	public void set_BADisplayName(String value)
	{
			sDisplayName = value;
	}


	public String get_BAImageName()
	{
		return sImageName;
	}


	public void set_BAImageName(String value)
	{
			sImageName = value;
	}

	public void RenderBeginTag(HtmlTextWriter writer)
	{

		//Ruta hacia la raiz de la aplicacion
		String sPathToBaseDirectory = "";
		String[] rowParts = (String[]) null;
		String[] imageParts = (String[]) null;
		String[] iconParts = (String[]) null;
	
		//---------------------------------------------------------------------------------------------------------------------
		// Read the enviroment
		//---------------------------------------------------------------------------------------------------------------------
		this.oPageContext = (CSite)this.get_Page();
		// The page context is read from the hosting page on every render, so the cast requires
		// that page to be a CSite.
		sPathToBaseDirectory = this.oPageContext.get_PathToBaseDirectory();

		// sName goes in twice, as the BAName attribute and as the argument to the client-side
		// BAShowData call, so the click handler and the row refer to the same name.
		rowParts = new String[] {
			 "<tr style=\"HEIGHT:1px;cursor:pointer\" ",
			 "BAName=\"",
			 this.sName,
			 "\" ",
			 "BARef=\"\" ",
			 "onClick=\"BAShowData('", 
			 this.sName, 
			 "')\" " ,
			 "valign=\"top\">"};
		writer.Write( string.Concat( rowParts ) );
		writer.Write("<td>");
		writer.Write("<div class=\"bpGeneralTab\" >");
		
		// The ids are built by prefixing sName, for example "cond" gives BAImgcond here and
		// ifrcond for the content div, so two components with the same sName get duplicate ids.
		imageParts = new String[] {
			 "<img ",
			 "id=\"BAImg",
			 this.sName,
			 "\" ",
			 "src=\"",
			 sPathToBaseDirectory,
			 "img/WorkPortal/Frames/headerup.gif\" width=\"16\" height=\"16\" " ,
			 "alt=\"Click for close this tab\" class=\"iconImg\" border=\"0\"/>"};
		writer.Write (string.Concat (imageParts));
		
		// The icon path is the base directory, then img/BusinessPolicies/, then sImageName.
		iconParts = new String[] {
			 "<IMG ",
			 "src=\"",
			 sPathToBaseDirectory,
			 "img/BusinessPolicies/",
			 this.sImageName,
			 "\" width=\"16\" height=\"16\"",
			 " class=\"iconImg\"",
			 " idCM=\"\" border=\"0\">"};
		writer.Write(string.Concat (iconParts));

		//Display Name
		writer.Write( "<SPAN class=\"itemContainerDisplayName BAHlColor\">" );
		writer.Write( sDisplayName );
		writer.Write( "</SPAN>" );
		
		writer.Write("</div>");
		
		// This div is left open so child output lands inside it. RenderEndTag closes it.
		writer.Write( string.Concat( "<div id=\"ifr", this.sName ,"\" class=\"bpContentsTab\">" ) );
		
	}

	/**
	 * Closes, in reverse order, the content div, cell and row left open by RenderBeginTag.
	 */
	public void RenderEndTag(HtmlTextWriter writer)
	{	
		writer.Write("</div>");
		writer.Write("</td>");
		writer.Write("</tr>");
	}
}
