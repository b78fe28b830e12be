package PriroVan.Defs;

import system.Objectpeer;

/** 
 A struct-like class that handles basic standard attributes within main assemblies.
*/
public class CAssemblyInfoConstants extends Objectpeer
{
	/**
	 * Static holders for the assembly attributes; they start as null and are meant to be assigned
	 * at startup.
	 */
	public static final String AN_iNET = "prirovan.defs";
	
    /** Assembly Version attribute.*/
    public static String AssemblyVersion;

    /** Company name attribute.*/
    public static String AssemblyCompany;

    /** Product name attribute.*/
    public static String AssemblyProduct;

    /** Copyright attribute.*/
    public static String AssemblyCopyright;

    /** Assembly Trademark attribute.*/
    public static String AssemblyTrademark;

    /**
           This attribute is used for compilers that support
           localizable strings
    */
    public static String AssemblyCulture;
}
