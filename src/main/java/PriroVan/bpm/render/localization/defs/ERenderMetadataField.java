package PriroVan.bpm.render.localization.defs;

/**
 * 
 * Valid fields for localizations at Render metadata
 * 
 *
 */
public enum ERenderMetadataField
{
	/**
	 * Each constant name must match the field name used when localized values are set for a
	 * render.
	 */
	rdrDisplayName,rdrDescription,rdrHelpText;
	
}
