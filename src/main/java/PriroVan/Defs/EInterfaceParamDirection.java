/*
 * Parameter directions as a Java enum coded 1 to 3, with Both at 3; getValue is package-private.
 */
package PriroVan.Defs;

public enum EInterfaceParamDirection {
    EInput     (  1),
    Output      (2),
    Both        (3);

    private final int value;

    private EInterfaceParamDirection ( int value ){
        this.value = value;
    }

    int getValue () {
        return value;
    }

}
