/*
 * Renders the administration log of one user as a grid page. setParameters stores the request
 * values and loads the user entity. The later calls read both to fetch log rows, build titles,
 * headers and a back link, and turn coded cells into images or display text, so setParameters has
 * to run before them. The _IPriroVanLogRender methods at the end only forward to the public
 * methods.
 */
package PriroVan.UI.Log;

import PriroVan.BL.CBLEntity;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.IBLEntity;
import PriroVan.Defs.IBLLog;
import PriroVan.EntityManager.CEntity;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.Util.CHTML;

import system.ArgumentException;
import system.Collections.Specialized.NameValueCollection;
import system.Convert;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.string;
import system.Web.HttpUtility;

public class CUserAdminLog extends Objectpeer implements IPriroVanLogRender 
{
	public static final String AN_iNET = "prirovan.ui";
	
	//Parameters of the page
	public NameValueCollection parameters = null;
	/**
	 * Loaded in setParameters from the WFUSER entity for idUser; renderDetails reads its attribute
	 * and fact tables to resolve item values.
	 */
	public CEntity oUser = null;
	
	public void setParameters(NameValueCollection parameters) 
	{
		this.parameters = parameters;
		IBLEntity oBLEntity = new CBLEntity();
		oUser = (CEntity)(oBLEntity.getEntity("WFUSER", getIdUser()));
	}
	
	public int getIdUser() 
	{
		return Convert.ToInt32(parameters.get_Item("idUser"));
		
	}
	
	public DataTable getLogDataTable(IBLLog blLog) 
	{
		return blLog.GetUserAdminLog_IBLLog(getIdUser());
	}
	
	public String getBackButtonText() 
	{
		return CResourceManager.get_RM().GetString("UserAdminBack");
	}
	
	public String getBackURL() 
	{
		// Parameters Domain "d", UserName "a b" and FullName "x" give
		// "../Admin/ListUsers.aspx?Domain=d&UserName=a+b&FullName=x"; each value is URL-encoded so
		// it cannot break the query string.
		String[] urlParts = (String[])null;
		urlParts = new String[6];
		urlParts[0] = "../Admin/ListUsers.aspx?Domain=";
		urlParts[1] = HttpUtility.UrlEncode(parameters.get_Item("Domain"));
		urlParts[2] = "&UserName=";
		urlParts[3] = HttpUtility.UrlEncode(parameters.get_Item("UserName"));
		urlParts[4] = "&FullName=";
		urlParts[5] = HttpUtility.UrlEncode(parameters.get_Item("FullName"));
		return string.Concat(urlParts);
	}
	
	public String getColumnHeader(String sColumnName) 
	{
		String columnHeader = "";
		// Disabled columns (idType, idKey) get an empty header; others use the resource key
		// "UserAdminHeader_" plus the column name, e.g. "UserAdminHeader_opType".
		if (isColumnEnabled(sColumnName)) 
		{
			columnHeader = CResourceManager.get_RM().GetString(string.Concat("UserAdminHeader_", sColumnName));
		}
		return columnHeader;
	}
	
	public String getLogTitle() 
	{
		int idUser = 0;
		CEntity user = null;
		Object attValue = null;
		// Loads the user again by idUser instead of using oUser, then formats the resource title
		// with the user's fullName attribute.
		idUser = getIdUser();
		IBLEntity oBLEntity = new CBLEntity();
		user = (CEntity)(oBLEntity.getEntity("WFUSER", idUser));
		attValue = oBLEntity.getAttributeValue(user, "fullName");
		return string.Format(CResourceManager.get_RM().GetString("UserAdminLogTitle"), Objectpeer.ToString(attValue));
	}
	
	
	public String getGridTitle() 
	{
		return CResourceManager.get_RM().GetString("UserAdminLogGridTitle");
	}
	
