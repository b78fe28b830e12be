/*
 * Range sides that a Date or Numeric query-form field can take.
 */
package PriroVan.bpm.render.model.controls.queryform;

public enum RangeType {
	NONE, TO, FROM
}
