package PriroVan.WFES.Messaging;

/* Enumeration with types of messages
 */
public class ETemplateType extends system.Enum {
    public static final String AN_iNET = "prirovan.wfes";
    /* Default type template*/
    public static ETemplateType DefaultType = new ETemplateType(1L);
    /* Other type template*/
    public static ETemplateType OtherType = new ETemplateType(2L);

    /**
     * Leaves the value to the system.Enum default.
     */
    public ETemplateType() {
    }

    public ETemplateType(long value) {
        super(value);
    }
}
