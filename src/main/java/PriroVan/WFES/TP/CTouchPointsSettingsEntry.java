/*
 * Holds one assembly name from the touch point section. CTPEventListener joins it to the base
 * directory and relative search path to load that assembly.
 */
package PriroVan.WFES.TP;

import system.Objectpeer;

public class CTouchPointsSettingsEntry extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	public CTouchPointsSettingsEntry() {
		
	}//END constructor

	public String get_AssemblyName() {
		return sAssemblyName;
	}//END get_AssemblyName
	
	public String sAssemblyName;
	
//-- START_CONSTRUCTORS
	
	public CTouchPointsSettingsEntry(String sAssemblyName) {
		this.sAssemblyName = sAssemblyName;
	}//END CTouchPointsSettingsEntry

//-- END_CONSTRUCTORS
}//END CTouchPointsSettingsEntry
