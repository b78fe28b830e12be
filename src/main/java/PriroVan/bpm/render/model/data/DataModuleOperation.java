/*
 * Operations a ValueTO can request; DataModule.saveFormData handles only SETXPATH and throws on
 * the rest.
 */
package PriroVan.bpm.render.model.data;

import java.io.Serializable;

public enum DataModuleOperation implements Serializable {
    SETXPATH,
    INCLUDE,    
    SETRELATION,
    DOASSOCIATION;
    
    public boolean equals(DataModuleOperation dmo) {
        if (this.ordinal() == dmo.ordinal())
            return true;
        return false;
    }

}
