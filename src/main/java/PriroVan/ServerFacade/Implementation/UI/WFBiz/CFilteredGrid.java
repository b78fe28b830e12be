/*
 * Extends the base grid with a filter row: for each column it renders an operator select and a
 * value input, reads the posted operator and value back from the request, and asks subscribers of
 * the filter hook to turn each column's value into a condition string. The conditions are joined
 * with AND and returned to the caller. Whether filtering is on comes from a hidden field whose
 * name, like every filter field name, is suffixed with the grid id, so several grids on one page
 * keep separate inputs; the flag is read once and cached. GetGridFilter is a static helper that
 * builds one column's condition from an operator, value and data type.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.CFilterHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.ISite;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Render.CMagicForm.JoinGridFieldInfo;
import PriroVan.Render.CMagicForm.JoinGridParam;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.CHelper;

import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;

import prirovan.utils.SysInfo;

import inet.PrivateImplementationDetails_prirovan_serverfacade;

import system.AsyncCallback;
import system.BOolean;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Delegate;
import system.DelegateHelper;
import system.IAsyncResult;
import system.Int32;
import system.MulticastDelegate;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.Type;
import system.exception;
import system.string;

import utils.ByrefPtr;

//--------------------------------------------------------------------------------------------------------
/**
*The CFilteredGrid class allows filter capabilities to CGrid objects.
*
*/
//--------------------------------------------------------------------------------------------------------
public class CFilteredGrid extends CGrid
{
	/**
	 * Delegate type for the filter hook; Invoke packs sender and arguments into an array for
	 * DynamicInvoke, and RenderFilter treats the returned string as one column's condition, with
	 * an empty string marking that column as invalid.
	 */
	public static class FilterHook extends MulticastDelegate
	{
		public static final String AN_iNET = "prirovan.serverfacade";

		public FilterHook()
		{
		}
		public FilterHook(Object object, int method)
		{
		}
		public FilterHook(Object o, MethodInfo m) { super(o, m); }
		public String Invoke(Object sender, CFilterHookArgs e)
		{
			Object[] params = new Object[]
			{
				sender, e
			};
			// A subscriber that returns anything other than a String makes this cast throw
			// ClassCastException.
			return (String)this.DynamicInvoke(params);
		}
		public IAsyncResult BeginInvoke(Object sender, CFilterHookArgs e, AsyncCallback callback, Object object)
		{
			Object[] params = new Object[]
			{
				sender, e, callback, object
			};
			// The asynchronous call is routed through DelegateHelper by the name "Invoke", with
			// the same two arguments followed by the callback and state object.
			return DelegateHelper.BeginInvoke(this, "Invoke", params);
		}
		public String EndInvoke(IAsyncResult result)
		{
			// Returns the asynchronous call's result cast to String, the same contract as Invoke.
			return (String)(DelegateHelper.EndInvoke(this, result));
		}
	};

	//-------------------------------------
	// Members
	//-------------------------------------

	public static final String AN_iNET = "prirovan.serverfacade";

	/**
	 * Null until a handler is added; while it is null RenderFilter still draws the filter controls
	 * but builds no conditions and returns an empty string.
	 */
	public FilterHook EFilterHook;
	//The hidden field that indicates wether the grid is filtered or not
	public static String m_sFilterEnabledField;
	/**
	 * Operators accepted from the request; only the two constructors that take a page context fill
	 * it, and GetValidOperation replaces anything outside this list with "=".
	 */
	public String[] m_sStringOperations;
	/**
	 * Cache for the filter-enabled flag: null means the request has not been read yet; after the
	 * first get_m_bFilterEnabled call it holds a boxed boolean and the request is not consulted
	 * again by this object.
	 */
	public Object m_bInternalFilterEnabled;
	// To handle multiple filtered grids
	public String m_sGridId;

	// Operators
	public static String sOperatorEQUAL;
	public static String sOperatorDIFERENT;
	public static String sOperatorGREATHERTHAN;
	public static String sOperatorLESSTHAN;
	public static String sOperatorGREATHEREQUALTHAN;
	public static String sOperatorLESSEQUALTHAN;
	public static String sOperatorLIKE;
	public static String sOperatorIN;
	public static String sOperatorNULL;
	public static String sOperatorNOTNULL;


	//-------------------------------------
	// Events
	//-------------------------------------

	public void add_EFilterHook(FilterHook value)
	{
		// Appends the handler to the combined delegate; when EFilterHook is still null the result
		// is just the added handler.
		EFilterHook = (FilterHook)Delegate.Combine(EFilterHook, value);
	}

	public void remove_EFilterHook(FilterHook value)
	{
		// Takes the handler back out of the combined delegate; the field can become null again,
		// which switches off condition building.
		EFilterHook = (FilterHook)Delegate.Remove(EFilterHook, value);
	}


	//-------------------------------------
	// Properties
	//-------------------------------------

	// The filter enabled field 
	public String get_sFilterEnabledField()
	{
		// Field name used by the hidden input, the toggle link and QSFilter, e.g. grid id "2"
		// gives "h_filter_enabled2" and the default empty id gives "h_filter_enabled".
		return string.Concat("h_filter_enabled", m_sGridId);
	}

	// True if grid is filtered, false otherwise
	public boolean get_m_bFilterEnabled()
	{
		// The result is true only when the field's text is exactly "1"; a missing field, "0",
		// "true" or an empty value all yield false.
		boolean bFilterEnabled = false;

		Object oFilterEnabled = null;
		bFilterEnabled = false;

		// Only the first call reads the request; later calls convert the cached value, so the grid
		// id must be set before the first read.
		if(m_bInternalFilterEnabled == null)
		{
			// The posted form takes priority; the query string is consulted only when the form
			// does not carry the field at all.
			if (m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(get_sFilterEnabledField()) == null)
			{
				oFilterEnabled = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item(get_sFilterEnabledField());
			}
			else
			{
				oFilterEnabled = m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(get_sFilterEnabledField());		
			}
			if(oFilterEnabled != null)
			{
				if(string.op_Equality_Boolean(Objectpeer.ToString(oFilterEnabled),"1"))
				{
					bFilterEnabled = true;
				}
				else
				{
					bFilterEnabled = false;
				}
			}

			// Caches the outcome, including false for an absent field, so the request lookups are
			// not repeated on later calls.
			m_bInternalFilterEnabled = new BOolean(bFilterEnabled);
		}
		else
		{
			bFilterEnabled = Convert.ToBoolean(m_bInternalFilterEnabled);
		}

		return bFilterEnabled;
	}

