package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.entitymanager.persistence.NoResultsException;
import PriroVan.bpm.entitymanager.persistence.NonUniqueResultException;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.data.DataModuleOperation;
import PriroVan.bpm.render.model.data.ValueTO;

import java.util.ArrayList;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(name = "JoinSearchModelFacadeBean")
@EJBs ({
  @EJB(name="ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
  @EJB(name="ejb/ModelFacade", beanInterface = ModelFacade.class)
})
public class JoinSearchModelFacadeBean implements JoinSearchModelFacade
{
	/**
	 * Logger
	 */
	private static final Logger log = LoggerFactory.getLogger(JoinSearchModelFacadeBean.class);
	
	/**
	 * Returns the join search xpath without its last segment.
	 * @param joinSearchRequestInfo
	 */
	private String getRequestBaseXPath(JoinSearchRequestInfo joinSearchRequestInfo){
		log.logParameters("getRequestBaseXPath",joinSearchRequestInfo);
		
		// For "a.b.c" this gives "a.b". The xpath must contain a dot, otherwise lastIndexOf is -1
		// and substring throws.
		String entityXPath = joinSearchRequestInfo.getJoinSearchXPath().substring(0, joinSearchRequestInfo.getJoinSearchXPath().lastIndexOf("."));
		
		log.logReturnValue("getRequestBaseXPath", entityXPath);
		
		return entityXPath;
	}
	
	
	// Removes every request value whose xpath is the base xpath or lies under it, so stale values under
	// the searched entity are not applied on top of the found one. Siblings such as "a.bc" for
	// base "a.b" are kept.
	private void cleanRequestData(JoinSearchRequestInfo joinSearchRequestInfo){
		log.logParameters("cleanRequestData",joinSearchRequestInfo);

		//Get all values for that base item that would be filled up
		ArrayList<ValueTO> dataToRemove = new ArrayList<ValueTO>();
		String entityXPath = getRequestBaseXPath(joinSearchRequestInfo);
		
		for (ValueTO data : joinSearchRequestInfo.getRequestData()){
			if (data.getXpath().equals(entityXPath) || data.getXpath().startsWith(entityXPath + ".")){
				dataToRemove.add(data);
			}
		}
		
		//Clean data
		for (ValueTO to : dataToRemove) {
			joinSearchRequestInfo.getRequestData().remove(to);
		}
	}
	
	
	public ResponseInfo processRequest(RequestInfo requestInfo) 
			throws InvalidCaseStateException, RenderException {
		log.logParameters("processRequest",requestInfo);
		
		JoinSearchRequestInfo joinSearchRequestInfo = (JoinSearchRequestInfo)requestInfo;
		cleanRequestData(joinSearchRequestInfo);
		Messages message = null;
		
		//Search the entity by the join search value
		String attributeName = joinSearchRequestInfo.getJoinSearchXPath().substring(joinSearchRequestInfo.getJoinSearchXPath().lastIndexOf(".")+1);
		attributeName = BAPropertyUtils.getPropertyAttributeName(attributeName);
		
		
		BaseEntity baseEntity = null;
		try {
			baseEntity = PersistenceManagerFactory.
				getPersistenceManager().getEntity (
						joinSearchRequestInfo.getIdEntity(), 
						attributeName, 
						joinSearchRequestInfo.getJoinSearchValue());
		} catch (NonUniqueResultException e) {
			message = Messages.JOINSEARCH_MULTIPLE_RECORDS_FOUND;
		}catch (NoResultsException e) {
			message = Messages.JOINSEARCH_NO_RECORDS_FOUND;
		}

		
		String entityXPath = getRequestBaseXPath(joinSearchRequestInfo);
		
		//Put container entity in requestData
		ValueTO joinSearchValueTo = new ValueTO();
		joinSearchValueTo.setValue(baseEntity);
		joinSearchValueTo.setXpath(entityXPath);
		joinSearchValueTo.setOperation(DataModuleOperation.SETXPATH);
		// Requires the request to be a JoinSearchRequestInfo; otherwise the cast throws
		// ClassCastException.
		requestInfo.getRequestData().add(joinSearchValueTo);  
		
		ModelFacade modelFacade = ModelServiceLocator.getInstance().getModelFacade();
		ResponseInfo responseInfo =	modelFacade.processRequest(requestInfo);
		
		if (message != null){
			responseInfo.getPage().getMessages().add(message);
		}
		
		log.logReturnValue("processRequest", responseInfo);
		
		return responseInfo;
	}
}
