package PriroVan.bpm.render.model.controls;

/**
 * A date and time field.
 */
public class DateTime extends Date {
}
