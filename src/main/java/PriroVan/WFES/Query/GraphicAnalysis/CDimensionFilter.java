/*
 * Holds one dimension filter as an integer id plus a string value; both setters skip assignment
 * when the new value equals the current one.
 */
package PriroVan.WFES.Query.GraphicAnalysis;

import system.Objectpeer;
import system.string;

public class CDimensionFilter extends Objectpeer
{
    @SuppressWarnings("hiding")
    public static final String AN_iNET = "prirovan.wfes.query";

// Fields.
    public int m_idDimensionFilter;
    public String m_value;
    public int get_IdDimensionFilter()
    {
        return m_idDimensionFilter;
    }

    /**
    * IdDimensionFilter: Identifier of the Dimension Filter.
    */
    public void set_IdDimensionFilter(int value)
    {
        if (m_idDimensionFilter == value)
        {
            return;
        }
        m_idDimensionFilter = value;
    }

    public String get_FilterValue()
    {
        return m_value;
    }

    /**
    * FilterValue: Value of the Filter.
    */
    public void set_FilterValue(String value)
    {
        // The comparison goes through op_Inequality_Boolean, so assignment happens only when it
        // reports that the values differ.
        if (! string.op_Inequality_Boolean(m_value, value))
        {
            return;
        }
        m_value = value;
    }
}
