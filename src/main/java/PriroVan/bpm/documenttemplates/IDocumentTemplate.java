/*
 * Loadable, exportable document that can also list the tags found in it.
 */
package PriroVan.bpm.documenttemplates;

import java.util.List;

public interface IDocumentTemplate extends IDocument
{
	public List<NamedTag> findTags() throws Exception;
}
