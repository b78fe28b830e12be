/*
 * Resolves a dotted path against a context object and translates text attributes of parameter
 * entities through a resource manager. The path is split into an owning-entity path and a final
 * attribute, and the owner is resolved through the context's getXPath. The attribute "id" is
 * answered with the owner's entity id. Parameter entities have the attribute's metadata looked up;
 * VARCHAR values go through the resource manager and other types are returned as stored. A null
 * owner yields null.
 */
package PriroVan.EntityManager.I18N;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.ParameterEntity;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.xpath.XPathable;

public class EntityLocalizator implements IEntityLocalizator
{
	private final Logger log = LoggerFactory.getLogger(EntityLocalizator.class);
	
	private ResourceManager resourceManager;
	
	public Object getLocalizedValue(XPathable context, String xPath)
	{
		// A new ResourceManager is created on every call, replacing the one kept from any previous
		// call.
		this.resourceManager = new ResourceManager();
		
		this.log.logParameters("getLocalizedValue", context, xPath);
		
		if (xPath == null)
		{
			throw new IllegalArgumentException("Invalid null xpath");
		}
		
		Object xPathValue = null;
		
		//Split the xpath into the owning entity path and the last attribute
		String[] xPathNodes = xPath.split("\\.");
		XPathable lastEntity = context;
		String lastAttribute = xPath;
		if (xPathNodes.length > 1)
		{
			lastAttribute = xPathNodes[xPathNodes.length-1];
			// Example: "order.customer.name" gives lastAttribute "name" and, after cutting its
			// length plus the dot, the owner path "order.customer".
			String lastEntityXpath = xPath.substring(0, xPath.length() - lastAttribute.length() - 1);
			
			//Get the last entity
			lastEntity = (BaseEntity)context.getXPath(lastEntityXpath);
		}
		
		if (lastEntity != null)
		{
			if (!lastAttribute.equals("id"))
			{
				if (lastEntity instanceof ParameterEntity)
				{
					ParameterEntity parameterEntity = (ParameterEntity)lastEntity;
					EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
					Entity cEntity = entityFacade.find(parameterEntity.getIdEnt());
					Attrib attrib = null;
					try
					{
						attrib = cEntity.getAttribute(lastAttribute);
					}
					catch (InvalidAttributeException ex)
					{
						// An attribute name unknown to the entity's metadata is rethrown
						// unchecked.
						throw new PriroVanRuntimeException(ex);
					}
					
					Object defaultValue = lastEntity.getXPath(lastAttribute);				
					
					//Used to check if the attribute value is translated to other language
					if (attrib.getDataType().equals(DataType.VARCHAR))
					{
						// The translation is keyed by entity type id, attribute name and the
						// entity's own id, with the stored value as the fallback.
						int idEntity = parameterEntity.getIdEnt();
						String attribName = attrib.getAttribName();
						int idSurrogateKey = parameterEntity.getId();
						xPathValue = this.resourceManager.getAttributeResourceValue(idEntity, 
								attribName, idSurrogateKey, (String) defaultValue);
					}
					else
					{
						xPathValue = defaultValue;
					}
				}
				else
				{
					xPathValue = lastEntity.getXPath(lastAttribute);
				}
			}
			else
			{
				//Is a business entity id and not an attribute
				if (lastEntity instanceof BaseEntity)
				{
					// If the owner is not a BaseEntity, the result stays null.
					xPathValue = ((BaseEntity)lastEntity).getId();
				}
			}
		}		
		
		this.log.logReturnValue("getLocalizedValue", xPathValue);
		
		return xPathValue;
	}

}
