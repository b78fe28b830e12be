/*
 * Exposes the class of an entity's embedded key, which getEntityPropertyName searches for column
 * names.
 */
package PriroVan.Util;

public interface EmbeddedKeyContainer 
{
	Class getEmbeddedKeyClass();
}
