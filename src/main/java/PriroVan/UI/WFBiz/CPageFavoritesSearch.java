/*
 * Runs a favorites picker with three modes, chosen in Page_Load. The first mode shows a search
 * box, the second lists matching entity rows in a select box, and the third saves the chosen row
 * as the user's favorite and closes the window. Each mode reads its request values into the fields
 * through GetParameters. RenderHiddenFields writes those values back into each form, so they carry
 * over from one request to the next. The page talks to its parent window through
 * parent.parent.BAWindowParam: slot 1 supplies the filter and slot 0 receives the chosen text and
 * value.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Util.DataTableLocalizator;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Data.DataRow;
import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.string;

public class CPageFavoritesSearch extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Null or zero until GetParameters copies them from the request, so each mode must call it
	 * before using them.
	 */
	public String m_sDisplay;
	public String m_sName;
	public String m_sTable;
	public String m_sField;
	public String m_sValueField;
	public String m_sFilter;
	public String m_sOrderBy;
	public String m_Cache;
	public int m_idRender;
	public int m_idEntity;


	public void Page_Load(Object sender, EventArgs e)
	{
		// Upper-casing the URL makes the match case-insensitive. Once the search form is
		// submitted, the select named Cache posts a value, which sends the next load to Close.
		if (string.IndexOf(string.ToUpper(super.get_URL()), "CCACHING.ASPX") >= 0)
		{
			this.WriteHTMLHigh();
		}
		else if (PriroVan.UI.WFBase.CSite.IsNull(super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item("Cache")))
		{
			this.WriteHTML();
		}
		else
		{
			this.Close();
		}
	}

	public void GetParameters()
	{
		m_sDisplay = get_A().ReadQFString("sDisplay");
		m_sName = this.get_A().ReadQFString("sName");
		m_sTable = this.get_A().ReadQFString("sTable");
		m_sField = this.get_A().ReadQFString("sField");
		m_sValueField = this.get_A().ReadQFString("sValueField");
		m_sFilter = this.get_A().ReadQFString("sFilter");
		m_sOrderBy = this.get_A().ReadQFString("sOrderBy");
		m_idRender = this.get_A().ReadQFInt("idRender");
		m_idEntity = this.get_A().ReadQFInt("idEntity");
		m_Cache = this.get_A().ReadQFString("Cache");
	}

	public void WriteHTML()
	{
		//Declaracion de variables
		String filterValue = null;
		String sBuscar = "";
		String sWhere = "";
		String sOrderText = "";
		String sDisableColumn = "";
		String sSelect = "";
		CEntity oEnt = null;
		DataTable dtData = null;
		DataRow drData = null;
		IEnumerator enumerator = null;
		Object[] optionParts= null;
		//Fin declaracion de variables
		RespWrite("<title>Mis Favoritos</title><link rel=stylesheet href=../../../css/estilos.css type=text/css><link rel=stylesheet href=../../../css/WorkPortal/wpcustomstyles.css type=text/css><BODY>");
		// An empty search term returns after the header, before GetParameters runs, so the body
		// stays blank.
		if (string.get_Length((sBuscar = get_A().ReadQFString("buscar"))) <= 0)
		{	
			return;
		}
		sWhere = "";
		this.GetParameters();
		// The fixed order text "1" is passed, and m_sOrderBy is not used here.
		sOrderText = "1";
		if (string.get_Length(m_sFilter) <= 0)
		{
			filterValue = "";
		}
		else
		{
			filterValue = m_sFilter;
		}
		// With filter "x=1", sWhere becomes " AND x=1". With no filter it stays empty and no AND
		// is added.
		sWhere = string.Concat(sWhere, filterValue);
		
		if (string.get_Length(sWhere) > 0)
		{
			sWhere = string.Concat(" AND ", sWhere);
		}
		sDisableColumn = "";
		// Only parameter entities supply a disabled-column name. Other entities pass an empty
		// string.
		oEnt = CEntityManager.GetEntity(m_idEntity);
		if (oEnt.get_Type().value__ == EntityType.Parameter.value__)
		{
			sDisableColumn = oEnt.get_DisabledColumnName();
		}
		RespWrite("<form action=\"FavoritesSearch.aspx\" id=\"frm\" name=\"frm\" method=\"Get\" target=\"main\">\r");
		this.RenderHiddenFields();
		RespWrite("<center><SELECT id=\"Cache\" SIZE=\"20\" name=\"Cache\">\r");
		// m_sField must name an attribute of the entity, because its source column is looked up
		// here.
		dtData = get_oBLEntity().GetFavoriteData_IBLEntity(m_idEntity, oEnt.get_Attributes().get_Item_CAttributesHashTable(m_sField).get_Source(), oEnt.get_SurrogateKey(), oEnt.get_Source(), oEnt.getEntityKeySource(), sBuscar, sWhere, sOrderText, sDisableColumn);
		if (dtData.get_Rows().get_Count() > 0)
		{
			//Localización de campos Text de las entidades de tipo parametricos
			if (oEnt.get_Type().value__ == EntityType.Parameter.value__)
			{
				// Localizes the m_sField text column of the table in place, keyed by the surrogate
				// key.
				int idEnt = oEnt.get_Attributes().get_Item_CAttributesHashTable(m_sField).get_IdEnt();
				ArrayList<String> columnList = new ArrayList<>();
				columnList.add(m_sField);
				DataTableLocalizator.getLocalizedEntityDataTable(getUserLocale(), dtData, idEnt, columnList,
						oEnt.get_SurrogateKey(), false);
			}
			
			// Only the first option gets "selected", because sSelect is cleared after each row.
			sSelect = "selected";
			enumerator = dtData.get_Rows().GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					drData = (DataRow)enumerator.get_Current_IEnumerator();
					optionParts = new Object[7];
					optionParts[0] = "<option ";
					optionParts[1] = sSelect;
					optionParts[2] = " value=\"";
					// Column 1 is the option value and column 0 its visible text.
					optionParts[3] = drData.get_Item(1);
					optionParts[4] = "\">";
					optionParts[5] = drData.get_Item(0);
					optionParts[6] = "</option>\r\n";
					RespWrite(string.Concat(optionParts));
					sSelect = "";
				}
			}
			finally
			{
				// Disposes the enumerator only when it implements IDisposable.
				IDisposable disposable =   (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				if (disposable != null) disposable.Dispose_IDisposable();
			}
			dtData = null;
			// GetCache copies the selected option into BAWindowParam[0] and then submits the form,
			// which carries the Cache value that triggers Close.
			RespWrite("</SELECT> <br><br>\r<input type=button onclick=GetCache(); value=Seleccionar></center>\r<SCRIPT LANGUAGE=\"javascript\"> \rfunction GetCache() {\rparent.parent.BAWindowParam[0].text = frm.Cache.item(frm.Cache.selectedIndex).text;\rparent.parent.BAWindowParam[0].value=frm.Cache.item(frm.Cache.selectedIndex).value; \rfrm.submit(); \r}</SCRIPT></form></BODY></HTML>");
		}
		else
		{
			// The select opened earlier still needs an option and closing tags. The Cerrar button
			// closes the window with null.
			super.get_Response_CSite().Write_IHttpResponse("<option selected value=\"------------------\">No se encontró ningún elemento</option>\r\n");
			super.get_Response_CSite().Write_IHttpResponse("</SELECT> <br><br>\r<input type=button onclick=parent.parent.CloseCurrentWindow(null); value=Cerrar> \r</form></BODY></HTML>");
		}
	}

	public void Close()
	{
		this.GetParameters();
		// Stores the submitted Cache value as the user's favorite for this render and entity.
		get_oBLEntity().SaveFavoriteForUser_IBLEntity(this.get_oUser().get_idUser(), m_idRender, m_idEntity, m_Cache);
		// Returns the option that GetCache left in BAWindowParam[0] to the opener.
		RespWrite("<script>parent.parent.CloseCurrentWindow(parent.parent.BAWindowParam[0]);</script>");
	}

	public void WriteHTMLHigh()
	{
		GetParameters();
		RespWrite("<title>Mis Favoritos</title><link rel=stylesheet href=../../../css/estilos.css type=text/css><link rel=stylesheet href=../../../css/WorkPortal/wpcustomstyles.css type=text/css><BODY><form action=\"FavoritesSearch.aspx\" id=\"frm\" name=\"frm\" method=\"Get\" target=\"main\">\r<center>");
		RenderHiddenFields();
		// Submitting this form sends buscar to a URL without CCACHING.ASPX and with no Cache
		// value, so WriteHTML runs.
		RespWrite("<INPUT Type=text Name=buscar>&nbsp;<INPUT Type=Submit value=Buscar><br><hr></center></FORM>");
		return;
	}

	public void RenderHiddenFields()
	{
		Object[] parts= null;
		
		
		// Numeric ids are written unquoted. String values are HTML-encoded inside quotes. sFilter
		// is left without a value here.
		parts = new Object[13];
		parts[0] = "<input type=hidden name=idEntity value=";
		parts[1] = new Int32(m_idEntity);
		parts[2] = "> <input type=hidden name=idRender value=";
		parts[3] = new Int32(m_idRender);
		parts[4] = "> <input type=hidden name=sField value=\"";
		parts[5] = htmlEncode(m_sField);
		parts[6] = "\"> <input type=hidden name=sValueField value=\"";
		parts[7] = htmlEncode(m_sValueField);
		parts[8] = "\"> <input type=hidden name=sFilter > <input type=hidden name=sOrderBy value=\"";
		parts[9] = htmlEncode(m_sOrderBy);
		parts[10] = "\"> <input type=hidden name=sTable value=\"";
		parts[11] = htmlEncode(m_sTable);
		parts[12] = "\"> ";
		RespWrite(string.Concat(parts));
		RespWrite("<SCRIPT>\r");
		// Fills sFilter on the client from the parent window's second parameter slot.
		RespWrite("document.frm.sFilter.value = parent.parent.BAWindowParam[1];\r");
		RespWrite("</SCRIPT>\r");
		return;
	}
}
