package PriroVan.UI.Util;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Objectpeer;
import system.Text.StringBuilder;

/**
 	Cada uno de los items que hacen parte del menu
 */
public class WPMenuItem extends Objectpeer
{
	///<summary>
	///Nombre para la seguridad
	///</summary>
	
	public static final String AN_iNET = "prirovan.ui";
	
	///<summary>
	///Url del link correspondiente al item seleccionado
	///</summary>
	public String sHRef;
	///<summary>
	///Texto que se mostrará para indicar el nombre del item (el nombre está atado al idioma, 
	//o puede ser un texto tal cual como nombre de la entidad o proceso)
	///</summary>
	public String sText;
	///<summary>
	///Ruta donde se publico la aplicación, usada para crear los links de las imagenes
	///</summary>
	public String sApplicationPath;
	///<summary>
	///Tipo de autorización requerida para que se pueda visualizar el item
	///</summary>
	public EAuthorizationPages oAuthorizationNeeded;

	///<summary>
	///Constructor vacío, deja los campos sin inicializar
	///</summary>
	public WPMenuItem ()
	{
	}

	///<summary>
	///Constructor
	///</summary>
	///<param name="sHRef">Url correspondiente al item</param>
	///<param name="sTextId">Id de idioma, correspondiente al texto del item</param>
	///<param name="oAuthorizationNeeded">Autorización para que se pueda ver el item</param>
	///<param name="sApplicationPath">Ruta de publicación de la aplicación</param>
	public WPMenuItem (String sHRef, String sTextId, EAuthorizationPages oAuthorizationNeeded, String sApplicationPath)
	{
		this.sHRef = sHRef;
		// sTextId is a resource key, not display text. The translated string is looked up once
		// here, so a later language change does not affect an item that already exists.
		sText = CResourceManager.get_RM ().GetString (sTextId);
		this.oAuthorizationNeeded = oAuthorizationNeeded;
		this.sApplicationPath = sApplicationPath;
	}

	///<summary>
	///Crea todo el HTML correspondiente al un menu item
	///</summary>
	public String GetHTML ()
	{
		StringBuilder oItem = null;
		//Construyendo el Item correspondiente al menu
		oItem = new StringBuilder ();
		// Each item is a whole table row, so its HTML has to sit inside the TABLE that CreateMenu
		// opens.
		oItem.Append ("<TR>\n");
		
		// sHRef, sApplicationPath and sText are inserted into the markup without escaping. The
		// image path is built from the application path, so that path must not end with "/".
		oItem.AppendFormat ("\t<TD nowrap class=\"BATBSubmenuItem\"><A class=\"BATBSubmenuItem\" href=\"{0}\" ><IMG  src=\"{1}/img/WPMenu/iconarr.gif\" style=\"WIDTH: 16px;height:16\" align=\"absMiddle\" ><SPAN>{2}</SPAN></A>", sHRef, sApplicationPath, sText);
		oItem.Append ("\t</TD>\n");

		oItem.Append ("</TR>\n");

		return oItem.ToString ();
	}

}
