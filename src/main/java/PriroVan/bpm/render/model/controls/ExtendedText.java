package PriroVan.bpm.render.model.controls;

/**
 * A multi-line text area.
 */
public class ExtendedText extends InputControl {
}
