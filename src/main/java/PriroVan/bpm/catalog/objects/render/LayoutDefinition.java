package PriroVan.bpm.catalog.objects.render;

import PriroVan.bpm.catalog.datastore.resource.ControlDefinitionType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * La forma en que un objeto, entidad, campo de usuario o participante es presentado en consultas de actividades y otras secciones del portal, se le conoce como LayoutDefinition.
 */
public class LayoutDefinition extends ControlDefinition implements IResourceResolver {

	/**
	 * The layout type is stored as the object name by the parent constructor.
	 */
	public LayoutDefinition(UUID uuid, String layoutType, String definition) {
		super(uuid, layoutType, definition);
	}

	/**
	 * Leaves the definition null until it is set.
	 */
	public LayoutDefinition() {
		super();
	}

	/**
	 * @see PriroVan.bpm.catalog.MetadataObject#getType()
	 */
	@Override
	public ObjectType getType() {
		return ObjectType.LayoutDefinition;
	}

	/**
	 * @see PriroVan.bpm.catalog.objects.render.IResourceResolver#getControlDefType()
	 */
	@Override
	public ControlDefinitionType getControlDefType() {
		// Must stay consistent with getType so the resource entry and the object type agree.
		return ControlDefinitionType.LayoutDefinition;
	}
}
