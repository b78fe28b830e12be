/*
 * Rule parser context that reads attribute values from one entity, resolving a plain name against
 * the entity's own attribute table and a dotted path through the entity manager.
 */
package PriroVan.bpm.rules;

import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

/**
 * Description : Context d'une règle concernant une instance d'entity.
 */
class CEntityRuleParserContext extends RuleParserContext
{
	private CEntity entity;
	private static final Logger log = LoggerFactory.getLogger(CEntityRuleParserContext.class);
	
	/**
	 * Constructor
	 * @param entity
	 */
	CEntityRuleParserContext(CEntity entity)
	{
		log.logParameters("CEntityRuleParserContext", entity);
		this.entity=entity;
	}
	
	@Override
	Object getValue(String xpath)
	{
		log.logParameters("getValue", xpath);
		Object value=null;
		CAttribute attrib=null;
		
		// A dotted path is resolved through the entity manager
		if(xpath.indexOf(".")>=0)
		{
			// The manager lookup is keyed by this entity's name and surrogate key together with
			// the full dotted path.
			String entityName=this.entity.get_Name();
			Object entityKey=this.entity.get_SurrogateKeyValue();
			attrib=(CAttribute)CEntityManager.getAttrib(entityName,entityKey,xpath);
		}
		else
			attrib=entity.get_Attributes().get_Item_CAttributesHashTable(xpath);
		
		// When no attribute is found, the result stays null instead of an error being raised.
		if(attrib!=null)
			value=attrib.get_Value();
	
		
		log.logReturnValue("getValue", value);
		return value;
	}

}
