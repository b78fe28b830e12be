package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.catalog.datastore.resource.ControlDefinitionType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * Cuando un objeto, entidad, campo de usuario o participante es seleccionado para ser presentado en un formulario o en un area similar, se dice que se crea un RenderDefinition.
 */
public class RenderDefinition extends ControlDefinition implements IResourceResolver {

	/**
	 * The render type is stored as the object name by the parent constructor.
	 */
	public RenderDefinition(UUID uuid, String renderType, String definition) {
		super(uuid, renderType, definition);
	}

	public RenderDefinition() {
		super();
	}

	/**
	 * @see PriroVan.bpm.catalog.MetadataObject#getType()
	 */
	@Override
	public ObjectType getType() {
		return ObjectType.RenderDefinition;
	}

	/**
	 * @see PriroVan.bpm.catalog.objects.render.IResourceResolver#getControlDefType()
	 */
	@Override
	public ControlDefinitionType getControlDefType() {
		// Subclasses such as UserfieldRenderDefinition inherit this value and resolve as a
		// RenderDefinition resource.
		return ControlDefinitionType.RenderDefinition;
	}
}
