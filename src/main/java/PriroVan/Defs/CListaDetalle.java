/*
 * Holds a shared static NO_ITEMS text that stays null until assigned.
 */
package PriroVan.Defs;

import system.Objectpeer;

public class CListaDetalle extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

	public static String NO_ITEMS;
}
