/*
 * Marks serializable objects that expose an identifier through getId.
 */
package PriroVan.Util;

import java.io.Serializable;

public interface Identifyable extends Serializable {
    
    public Object getId();
}
