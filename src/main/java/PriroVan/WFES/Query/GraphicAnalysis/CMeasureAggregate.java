package PriroVan.WFES.Query.GraphicAnalysis;

import system.Objectpeer;

/// CMeasureAggregate
///
public class CMeasureAggregate extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes.query";

    ///iMeasureAggregate
    public int m_idMeasureAggregate;
    ///Aggregate function applied to the measure
    public AggregationFunction m_Function = new AggregationFunction();


    /// Property to get the unique Identifier for this Object
    public int get_IdMeasureAggregate()
    {
        return m_idMeasureAggregate;
    }
    public void set_IdMeasureAggregate(int value)
    {
        if (m_idMeasureAggregate == value)
        {
            return;
        }

        m_idMeasureAggregate = value;
    }


    ///Aggregate function applied to the measure
    ///
    public AggregationFunction get_Function()
    {
        AggregationFunction result = new AggregationFunction();

        // A copy is returned, so changing it does not alter the function stored here.
        result = (AggregationFunction)m_Function.MemberwiseClone();

        return result;
    }
    public void set_Function(AggregationFunction value)
    {
        if (Objectpeer.op_Equals(m_Function, value))
        {
            return;
        }

        // A copy is stored, so the caller's later changes to value do not reach this aggregate.
        m_Function = (AggregationFunction)value.MemberwiseClone();
    }
}
