package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * Contiene la definicion de la forma de un campo de usuario en formato XML.
 */
public class UserfieldDescriptor extends ControlDefinition {

	/**
	 * Does not implement IResourceResolver, unlike the render and layout definitions.
	 */
	public UserfieldDescriptor(UUID uuid, String renderType, String definition) {
		super(uuid, renderType, definition);
	}

	public UserfieldDescriptor() {
		super();
	}

	/**
	 * @see PriroVan.bpm.catalog.MetadataObject#getType()
	 */
	@Override
	public ObjectType getType() {
		return ObjectType.UserfieldDescriptor;
	}
}
