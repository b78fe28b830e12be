package PriroVan.bpm.render.localization.defs;

/**
 * 
 * Localizable metadata Fact definitions
 * 
 *
 */
public enum EFactMetadataField
{
	/**
	 * Corresponds to Fact's displayName column in DB
	 */
	facRelDisplayName;
}
