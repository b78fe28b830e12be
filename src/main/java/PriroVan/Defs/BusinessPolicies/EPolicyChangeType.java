/*
 * Lists the kinds of policy change, each tied to a fixed byte code from 1 to 9 in declaration
 * order.
 */
package PriroVan.Defs.BusinessPolicies;

public enum EPolicyChangeType {

    DEFINITIONCONSTANTUPDATE((byte)1),
    POLICYRULECREATION((byte)2),
    POLICYRULEUPDATE((byte)3),
    DECISIONTABLECREATION((byte)4),
    DECISIONTABLEUPDATE((byte)5),
    PRECOINDITIONCREATION((byte)6),
    PRECONDITIONUPDATE((byte)7),
    POLICYRULETABLECREATION((byte)8),
    POLICYRULETABLEUPDATE((byte)9);

    private byte value;

    private EPolicyChangeType(byte value){
        this.value = value;
    }

    /**
     * Returns the byte given at construction; this enum offers no lookup from byte back to
     * constant.
     */
    public byte convert(){
        return value;
    }
}
