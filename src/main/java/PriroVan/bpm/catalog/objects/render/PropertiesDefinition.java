package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.datastore.resource.ControlDefinitionType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * Objeto que almacena el xml que contiene las propiedades de un campo de usuario
 */
public class PropertiesDefinition extends MetadataObject implements IResourceResolver {

	/**
	 * El contenido de las propiedades
	 */

	private String definition;

	/**
	 * The render type becomes the object name; this class does not extend ControlDefinition, so it
	 * keeps its own definition field.
	 */
	public PropertiesDefinition(UUID uuid, String renderType, String definition) {
		super(uuid, renderType);
		this.definition = definition;
	}

	/**
	 * Leaves definition null until it is set.
	 */
	public PropertiesDefinition() {
		super();
	}

	/**
	 * Contenido de las propiedades
	 * 
	 * @return Estructura xml con el objeto props
	 */
	public String getDefinition() {
		// Returns the raw XML text as stored; it is not parsed or validated here.
		return definition;
	}

	/**
	 * @param definition El contenido de las propiedades
	 */
	public void setDefinition(String definition) {
		this.definition = definition;
	}

	/**
	 * @see PriroVan.bpm.catalog.MetadataObject#getType()
	 */
	@Override
	public ObjectType getType() {
		return ObjectType.PropertiesDefinition;
	}

	/**
	 * @see PriroVan.bpm.catalog.objects.render.IResourceResolver#getControlDefType()
	 */
	@Override
	public ControlDefinitionType getControlDefType() {
		// Must stay consistent with getType so the resource entry and the object type agree.
		return ControlDefinitionType.PropertiesDefinition;
	}
}
