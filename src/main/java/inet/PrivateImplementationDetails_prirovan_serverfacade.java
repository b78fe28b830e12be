package inet;

import system.Collections.hashtable;

/**
 * Lookup tables of the string switches of its package: each field starts null and is built and
 * assigned by the first caller that needs it.
 */
public class PrivateImplementationDetails_prirovan_serverfacade {

    public static hashtable prirovan_serverfacade_F40000c2;
    public static hashtable prirovan_serverfacade_F40000c3;
    public static hashtable prirovan_serverfacade_F40000c4;
}
