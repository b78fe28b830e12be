package PriroVan.Defs;

/**Class: VocabularyPermissions
	<para>Defines the permissions for a vocabulary.</para>
*/
public class VocabularyPermissions
{
	/**
	 * Both flags default to false, so a new instance grants no permissions.
	 */
	public boolean bCanViewData;
	public boolean bCanModifyRecords;

}

;
