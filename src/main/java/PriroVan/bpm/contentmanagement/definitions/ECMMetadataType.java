/*
 * Value types a metadata field may take, with UNDEFINED as an explicit no-type value.
 */
package PriroVan.bpm.contentmanagement.definitions;


public enum ECMMetadataType
{

	STRING,

	DATETIME,
	INTEGER,
	DECIMAL,
	BOOLEAN,
	UNDEFINED

}
