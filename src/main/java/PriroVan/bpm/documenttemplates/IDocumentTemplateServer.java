package PriroVan.bpm.documenttemplates;

import java.util.Map;

/**
 * A document that renders a template by replacing its tags with values and returns the result as a
 * new IDocument.
 */
public interface IDocumentTemplateServer extends IDocument
{
	/**
	 * Returns a document with the tags replaced by a basic value or a table.
	 * @param tagsMap: a map containing the tags and their values. The tags could defined by an 
	 * implementation of NamedTag.
	 * 
	 * @see NamedTag
	 * @return
	 * @throws Exception 
	 */
	public IDocument replaceTags(Map<NamedTag, IValue> tagsMap) throws Exception;
	
	/**
	 * Returns the name of the template used for renderize the document
	 * @return
	 */
	public String getTemplateName();
	
	/**
	 * Define the name of the template used for renderize the document
	 * @param name template name
	 */
	public void setTemplateName(String name);
}
