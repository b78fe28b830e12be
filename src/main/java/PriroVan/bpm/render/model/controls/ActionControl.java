package PriroVan.bpm.render.model.controls;

/**
 * A control whose value is produced by an action of the user (a generated letter, an uploaded
 * file).
 */
public class ActionControl extends Control {
}
