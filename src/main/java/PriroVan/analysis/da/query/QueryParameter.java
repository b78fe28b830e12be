package PriroVan.analysis.da.query;

/**
 * A positional parameter of an analysis query: how it is bound (INT or DATE) and its value.
 */
public class QueryParameter {

    private final ParameterType paramType;
    /**
     * The constructor does not check that value fits paramType; both references are fixed once
     * built.
     */
    private final Object value;

    public QueryParameter(ParameterType paramType, Object value) {
        this.paramType = paramType;
        this.value = value;
    }

    public ParameterType getParamType() {
        return paramType;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("QueryParameter{paramType=%s, value=%s}", paramType, value);
    }
}
