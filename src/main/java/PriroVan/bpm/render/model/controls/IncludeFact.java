/*
 * GenericControl subclass that adds no fields or behaviour.
 */
package PriroVan.bpm.render.model.controls;

public class IncludeFact extends GenericControl {
}