	/// <summary>
	/// 
	/// Renders the columns of the grid
	/// 
	/// </summary>
	/// <param name="e">
	/// Render arguments with the column and the row data
	/// </param>
	/// <param name="H">
	/// HTML writer
	/// </param>
	public void renderDetails(CFieldRenderHookArgs e, CHTML H) 
	{
		String idOp = "";
		String imageName = "";
		String alt = "";
		String opTypeKey = "";
		String sValue = "";
		String sKey = null;
		boolean isFact = false;
		int idAttribute = 0;
		int idFact = 0;
		int idKeyValue = 0;
		int idKeyCopy = 0;
		CEntity paramTable = null;
		CEntity table = null;
		DataTable dtParamValue = null;
		DataTable dtFactValue = null;
		// Only three columns are handled here; any other column, and any lookup that fails below,
		// returns without setting bFieldRendered.
		if (string.op_Equality_Boolean(e.get_GridColumn().get_ColumnName(), "opType")) 
		{
			idOp = Objectpeer.ToString(e.get_drData().get_Item("opType"));
			imageName = "";
			alt = "";
			String idOpTemp = idOp;
			opTypeKey = idOpTemp;
			// Op type codes "1", "2" and "3" pick the add, edit and delete icon with a localized
			// alt text; any other code or a null value throws ArgumentException.
			if (idOpTemp != null) 
			{
				opTypeKey = string.IsInterned(opTypeKey);
				if (opTypeKey.equals("1")) 
				{
					imageName = "logaddop.gif";
					alt = CResourceManager.get_RM().GetString("UserAdminAddOperation");
				}
				else if (opTypeKey.equals("2")) 
				{
					imageName = "logeditop.gif";
					alt = CResourceManager.get_RM().GetString("UserAdminEditOperation");
				}
				else if (opTypeKey.equals("3")) 
				{
					imageName = "logdeleteop.gif";
					alt = CResourceManager.get_RM().GetString("UserAdminDeleteOperation");
				}
				else 
				{
					throw new ArgumentException("Unknown operation type");
				}
			}
			else 
			{
				throw new ArgumentException("Unknown operation type");
			}
			// For code "2" this writes <img alt="..." src="../../img/tools/logeditop.gif">, then
			// marks the field as rendered.
			H.W(string.Format("<img alt=\"{0}\" src=\"../../img/tools/{1}\">", alt, imageName));
			e.set_bFieldRendered(true);
			return;
		}
		else if (string.op_Equality_Boolean(e.get_GridColumn().get_ColumnName(), "itemValue")) 
		{
			sValue = Objectpeer.ToString(e.get_drData().get_Item("itemValue"));
			// sKey is the numeric form of the stored value, or null when it is not an integer, so
			// only a number reaches the filter below.
			sKey = toKeyLiteral(sValue);
			// idType "2" marks a fact row; any other idType is handled as an attribute row.
			isFact = string.op_Equality_Boolean(Objectpeer.ToString(e.get_drData().get_Item("idType")), "2");
			if (!isFact) 
			{
				idAttribute = Convert.ToInt32(e.get_drData().get_Item("idKey"));
				// Renders only when the attribute links to a related entity and the value is
				// non-empty and numeric.
				if (oUser.get_AttributesID().get_Item_CAttributesHashTable(new Int32(idAttribute)) != null && oUser.get_AttributesID().get_Item_CAttributesHashTable(new Int32(idAttribute)).get_RelatedEntity() != null && string.get_Length(sValue) > 0 && sKey != null) 
				{
					paramTable = oUser.get_AttributesID().get_Item_CAttributesHashTable(new Int32(idAttribute)).get_RelatedEntity();
					// Filters on the surrogate key, e.g. "<key>=42"; exactly one matching row is
					// required, and its display text is HTML-encoded before writing.
					dtParamValue = paramTable.GetDataTable(paramTable.get_DisplayAttrib(), "", "", "", string.Concat(paramTable.get_SurrogateKey(), "=", sKey));
					if (dtParamValue.get_Rows().get_Count() == 1) 
					{
						H.W((Object)HttpUtility.HtmlEncode(dtParamValue.get_Rows().get_Item(0).get_Item(paramTable.get_DisplayAttrib())));
						e.set_bFieldRendered(true);
					}
				}
			}
			else 
			{
				idFact = Convert.ToInt32(e.get_drData().get_Item("idKey"));
				if (oUser.get_FactsID().get_Item_CFactsHashTable(new Int32(idFact)) != null) 
				{
					table = oUser.get_FactsID().get_Item_CFactsHashTable(new Int32(idFact)).get_RightEntity();
					// Fact rows resolve through the fact's right entity, which also needs a
					// non-empty display attribute.
					if (string.op_Inequality_Boolean(table.get_DisplayAttrib(), "") && string.get_Length(sValue) > 0 && sKey != null) 
					{
						dtFactValue = table.GetDataTable(table.get_DisplayAttrib(), "", "", "", string.Concat(table.get_SurrogateKey(), "=", sKey));
						if (dtFactValue.get_Rows().get_Count() == 1) 
						{
							H.W((Object)HttpUtility.HtmlEncode(dtFactValue.get_Rows().get_Item(0).get_Item(table.get_DisplayAttrib())));
							e.set_bFieldRendered(true);
						}
					}
				}
			}
			return;
		}
		else if (string.op_Equality_Boolean(e.get_GridColumn().get_ColumnName(), "displayName") && string.op_Equality_Boolean(Objectpeer.ToString(e.get_drData().get_Item("idType")), "2")) 
		{
			idKeyValue = Convert.ToInt32(e.get_drData().get_Item("idKey"));
			idKeyCopy = idKeyValue;
			switch (idKeyCopy) {
			
				case 1: 
				{
					H.W(CResourceManager.get_RM().GetString("UserAdminLogFactRoles"));
					e.set_bFieldRendered(true);
					return;
				}
				case 2: 
				{
					H.W(CResourceManager.get_RM().GetString("UserAdminLogFactSkills"));
					e.set_bFieldRendered(true);
					return;
				}
				case 3: 
				{
					H.W(CResourceManager.get_RM().GetString("UserAdminLogFactPositions"));
					e.set_bFieldRendered(true);
					return;
				}
			}
			return;
		}
		else 
		{
			return;
		}
	}
	
