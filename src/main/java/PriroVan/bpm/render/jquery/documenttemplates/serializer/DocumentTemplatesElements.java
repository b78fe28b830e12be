package PriroVan.bpm.render.jquery.documenttemplates.serializer;

/**
 * Constant names become the JSON keys written by the serializer, so renaming one changes the
 * output.
 */
public enum DocumentTemplatesElements {
	
	/**
	 * The type of the result.
	 */
	type,
	
	/**
	 * The message of the result.
	 */
	message
}
