package PriroVan.bpm.render.jquery.view.engine;

/**
 * Porpouse: define the different render types
 */
public enum RenderType{
	/**
	 * Only JQUERY turns on page cache handling in RenderEngine; XML renders the view without it.
	 */
	JQUERY,
	XML
	
}
