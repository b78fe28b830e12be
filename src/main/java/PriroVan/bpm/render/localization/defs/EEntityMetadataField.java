package PriroVan.bpm.render.localization.defs;

/**
 * Holds the valid fields names for Localizable Entity Metadata (this is System Metadata). For example ID, displayNaem, Description...
 * Used for validation when setting resources with field names.
 * 
 *
 */
public enum EEntityMetadataField
{
	/**
	 * Values are compared by name against field names passed with resources, so renaming one
	 * changes which names validate.
	 */
	entDisplayName
}
