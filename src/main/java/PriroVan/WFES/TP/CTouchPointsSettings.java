/*
 * A list of CTouchPointsSettingsEntry objects that CTouchPointsSectionHandler fills and
 * CTPEventListener enumerates.
 */
package PriroVan.WFES.TP;

import system.Collections.arrayList;

public class CTouchPointsSettings extends arrayList
{
	public static final String AN_iNET = "prirovan.wfes";
}//END CTouchPointsSettings
