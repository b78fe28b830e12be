package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.catalog.datastore.resource.ControlDefinitionType;

/**
 * IResourceResolver
 * 
 * Esta interfaz es implementada por los objetos que contienen definiciones visuales dentro del repositorio de datos a los cuales se les puede resolver el enlace
 * con el recurso en la tabla de elementos visuales.
 */
public interface IResourceResolver {

	/**
	 * Tells which kind of visual resource the object maps to, so the resolver can find its entry
	 * in the table of visual elements.
	 */
	public ControlDefinitionType getControlDefType();
}
