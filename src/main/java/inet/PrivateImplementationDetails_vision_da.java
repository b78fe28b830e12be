package inet;

import system.Collections.hashtable;

/**
 * Lookup tables of the string switches of its package: each field starts null and is built and
 * assigned by the first caller that needs it.
 */
public class PrivateImplementationDetails_vision_da {

    public static hashtable vision_da_F40000fc;
    public static hashtable vision_da_F40000fd;
    public static hashtable vision_da_F4000100;
    public static hashtable vision_da_F4000101;
}
