package PriroVan.bpm.render.model.controls;

/**
 * Enum that declares no constants, so values() is empty.
 */
public enum HeaderType {
	;
}
