package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.bpm.catalog.objects.render.RenderDefinition;
import PriroVan.bpm.metadata.services.render.RenderMetadataFacade;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;

/** 
 This <code>class</code> represents the wrapper of the ControlDefinitionManager cache.
*/
public class ControlDefinitionManagerCache {
    private HashMap<String, ControlDefinitionManager> definitions = new HashMap<String, ControlDefinitionManager>();
    private RenderMetadataFacade renderingService;
    private ControlDefinitionManagerFactory controlDefFactory;

    @Inject
    public ControlDefinitionManagerCache(RenderMetadataFacade renderingService, 
    		ControlDefinitionManagerFactory controlDefFactory)
    {
    	this.renderingService = renderingService;    	
    	this.controlDefFactory = controlDefFactory;
    	// The cache is filled here, at construction, and filled again by reset().
    	this.init();
    }
    
    private void init()
    {
    	List<RenderDefinition> renderDefinitions = renderingService.getAllRenderDefinition();
    	
    	for (RenderDefinition renderDef : renderDefinitions)
		{
    		// Keys are lower-cased so getDefinition can match names case-insensitively; two
    		// definitions whose names differ only by case overwrite each other, and the last one
    		// wins.
    		definitions.put(renderDef.getName().toLowerCase(), controlDefFactory.create(renderDef.getDefinition()));    		
		}
    }
    
    /** 
    The purpose of this <code>function</code> is to get the definition of the control.
    
    @param controlDefinition Control definition name (case-insensitive).
    @return The ControlDefinitionManager, or null if none is cached under that name.
    */
    public ControlDefinitionManager getDefinition(String controlDefinition)
    {
        // A null name throws NullPointerException here instead of returning null.
        if ( definitions.containsKey(controlDefinition.toLowerCase()) )
        	return definitions.get(controlDefinition.toLowerCase());
        else
        	return null;
    }

    /** 
    The purpose of this <code>function</code> is to reset the cache to generate
    the controls definition runtime again.
    */
    public void reset()
    {
        definitions.clear();
        this.init();
    }    
}
