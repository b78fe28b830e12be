/*
 * Keeps generated internal-form data in the catalog, one RenderCache per form id. saveRenderCache
 * reads through getRenderCache, so it either reuses an existing entry or builds a new one before
 * adding it.
 */
package PriroVan.bpm.metadata.services.system;

import PriroVan.bpm.catalog.CatalogObjectNotFoundException;
import PriroVan.bpm.catalog.objects.system.RenderCache;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.UUID;

/**
 * Servei per facilitar la manipulació de la cache del formulari Intern.
 */
public class RenderCacheService extends ServiceBase<RenderCache> implements IRenderCacheService
{
	/**
	 * Constructor
	 * @param catalogServiceManager
	 */
	@Inject
	public RenderCacheService(CatalogServiceManager catalogServiceManager)
	{
		super(catalogServiceManager);
	}

	@Override
	public RenderCache getRenderCache(UUID formGuid) 
	{
		RenderCache result;
		
		try{
			result = this.getById(formGuid);
		} catch(CatalogObjectNotFoundException ex){
			// A missing entry is reported as null rather than as an exception, so callers must
			// test for null.
			result =  null;
		}
		
		return result;
	}

	@Override
	public void saveRenderCache(UUID formGuid, byte[] data) 
	{
		RenderCache renderCache = this.getRenderCache(formGuid);
		
		if(renderCache == null)
		{
			// A new entry is built from the form id and the data, with the second argument left
			// null.
			renderCache = new RenderCache(formGuid, null, data);
		}
		
		// The data is set on both paths, which overwrites the old bytes of an existing entry.
		renderCache.setData(data);
		
		add(renderCache);
	}
	
	public void deleteRenderCache(UUID id){
		delete(id);
	}

	/*
	 * Limpia todo el cache del servicio
	 *(non-Javadoc)
	 * @see PriroVan.bpm.metadata.services.system.IRenderCacheService#cleanRenderCache()
	 */
	@Override
	public void cleanRenderCache() {
		delete();
		
	}

}
