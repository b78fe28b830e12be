package PriroVan.bpm.render.model.controls;

/**
 * Representa un control Hidden de un formulario
 * 
 */
public class Hidden extends Control {
}
