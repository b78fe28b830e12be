package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * Cuando un campo de usuario es seleccionado para ser presentado en un formulario o en un area similar, se dice que se crea un UserfieldRenderDefinition.
 */
public class UserfieldRenderDefinition extends RenderDefinition {

	/**
	 * Both constructors set deployOnParent, so every instance is deployed with its parent.
	 */
	public UserfieldRenderDefinition(UUID uuid, String layoutType, String definition) {
		super(uuid, layoutType, definition);
		deployOnParent = true;
	}

	/**
	 * Keeps the deployOnParent rule for instances made without arguments.
	 */
	public UserfieldRenderDefinition() {
		super();
		deployOnParent = true;
	}

	/**
	 * @see PriroVan.bpm.catalog.MetadataObject#getType()
	 */
	@Override
	public ObjectType getType() {
		return ObjectType.UserfieldRenderDefinition;
	}
}
