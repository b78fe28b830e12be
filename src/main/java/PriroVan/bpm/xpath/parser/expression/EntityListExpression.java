/*
 * Loads the entities of a named type that match an optional condition, and can drop disabled ones.
 * The constructor normalises the entity name and condition text. eval resolves the condition
 * against the context object and XPath context, fetches the matching entities from the persistence
 * manager, and filters them when filterDisabled is set.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.CEMUtil;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.bpm.xpath.parser.XPathParserUtil;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.List;

public class EntityListExpression extends AbstractXPathExpression {
	
	String entName;
	String condExpr;
	boolean filterDisabled;
	Object context; 
	String xPathContext;
	
	public EntityListExpression(Object context, String entName, String condExpr, String xPathContext, boolean filterDisabled) {
		this.entName = XPathUtil.removeQuotes(entName);
		// A null condition stays null and is passed as is to the filter replacement in eval.
		if(condExpr!=null){
			this.condExpr = XPathUtil.unquoteString(condExpr);		
			this.condExpr = XPathParserUtil.replaceSingleQuotesFromTokens(this.condExpr);
		}
		this.filterDisabled = filterDisabled;
		this.context = context;
		this.xPathContext = xPathContext;
	}
	
	public EntityListExpression(Object context, String entName, String xPathContext,boolean filterDisabled) {
		this(context,entName,null,xPathContext,filterDisabled);		
	}

	public List<BaseEntity> eval() {
		PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();
		String filter = CEMUtil.replaceFilter(condExpr, context, xPathContext);
		List<BaseEntity> entities = pm.getEntities(entName, filter);
		if (filterDisabled){
			List<BaseEntity> result = new ArrayList<BaseEntity>();
			for (BaseEntity entity : entities){
				// Entity type 2: only these entities carry a "disabled" flag
				if (entity.getEntityType().intValue() == 2){
					// parseBoolean is true only for the text true in any case, so a missing or
					// null flag counts as enabled and the entity is kept.
					boolean disabled = Boolean.parseBoolean(String.valueOf(entity.getXPath("disabled")));
					if (!disabled){
						result.add(entity);
					}
				} else {
					result.add(entity);
				}
			}
			return result;
		} else {
			return entities;			
		}
	}

}
