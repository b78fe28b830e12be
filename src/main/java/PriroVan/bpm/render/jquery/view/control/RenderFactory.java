package PriroVan.bpm.render.jquery.view.control;

import PriroVan.bpm.render.jquery.view.engine.RenderType;

/**
 * Single point to build the expected {@link ViewControlFactory} depending on the engine 
 *
 */
public class RenderFactory {
	
	/**
	 * the single instance of the factory
	 */
	private static RenderFactory instance;

	/**
	 * the default constructor
	 */
	private RenderFactory() {
	}
	
	/**
	 * get the single instance of the factory
	 * @return the single instance of the factory
	 */
	public static RenderFactory getInstance(){
		// Lazy creation is not synchronized, so concurrent first calls may each build an instance.
		if(instance ==  null)
			instance = new RenderFactory();
		return instance;
	}
	
	/**
	 * build the expected {@link ViewControlFactory} depending on the engine
	 * @param renderType the suported render type
	 * @return the expected {@link ViewControlFactory} depending on the engine
	 */
	public ViewControlFactory getControlFactory(RenderType renderType){
		ViewControlFactory controlFactory = null;
		switch(renderType){
			case JQUERY:
				controlFactory = JQueryControlFactory.getInstance();
				break;
			default:
				// JQUERY is the only supported engine; every other render type is rejected here.
				throw new IllegalArgumentException(String.format("Render type: %s not supported", renderType.name()));
		}
		return controlFactory;
	}
	
	
	

}
