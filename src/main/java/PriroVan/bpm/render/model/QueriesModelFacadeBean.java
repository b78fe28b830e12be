/*
 * Handles one query-screen request in a stateless EJB. It registers an operation cache and the
 * user's locale, runs the persistence step picked by the pressed button, and then builds the
 * response through ModelResponseBuilder. The button steps save a new stored query, edit or delete
 * one, or save a graphic analysis on an existing one. Saving and editing both end in
 * commitStoredQuery, which turns the submitted values into stored values, syncs the user and group
 * shares, and persists the values through QueryDataModule. On Oracle servers each new row's key
 * comes from BAKeyGenerator before the row is created.
 */
package PriroVan.bpm.render.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EProcessState;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.Query.GraphicAnalysis.CCube;
import PriroVan.WFES.Query.GraphicAnalysis.CGraphicAnalysisManager;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.RenderFacade;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.data.QueryDataModule;
import PriroVan.bpm.render.model.data.StoredQueryValueTO;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.model.entities.StoredQuery;
import PriroVan.bpm.render.model.entities.StoredQueryFacade;
import PriroVan.bpm.render.model.entities.StoredQueryGroup;
import PriroVan.bpm.render.model.entities.StoredQueryGroupFacade;
import PriroVan.bpm.render.model.entities.StoredQueryUser;
import PriroVan.bpm.render.model.entities.StoredQueryUserFacade;
import PriroVan.bpm.render.model.entities.StoredQueryValueFacade;
import PriroVan.bpm.render.model.queries.QueryAdminFacade;
import PriroVan.bpm.resources.LocaleCache;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * Session Facade implementation for the QueriesModel component.
 *
 */
@Stateless(name="QueriesModelFacadeBean")
@EJBs({
    // Each entry binds a bean interface to an environment name so that lookups under that name
    // resolve in this bean's context; the methods below reach their facades through service
    // locators rather than injected fields.
    @EJB(name="ejb/ModelResponseBuilder", 		beanInterface=ModelResponseBuilder.class),
    @EJB(name="ejb/ApplicationFacade", 			beanInterface=ApplicationFacade.class),
    @EJB(name="ejb/TaskFacade", 				beanInterface=TaskFacade.class),
	@EJB(name="ejb/WfclassFacade", 				beanInterface=WfclassFacade.class),
    @EJB(name="ejb/PersistenceManagerFacade", 	beanInterface=PersistenceManagerFacade.class),
	@EJB(name="ejb/BaseEntityManager",			beanInterface=BaseEntityManager.class),
    @EJB(name="ejb/StoredQueryFacade", 			beanInterface=StoredQueryFacade.class),
    @EJB(name="ejb/UserLoader", 				beanInterface=UserLoader.class),
    @EJB(name="ejb/RenderFacade", 				beanInterface=RenderFacade.class),
    @EJB(name="ejb/MetadataService",            beanInterface=MetadataService.class),
    @EJB(name="ejb/QueryAdminFacade",           beanInterface=QueryAdminFacade.class),
    @EJB(name="ejb/ConfigurationManager",       beanInterface=ConfigurationManager.class),
    @EJB(name="ejb/StoredQueryValueFacade",     beanInterface=StoredQueryValueFacade.class),
    @EJB(name="ejb/StoredQueryUserFacade",      beanInterface=StoredQueryUserFacade.class),
    @EJB(name="ejb/StoredQueryGroupFacade",     beanInterface=StoredQueryGroupFacade.class),
    @EJB(name="ejb/BAGeneratorTableFacade",     beanInterface=BAGeneratorTableFacade.class),
    @EJB(name="ejb/BAScopeLogFacade",           beanInterface = BAScopeLogFacade.class)})
@Resource(name="PriroVanJava", type=DataSource.class,
          authenticationType=Resource.AuthenticationType.CONTAINER,
          shareable=true, 
          mappedName="PriroVanJava")
public class QueriesModelFacadeBean implements QueriesModelFacade {

