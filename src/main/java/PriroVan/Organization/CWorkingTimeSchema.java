/*
 * A named working-time schema whose entries are loaded from the data layer into a
 * CWorkingTimeDataCollection. getWorkingTimeDataCollection asks CWorkingTimeSchemaDA for the
 * schema's rows and turns nullable columns into defaults: dates become DateTime.MinValue and times
 * become null strings. It then wraps each row in a CWorkingTimeData. The two-argument constructor
 * loads the collection immediately. The no-argument constructor leaves it null, so
 * get_WorkingTimeDataCollection loads it on first access using the current iId.
 */
package PriroVan.Organization;

import PriroVan.Defs.CUtil;
import PriroVan.Organization.DA.CWorkingTimeSchemaDA;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Objectpeer;
import system.exception;

public class CWorkingTimeSchema extends Objectpeer 
	{
	public static final String AN_iNET = "prirovan.organization";
	public int iId;
	public String sName;
	public CWorkingTimeDataCollection workingTimeDataCollection = null;

	public CWorkingTimeSchema()
		{
		}

	public int get_Id()
		{
		return iId;
		}

	public String get_Name()
		{
		return sName;
		}

	/**
	 * Lazy load keyed by iId. Once loaded, later changes to iId do not trigger a reload, and an
	 * empty collection is cached like any other result.
	 */
	public CWorkingTimeDataCollection get_WorkingTimeDataCollection()
		{
		if (workingTimeDataCollection == null)
			{
			workingTimeDataCollection = this.getWorkingTimeDataCollection(iId);
			}

		return workingTimeDataCollection;
		}

	public CWorkingTimeSchema(int iId, String sName)
		{
		this.iId = iId;
		this.sName = sName;
		workingTimeDataCollection = this.getWorkingTimeDataCollection(iId);
		}

	/**
	 * Builds a fresh collection on every call and never stores it in the field; the local variable
	 * of the same name shadows the field.
	 */
	public CWorkingTimeDataCollection getWorkingTimeDataCollection(int iId)
		{
		Object fromDateValue = null;
		Object toDateValue = null;
		String fromTime1Value = null;
		String toTime1Value = null;
		String fromTime2Value = null;
		String toTime2Value = null;
		String fromTime3Value = null;
		String toTime3Value = null;
		String fromTime4Value = null;
		String toTime4Value = null;
		String fromTime5Value = null;
		String toTime5Value = null;
		CWorkingTimeDataCollection workingTimeDataCollection = null;
		CWorkingTimeSchemaDA workingTimeSchemaDA = null;
		DataTable dtData = null;
		DataRow drData = null;
		exception ex = null;
		IEnumerator enumerator = null;
	    IDisposable disposable = null;

		workingTimeDataCollection = new CWorkingTimeDataCollection();

		try
			{
			workingTimeSchemaDA = new CWorkingTimeSchemaDA();
			dtData = workingTimeSchemaDA.getWorkingTimeDataCollection(iId);
			// The data access object is disposed right after the query, so all row reading works
			// only from the returned DataTable.
			workingTimeSchemaDA.Dispose();

			enumerator = dtData.get_Rows().GetEnumerator();
			try
				{
				while (enumerator.MoveNext_IEnumerator())
					{
					drData = (DataRow)enumerator.get_Current_IEnumerator();

					// A null date becomes DateTime.MinValue so that the CWorkingTimeData
					// constructor, which clones both dates, always receives an object.
					if (!CUtil.isNull(drData.get_Item("fromDate")))
						{
						fromDateValue = Convert.ToDateTime(drData.get_Item("fromDate"));
						}
					else
						{
						fromDateValue = DateTime.MinValue;
						}

					if (!CUtil.isNull(drData.get_Item("toDate")))
						{
						toDateValue = Convert.ToDateTime(drData.get_Item("toDate"));
						}
					else
						{
						toDateValue = DateTime.MinValue;
						}

					// Time values are reset per row, so a null column stays null for this row.
					fromTime1Value = null;
					toTime1Value = null;
					fromTime2Value = null;
					toTime2Value = null;
					fromTime3Value = null;
					toTime3Value = null;
					fromTime4Value = null;
					toTime4Value = null;
					fromTime5Value = null;
					toTime5Value = null;
					if (!CUtil.isNull(drData.get_Item("fromTime1")))
						{
						fromTime1Value = drData.get_Item("fromTime1").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("toTime1")))
						{
						toTime1Value = drData.get_Item("toTime1").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("fromTime2")))
						{
						fromTime2Value = drData.get_Item("fromTime2").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("toTime2")))
						{
						toTime2Value = drData.get_Item("toTime2").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("fromTime3")))
						{
						fromTime3Value = drData.get_Item("fromTime3").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("toTime3")))
						{
						toTime3Value = drData.get_Item("toTime3").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("fromTime4")))
						{
						fromTime4Value = drData.get_Item("fromTime4").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("toTime4")))
						{
						toTime4Value = drData.get_Item("toTime4").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("fromTime5")))
						{
						fromTime5Value = drData.get_Item("fromTime5").toString();
						}
				
					if (!CUtil.isNull(drData.get_Item("toTime5")))
						{
						toTime5Value = drData.get_Item("toTime5").toString();
						}

					// weekDay and isWorking pass through CUtil.nullToInt and CUtil.nullToBool, but
					// idWorkingTimeData goes straight to Convert.ToInt32. The date values are
					// cloned once more before they are handed to the constructor.
					workingTimeDataCollection.Add(new CWorkingTimeData(Convert.ToInt32(drData.get_Item("idWorkingTimeData")), CUtil.nullToInt(drData.get_Item("weekDay")), CUtil.nullToBool(drData.get_Item("isWorking")), (DateTime)((Objectpeer)fromDateValue).MemberwiseClone(), (DateTime)((Objectpeer)toDateValue).MemberwiseClone(), fromTime1Value, toTime1Value, fromTime2Value, toTime2Value, fromTime3Value, toTime3Value, fromTime4Value, toTime4Value, fromTime5Value, toTime5Value));
				}
				}
			finally {
			    // Dispose the enumerator if it is disposable
			    disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			    if (disposable != null) { disposable.Dispose_IDisposable(); }
			}
			}
		catch (Exception e)
			{
			// Any failure during loading or conversion is rethrown as the exception from
			// exception.GetException, so the caller never receives a partial collection.
			ex = exception.GetException(e);
			throw ex;
			}

		return workingTimeDataCollection;
		}		
		
	}
