package PriroVan.WFES.Query.GraphicAnalysis;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * A measure column of a cube with the aggregate functions applied to it.
 */
public class CMeasure extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes.query";

	///iMeasure
	public int m_idMeasure;
	///Column that will contain the values of this measure
	public String m_columnName;
	///List of functions that will be applied to the column
	public arrayList m_MeasureAggregates;
	//---------------------------------------------------------------------------------------------------
	//Public PROPERTYS
	//---------------------------------------------------------------------------------------------------


	///Unique Identifier for this measure object
	///
	public int get_IdMeasure()
	{
		return m_idMeasure;
	}
	public void set_IdMeasure(int value)
	{
		// The assignment is skipped when the value is unchanged. The end state is the same either
		// way.
		if (m_idMeasure == value)
		{
			return;
		}

		m_idMeasure = value;
	}

	///Column that will contain the values of this measure
	///
	public String get_ColumnName()
	{
	return m_columnName;
	}
	public void set_ColumnName(String value)
	{
		// The field is assigned only when the value differs, compared by string value rather than
		// by reference.
		if (string.op_Inequality_Boolean(m_columnName, value))
		{
			m_columnName = value;
		}
		else
		{
			return;
		}
	}
	///List of functions that will be applied to the column
	///
	public arrayList GetAggregates()
	{
		// Created on first access, so this never returns null. Callers can add to the returned
		// list directly.
		if (m_MeasureAggregates == null)
		{
			m_MeasureAggregates = new arrayList();
		}

		return m_MeasureAggregates;
	}
	public void SetAggregates(arrayList newAggregates)
	{
		CMeasureAggregate oAggregate;
		IEnumerator enumerator;
		IDisposable disposable = null;

		// Replaces the current aggregates rather than merging with them. Entries go through
		// AddAggregates, so nulls and duplicates in newAggregates are dropped. Passing the
		// current list itself keeps it as it is.
		if (newAggregates == m_MeasureAggregates)
		{
			return;
		}

		RemoveAllAggregates();

		enumerator = newAggregates.GetEnumerator();

		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				oAggregate = (CMeasureAggregate)enumerator.get_Current_IEnumerator();
				AddAggregates(oAggregate);
			}
		}
		finally
		{
			if (enumerator instanceof IDisposable)
			{
				disposable = (IDisposable)enumerator;
			}
			else
			{
				disposable = null;
			}
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}
	public void AddAggregates(CMeasureAggregate newAggregate)
	{
		//----------------------------------------------------------------------------------------------------------------------
		//Adds a Aggregation Object (SUM, AVG, COUNT) to the aggregates collection associated to the measure object.
		//----------------------------------------------------------------------------------------------------------------------

		if (newAggregate == null)
		{
			return;
		}

		if (m_MeasureAggregates == null)
		{
			m_MeasureAggregates = new arrayList();
		}

		// A duplicate is ignored, judged by the list's Contains equality. The same aggregate
		// object is never held twice.
		if (m_MeasureAggregates.Contains(newAggregate))
		{
			return;
		}

		m_MeasureAggregates.Add(newAggregate);
	}
	public void RemoveAggregates(CMeasureAggregate oldAggregate)
	{
		//----------------------------------------------------------------------------------------------------------------------
		//Removes a Aggregation Object (SUM, AVG, COUNT) from the aggregates collection associated to the measure object.
		//----------------------------------------------------------------------------------------------------------------------

		if (oldAggregate == null)
		{
			return;
		}

		// Removing an aggregate that is not present, or removing from a list never created, does
		// nothing.
		if (m_MeasureAggregates != null && m_MeasureAggregates.Contains(oldAggregate))
		{
			m_MeasureAggregates.Remove(oldAggregate);
		}

		else
		{
			return;
		}
	}
	public void RemoveAllAggregates()
	{
		if (m_MeasureAggregates == null)
		{
			return;
		}

		// Clears the list in place. Any reference returned earlier by GetAggregates sees the list
		// become empty.
		m_MeasureAggregates.Clear();
	}


}
