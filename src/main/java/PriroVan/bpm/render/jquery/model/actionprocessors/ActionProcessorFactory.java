/*
 * Builds, for each request action, a linked chain of action processors and returns its head for
 * the caller to run. Every chain starts with a loader picked from the request's context type by
 * getLoadContextAction. getLastAction then finds that loader's tail, and addNextAction appends the
 * action's steps in order. The two fields hold the head and the current tail while a chain is
 * built. Every call overwrites them, so one instance keeps the last chain's state between calls.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContext;
import PriroVan.bpm.render.jquery.model.request.context.scope.MetadataScopeContext;

public class ActionProcessorFactory {

	/**
	 * Head of the chain being built; it is returned to the caller and is also reassigned inside
	 * getLoadContextAction.
	 */
	private AbstractActionProcessor baseAction;
	/**
	 * Tail of the chain so far; each addNextAction result is stored here so the next step links
	 * after it.
	 */
	private AbstractActionProcessor nextAction;
	
	/**
	 * Several actions share one chain: SUBMITONCHANGE, SAVE, UPDATELETTER and SAVEFILE all get the
	 * save chain, and ADDFILE shares the relation-with-data chain. Any action without a case
	 * throws IllegalArgumentException.
	 */
	public AbstractActionProcessor getActionProcessor(RequestInfo requestInfo){
		
		switch (requestInfo.getAction()) {
		case NEXT:
			baseAction = getNextActionProcessor(requestInfo);
		break;
		case SUBMITONCHANGE:
		case SAVE:
		case UPDATELETTER:
		case SAVEFILE:
			baseAction = getSaveActionProcessor(requestInfo);
		break;
		case BACK:
			baseAction = getBackActionProcessor(requestInfo);
		break;
		case LOADFORM:
			baseAction = getLoadFormActionProcessor(requestInfo);
		break;
		case PROCESSPROPERTYVALUE:
			baseAction = getProcessPropertyVActionProcessor(requestInfo);
		break;
		case ADDRELATION:
			baseAction = getAddRelationActionProcessor(requestInfo);
		break;
		case ADDFILE:
		case ADDRELATIONWITHDATA:
			baseAction = getRelationWithDataActionProcessor(requestInfo);
		break;
		case REMOVERELATION:
			baseAction = getRemoveRelationActionProcessor(requestInfo);
		break;
		case SAVERELATION:
			baseAction = getSaveRelationAntionProcessor(requestInfo);
		break;
		case SEARCHFORM:
			baseAction = getSearchFormActionProcessor();
		break;
		case EDITRELATION:
			baseAction = getEditRelationActionProcessor(requestInfo);
		break;
		case ROLLBACK:
			baseAction = getRollBackActionProcessor(requestInfo);
		break;
		default:
			throw new IllegalArgumentException("Invalid processor action");
		}
		return baseAction;
	
	}

	/**
	 * Same steps as the NEXT chain except the last one, which moves the case back instead of
	 * performing it; server validation runs after commit and before BackCaseProcessor.
	 */
	private AbstractActionProcessor getBackActionProcessor(
			RequestInfo requestInfo) {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new CheckPointProcessor());
		nextAction = addNextAction(nextAction, new UpdateDataContextProcessor());
		nextAction = addNextAction(nextAction, new SaveDataProcessor());
		nextAction = addNextAction(nextAction, new CommitDataProcessor());
		nextAction = addNextAction(nextAction, new ServerValidationProcessor(requestInfo.getServerValidations()));
		nextAction = addNextAction(nextAction, new BackCaseProcessor());
		return baseAction;
	}
	
	private AbstractActionProcessor getLoadFormActionProcessor(
			RequestInfo requestInfo) {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		
		// No xpath context means the main form is loaded and no relation is being loaded,
		// so all relations are rolled back
		if( requestInfo.getxPathContext() == null || 
			requestInfo.getxPathContext().isEmpty() )
		{
			AbstractActionProcessor rollBackAllProcessor = new RollBackAllProcessor();
			nextAction = addNextAction(nextAction, rollBackAllProcessor);
		}		
		return baseAction;
	}

	/**
	 * Checkpoint, update, save and commit, with SaveCaseProcessor appended only when the current
	 * scope context is a case scope. A process request with a work item gets LoadCase,
	 * LoadWorkItem, CheckPoint, UpdateDataContext, SaveData, CommitData, SaveCase.
	 */
	private AbstractActionProcessor getSaveActionProcessor(
			RequestInfo requestInfo) {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new CheckPointProcessor());
		nextAction = addNextAction(nextAction, new UpdateDataContextProcessor());
		nextAction = addNextAction(nextAction, new SaveDataProcessor());
		nextAction = addNextAction(nextAction, new CommitDataProcessor());
		
		if (requestInfo.getCurrentScopeContext() instanceof CaseScopeContext){
			addNextAction(nextAction, new SaveCaseProcessor());
		}
		return baseAction;
	}
	
	/**
	 * AddRelationProcessor runs before UpdateDataContextProcessor, so the xpath context already
	 * names the new relation when the update, save and commit steps run.
	 */
	private AbstractActionProcessor getRelationWithDataActionProcessor(
			RequestInfo requestInfo) throws IllegalArgumentException {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new CheckPointProcessor());
		nextAction = addNextAction(nextAction, new AddRelationProcessor());
		nextAction = addNextAction(nextAction, new UpdateDataContextProcessor());
		nextAction = addNextAction(nextAction, new SaveDataProcessor());
		nextAction = addNextAction(nextAction, new CommitDataProcessor());
		return baseAction;
	}

	/**
	 * Saves and commits the form data, runs the request's server validations, then places
	 * PerformCaseProcessor last, after both commit and validation.
	 */
	private AbstractActionProcessor getNextActionProcessor(
			RequestInfo requestInfo) throws IllegalArgumentException {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new CheckPointProcessor());
		nextAction = addNextAction(nextAction, new UpdateDataContextProcessor());
		nextAction = addNextAction(nextAction, new SaveDataProcessor());
		nextAction = addNextAction(nextAction, new CommitDataProcessor());
		nextAction = addNextAction(nextAction, new ServerValidationProcessor(requestInfo.getServerValidations()));
		nextAction = addNextAction(nextAction, new PerformCaseProcessor());
		return baseAction;
	}
	
	/**
	 * Only loads the context and processes a property value; no checkpoint or commit step is
	 * added.
	 */
	private AbstractActionProcessor getProcessPropertyVActionProcessor(
			RequestInfo requestInfo) throws IllegalArgumentException {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new ProcessPropertyProcessor());
		return baseAction;
	}
	
	/**
	 * Removal is followed directly by commit, with no update or save step between them.
	 */
	private AbstractActionProcessor getRemoveRelationActionProcessor(
			RequestInfo requestInfo) throws IllegalArgumentException {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new CheckPointProcessor());
		nextAction = addNextAction(nextAction, new RemoveRelationProcessor());
		nextAction = addNextAction(nextAction, new CommitDataProcessor());
		return baseAction;
	}
	
	/**
	 * Ends right after the relation is added, with no update, save or commit step.
	 */
	private AbstractActionProcessor getAddRelationActionProcessor(
			RequestInfo requestInfo) throws IllegalArgumentException {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new CheckPointProcessor());
		nextAction = addNextAction(nextAction, new AddRelationProcessor());
		return baseAction;
	}
	
	/**
	 * Ends after EditRelationProcessor has moved the xpath context, with no data step.
	 */
	private AbstractActionProcessor getEditRelationActionProcessor(
			RequestInfo requestInfo) throws IllegalArgumentException {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new CheckPointProcessor());
		nextAction = addNextAction(nextAction, new EditRelationProcessor());
		return baseAction;
	}
	
	/**
	 * Unlike the other saving chains this one has no checkpoint, and FormValidationProcessor sits
	 * between save and commit.
	 */
	private AbstractActionProcessor getSaveRelationAntionProcessor(
			RequestInfo requestInfo) {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new UpdateDataContextProcessor());
		nextAction = addNextAction(nextAction, new SaveDataProcessor());
		nextAction = addNextAction(nextAction, new FormValidationProcessor());
		nextAction = addNextAction(nextAction, new CommitDataProcessor());
		return baseAction;
	}	
	
	/**
	 * Only loads the context and runs RollBackProcessor.
	 */
	private AbstractActionProcessor getRollBackActionProcessor(
			RequestInfo requestInfo) throws IllegalArgumentException {
		baseAction = getLoadContextAction(requestInfo);
		nextAction = getLastAction(baseAction);
		nextAction = addNextAction(nextAction, new RollBackProcessor());
		return baseAction;
	}
	
	/**
	 * Search forms skip the context-type switch and always start from LoadMetadataProcessor.
	 */
	private AbstractActionProcessor getSearchFormActionProcessor() {
		baseAction = new LoadMetadataProcessor();
		nextAction = getLastAction(baseAction);
		return baseAction;
	}
	
	/**
	 * Creates the loader head for the context type and sets both fields. PROCESS gets
	 * LoadCaseProcessor, followed by LoadWorkItemProcessor only when the case scope has a work
	 * item id. ENTITYMANAGEMENT and METADATA need a non-null scope context, and any other type
	 * throws IllegalArgumentException.
	 */
	private AbstractActionProcessor getLoadContextAction(
			RequestInfo requestInfo) throws IllegalArgumentException {
		switch (requestInfo.getContextType()) {
		
		case PROCESS:
			// A scope context of another class fails this cast with ClassCastException.
			CaseScopeContext caseScopeContext = (CaseScopeContext) requestInfo.getCurrentScopeContext();
			baseAction = new LoadCaseProcessor();
			nextAction = baseAction;
			if ( caseScopeContext.getIdWorkItem() != null ){
				nextAction = addNextAction(nextAction, new LoadWorkItemProcessor());
			}
			break;
		case ENTITYMANAGEMENT:
			EntityScopeContext entityScopeContext = (EntityScopeContext) requestInfo.getCurrentScopeContext();
			// A null context is rejected with IllegalArgumentException, so no chain is built
			// without one.
			if ( entityScopeContext != null ){
				baseAction = new LoadEntityProcessor();
				nextAction = baseAction;
				requestInfo.setCurrentScopeContext(entityScopeContext);
			} else {
				throw new IllegalArgumentException("Missing scope context");
			}
			break;
		case METADATA:
			MetadataScopeContext metadataScopeContext = (MetadataScopeContext) requestInfo.getCurrentScopeContext();
			if ( metadataScopeContext != null ){
				baseAction = new LoadMetadataProcessor();
				nextAction = baseAction;
				requestInfo.setCurrentScopeContext(metadataScopeContext);
			} else {
				throw new IllegalArgumentException("Missing scope context");
			}
			break;
		default:
			throw new IllegalArgumentException("Invalid context type");
		}
		
		return baseAction;
	}

	
	/**
	 * Links nextAction after action and returns nextAction, the new tail, so callers store the
	 * result and append the next step to it.
	 */
	private AbstractActionProcessor addNextAction(
			AbstractActionProcessor action,
			AbstractActionProcessor nextAction) {
		
		action.setNextAction(nextAction);
		return nextAction;
	}
	
	/**
	 * Follows the next links from the head until it reaches a processor with none. For a PROCESS
	 * loader with a work item (LoadCase then LoadWorkItem) it returns LoadWorkItemProcessor, so
	 * later steps go after both loaders.
	 */
	private AbstractActionProcessor getLastAction(AbstractActionProcessor baseAction){
		AbstractActionProcessor lastAction = baseAction;
		while(lastAction.getNextAction() != null){
			lastAction = lastAction.getNextAction();
		}
		return lastAction;
	}

}
