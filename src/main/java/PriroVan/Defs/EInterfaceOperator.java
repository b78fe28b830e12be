/*
 * Comparison operators as a Java enum; each carries an int code from 1 to 4, readable only within
 * this package.
 */
package PriroVan.Defs;

public enum EInterfaceOperator {
    Equals (1),
    Different (2),
    LessThan  (3),
    GreaterThan (4);

    private final int value;

    private EInterfaceOperator ( int value ){
        this.value = value;
    }

    int getValue () {
        return value;
    }

}
