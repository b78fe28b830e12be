/*
 * Match modes, EXACT or APPROX, held by Text and ExtendedText query-form fields.
 */
package PriroVan.bpm.render.model.controls.queryform;

public enum SearchType {
	EXACT, APPROX
}
