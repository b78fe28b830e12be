/*
 * Local EJB contract for creating tags, searching them by value and definition with an optional
 * second tag type, and deleting all tags of one object.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.render.integration.vo.TagType;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BATagFacade
{
	public void create(BATag bATag);

	public List<BATag> getTags(String tagValue, TagType tagDefinition);

	public List<BATag> getTags(String tagValue, TagType tagDefinition, TagType tagType);
	
	public void deleteByGuidTaggedObject(String guidTaggedObject);
}