	// Returns "1" if the grid is filtered, "0" otherwise
	public String get_m_sFilterEnabled()
	{
		String sFlag = null;
		// Converts the flag to the "1"/"0" text that get_m_bFilterEnabled parses, so the value
		// written to the hidden field round-trips on the next request.
		if(!get_m_bFilterEnabled())
		{
			sFlag = "0";
		}
		else
		{
			sFlag = "1";
		}
		return sFlag;
	}

	// Returns the grid id
	public   String get_sGridId()
	{
		return m_sGridId;
	}

	// Set the grid id
	public   void set_sGridId(String value)
	{
		// Every filter field name embeds this id; it must be set before rendering, and changing it
		// after the flag is cached does not re-read the flag.
		m_sGridId = value;
	}

	//-------------------------------------
	// Constructors
	//-------------------------------------

	public CFilteredGrid()
	{
	}

	// Creates a new grid and passes the page context to the base class
	public CFilteredGrid(ISite PageContext,IDataProvider oDB)
	{
		// The remaining steps fill the operator list, clear the flag cache so the first read goes
		// to the request, and default the grid id to empty.
		super(PageContext,oDB);

		String[] sOperations=null;
		sOperations = new String[10];

		sOperations[0] = "=";
		sOperations[1] = "<>";
		sOperations[2] = ">";
		sOperations[3] = "<";
		sOperations[4] = ">=";
		sOperations[5] = "<=";
		sOperations[6] = "LIKE";
		sOperations[7] = "IN";
		sOperations[8] = "NULL";
		sOperations[9] = "NOT NULL";
		m_sStringOperations = sOperations;
		m_bInternalFilterEnabled = null;
		m_sGridId = "";	
	}
	/**
	 * Same setup as the two-argument constructor, for a grid built without a data provider.
	 */
	public CFilteredGrid(ISite PageContext)
	{

		super(PageContext);

		String[] sOperations=null;
		sOperations = new String[10];

		sOperations[0] = "=";
		sOperations[1] = "<>";
		sOperations[2] = ">";
		sOperations[3] = "<";
		sOperations[4] = ">=";
		sOperations[5] = "<=";
		sOperations[6] = "LIKE";
		sOperations[7] = "IN";
		sOperations[8] = "NULL";
		sOperations[9] = "NOT NULL";
		m_sStringOperations = sOperations;
		m_bInternalFilterEnabled = null;
		m_sGridId = "";
	}
	//-------------------------------------
	// Implementation
	//-------------------------------------

	// Check if a value is null
	public static boolean IsNull(Object oValue)
	{
		// Delegates to CHelper.IsDataNull; RenderFilter uses it to decide whether a column's value
		// is handed to the filter hook.
		return CHelper.IsDataNull(oValue);
	}

	@Override
	public   void RenderFilterHiddenFields()
	{
		// Re-emits the current flag as a hidden input so the same state is posted back with the
		// form and read by get_m_bFilterEnabled next time.
		H.W(string.Format("<input Type=hidden name=\"{0}\" value=\"{1}\">", get_sFilterEnabledField(), get_m_sFilterEnabled()));
	}

