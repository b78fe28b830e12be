/*
 * Describes one dimension by an integer id and a column name, and keeps a lazily created list of
 * CDimensionFilter objects. The filter list follows the cube's list pattern. GetFilters creates it
 * on first use, AddFilters drops null and repeated filters, and RemoveFilters acts only on items
 * that are present. SetFilters replaces the contents by clearing the list and re-adding each
 * element through AddFilters.
 */
package PriroVan.WFES.Query.GraphicAnalysis;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class CDimension extends Objectpeer
{
    @SuppressWarnings("hiding")
    public static final String AN_iNET = "prirovan.wfes.query";

// Fields.
    public int m_idDimension;
    public arrayList m_Filters;
    public String m_columnName;

// Constructors.
    public CDimension()
    {
    }
    /**
     * Sets only the column name; the id stays 0 and the filter list stays null until first used.
     */
    public CDimension (String sColumnName)
    {
        m_columnName = sColumnName;
    }
    public int get_IdDimension()
    {
        return m_idDimension;
    }

    /**
    * IdDimension: Identifier of the Dimension.
    */
    public void set_IdDimension(int value)
    {
        if (m_idDimension == value)
        {
            return;
        }
        m_idDimension = value;
    }

    public String get_ColumnName()
    {
        return m_columnName;
    }

    /**
    * ColumnName: Name of the Dimension.
    */
    public void set_ColumnName(String value)
    {
        // Assigns only when op_Inequality_Boolean reports a different string, so an equal name is
        // skipped.
        if (! string.op_Inequality_Boolean(m_columnName, value))
        {
            return;
        }
        m_columnName = value;
    }

    /**
    * GetFilters: Gets the Filter's list of the Dimension.
    */
    public arrayList GetFilters()
    {
        // Creates the list on the first call, so the result is never null and is the dimension's
        // own list rather than a separate one.
        if (m_Filters == null)
        {
            m_Filters = new arrayList ();
        }
        return m_Filters;
    }

    /**
    * SetFilters: Sets the Filter's list of the Dimension.
    * @param newFilters
    */
    public void SetFilters(arrayList newFilters)
    {
        CDimensionFilter oFilter = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        // Passing the dimension's own list back must stop here, because RemoveAllFilters would
        // clear that same list before it is enumerated and leave no filters.
        if (newFilters == m_Filters && newFilters != null)
        {
            return;
        }
        RemoveAllFilters ();
        enumerator = newFilters.GetEnumerator ();
        try
        {
            while(enumerator.MoveNext_IEnumerator ())
            {
                // Each element is cast to CDimensionFilter, so the list must hold only filters or
                // nulls, which AddFilters ignores; any other type throws ClassCastException here.
                oFilter = (CDimensionFilter) enumerator.get_Current_IEnumerator ();
                AddFilters (oFilter);
            }
        }
        finally
        {
            // Disposes the enumerator only if it implements IDisposable, and does so in finally so
            // it also runs when a cast fails mid-loop.
            disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
            if (disposable !=null) {disposable.Dispose_IDisposable ();}
        }
    }

    /**
    * AddFilters: Adds a new filter.
    * @param newFilter
    */
    public void AddFilters(CDimensionFilter newFilter)
    {
        if (newFilter == null)
        {
            return;
        }
        if (m_Filters == null)
        {
            m_Filters = new arrayList ();
        }
        // A filter already present according to Contains is not added again.
        if (m_Filters.Contains (newFilter))
        {
            return;
        }
        m_Filters.Add (newFilter);
    }

    /**
    * RemoveFilters: Removes a filter.
    * @param oldFilter
    */
    public void RemoveFilters(CDimensionFilter oldFilter)
    {
        if (oldFilter == null)
        {
            return;
        }
        if (!(m_Filters != null && m_Filters.Contains (oldFilter)))
        {
            return;
        }
        m_Filters.Remove (oldFilter);
    }

    /**
    * RemoveAllFilters: Removes all filters.
    */
    public void RemoveAllFilters()
    {
        if (m_Filters == null)
        {
            return;
        }
        m_Filters.Clear ();
    }
}
