package PriroVan.Defs;

public enum EInterfaceAction {
   
	ThrowEx		    (1),
    Transition      (2);

    private final int value;

    /**
     * The code passed here is separate from ordinal(), which is declaration order.
     */
    private EInterfaceAction ( int value ){
        this.value = value;
    }

    /**
     * The accessor is package-private, so only classes in PriroVan.Defs can read the code.
     */
    int getValue () {
        return value;
    }

}
