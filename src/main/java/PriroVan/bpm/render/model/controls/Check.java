package PriroVan.bpm.render.model.controls;

/**
 * A check box.
 */
public class Check extends Control {
}
