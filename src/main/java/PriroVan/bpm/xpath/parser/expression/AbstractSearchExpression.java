/*
 * Runs an entity search described by an EntityQueryDefinition and returns its rows as a list of
 * lists. Subclasses supply the definition through getQueryDefinition and can use the protected
 * helpers to create a definition for a named entity, add output columns and set an extra where
 * clause. eval passes that definition to getResults, which queries the persistence manager and
 * gathers every page of the results handler into one list.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.InvalidEJBFilterExpresssion;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.entitymanager.query.EntityQueryDefinition;
import PriroVan.bpm.entitymanager.query.EntityQueryResultMetadata;
import PriroVan.bpm.entitymanager.query.EntityQueryResultsHandler;
import PriroVan.bpm.entitymanager.query.QueryResultMetadataAssembler;
import PriroVan.bpm.entitymanager.query.QueryResultsHandler;
import PriroVan.bpm.entitymanager.query.WhereExpressionAssembler;
import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class AbstractSearchExpression extends AbstractXPathExpression {

	@Override
	public Object eval() {
		EntityQueryDefinition definition = getQueryDefinition();
		List<Object> results = getResults(definition);
		return results;
	}

	protected List<Object> getResults(EntityQueryDefinition definition) {
		List<Object> result = new ArrayList<Object>();
		PersistenceManager persistenceManager = PersistenceManagerFactory
				.getPersistenceManager();
		try {
			WhereExpression whereExpression = WhereExpressionAssembler
					.getInstance().getSearchWhereExpression(definition, false);
			List<BaseEntity> lstData = null;
			try{
				lstData = persistenceManager
						.getEntities(definition.getIdEntity(), whereExpression);
			}
			catch (Exception e) {
				whereExpression = WhereExpressionAssembler
						.getInstance().getSearchWhereExpression(definition, true);
				lstData = persistenceManager
						.getEntities(definition.getIdEntity(), whereExpression);				
			}
			QueryResultMetadataAssembler entityMetadataAssemblerPM = new QueryResultMetadataAssembler(
					definition);
			EntityQueryResultMetadata metadataPM = entityMetadataAssemblerPM
					.getEntityQueryResultMetadataPM();

			QueryResultsHandler handlerPM = new EntityQueryResultsHandler(
					lstData, definition.getPageSize(), metadataPM);

			// Every page is drained into one list, so the page size only shapes how the handler
			// chunks rows, not how many are returned; each row is copied into a new list so the
			// result does not share row lists with the handler.
			while (handlerPM.hasNextPage()) {
				List<List<Object>> page = handlerPM.getCurrentPage();
				for (List<Object> row : page) {
					List<Object> newRow = new ArrayList<Object>(row.size());
					newRow.addAll(row);
					result.add(newRow);
				}
			}
			return result;
		} catch (PersistenceMetadataException e) {
			throw new RuntimeException("Error getting results", e);
		} catch (InvalidEJBFilterExpresssion e) {
			throw new RuntimeException("Error getting results", e);
		}
	}

	protected EntityQueryDefinition createEntityQueryDefinition(String entityName) {
		CEntity ent = CEntityManager.GetEntity(entityName);
		// The entity's numeric id is mapped to its UUID, and the definition is keyed by that
		// UUID's string form rather than by the entity name.
		UUID guidEnt = PrirovanIDUtil.getUUIDByID("Entity", "guidEnt", "idEnt", ent.get_Id());
		EntityQueryDefinition definition = new EntityQueryDefinition((guidEnt.toString()));
		return definition;
	}

	/**
	 * Each column goes through String.valueOf, so a null entry becomes the text "null" and a
	 * number becomes its decimal text.
	 */
	protected void addOutputXPhats(EntityQueryDefinition definition, List<Object> columnNames) {
		for (Object column : columnNames) {
			definition.addOutputXPaths(String.valueOf(column));
		}
		
	}

	protected void addWhereClause(String filter,
			EntityQueryDefinition definition) {
		// Double quotes become single quotes, e.g. status = "open" becomes status = 'open'; the
		// filter must not be null, or contains throws NullPointerException.
		if(filter.contains("\""))
			filter = filter.replace("\"", "'");
		definition.setAdditionalWhereClause(filter);		
	}
	
	protected abstract EntityQueryDefinition getQueryDefinition();

}
