package PriroVan.bpm.metadata.services.system;

import PriroVan.bpm.catalog.objects.system.RenderCache;
import PriroVan.bpm.policies.services.IBaseService;

import java.util.UUID;

/**
 * Interface per a operar amb la cache dels formularis interns
 */
public interface IRenderCacheService extends IBaseService<RenderCache>
{
	/**
	 * Elimina els formularis de la memòria cau
	 */
	void cleanRenderCache();
	
	/**
	 * Obtenir el formulari mantingut en memòria cau
	 * @param formGuid Identificador de definició de formulari
	 * @return Objecte RenderCache que conté les dades de cache
	 */
	RenderCache getRenderCache(UUID formGuid);
	
	/**
	 * Desa la informació del formulari Intern en la memòria cau
	 * @param formGuid Identificador de la definició del formulari
	 * @param data Formulari Intern generat
	 */
	void saveRenderCache(UUID formGuid, byte[] data);
}