	// Render grid filters
	@Override
	public   String RenderFilter(hashtable htQS)
	{
		// Writes one table row with a filter cell per column and returns the hook-built conditions
		// joined with AND; when filtering is off it writes nothing and returns an empty string,
		// and when any hook returns an empty string it throws after the whole row has been
		// written.
		String sFormValue = null;
		String sFormOperator = null;
		String sQueryValue = null;
		boolean bValidFilter = false;
		String sFilter = "";
		String sValue = "";
		String sOperator = "";
		String sFieldFilter = "";
		int i = 0;
		int iColumnId1=0;
		int iColumnId2=0;
		int iColumnId3=0;
		int iColumnId4=0;
		int iColumnId5=0;
		int iColumnId6=0;
		int iColumnId7=0;
		int iColumnId8=0;

		CGridColumn GridCol=null;
		CAttribute oRelatedAttrib;
		Type oColumnType;
		CFilterHookArgs FRHArgs=null;
		// Check if filtering is enabled
		if(!get_m_bFilterEnabled())
		{
			return "";
		}

		// Starts valid and is cleared by any hook that returns an empty condition; the check
		// happens only after every column is processed.
		bValidFilter = true;

		sFilter = "";

		// Open Row
		H.W("<tr class=\"gridfilter\" valign=\"top\">");

		// With no columns an empty row is still opened and closed.
		if(m_GridColumns.get_Count() > 0)
		{
			// Add columns filters
			for(i = 0; i < m_GridColumns.get_Count(); i++)
			{
				// Only for columns not grouping
				if(i != m_iGroupingFields)
				{
					// The column whose index equals m_iGroupingFields gets no cell at all, while
					// columns with ID <= 0 get an empty cell below.
					GridCol = (CGridColumn)m_GridColumns.get_Item(i);

					// If it's a blank filter
					if(GridCol.get_ID() <= 0)
					{
						// An empty cell keeps the filter row aligned with the grid columns; no
						// condition is built for it.
						H.W("<td></td>");
						continue;
					}

					// Create a copy of the querystring
					Object oClonedQS = htQS.Clone();

					// Get the value
					iColumnId1=GridCol.get_ID();
					// Value field name is sHiddenToken + "filter_" + grid id + column ID, e.g.
					// grid "A" and column 7 give the prefix followed by "filter_A7"; "-1" below
					// marks that the form did not carry it.
					if(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId1))) != null)
					{
						iColumnId2=GridCol.get_ID();
						sFormValue = string.ToString(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId2))));
					}
					else
					{
						sFormValue = "-1";
					}

					sValue = sFormValue;

					// Get the operator
					iColumnId3=GridCol.get_ID();
					// The operator comes from the select built by GetOperationsCombo, named with
					// "filterOption_" in place of "filter_".
					if(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filterOption_", m_sGridId, Int32.ToString(iColumnId3))) != null)
					{
						iColumnId4=GridCol.get_ID();
						sFormOperator = string.ToString(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filterOption_", m_sGridId, Int32.ToString(iColumnId4))));
					}
					else
					{	    
						sFormOperator = "-1";				
					}				
					sOperator = sFormOperator;

					// No operator posted, as on the first render: string columns default to LIKE
					// and all other types to "=", judged by the grid column's DataColumn type
					// rather than the related attribute's type.
					if(string.op_Equality_Boolean(sOperator, "-1"))
					{
						if(string.op_Equality_Boolean(GridCol.get_GridDataColumn().get_DataType().get_Name(), "String"))
						{
							sOperator = "LIKE";
						}
						else
						{
							sOperator = "=";
						}
					}
					// Unknown operator text falls back to "=" through the whitelist.
					sOperator = GetValidOperation(sOperator);

					// Make sure that the IS NULL OR IS NOT NULL operations don't have values assigned
					if(string.op_Equality_Boolean(sOperator,"NULL") || string.op_Equality_Boolean(sOperator,"NOT NULL"))
					{
						// NULL and NOT NULL take no value; clearing it also stops the query-string
						// fallback below, which only runs for "-1".
						sValue = "";
					}

					// If the value is -1, try to take the value from the queryString
					if(string.op_Equality_Boolean(sValue, "-1"))
					{
						// Get the value
						iColumnId5=GridCol.get_ID();
						// When the form had no value field, the query string value carried by
						// links is used, and an empty string when that is absent too.
						if(m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId5))) != null)
						{
							iColumnId6=GridCol.get_ID();
							sQueryValue = string.ToString(m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId6))));
						}
						else
						{
							sQueryValue = "";				
						}				
						sValue = sQueryValue;
					}
					// remove extra spaces
					sValue = string.Trim(sValue);			

					// Get the related attribute
					oRelatedAttrib = null;
					// ByrefPtr carries the related attribute back out of GetColumnType, which
					// stores it in oRelatedRef.obj; passing oRelatedAttrib alone would leave it
					// null here.
					ByrefPtr oRelatedRef = new ByrefPtr(oRelatedAttrib);
					// The type may be that of a related entity's display column rather than the
					// grid column's own type, which changes the operators and input rendered
					// below.
					oColumnType = GetColumnType(GridCol.get_GridDataColumn(), GridCol, oRelatedAttrib, oRelatedRef);
					oRelatedAttrib = (CAttribute)oRelatedRef.obj;

					// Fill the EventArgs
					FRHArgs = new CFilterHookArgs();

					// The hook receives the column, the base grid's user parameter, the trimmed
					// value, the normalized operator, the resolved type and the related attribute.
					FRHArgs.set_dcData(GridCol.get_GridDataColumn());
					FRHArgs.set_GridColumn(GridCol);		
					FRHArgs.set_oUserParam(super.get_oUserParam());	
					FRHArgs.set_oValue(sValue);
					FRHArgs.set_oFilterOperation(sOperator);
					FRHArgs.set_oDataType(oColumnType);
					FRHArgs.set_oRelatedAttrib(oRelatedAttrib);			

					// Call the delegate
					if( EFilterHook!= null)
					{
						// The hook runs only when IsNull reports a value present, or for NULL and
						// NOT NULL, which need no value.
						if(!IsNull(sValue) || string.op_Equality_Boolean(sOperator,"NULL") || string.op_Equality_Boolean(sOperator,"NOT NULL") )
						{
							sFieldFilter = EFilterHook.Invoke(this, FRHArgs);

							// Check if everything is ok
							if(string.op_Equality_Boolean(sFieldFilter, ""))
							{
								// An empty condition marks the whole filter invalid; the exception
								// is thrown only after the row is finished.
								bValidFilter = false;
							}

							// Append the field filter
							sFilter = string.Concat(sFilter, sFieldFilter);
							// Each non-empty fragment is followed by " AND " unless it already
							// ends with "AND ", e.g. "Price > 5 " becomes "Price > 5  AND ".
							if(string.get_Length(sFilter)> 0 && !string.EndsWith(sFilter, "AND "))
								sFilter = string.Concat(sFilter, " AND ");
						}
					}

					// Add the control
					H.W("<td align=\"center\" valign=\"middle\">");
					iColumnId7=GridCol.get_ID();
					// The select shows the normalized operator as selected, so a defaulted or
					// corrected operator is what the user sees next.
					H.W(GetOperationsCombo(oColumnType, Int32.ToString(iColumnId7) , sOperator));
					H.W("&nbsp;");
					iColumnId8=GridCol.get_ID();
					// The value input is refilled with the value after the query-string fallback
					// and trimming.
					H.W(GetFilterControl(oColumnType, Int32.ToString(iColumnId8) , sValue));

					// Add the "Go" button
					H.W("&nbsp;&nbsp;<a href=\"javascript:document.frm.submit();\" ><img border=\"0\" src=../../img/tools/find4.png></a>");

					// Each cell also carries a link that submits form frm, so the filter is
					// applied on the next request.
					H.W("</td>");
				}
			}
		}

		// Close Row
		H.W("</tr>");

		// Cut the last "AND"
		if(string.get_Length(sFilter) > 0 && string.EndsWith(sFilter, "AND "))
			sFilter = string.Remove(sFilter, string.get_Length(sFilter) - 4, 4);

		// If there is an invalid filter throw
		if(!bValidFilter)
		{
			// Thrown when any column's hook returned an empty condition, after the filter row has
			// been written.
			throw new exception();
		}

		// The trailing "AND " was removed just above, e.g. "Price > 5  AND " becomes "Price > 5  "
		// with its spaces kept.
		return sFilter;
	}

	/**
	 * Finds the attribute shown for a column that references another entity, or null. With join
	 * field info it follows the property form's idEntRelated and looks up idDisplayAttrib by id;
	 * otherwise it looks the column name up in the right entity and uses its display attribute by
	 * name. Exceptions are reported and swallowed, leaving null.
	 */
	public CAttribute GetRelatedAttribute(JoinGridParam oJGP, DataColumn dcData, Object oJoinGridFieldInfo)
	{
		CAttribute oRelatedAttribute = null;
		CAttribute oAtt = null;
		CEntity oRelEnt = null;
		JoinGridFieldInfo oFieldInfo = new JoinGridFieldInfo();
		JoinGridFieldInfo oFieldInfo2 = new JoinGridFieldInfo();
		JoinGridFieldInfo oFieldInfo3 = new JoinGridFieldInfo();
		JoinGridFieldInfo oFieldInfo4 = new JoinGridFieldInfo();
		JoinGridFieldInfo oFieldInfo5 = new JoinGridFieldInfo();
		SPropertyForm sPFCopy = null;
		SPropertyForm sPFCopy2 = null;
		SPropertyForm sPFCopy3 = null;
		SPropertyForm sPFCopy4 = null;
		SPropertyForm sPFCopy5 = null;

		oRelatedAttribute = null;

		try
		{
			if(dcData != null)
			{
				oAtt = null;
				oRelEnt = null;
				// If it is using a different source for data, check the property form
				if(oJoinGridFieldInfo != null)
				{
					// The boxed field info is unboxed by type name and shallow-copied with
					// MemberwiseClone, and its property form is copied the same way before being
					// read.
					oFieldInfo = (JoinGridFieldInfo)(((JoinGridFieldInfo)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridFieldInfo",oJoinGridFieldInfo)).MemberwiseClone());
					sPFCopy = (SPropertyForm)(oFieldInfo.sPF.MemberwiseClone());
					// If the column has a reference, get the attribute
					if(sPFCopy.idDisplayAttrib != null)
					{
						oFieldInfo2 = (JoinGridFieldInfo)(((JoinGridFieldInfo)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridFieldInfo",oJoinGridFieldInfo)).MemberwiseClone());
						sPFCopy2 = (SPropertyForm)(oFieldInfo2.sPF.MemberwiseClone());

						// The display attribute must be neither null nor DBNull before the related
						// entity is loaded; idEntRelated must unbox as Int32, otherwise the
						// exception is caught below.
						if( !Objectpeer.op_Equals(sPFCopy2.idDisplayAttrib, DBNull.Value))
						{
							oFieldInfo3 = (JoinGridFieldInfo)(((JoinGridFieldInfo)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridFieldInfo",oJoinGridFieldInfo)).MemberwiseClone());
							sPFCopy3 = (SPropertyForm)(oFieldInfo3.sPF.MemberwiseClone());
							oRelEnt = CEntityManager.GetEntity(((Int32)SysInfo.unbox("System.Int32",sPFCopy3.idEntRelated)).value);
						}
					}
				}
				else
				{
					// ContainsKey guards the lookup so a grid column with no matching attribute
					// leaves oAtt null.
					if(oJGP.oRightEntity.get_Attributes().ContainsKey(dcData.get_ColumnName()))
						oAtt = oJGP.oRightEntity.get_Attributes().get_Item_CAttributesHashTable(dcData.get_ColumnName());

					// A positive related entity id is what marks the attribute as a reference.
					if(oAtt != null)
						if(oAtt.get_IdRelatedEntity() > 0)
							oRelEnt = CEntityManager.GetEntity(oAtt.get_IdRelatedEntity());
				}

				// If the column has a reference, get the attribute
				if(oRelEnt != null)
				{
					if(oJoinGridFieldInfo != null)
					{
						oFieldInfo4 = (JoinGridFieldInfo)(((JoinGridFieldInfo)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridFieldInfo",oJoinGridFieldInfo)).MemberwiseClone());
						sPFCopy4 = (SPropertyForm)(oFieldInfo4.sPF.MemberwiseClone());

						if(!Objectpeer.op_Equals(sPFCopy4.idDisplayAttrib, DBNull.Value))
						{
							oFieldInfo5 = (JoinGridFieldInfo)(((JoinGridFieldInfo)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridFieldInfo",oJoinGridFieldInfo)).MemberwiseClone());
							sPFCopy5 = (SPropertyForm)(oFieldInfo5.sPF.MemberwiseClone());
							// With join info the display attribute is looked up by id in
							// AttributesID.
							oRelatedAttribute = oRelEnt.get_AttributesID().get_Item_CAttributesHashTable(sPFCopy5.idDisplayAttrib);
						}
					}
					else if(string.op_Inequality_Boolean(oRelEnt.get_DisplayAttrib(), ""))
					{
						oRelatedAttribute = oRelEnt.get_Attributes().get_Item_CAttributesHashTable(oRelEnt.get_DisplayAttrib());
					}
				}
			}
		}
		catch(Exception ex)
		{
			// The related attribute is assigned only in the final lookup step, so any failure
			// yields null and the caller falls back to the column's own type.
			exception.GetException(ex);
		}

		// Return the related attribute
		return oRelatedAttribute;
	}

	/**
	 * Resolves the type used to pick operators and input controls. The base grid's user parameter
	 * must unbox as JoinGridParam; unlike GetRelatedAttribute, a failure here is not caught. The
	 * related attribute is returned through oRelatedRef because assigning the parameter does not
	 * reach the caller.
	 */
	public Type GetColumnType(DataColumn dcData, CGridColumn oGridColumn, CAttribute oRelatedAttribute, ByrefPtr oRelatedRef)
	{
		JoinGridParam oJGP = new JoinGridParam();
		CEntity oEntity;

		oJGP = (JoinGridParam)(((JoinGridParam)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridParam",super.get_oUserParam())).MemberwiseClone());
		// Get the column related attribute
		oRelatedAttribute = GetRelatedAttribute((JoinGridParam)(oJGP.MemberwiseClone()), dcData, oGridColumn.get_UserData());
		// Stored before the null check so the caller also receives null when no related attribute
		// exists.
		oRelatedRef.obj = oRelatedAttribute;

		if(oRelatedAttribute == null)
		{
			return dcData.get_DataType();
		}

		oEntity = CEntityManager.GetEntity(oRelatedAttribute.get_IdEnt());
		// E.g. a numeric key column whose related entity displays a text Source column yields the
		// String type, so the grid offers LIKE and a text box instead of numeric operators.
		return oEntity.GetDataTable().get_Columns().get_Item(oRelatedAttribute.get_Source()).get_DataType();
	}

	// Get a combo option pair ready
	public String GetOperationOption(String sDisplayName, String sOperation, String sSelectedOperation)
	{
		// Builds one option, e.g. ("=", "=", "=") gives <option value="=" selected>=</option>;
		// when not selected the attribute is empty and a space is left before ">".
		String sSelectedText = null;
		String[] aParts = null;
		aParts = new String[7];
		aParts[0] = "<option value=\"";
		aParts[1] = sOperation;
		aParts[2] = "\" ";

		if(string.op_Equality_Boolean(sSelectedOperation, sOperation))
		{
			sSelectedText = "selected";
		}
		else
		{
			sSelectedText = "";
		}

		aParts[3] = sSelectedText;
		aParts[4] = ">";
		aParts[5] = sDisplayName;
		aParts[6] = "</option>";

		return string.Concat(aParts);
	}

	// Get the string that represents the filter control
	public String GetFilterControl(Type oDataType, String sColumnName, String sValue)
	{
		// Builds the value input for one column from its type name: text box for character and
		// numeric types, text box with calendar link for DateTime, three radio buttons for
		// Boolean, and an empty string for any type not in the table.
		String sYesChecked = null;
		String sNoChecked = null;
		String sUnselectedChecked = null;
		String sControl = "";

		Object oTypeIndex = null;
		String[] aSingle = null;
		String[] aDate = null;
		String[] aBoolean = null;

		// The type table is built on first use and kept in a shared static field, so all grids
		// reuse it.
		if(PrivateImplementationDetails_prirovan_serverfacade.filterControlTypeIndexes == null)
		{
			hashtable htTypes = new hashtable(24,(float)0.5);
			htTypes.Add("Char", new Int32(0));
			htTypes.Add("String", new Int32(1));
			htTypes.Add("Byte", new Int32(2));
			htTypes.Add("Int16", new Int32(3));
			htTypes.Add("Int32", new Int32(4));
			htTypes.Add("Int64", new Int32(5));
			htTypes.Add("Float", new Int32(6));
			htTypes.Add("Double", new Int32(7));
			htTypes.Add("Decimal", new Int32(8));
			htTypes.Add("DateTime", new Int32(9));
			htTypes.Add("Boolean", new Int32(10));
			PrivateImplementationDetails_prirovan_serverfacade.filterControlTypeIndexes = htTypes;
		}

		// The value is encoded with "&" replaced first so the entities created by the later
		// replacements are not encoded again.
		sControl = "";

		// Encode the value for the HTML attribute
		if(sValue != null)
			sValue = string.Replace(string.Replace(string.Replace(string.Replace(sValue, "&", "&amp;"), "\"", "&quot;"), "<", "&lt;"), ">", "&gt;");

		// Keys are short type names, e.g. "System.Int32" becomes "Int32"; a name missing from the
		// table produces no control.
		oTypeIndex = string.Replace(oDataType.get_FullName(), "System.", "");
		if( oTypeIndex != null)
		{
			if( (oTypeIndex = PrivateImplementationDetails_prirovan_serverfacade.filterControlTypeIndexes.get_Item(oTypeIndex)) != null)
			{
				switch( ((Int32)SysInfo.unbox("System.Int32", oTypeIndex)).value)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:

						// The input name matches the field RenderFilter reads, so the entered
						// value comes back on submit.
						aSingle = new String[8];
						aSingle[0] = "<input type=\"text\" name=\"";
						aSingle[1] = sHiddenToken;
						aSingle[2] = "filter_";
						aSingle[3] = m_sGridId;
						aSingle[4] = sColumnName;
						aSingle[5] = "\" class=\"filterInput\" value=\"";
						aSingle[6] = sValue;
						aSingle[7] = "\">";
						sControl = string.Concat(aSingle);
						break;
					case 9:

						// The calendar link targets the same field name, so a picked date lands in
						// the filter input.
						aDate = new String[13];
						aDate[0] = "<input type=\"text\" name=\"";
						aDate[1] = sHiddenToken;
						aDate[2] = "filter_";
						aDate[3] = m_sGridId;
						aDate[4] = sColumnName;
						aDate[5] = "\" class=\"filterInput\" value=\"";
						aDate[6] = sValue;
						aDate[7] = "\" CLASS=\"mask\" preset=\"shortdate\" ><a class=\"so-BtnLink\" onclick=\"showCalendar('frm','";
						aDate[8] = sHiddenToken;
						aDate[9] = "filter_";
						aDate[10] = m_sGridId;
						aDate[11] = sColumnName;
						aDate[12] = "','BTN_date',false, event, null, null, null, null, null, null);return false;\" href=\"javascript:void(0);\" tabindex=\"-1\"><IMG height=\"16\" src=\"../../img/tools/cal.gif\" width=\"16\" align=\"absMiddle\" border=\"0\" name=\"BTN_date\"></a>";
						sControl = string.Concat(aDate);
						break;
					case 10:

						// Three radios share one name: "1" yes, "0" no and "-1" unselected. A
						// posted "-1" makes RenderFilter fall back to the query string or "", and
						// "" is what checks the unselected radio on the next render.
						aBoolean = new String[27];
						aBoolean[0] = "<input type=radio name=\"";
						aBoolean[1] = sHiddenToken;
						aBoolean[2] = "filter_";
						aBoolean[3] = m_sGridId;
						aBoolean[4] = sColumnName;
						aBoolean[5] = "\" Value=\"1\" ";

						if(string.op_Equality_Boolean(sValue, "1"))
						{
							sYesChecked = "checked ";
						}
						else
						{
							sYesChecked = "";
						}

						aBoolean[6] = sYesChecked; 
						aBoolean[7] = ">";
						// Radio labels come from the resource manager, so they follow its
						// localized strings.
						aBoolean[8] = CResourceManager.get_RM().GetString("YesOption");
						aBoolean[9] = "<input type=radio name=\"";
						aBoolean[10] = sHiddenToken;
						aBoolean[11] = "filter_";
						aBoolean[12] = m_sGridId;
						aBoolean[13] = sColumnName;
						aBoolean[14] = "\" Value=\"0\" ";

						if(string.op_Equality_Boolean(sValue, "0"))
						{
							sNoChecked = "checked ";
						}
						else
						{
							sNoChecked = "";
						}

						aBoolean[15] = sNoChecked; 
						aBoolean[16] = ">";
						aBoolean[17] = CResourceManager.get_RM().GetString("NoOption");
						aBoolean[18] = "<input type=radio name=\"";
						aBoolean[19] = sHiddenToken;
						aBoolean[20] = "filter_";
						aBoolean[21] = m_sGridId;
						aBoolean[22] = sColumnName;
						aBoolean[23] = "\" Value=\"-1\" ";

						if(string.op_Equality_Boolean(sValue, ""))
						{
							sUnselectedChecked = "checked ";
						}
						else
						{
							sUnselectedChecked = "";
						}

						aBoolean[24] = sUnselectedChecked;
						aBoolean[25] = ">";
						aBoolean[26] = CResourceManager.get_RM().GetString("UnselectedOption");
						sControl = string.Concat(aBoolean);
						break;
					default:

						break;
				}
			}
		}
		return sControl;
	}

	// Render operations combo
	public String GetOperationsCombo(Type oColumnType, String sColumnName, String sSelectedOperation)
	{
		// Builds the operator select for a column type from a separate type table that has no
		// Boolean entry, so Boolean columns get no select and RenderFilter then defaults their
		// operator to "=" because their type name is not "String".
		system.Text.StringBuilder sbCombo = null;
		Object oTypeIndex = null;

		if(PrivateImplementationDetails_prirovan_serverfacade.operationsComboTypeIndexes == null)
		{
			hashtable htTypes = new hashtable(22,0.5f);
			htTypes.Add("Char", new Int32(0));
			htTypes.Add("String", new Int32(1));
			htTypes.Add("Byte", new Int32(2));
			htTypes.Add("Int16", new Int32(3));
			htTypes.Add("Int32", new Int32(4));
			htTypes.Add("Int64", new Int32(5));
			htTypes.Add("Float", new Int32(6));
			htTypes.Add("Double", new Int32(7));
			htTypes.Add("Decimal", new Int32(8));
			htTypes.Add("DateTime", new Int32(9));
			PrivateImplementationDetails_prirovan_serverfacade.operationsComboTypeIndexes = htTypes; 
		}

		sbCombo = new system.Text.StringBuilder();
		sbCombo.Append("<select name=\"");
		// Select name matches the "filterOption_" field RenderFilter reads.
		sbCombo.Append(string.Concat(sHiddenToken, "filterOption_",m_sGridId, sColumnName));
		sbCombo.Append("\">");

		oTypeIndex = string.Replace(oColumnType.get_FullName(), "System.", "");
		if( oTypeIndex != null)
		{
			if( (oTypeIndex = PrivateImplementationDetails_prirovan_serverfacade.operationsComboTypeIndexes.get_Item(oTypeIndex)) != null)
			{
				switch(((Int32)SysInfo.unbox("System.Int32", oTypeIndex)).value)
				{
					// For string values
					case 0:
					// Character and string columns get =, LIKE, IN, NULL and NOT NULL, with
					// localized labels except "=".
					case 1:

						// Add default "="
						sbCombo.Append(GetOperationOption("=", "=", sSelectedOperation));
						// Add "LIKE"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorLIKE"), "LIKE", sSelectedOperation));
						// Add "IN"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorIN"), "IN", sSelectedOperation));
						// Add "IS NULL"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorNULL"), "NULL", sSelectedOperation));
						// Add "IS NOT NULL"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorNOTNULL"), "NOT NULL", sSelectedOperation));
						break;
					// For numeric values
					case 2:
					// Numeric columns get the comparison operators plus IN, NULL and NOT NULL.
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:

						// Add default "="
						sbCombo.Append(GetOperationOption("=", "=", sSelectedOperation));
						// Add "<>"
						sbCombo.Append(GetOperationOption("<>", "<>", sSelectedOperation));   
						// Add ">"
						sbCombo.Append(GetOperationOption(">", ">", sSelectedOperation));    
						// Add ">="
						sbCombo.Append(GetOperationOption(">=", ">=", sSelectedOperation));   
						// Add "<"
						sbCombo.Append(GetOperationOption("<", "<", sSelectedOperation));               
						// Add "<="
						sbCombo.Append(GetOperationOption("<=", "<=", sSelectedOperation));          
						// Add "IN"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorIN"), "IN", sSelectedOperation));
						// Add "IS NULL"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorNULL"), "NULL", sSelectedOperation));
						// Add "IS NOT NULL"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorNOTNULL"), "NOT NULL", sSelectedOperation));               
						break;
					// For date values
					case 9:
						// Add default "=" 
						sbCombo.Append(GetOperationOption("=", "=", sSelectedOperation));  
						// Add "<>"
						sbCombo.Append(GetOperationOption("<>", "<>", sSelectedOperation));   
						// Add ">"
						sbCombo.Append(GetOperationOption(">", ">", sSelectedOperation));    
						// Add ">="
						sbCombo.Append(GetOperationOption(">=", ">=", sSelectedOperation));   
						// Add "<"
						sbCombo.Append(GetOperationOption("<", "<", sSelectedOperation));               
						// Add "<="
						sbCombo.Append(GetOperationOption("<=", "<=", sSelectedOperation));         
						// Add "IS NULL"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorNULL"), "NULL", sSelectedOperation));
						// Add "IS NOT NULL"
						sbCombo.Append(GetOperationOption(CResourceManager.get_RM().GetString("FilteredGrid_OperatorNOTNULL"), "NOT NULL", sSelectedOperation));               
						break;
					// For other types of values
					default:
						// Clearing the builder drops the already written opening tag, so an
						// unsupported type yields an empty string rather than an empty select.
						sbCombo.set_Length(0);
						break;
				}
			}
			else
			{
				sbCombo.set_Length(0);
			}
		}
		else
		{
			sbCombo.set_Length(0);
		}

		// The closing tag is added only when options were written, keeping unsupported types at an
		// empty result.
		if(sbCombo.get_Length() > 0)
		{
			sbCombo.Append("</select>");
		}

		return sbCombo.ToString();
	}

	// Take the incoming operator and use "=" if it is invalid
	public String GetValidOperation(String sOperator)
	{
		// Returns the matching list entry, or "=" when nothing matches, e.g. ">=" stays ">=" and
		// "BETWEEN" becomes "=".
		String sValidOperator = "";
		int i = 0;
		sValidOperator = "=";

		for(i = 0; i < m_sStringOperations.length ; i++)
		{
			if(string.op_Equality_Boolean(sOperator, m_sStringOperations[i]))
			{
				sValidOperator = m_sStringOperations[i];
				break;
			}
		}
		return sValidOperator;
	}

	// Retrieve values of filters in queryString
	@Override
	public   hashtable QSFilter(hashtable htFilter)
	{
		// Adds the filter state to the table the caller passes in and returns that same table: the
		// enabled flag and each column's posted value field, never overwriting keys already
		// present.
		int i = 0;
		int iColumnId1=0;
		int iColumnId2=0;
		int iColumnId3=0;
		int iColumnId4=0;
		CGridColumn GridCol=null;

		// Add the flag that indicates if this grid is filtered
		if(htFilter.get_Item(get_sFilterEnabledField()) == null)
		{
			// An existing entry wins, so a flag already placed by the caller is kept.
			htFilter.Add(get_sFilterEnabledField(), get_m_sFilterEnabled());
		}

		if(m_GridColumns.get_Count() > 0)
		{
			for(i = 0; i < m_GridColumns.get_Count() ; i++)
			{
				GridCol = (CGridColumn)m_GridColumns.get_Item(i);
				// if it's a blank filter
				if(GridCol.get_ID() <= 0)
					continue;
				// Only values present in the posted form are copied; values that arrived only
				// through the query string are not re-added, and operators are not copied.
				if(Run.run(iColumnId1=GridCol.get_ID()))
				{					
					if(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId1))) != null)
					{
						if(Run.run(iColumnId2=GridCol.get_ID()))
						{
							if(htFilter.get_Item(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId2))) == null)
							{
								iColumnId3=GridCol.get_ID();
								iColumnId4=GridCol.get_ID();
								// The raw form item is stored under the same field name
								// RenderFilter reads from the query string.
								htFilter.Add(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId3)), m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(string.Concat(sHiddenToken, "filter_", m_sGridId, Int32.ToString(iColumnId4))));
							}
						}
					}
				}
			}
		}
		return htFilter;
	}

	// Display the button to enable or disable filters
	@Override
	public   void DisplayFilterButton()
	{
		// Writes a link whose script sets the hidden flag to the opposite state and submits form
		// frm, e.g. when filtering is on the link writes "0".
		String sNewFlag = null;
		String[] aLink = null;
		aLink = new String[5];
		aLink[0] = "<a href=\"javascript:SetValue('";
		aLink[1] = get_sFilterEnabledField();
		aLink[2] = "', '";

		if(!get_m_bFilterEnabled())
		{
			sNewFlag = "1";
		}
		else
		{
			sNewFlag = "0";
		}

		aLink[3] = sNewFlag;
		aLink[4] = "');document.frm.submit();\" ><img src=../../img/tools/find.png></a>";
		H.W(string.Concat(aLink));
	}

	// Create the SQL instruction to filter the DataTable
	public static String GetGridFilter(String sOperation, Object oFilterValue, Type oColumnDataType, String sColumnName)
	{
		// Builds one column condition with an [OPERATOR] placeholder that is filled in at the end.
		// IN, NULL and NOT NULL have their own branches; every other operator converts the value
		// to the column type first, and any conversion failure returns an empty string.
		String sOperatorSymbol = null;
		String sValue = "";
		String[] oValues = null;
		int i = 0;
		Object oValue = null;
		Object oTypeIndex = null;
		Object[] aFormatArgs = null;
		char[] aSeparators = null;

		// Third lazily built type table, numbered differently from the other two: here DateTime is
		// 2 and Boolean joins the numeric group.
		if(PrivateImplementationDetails_prirovan_serverfacade.gridFilterTypeIndexes == null)
		{
			hashtable htTypes = new hashtable(24,(float)0.5);
			htTypes.Add("Char", new Int32(0));
			htTypes.Add("String", new Int32(1));
			htTypes.Add("DateTime", new Int32(2));
			htTypes.Add("Byte", new Int32(3));
			htTypes.Add("Int16", new Int32(4));
			htTypes.Add("Int32", new Int32(5));
			htTypes.Add("Int64", new Int32(6));
			htTypes.Add("Float", new Int32(7));
			htTypes.Add("Double", new Int32(8));
			htTypes.Add("Decimal", new Int32(9));
			htTypes.Add("Boolean", new Int32(10));
			PrivateImplementationDetails_prirovan_serverfacade.gridFilterTypeIndexes = htTypes;
		}

		sValue = "";
		if(string.op_Inequality_Boolean(sOperation, "IN") && string.op_Inequality_Boolean(sOperation, "NULL") && string.op_Inequality_Boolean(sOperation, "NOT NULL"))
		{
			try
			{
				if(string.op_Equality_Boolean(oColumnDataType.get_FullName(), "System.Boolean"))
				{
					// Boolean values pass through Int32 first, so "1" becomes 1 and then true, and
					// "0" becomes false.
					oFilterValue = new Int32(Convert.ToInt32(oFilterValue));
				}
				oFilterValue = Convert.ChangeType(oFilterValue, oColumnDataType);
			}
			catch(Exception ex)
			{
				exception.GetException(ex);
				return "";
			}

			oTypeIndex = string.Replace(oColumnDataType.get_FullName(), "System.", "");
			if(oTypeIndex != null)
			{
				if((oTypeIndex = PrivateImplementationDetails_prirovan_serverfacade.gridFilterTypeIndexes.get_Item(oTypeIndex)) != null)
				{    
					switch(((Int32)SysInfo.unbox("System.Int32", oTypeIndex)).value)
					{

						case 0:
						// Strings have single quotes doubled and, for any operator other than "=",
						// are wrapped in %, e.g. LIKE with O'Neil gives "Name LIKE '%O''Neil%' ".
						case 1:
							// Escape single quotes in the value
							if(oFilterValue != null)
								oFilterValue = string.Replace(Objectpeer.ToString(oFilterValue), "'", "''");
							// Add wildcards if needed
							if(string.op_Inequality_Boolean(sOperation, "="))
								oFilterValue = string.Concat("%", oFilterValue, "%");
							// An empty value with "=" builds nothing, but with LIKE it becomes
							// "%%" and still produces a condition that matches every non-null
							// value.
							if(string.get_Length(Objectpeer.ToString(oFilterValue))> 0 )
							{
								aFormatArgs = new Object[4];
								aFormatArgs[0] = sColumnName;
								aFormatArgs[1] = " [OPERATOR] '";
								aFormatArgs[2] = oFilterValue;
								aFormatArgs[3] = "' ";
								sValue = string.Concat(aFormatArgs);
							}
							break;
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
							// Dates, numbers and booleans use CDAUtil.GetQuotedValue for their
							// literal and get no wildcards.
							if(string.get_Length(Objectpeer.ToString(oFilterValue))> 0)
								sValue = string.Concat(sColumnName, " [OPERATOR] ", CDAUtil.GetQuotedValue(oFilterValue), " ");
							break;

						default:
							// Types missing from the table are matched with wildcards around the
							// quoted value.
							if(string.get_Length(Objectpeer.ToString(oFilterValue))> 0)
								sValue = string.Concat(sColumnName, " [OPERATOR] '%", CDAUtil.GetQuotedValue(oFilterValue), "%' ");
							break;
					}
				}
				else
				{
					if(string.get_Length(Objectpeer.ToString(oFilterValue)) > 0)
						sValue = string.Concat(sColumnName, " [OPERATOR] '%", CDAUtil.GetQuotedValue(oFilterValue), "%' ");
				}
			}
			else
			{
				if(string.get_Length(Objectpeer.ToString(oFilterValue)) > 0)
					sValue = string.Concat(sColumnName, " [OPERATOR] '%", CDAUtil.GetQuotedValue(oFilterValue), "%' ");
			}

			// If the operation is empty use "=" by default
			if(!string.op_Equality_Boolean(sOperation, ""))
			{      
				// The operator text is inserted as given, so callers are expected to pass a value
				// normalized by GetValidOperation.
				sOperatorSymbol = sOperation;
			}
			else
			{      
				// An empty operation falls back to "=".
				sOperatorSymbol = "=";
			}

			// Replace the operator
			sValue = string.Replace(sValue, "[OPERATOR]", sOperatorSymbol);
		}
		else if(string.op_Equality_Boolean(sOperation, "IN"))
		{
			// Split the imput text
			aSeparators = new char[1];
			aSeparators[0] = ',';
			// Single quotes are stripped before the value is split on commas, e.g. "1,2,3" gives
			// three tokens.
			oValues = string.Split(string.Replace(Objectpeer.ToString( oFilterValue), "'", ""), aSeparators);
			// Build the command for IN
			sValue = string.Concat(sColumnName, " IN (");
			for(i = 0; i < oValues.length ; i++)
			{								
				oValue = oValues[i];
				try
				{
					if(string.op_Equality_Boolean(oColumnDataType.get_FullName(), "System.Boolean"))
					{
						oValue = new Int32(Convert.ToInt32(oValue));
					}
					oValue = Convert.ChangeType(oValue, Type.GetType(oColumnDataType.get_FullName(), "prirovan.serverfacade"));
				}
				catch(Exception ex)
				{
					exception.GetException(ex);
					// One token that fails conversion discards the whole IN list.
					return "";
				}
				// if it is a non empty token
				if(string.op_Inequality_Boolean(oValues[i], ""))
				{
					// Empty tokens are skipped; a comma is written before every token except the
					// first.
					if(i != 0)       
					{        
						sValue = string.Concat(sValue, ",");        
					}

					sValue = string.Concat(sValue, CDAUtil.GetQuotedValue(oValue));      
				}
			}

			sValue = string.Concat(sValue, " )");
		}
		else if(string.op_Equality_Boolean(sOperation, "NULL") || string.op_Equality_Boolean(sOperation, "NOT NULL"))
		{
			// Gives "Col IS NULL" or "Col IS NOT NULL" and ignores the value.
			sValue = string.Concat(sColumnName, " IS ", sOperation);
		}

		// An empty result signals a failed conversion or an empty value, which RenderFilter's
		// hooks can return to mark the filter invalid.
		return sValue;
	}

}