    private Logger log = LoggerFactory.getLogger(QueriesModelFacadeBean.class);
    @Resource
    SessionContext ctx;

    // Runs the button step before the response is built, so the response sees the saved, edited or
    // deleted query. Exceptions reach the caller, but the finally block still serializes the
    // history log and unregisters the cache registered at the start, so no operation cache
    // outlives the request.
    public ResponseInfo processRequest(RequestInfo requestInfo)
		throws InvalidCaseStateException, RenderException {
		log.logParameters("processRequest", new Object[]{requestInfo});
		ResponseInfo responseInfo = null;
		try {
			// Cache of the operation
			CCacheManager.RegisterOperationCache();
			// Set per request before the builder runs, so anything resolved through LocaleCache
			// during this call uses the caller's locale.
			LocaleCache.setUser18NLocale(requestInfo.getI18nLocale());

			// Must come before getResponseInfo: saveQuery writes the new stored query id into the
			// context object, which the builder receives through the same requestInfo.
			processButton(requestInfo);

			ModelResponseBuilder modelResponseBuilder = ModelServiceLocator.getInstance().getModelResponseBuilder();
			responseInfo = modelResponseBuilder.getResponseInfo(requestInfo);
	
			log.logReturnValue("processRequest", responseInfo);		
		}

		finally {
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		return responseInfo;
	}
    
    // Dispatches on the button type; any type other than the four listed changes nothing. The cast
    // runs first for every request, so the request context must be a QueriesRequestContext even
    // when no step is taken.
    private void processButton(RequestInfo requestInfo){
    	log.logParameters("processButton", requestInfo);
    	QueriesRequestContext context = (QueriesRequestContext)requestInfo.getRequestContext();
       
    	if(requestInfo.getButtonType().equals(ButtonType.SAVEQUERY)){
    		saveQuery(context, requestInfo);
    	}
    	else if(requestInfo.getButtonType().equals(ButtonType.EDITQUERY)){
    		updateQuery(context, requestInfo);
    	}
    	else if(requestInfo.getButtonType().equals(ButtonType.DELETEQUERY)){
    		// Deletion uses the separate idStoredQueryDel field, not idStoredQuery, so both ids
    		// can be carried in one context.
    		deleteQuery(context.getIdStoredQueryDel());
    	}
    	else if(requestInfo.getButtonType().equals(ButtonType.SAVEGRAPHICALANALYSIS)){
    		saveGraphicAnalysis(context, requestInfo);
    	}
    }
    
    // Creates a new stored query owned by the current user. It gets a name made unique by
    // getValidatedQueryName, and the form id, description and all-users flag come from the
    // context. After creation the id is copied back into the context.
    private void saveQuery(QueriesRequestContext context, RequestInfo requestInfo){
    	log.logParameters("saveQuery", context, requestInfo);
    	StoredQuery sq = new StoredQuery();
    	ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
    	DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
    	
    	// On Oracle the key is drawn from the generator under "STOREDQUERY"; on other server types
    	// no id is set here before create.
    	if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)){
	    	sq.setIdStoredQuery(BAKeyGenerator.getKey("STOREDQUERY"));
    	}
    	
    	sq.setIdQueryForm(context.getIdQueryForm());
    	sq.setSqName(this.getValidatedQueryName(context.getSqName()));
    	sq.setSqDescription(context.getSqDescription());
    	
    	AuthenticationManager authManager = new AuthenticationManager();
    	sq.setIdUser(authManager.getCUser().get_idUser());
    	
    	sq.setSqSearchAllUsers(context.isAllUsers());
    	
    	StoredQueryFacade facade = ModelServiceLocator.getInstance().getStoredQueryFacade();
    	
    	// Creation must precede commitStoredQuery, because the stored values and shares built
    	// there use sq.getIdStoredQuery().
    	facade.create(sq);
    	
