package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

/**
 * Defines the methods that will symbolize the ControlDefinitionManager factory
 * 
 * @see ControlDefinitionManager
 * 
 */
public interface ControlDefinitionManagerFactory {
	
	/**
	 * This method creates a ControlDefinitionManager based on a json expressed in a String
	 * 
	 * @param source
	 *            The String representation of the json to read
	 * @return An instance of the created ControlDefinitionManager
	 */
	public ControlDefinitionManager create(String source);
}
