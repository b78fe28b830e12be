/*
 * Enumerates the kinds of form distinguished by the render metadata.
 */
package PriroVan.bpm.render.metadata;

public enum FormType {
	Form,
	SummaryForm,
	QueryForm,
	DialogForm,
        GridForm,
	IncludeForm
}