    	this.commitStoredQuery(sq, requestInfo);
    	context.setIdStoredQuery(sq.getIdStoredQuery());
    	
    }
    
    // Casts the context to GraphicalAnalysisQueriesRequestContext, so this button requires that
    // subclass. It overwrites the existing query's name and description without the uniqueness
    // check used in saveQuery. It then registers a cube with the context values under the same
    // stored query id.
    private void saveGraphicAnalysis(QueriesRequestContext ctx, RequestInfo requestInfo)
    {
    	GraphicalAnalysisQueriesRequestContext context = (GraphicalAnalysisQueriesRequestContext)ctx;
    	StoredQueryFacade facade = ModelServiceLocator.getInstance().getStoredQueryFacade();
    	
    	int idStoredQuery        = context.getIdStoredQuery();
    	String cubeName          = context.getCubeName();
    	String cubeDescription   = context.getCubeDescription();
    	
        // Update the Query Name and Description
    	StoredQuery sq = facade.find(idStoredQuery);
    	sq.setSqName(context.getSqName());
    	sq.setSqDescription(context.getSqDescription());
    	facade.edit(sq);
    	
    	CGraphicAnalysisManager gaManager = new CGraphicAnalysisManager();
    	gaManager.AddGraphicAnalysis(cubeName, cubeDescription, context.getContextValues(), idStoredQuery);
    }
    
    // Only the owner edits in place. In that case name and description are overwritten, the
    // query's cubes are deleted, and its values and shares are recommitted. Any other user gets a
    // new copy through saveQuery, owned by them and with a deduplicated name, and the original row
    // is not touched.
    private void updateQuery(QueriesRequestContext context, RequestInfo requestInfo){
    	log.logParameters("updateQuery", context, requestInfo);
    	StoredQueryFacade facade = ModelServiceLocator.getInstance().getStoredQueryFacade(); 
    	StoredQuery sq = facade.find(context.getIdStoredQuery());
    	AuthenticationManager authManager = new AuthenticationManager();

    	if(sq.getIdUser().equals(authManager.getCUser().get_idUser())){
	    	sq.setSqName(context.getSqName());
	    	sq.setSqDescription(context.getSqDescription());
	    	
	    	facade.edit(sq);
	    	
	    	// Removes every cube recorded against this stored query id before the new values are
	    	// committed.
	    	this.deleteCubesByIdQueryForm(sq.getIdStoredQuery());
	    	this.commitStoredQuery(sq, requestInfo);
    	}
    	else{
    		this.saveQuery(context, requestInfo);
    	}
    }

    // Maps "Completed", "Running" and "Aborted" to their EProcessState values by exact,
    // case-sensitive match; any other string gives 0, and a null name throws NullPointerException
    // at equals.
    private int getProcessState(String name){
    	int processStateId = 0;
    	
    	if(name.equals("Completed")){
    		processStateId = (int)EProcessState.Completed.value__;
    	}
    	else if(name.equals("Running")){
    		processStateId = (int)EProcessState.Running.value__;
    	}
    	else if(name.equals("Aborted")){
    		processStateId = (int)EProcessState.Aborted.value__;
    	}
    	return processStateId;
    }
    
    // Walks the submitted values once. A process-state entry updates the query row itself, and
    // every other entry becomes a StoredQueryValueTO with sort order 0 and include set. Shares are
    // synced only for lists the context actually holds. Last, the collected values are handed to
    // QueryDataModule and persisted.
    private void commitStoredQuery(StoredQuery storedQuery, RequestInfo requestInfo){
    	log.logParameters("commitStoredQuery", storedQuery, requestInfo);
    	QueriesRequestContext context = (QueriesRequestContext)requestInfo.getRequestContext();
    	StoredQueryFacade facade = ModelServiceLocator.getInstance().getStoredQueryFacade(); 
    	
    	StoredQueryValueTO sqValueTO;
		
    	QueryDataModule dm = null;
		Collection<StoredQueryValueTO> data = new ArrayList<StoredQueryValueTO>();
		
		for(ValueTO to : requestInfo.getRequestData()){
			// Example: xpath ".../PROCESSSTATE" with id 0 and value "Running" sets the Running
			// state and calls edit at once; the same xpath with a non-zero id is stored as an
			// ordinary value instead. The value must be a String or the cast fails.
			if(to.getXpath().contains("PROCESSSTATE") && to.getId() == 0){
				storedQuery.setSqProcessState(this.getProcessState((String)to.getValue()));
    			facade.edit(storedQuery);
			}
			else{
				sqValueTO = new StoredQueryValueTO();
				sqValueTO.setIdRender(to.getId());
		    	sqValueTO.setIdStoredQuery(storedQuery.getIdStoredQuery());
		    	sqValueTO.setValue(to.getValue());
		    	
		    	// The key is removed once used, so a later entry with the same xpath keeps the
		    	// TO's default output order. The caller's map is left without the consumed keys,
		    	// and the map value must be an Integer for the cast.
		    	if(context.getOutPutValues().containsKey(to.getXpath())){
		    		int outPutOrder = (Integer) context.getOutPutValues().get(to.getXpath());
		    		context.getOutPutValues().remove(to.getXpath());
		    		sqValueTO.setOutputOrder(outPutOrder);
		    	}
		    	
		    	sqValueTO.setSortOrder(0);
		    	sqValueTO.setInclude(true);
		    	
		    	data.add(sqValueTO);
			}
		}
		
		// A null list leaves existing shares untouched, while an empty list removes them all in
		// saveUser or saveGroup.
		if(context.getUsers() != null){
			this.saveUser(storedQuery, context);
		}
		if(context.getGroups() != null){
			this.saveGroup(storedQuery, context);
		}
    	
    	// Built after the loop so it receives the complete collection for this stored query id.
    	dm = new QueryDataModule(storedQuery.getIdStoredQuery(), "");
    	dm.setStoredValueTOs(data);
    	
    	dm.persist();
    }
    
    // Appends "_1", "_2", and so on until the facade reports the name unused, each time building
    // from the original name so suffixes never pile up. When a suffix is needed, the result is
    // capped at 26 characters. Example: a taken 30-character name first becomes its first 24
    // characters plus "_1". A free name is returned unchanged whatever its length.
    private String getValidatedQueryName(String queryName){
    	log.logParameters("getValidatedQueryName", queryName);
    	String queryNewName = queryName;
    	StoredQueryFacade facade = ModelServiceLocator.getInstance().getStoredQueryFacade();
    	
    	int iNameCount = 1;
    	
    	while(facade.existStoredQueryName(queryNewName)){
    		String postfix = "_" + iNameCount;
    		queryNewName = (queryName.length() + postfix.length() > 26) ? queryName.substring(0, (26 - postfix.length())) + postfix : queryName + postfix;
    		iNameCount++;
    	}
    	
    	log.logReturnValue("getValidatedQueryName", queryNewName);
        return queryNewName;
	}
    
    // Loads the entity by id and passes it to the facade's destroy; what happens to its values,
    // shares and cubes is up to that facade.
    private void deleteQuery(int idStoredQuery){
    	log.logParameters("deleteQuery", idStoredQuery);
    	StoredQueryFacade facade = ModelServiceLocator.getInstance().getStoredQueryFacade();
    	StoredQuery storedQuery = facade.find(idStoredQuery);
    	
    	facade.destroy(storedQuery);
    }
    
    // Syncs the query's user shares with ctx.getUsers(), a list of numeric id strings. Example:
    // existing users 3 and 5 with request ["5","7"]. Row 3 is destroyed, row 5 is kept and "5" is
    // dropped from the list, and a row for 7 is added. The context list is modified in place, and
    // a non-numeric id throws NumberFormatException.
    private void saveUser(StoredQuery sq, QueriesRequestContext ctx){
    	log.logParameters("saveUser", sq, ctx);
    	Collection<StoredQueryUser> userToBeRemoved = new ArrayList<>();
    	StoredQueryUserFacade squfacade = ModelServiceLocator.getInstance().getStoredQueryUserFacade();
    	
    	for(StoredQueryUser user : sq.getStoredQueryUserCollection()){
    		String idUser = user.getIdUser().toString();
    		if(!ctx.getUsers().contains(idUser)){
    			userToBeRemoved.add(user);
    		}
    		else{
    			ctx.getUsers().remove(idUser);
    		}
    	}
    	
    	// Removals are gathered first and applied here, since removing from the collection while
    	// iterating it would throw ConcurrentModificationException.
    	for(StoredQueryUser squ : userToBeRemoved){
			sq.getStoredQueryUserCollection().remove(squ);
			squfacade.destroy(squ);
    	}
    	
    	for(String id : ctx.getUsers()){
    		StoredQueryUser user = new StoredQueryUser();
    		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
        	DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
        	if (dataBaseProperties.getServerType().equals(ServerType.ORACLE))
        	{
	    		user.setIdStoredQueryUser(BAKeyGenerator.getKey("STOREDQUERYUSER"));
        	}
        	user.setIdStoredQuery(sq);
    		user.setIdUser(Integer.parseInt(id));
    		
    		// New rows are only attached to the query's collection, not created through a facade
    		// here.
    		sq.getStoredQueryUserCollection().add(user);
    	}
    }
    
    // Same three passes as saveUser, applied to group shares keyed by getIdBAUserGroup, with
    // Oracle keys drawn under "STOREDQUERYGROUP"; ctx.getGroups() is modified in place.
    private void saveGroup(StoredQuery sq, QueriesRequestContext ctx){
    	log.logParameters("saveGroup", sq, ctx);
    	Collection<StoredQueryGroup> groupToBeRemoved = new ArrayList<>();
    	StoredQueryGroupFacade squfacade = ModelServiceLocator.getInstance().getStoredQueryGroupFacade();
    	
    	for(StoredQueryGroup group : sq.getStoredQueryGroupCollection()){
    		String idGroup = group.getIdBAUserGroup().toString();
    		if(!ctx.getGroups().contains(idGroup)){
    			groupToBeRemoved.add(group);
    		}
    		else{
    			ctx.getGroups().remove(idGroup);
    		}
    	}

    	for(StoredQueryGroup sqg : groupToBeRemoved){
			sq.getStoredQueryGroupCollection().remove(sqg);
			squfacade.destroy(sqg);
    	}
    	
    	
    	for(String id : ctx.getGroups()){
    		StoredQueryGroup group = new StoredQueryGroup();
    		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
        	DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
        	if (dataBaseProperties.getServerType().equals(ServerType.ORACLE)){
	    		group.setIdStoredQueryGroup(BAKeyGenerator.getKey("STOREDQUERYGROUP"));
	    	}
        	
        	group.setIdStoredQuery(sq);
    		group.setIdBAUserGroup(Integer.parseInt(id));
    		
    		sq.getStoredQueryGroupCollection().add(group);
    	}
    }
    
    // Uses a fresh CGraphicAnalysisManager per call.
    public CCube getCube(int idCube)
    {
    	log.logParameters("getCube", idCube);
    	CGraphicAnalysisManager gaManager = new CGraphicAnalysisManager();
    	CCube cube = gaManager.GetCube(idCube);
    	log.logReturnValue("getCube", cube);
    	return cube;
    }
    
    // Deletes a single cube by its own id, while deleteCubesByIdQueryForm removes all cubes of one
    // stored query.
    public void deleteCube(int idCube)
    {
    	log.logParameters("deleteCube", idCube);
    	CGraphicAnalysisManager gaManager = new CGraphicAnalysisManager();
    	gaManager.DeleteCube(idCube);
    }
    
    //delete the cubes of a stored query
    private void deleteCubesByIdQueryForm(int idStoredQuery) {
    	// Logged under the label "deleteCube", so these entries share that name with the
    	// single-cube method.
    	log.logParameters("deleteCube", idStoredQuery);
    	CGraphicAnalysisManager gaManager = new CGraphicAnalysisManager();
    	gaManager.DeleteCubes(idStoredQuery);
	}    
}
