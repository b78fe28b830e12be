package PriroVan.bpm.render.model.controls;

/**
 * A text box.
 */
public class Text extends InputControl {
}
