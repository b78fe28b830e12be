/*
 * Resolves a dot-separated attribute path against an entity by looking up each segment in turn and
 * moving to that attribute's related entity for the next segment. It returns the attribute named
 * by the last segment.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;

public class MetadataBuilderUtil
{
	private static final Logger log = LoggerFactory.getLogger( MetadataBuilderUtil.class);
	
	/**
	 * For "a.b.c", a is looked up on base, b on a's related entity, and c on b's related entity.
	 * If a segment before the last has no related entity, the next step throws
	 * InvalidAttributeException with the base entity id and the whole path.
	 */
	Attrib getAttribute(Entity base, String xPath) throws InvalidAttributeException
	{
		log.logParameters("getAttribute",base,xPath);
		Attrib attrib = null;
		Entity entity = null;
		Entity newBase = base;

		// The dot is escaped because split takes a regular expression, and an unescaped dot would
		// match every character.
		String[] atributesNames = xPath.split("\\.");

		for (int i = 0; i < atributesNames.length; i++)
		{
			entity = newBase;
			if (entity == null)
			{
				throw new InvalidAttributeException(base.getIdEnt(), xPath);
			}
			String attributeComponent = atributesNames[i];

			attrib = entity.getAttribute(attributeComponent);
			// On the last segment the related entity is read but never used.
			newBase = attrib.getIdEntRelated();
		}
		
		log.logReturnValue("getAttribute",attrib);
		return attrib;
	}
}
