/*
 * Builds an association control by resolving its left and right facts against a data module.
 * buildControl joins the caller's xpath context with the association's own xpath and sets up
 * display columns on both facts. It then reads each fact's entity collection. Only when both sides
 * have entities does it fill the facts through the entities collection builder and record, for
 * each left entity, the ids of the entities it links to. Apart from its logger the bean keeps no
 * state between calls.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.AssociationFact;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.data.DataModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name = "AssociationBuilderBean")
@EJBs(
{
		@EJB(name = "ejb/EntitiesCollectionBuilder", beanInterface = EntitiesCollectionBuilder.class),
		@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
		@EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
		@EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
		@EJB(name = "ejb/FileUploadECMDA", beanInterface = FileUploadECMDA.class),
		@EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class)
})
public class AssociationBuilderBean implements AssociationBuilder
{

	// initialize logger
	private Logger log = LoggerFactory.getLogger(AssociationBuilderBean.class);

	// Replaces the fact's column list with a primary column and, when an additional display xpath
	// is set, a second one. Each data type comes from the stored type code, narrowed to a byte and
	// passed through DataType.BIGINT.convert.
	private void populateColumnList(AssociationFact associationFact)
	{
		log.logParameters("populateColumnList", new Object[] { associationFact });
		ArrayList<ListColumn> listColumns = new ArrayList<ListColumn>();
		
		// Add primary column
		ListColumn column = new ListColumn();
		column.setAttribute(associationFact.getDisplayAttribXpath());
		column.setDataType(DataType.BIGINT.convert((byte) associationFact.getDisplayAttribDataType().intValue()));
		listColumns.add(column);
		
		// Add Additional column
		if (associationFact.getAdditionalDisplayAttribXpath() != null)
		{
			column = new ListColumn();
			column.setAttribute(associationFact.getAdditionalDisplayAttribXpath());
			column.setDataType(DataType.BIGINT.convert((byte) associationFact.getAdditionalDisplayAttribDataType().intValue()));
			listColumns.add(column);
		}
		
		// Set columns back
		associationFact.setListColumns(listColumns);
	}

	// Reads the fact's values from the data module at the context-qualified path. Context
	// "Case.Order" with fact xpath "Items" gives "Case.Order.Items"; a null or empty context gives
	// just "Items". BAPropertyUtils converts the result with net2java and wraps it as a
	// collection.
	private Collection<BaseEntity> getFactValues(AssociationFact associationFact, String xpathContext, DataModule dm)
	{
		log.logParameters("getFactValues", associationFact, xpathContext, dm);
		Collection<BaseEntity> entityValues = null;
		String xpathValue = "";
		// read xpathValue
		if ((xpathContext != null) && (xpathContext.length() > 0))
		{
			xpathValue = xpathContext + ".";
		}
		xpathValue += associationFact.getXpath();
		entityValues = (Collection<BaseEntity>) BAPropertyUtils.getValueAsCollection(BAPropertyUtils.net2java(dm.getXPath(xpathValue)));
		log.logReturnValue("getFactValues", entityValues);
		return entityValues;
	}

	// Delegates to the EntitiesCollectionBuilder from ModelServiceLocator. The fact it returns,
	// cast back to AssociationFact, is what buildControl stores on the association in place of the
	// original.
	protected AssociationFact fillEntityValues(AssociationFact associationFact, List<BaseEntity> entities) throws RenderException
	{
		log.logParameters("fillListEntityValues", associationFact, entities);
		// ServiceLocator
		EntitiesCollectionBuilder entitiesCollectionBuilder = ModelServiceLocator.getInstance().getEntitiesCollectionBuilder();
		// load values
		associationFact = (AssociationFact) entitiesCollectionBuilder.fillListEntityValues(associationFact, entities);
		// log return
		log.logReturnValue("fillEntityValues", associationFact);
		// return
		return associationFact;
	}

	@Override
	public Association buildControl(Association association, DataModule dm, String xPathContext) throws RenderException
	{
		log.logParameters("buildControl", association, dm, xPathContext);
		// Only a non-empty association xpath changes the context: "Case" plus "Link" becomes
		// "Case.Link", and a null context becomes "Link". With no association xpath the context
		// passes through unchanged, possibly null.
		if ((association.getXpath() != null) && (association.getXpath().length() > 0)) {
			if ((xPathContext != null) && (xPathContext.length() > 0)) {
				xPathContext = xPathContext + ".";
			} else {
				xPathContext = "";
			}
			xPathContext = xPathContext + association.getXpath();
		}
		
		// Generate columns

		populateColumnList(association.getLeftFactInfo());
		// Both facts get their columns before their values are checked, so they are changed even
		// when null is returned below.
		populateColumnList(association.getRightFactInfo());
		// get fact values from data module
		List<BaseEntity> leftValues = (List<BaseEntity>) getFactValues(association.getLeftFactInfo(), xPathContext, dm);
		// Both casts require getFactValues to have produced a List; any other Collection type
		// raises ClassCastException here.
		List<BaseEntity> rightValues = (List<BaseEntity>) getFactValues(association.getRightFactInfo(), xPathContext, dm);
		// Both sides must be non-null and non-empty; if either is missing, the whole control is
		// dropped and null is returned.
		if (!((leftValues == null) || (leftValues.size() <= 0) || (rightValues == null) || (rightValues.size() <= 0)))
		{
			association.setLeftFactInfo(fillEntityValues(association.getLeftFactInfo(), leftValues));
			association.setRightFactInfo(fillEntityValues(association.getRightFactInfo(), rightValues));
			// Runs after the facts are replaced, so the relation name it reads comes from the
			// filled left fact.
			calculateValue(association, leftValues);
		}
		else
		{
			association = null;
		}

		log.logReturnValue("buildControl", association);
		return association;
	}
	
	// Maps each left entity id to the ids of the entities found at the left fact's name on that
	// entity. For example, entity 5 linked to 7 and 9 gives {5=[7, 9]}, and the map becomes the
	// association's value. If a left id repeats, only the last list is kept.
	private void calculateValue(Association association, List<BaseEntity> leftValues){
		HashMap<Integer,List<Integer>> value = new HashMap<Integer,List<Integer>>();
		for(BaseEntity baseEntity:leftValues){
			Integer id = baseEntity.getId();
			List<Integer> values = new ArrayList<Integer>();
			Collection<BaseEntity> relatedEntities = (Collection<BaseEntity>) baseEntity.getXPath(association.getLeftFactInfo().getName());
			for(BaseEntity relatedEntity:relatedEntities){
				values.add(relatedEntity.getId());
			}
			value.put(id, values);
		}
		association.setValue(value);
	}
}
