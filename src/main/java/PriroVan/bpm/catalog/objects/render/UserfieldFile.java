/*
 * Stores a user control's definition text under a parent id. Both constructors set deployOnParent,
 * the full one also sets the inherited parentId, and getType reports UserfieldFile.
 */
package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * Representa el archivo XSL de un control de usuario
 */
public class UserfieldFile extends ControlDefinition {

	public UserfieldFile(UUID uuid, String renderType, String definition, UUID parentId) {
		super(uuid, renderType, definition);
		deployOnParent = true;
		this.parentId = parentId;
	}

	public UserfieldFile() {
		super();
		deployOnParent = true;
	}

	/**
	 * @see PriroVan.bpm.catalog.MetadataObject#getType()
	 */
	@Override
	public ObjectType getType() {
		return ObjectType.UserfieldFile;
	}

}
