/*
 * Numeric query-form field under another type; it inherits the range type and output settings
 * unchanged.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class Money extends Numeric implements QFControl {

}