	/**
	 * Normalizes to the canonical long form, e.g. " 042 " becomes "42"; null, empty, non-numeric
	 * or out-of-range text returns null.
	 */
	private static String toKeyLiteral(String sValue) 
	{
		if (sValue == null) 
		{
			return null;
		}
		try 
		{
			return Long.toString(Long.parseLong(sValue.trim()));
		}
		catch (NumberFormatException ex) 
		{
			return null;
		}
	}
	
	/// <summary>
	/// 
	/// Determines if the column is enabled to be displayed
	/// (idType and idKey are not)
	/// 
	/// </summary>
	public boolean isColumnEnabled(String sColumnName) 
	{
		boolean enabled = false;
		
		// True for every column name except idType and idKey.
		if (!string.Equals(sColumnName, "idType")) 
		{
			enabled = !string.Equals(sColumnName, "idKey");
		}
		else 
		{
			enabled = false;
		}
		return enabled;
	}

	/**
	 * Each interface method below delegates to the public method of the same base name.
	 */
	@Override
	public String getBackButtonText_IPriroVanLogRender() 
	{
		return getBackButtonText();
	}

	@Override
	public String getBackURL_IPriroVanLogRender() 
	{
		return getBackURL();
	}

	@Override
	public String getColumnHeader_IPriroVanLogRender(String columnName) 
	{
		return getColumnHeader(columnName);
	}

	@Override
	public DataTable getLogDataTable_IPriroVanLogRender(IBLLog blLog) 
	{
		return getLogDataTable(blLog);
	}

	@Override
	public String getGridTitle_IPriroVanLogRender() 
	{
		return getGridTitle();
	}

	@Override
	public String getLogTitle_IPriroVanLogRender() 
	{
		return getLogTitle();
	}

	@Override
	public boolean isColumnEnabled_IPriroVanLogRender(String columnName) 
	{
		return isColumnEnabled(columnName);
	}

	@Override
	public void renderDetails_IPriroVanLogRender(CFieldRenderHookArgs e, CHTML H) 
	{
		renderDetails(e, H);
	}

	@Override
	public void setParameters_IPriroVanLogRender(NameValueCollection parameters) 
	{	
		setParameters(parameters);
	}
	
}
