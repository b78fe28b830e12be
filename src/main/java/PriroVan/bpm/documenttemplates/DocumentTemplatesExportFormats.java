/*
 * Names the five export targets: NATIVE, DOCX and three PDF variants.
 */
package PriroVan.bpm.documenttemplates;

public enum DocumentTemplatesExportFormats {

	NATIVE,
	DOCX,
	PDF,
	PDFA1a,
	PDFA1b;
}
