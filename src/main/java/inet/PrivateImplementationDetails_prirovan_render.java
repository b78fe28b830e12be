package inet;

import system.Collections.hashtable;

/**
 * Lookup tables of the string switches of its package: each field starts null and is built and
 * assigned by the first caller that needs it.
 */
public class PrivateImplementationDetails_prirovan_render {

    /**
     * Null until the first lookup builds and assigns it, so each use checks for null first.
     */
    public static hashtable excelSpecialFieldIndexes;
    public static hashtable queryCaseFieldIndexes;
}
