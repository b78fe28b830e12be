/*
 * Holds a package-tag constant and six static assembly-metadata string fields; nothing in this
 * class assigns them, so they start null.
 */
package Vision.Defs;

import system.Objectpeer;

public class CAssemblyInfoConstants extends Objectpeer
{
    public static final String AN_iNET = "vision.defs";
    public CAssemblyInfoConstants()
    {
    }
    public static String AssemblyVersion;
    public static String AssemblyCompany;
    public static String AssemblyProduct;
    public static String AssemblyCopyright;
    public static String AssemblyTrademark;
    public static String AssemblyCulture;
};
