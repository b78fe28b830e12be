/*
 * Chooses what matched tags are replaced with; findTags uses MERGEFIELDS.
 */
package PriroVan.bpm.documenttemplates.docx;

public enum ReplaceWith {
	MERGEFIELDS, COLOR
};
