/*
 * Names five aggregation kinds (sum, avg, count, max, min) as shared system.Enum instances
 * carrying the codes 1 to 5 in that order; the no-argument constructor passes no code to the base
 * class.
 */
package PriroVan.WFES.Query.GraphicAnalysis;

public class AggregationFunction extends system.Enum
{
    @SuppressWarnings("hiding")
    public static final String AN_iNET = "prirovan.wfes.query";
    public AggregationFunction()
    {
    }
    public AggregationFunction (long value)
    {
        super (value);
    }
    public static AggregationFunction sum = new AggregationFunction(1L);
    public static AggregationFunction avg = new AggregationFunction(2L);
    public static AggregationFunction count = new AggregationFunction(3L);
    public static AggregationFunction max = new AggregationFunction(4L);
    public static AggregationFunction min = new AggregationFunction(5L);
}
