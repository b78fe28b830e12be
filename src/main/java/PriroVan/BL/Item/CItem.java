/*
 * Abstract base for business items: it holds an optional connection string, offers shared helpers
 * that build a data provider from global configuration and classify values as empty or integral,
 * and declares the case, workflow, rule, form, favorites and item-count operations that subclasses
 * must implement. Constructors either leave the connection string null, take it directly, or copy
 * it from a parent item. Dispose and its IDisposable bridge release nothing here, so a subclass
 * that holds resources must override Dispose.
 */
package PriroVan.BL.Item;

import PriroVan.Authentication.CCredential;
import PriroVan.BL.User.CUser;
import PriroVan.ContextManager.CaseScope;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CTask;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import Vision.Defs.EProviderType;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import system.Collections.arrayList;
import system.Collections.hashtable;
import system.DBNull;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.Type;
import system.TypeCode;
import system.ValueType;
import system.Xml.XmlDocument;
import system.string;

public abstract class CItem extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.bl";
	
	/**
	 * Holder of static string fields that are not assigned anywhere in this class, so they stay
	 * null unless set from outside.
	 */
	public static class ItemCountTaskState extends ValueType
	{
		public static final String AN_iNET = "prirovan.bl";
		public static String Expired;
		public static String ExpiresToday;
		public static String AlreadyDone;
		public static String ExtendedExpired;
		public static String ExpiresInTheFuture;
	}
	
	/**
	 * Bridges the interface method to Dispose, so an override of Dispose in a subclass is also
	 * reached when the object is disposed through IDisposable.
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/**
	 * Connection string carried by the item and handed on to child items through the parent
	 * constructor; get_oDB does not read it.
	 */
	public String m_sConnectionInfo;

	public void Dispose()
	{
		{
			// no hay nada que liberar por ahora.
		}
	}

	public CItem()
	{
		{
			m_sConnectionInfo = null;
		}
	}

	//----------------------------------------------------------------------------------------------------------------------
	// overload del constructor que copia la conexion del padre
	//----------------------------------------------------------------------------------------------------------------------
	public CItem(CItem parent)
	{
		{
			// The parent must not be null, because its field is read directly and a null parent
			// throws NullPointerException.
			m_sConnectionInfo = (String)string.Clone(parent.m_sConnectionInfo);
		}
	}

	public CItem(String sConnectionInfo)
	{
		{
			this.m_sConnectionInfo = sConnectionInfo;
		}
	}

	//----------------------------------------------------------------------------------------------------------------------
	// Property oDB
	//----------------------------------------------------------------------------------------------------------------------
	public IDataProvider get_oDB()
	{
		IDataProvider provider = null;
		try
		{
			// Each call builds a new provider from the global provider type and connection string
			// in CConfiguration, not from m_sConnectionInfo, so two calls return two separate
			// provider instances.
			provider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}
		finally
		{
		}
		return provider;
	}

	/**
	 * Treats a value as empty when it is null, equals DBNull.Value or prints as an empty string,
	 * checked in that order so ToString is never reached with a null reference. Example: a string
	 * holding one space counts as empty only when the configured provider type is Oracle, while
	 * "0" is never empty.
	 */
	public boolean IsNull(Object oValue)
	{
		{
			if (oValue == null)
			{
				return true;
			}
		
			if (Objectpeer.op_Equals(oValue, DBNull.Value))
			{
				return true;
			}
		
			if (string.op_Equality_Boolean(Objectpeer.ToString(oValue), ""))
			{
				return true;
			}
		
			// con el proveedor de tipo 5 un espacio simple tambien cuenta como vacio
			if (CConfiguration.get_ProviderType().value__ == EProviderType.Oracle.value__ && string.op_Equality_Boolean(Objectpeer.ToString(oValue), " "))
			{
				return true;
			}
		
			return false;
		}
		
	}

	public boolean IsNumeric(Object oValue)
	{
		boolean isNumeric = false;
		
		{
			TypeCode typeCode = new TypeCode();
			// The type code comes from the runtime type of oValue, so a boxed value is judged by
			// its actual type rather than by the declared Object parameter.
			typeCode = (TypeCode)Type.GetTypeCode(Objectpeer.GetType(oValue)).MemberwiseClone();
		
			// Int16, UInt16, Int32, UInt32, Int64, UInt64 y Decimal
			switch ((int) typeCode.value__)
			{
		
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 15:
								isNumeric = true;
								break;
		
				// Floating-point codes such as Single and Double, strings, booleans and all other
				// codes land here; for example a double 1.5 reports false even though it is a
				// number.
				default:
								isNumeric = false;
								break;
		
			}
			return isNumeric;
		}
		
	}

	//----------------------------------------------------------------------------------------------------------------------
	// funciones que se van a heredar
	//----------------------------------------------------------------------------------------------------------------------
	public abstract DataSet GetCase(CUser oUser, String p_FILTER, String p_ORDER, int p_PAGE, boolean p_ALL, int pRowsPerPage);
	public abstract DataSet GetCaseSummary(CUser oUser, String p_FILTER, String p_ORDER, int p_PAGE, boolean p_ALL, int pRowsPerPage);
	public abstract CProcess NewCase(CUser oUser, hashtable htVars, int nWFClass);
	public abstract CProcess NewCaseNoTran(CUser oUser, hashtable htVars, int nWFClass);
	/**
	 * The ProcessCase overloads differ in how the work is addressed: one by work-item id with a
	 * key list, the other by case number and action.
	 */
	public abstract CProcess ProcessCase(CUser oUser, hashtable pvars, int pWIID, int pCase, List<Integer> pkeys);
	public abstract CProcess ProcessCase(CUser oUser, hashtable htVars, int nCase, int nAction);
	public abstract CProcess SaveCase(CUser oUser, hashtable htVars, int pkey, int nAction);
	public abstract CProcess BackCase(CUser oUser, int pkey, int nAction);
	public abstract CProcess UndoCase(CUser oUser, int pkey, int nAction);
	public abstract CProcess GetProcessInfo(CUser oUser, int pkey);
	public abstract arrayList GetUserWorkItemList(CUser oUser, int pAction);
	public abstract DataSet GetFormInfo(int nForm, DataSet oDS);
	public abstract DataSet GetFormInfo(UUID sGuid, DataSet oDS);
		
	public abstract DataTable GetRenderData(int pkey, String p_SQL_WHERE);
	public abstract DataTable GetRenderRelatedData(int pkey, String p_SQL_WHERE_MASTER, String p_SQL_WHERE_DETAIL);
	public abstract String GetCaseAppName(int pkey);
	public abstract String GetCaseTable(int pkey);
	public abstract DataTable GetRender(int pkey, String p_SQL_WHERE);
	/**
	 * SetEvent identifies the target either by an integer key or by an event name string.
	 */
	public abstract CProcess SetEvent(CUser oUser, hashtable htVars, int nwfClass, int pkey);
	public abstract CProcess SetEvent(CUser oUser, hashtable htVars, int nwfClass, String sEvent);
	public abstract int FindCaseId(String p_WHERE, String sValue);
	public abstract int FindCaseId(int nwfClass, String sValue);
	public abstract int GetWFClass(int ncase);
	public abstract boolean IsCaseOpen(int ncase);
	public abstract CTask GetTaskInfo(int nCurrent);
	public abstract DataTable GetSubProcesses(int pkey);
	public abstract UUID GetTaskForm(int pkey, int nTask);
	public abstract DataTable GetTaskList(int nCase, int nTask, int pkey);
	
	/**
	 * The evalRule and processRule overloads differ by whether the case or workflow is named by an
	 * integer or by a system name string, and by whether a work item is passed along.
	 */
	public abstract Object evalRule(int pcase, int nWFClass, Object nParam, CCredential tCredential);
	public abstract Object evalRule(int pcase, CaseScope scope, String sCaseSystemName, CCredential tCredential);
	public abstract Object evalRule(int pcase, int sRuleName, Object oValue, CCredential tCredential, CAPIWorkItem oWI);
	public abstract Object evalRule(int pcase, CaseScope scope, String sCaseSystemName, CCredential tCredential, CAPIWorkItem oWI);
	public abstract Object evalRule(String sCaseSystemName, int nWFClass, Object nParam, CCredential tCredential);
	public abstract Object evalRule(String sCaseSystemName, CaseScope scope, String sValue, CCredential tCredential);
	public abstract Object processRule(String sCaseSystemName, int pcase, Object htVars, Object nParam, boolean bCredential, CAPIWorkItem oWIParameter);
	public abstract Object processRule(int nWFClass, int pcase, Object htVars, Object nParam, boolean bCredential, CAPIWorkItem oWI);
	public abstract Object processRule(String sCaseSystemName, SUserFieldInfo oFieldInfo, CUserFieldResponse oFieldResponse, CAPIWorkItem oWI, String sValue, boolean bJS);
	public abstract Object processRule(int nWFClass, String sCaseSystemName, Object htVars, boolean bCredential, CAPIWorkItem oWIParameter);
	
	public abstract DataSet GetFavoritesComboData(String sUserFilter, String p_FILTER, String p_ORDER, int p_PAGE, int pRowsPerPage, int nCurrent);
	public abstract DataSet GetApplication(int pkey);
	public abstract DataSet GetCategory(int Application);
	public abstract DataSet GetCategory(int nApplication, boolean bAll);

	/**
	 * SaveReturnURL returns an integer key that GetReturnURL later takes to fetch the stored URL.
	 */
	public abstract int SaveReturnURL(String sURL);
	public abstract String GetReturnURL(int pkey);

	/**
	 * Item counts come back as an XML document; the reload flag and Locale are left to the
	 * subclass to interpret.
	 */
	public abstract XmlDocument GetItemCount(CUser oUser, boolean bReloadItemCounts, Locale nCulture);
	public abstract int GetItemCountByOrg(int pAction, int nConnector);

	public abstract int GetTotalUrgentCases(CUser oUser, boolean bReloadItemCounts);
	
	public abstract CProcess ProcessCaseByWorkitemId(CUser oUser, hashtable htVars, int forwardId, int nCase, List<Integer> pkeys);
	public abstract DataSet getProcessData(CUser oUser, String FILTER, Boolean bFinalized, Integer pRowspage, List<Integer> keys);

	// Retorna las instancias de una clase de workflow especifica.
	public abstract DataTable getCaseByWorkFlows(Integer i_iWorkFlowId, String s_sColumns);
}
