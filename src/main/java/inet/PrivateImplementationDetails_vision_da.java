package inet;

import system.Collections.hashtable;

/**
 * Lookup tables of the string switches of its package: each field starts null and is built and
 * assigned by the first caller that needs it.
 */
public class PrivateImplementationDetails_vision_da {

    /**
     * Each table is null until its first user builds it, then stays assigned for the life of the
     * class.
     */
    public static hashtable oleDbQuotedValueTypeIndexes;
    public static hashtable oleDbInsertValueTypeIndexes;
    public static hashtable sqlQuotedValueTypeIndexes;
    public static hashtable sqlInsertValueTypeIndexes;
}
