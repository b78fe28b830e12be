/*
 * Enum-style type defining two workflow types, WFSQL with value 1 and WFBiz with value 2, on
 * system.Enum.
 */
package PriroVan.BL;

/**
 * PriroVan.PriroVan.BL workflow type.
 */

public class EWFType extends system.Enum {
    
    public static final String AN_iNET="prirovan.bl";
    
    public static EWFType WFSQL = new EWFType(1);

    public static EWFType WFBiz = new EWFType(2);
    
    public EWFType() {
    }
    
    public EWFType(long value){
        super(value);
    }
    
}
