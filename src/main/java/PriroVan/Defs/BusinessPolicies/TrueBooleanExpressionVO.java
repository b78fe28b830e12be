/*
 * A BooleanExpressionVO fixed to the constant true, built with id -1.
 */
package PriroVan.Defs.BusinessPolicies;

public class TrueBooleanExpressionVO
        extends BooleanExpressionVO {

    public TrueBooleanExpressionVO() {
        super(-1, "true", "true", "true", "", 0, 0, false);
    }
}
