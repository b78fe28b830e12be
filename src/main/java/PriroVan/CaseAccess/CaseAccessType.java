/*
 * Enumerates the kinds of case access, each tied to a numeric id, and turns ids 1 to 3 back into
 * constants; any other id throws IllegalArgumentException.
 */
package PriroVan.CaseAccess;

import java.io.Serializable;

public enum CaseAccessType implements Serializable {

    PUBLIC(1),
    CASEACCESS(2),
    SHAREDWITHPARENT(3);
    
    private int idAccessType;
    
    CaseAccessType(int id){
        this.idAccessType = id;
    }

    public int getIdAccessType() {
        return idAccessType;
    }

    /**
     * Enum constants are single shared instances, so this changes the id every holder of the
     * constant sees.
     */
    public void setIdAccessType(int idAccessType) {
        this.idAccessType = idAccessType;
    }  
    
    public static CaseAccessType getCaseAccessType(int idAccessType) {
        CaseAccessType caseAccessType;
        
        // The switch matches fixed literal ids, not the stored field, so setIdAccessType does not
        // change this mapping.
        switch(idAccessType) {
            case 1: caseAccessType = PUBLIC; break;
            case 2: caseAccessType = CASEACCESS; break;
            case 3: caseAccessType = SHAREDWITHPARENT; break;
            default: throw new IllegalArgumentException("Invalid case access type id");            
        }
                    
        return caseAccessType;
    }

}
