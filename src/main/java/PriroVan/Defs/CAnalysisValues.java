/*
 * Two public static, non-final strings that stay null until other code assigns them.
 */
package PriroVan.Defs;

import system.Objectpeer;

public class CAnalysisValues extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

    public static String CUBECASE;
    public static String CUBEWORKITEM;
}
