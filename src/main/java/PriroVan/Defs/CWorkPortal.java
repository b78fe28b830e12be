package PriroVan.Defs;

import system.Objectpeer;

public class CWorkPortal extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

	/** WorkPortal Prefixes **/

	// Prirovan Settings Prefix
	public static String pfxPrirovan = "WPbiz";

	// Application Prefix
	public static String pfxApplication = "WPA_";

	// Process Prefix
	public static String pfxProcess = "WPP_";

	// SubProcess Prefix
	public static String pfxSubProcess = "WPSP_";

	/// WorkPortalSettings table's columns
	/// -----------------------------------------------------------------------------
	/// Key column
	public static String colSettingsKey = "settingsKey";

	/// Value column
	public static String colSettingsValue = "settingsValue";

	
	/// WorkPortalSettings TABLE NAME
	/// -----------------------------------------------------------------------------
	public static String dataImplementation = "OWPSettingsImplementation";

	/// WorkPlace LOCALIZATION TABLE NAME 
	/// -----------------------------------------------------------------------------
	public static String localizationSettings = "OWPSettingsLocalization";
}
