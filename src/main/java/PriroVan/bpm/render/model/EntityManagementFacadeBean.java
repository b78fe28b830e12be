/*
 * Serves the admin entity form. It saves the form's values into an entity, discards the changes on
 * return, deletes the entity, or prepares a new or edit form. processRequest is the entry point
 * and calls processAction through the bean's own injected reference, so the data work runs in its
 * own transaction. It then calls createEntityContext, which creates or reuses the AdminScope for
 * NEWENTITY and EDITENTITY and stores the scope id in the request context so that later requests
 * find the same scope. A duplicated business key becomes a validation message on the redisplayed
 * form instead of an error. The entity's "ET" global cache entry is evicted after each save or
 * delete.
 */
package PriroVan.bpm.render.model;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.DuplicatedBusinessKeyException;
import PriroVan.ContextManager.ScopeDAException;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.ContextManager.Scopeable;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.EMetadataType;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.historylog.CommitException;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.RollbackException;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.AsyncController;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceException;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.util.PrirovanIDUtil;
import PriroVan.bpm.wfe.WFEFacade;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import java.util.ArrayList;
import java.util.UUID;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

/**
 * Facade for administration entities.
 */
@Stateless(name = "EntityManagementFacadeBean")
@EJBs(
{
      @EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
      @EJB(name = "ejb/WFEFacade", beanInterface = WFEFacade.class),
      @EJB(name = "ejb/ModelResponseBuilder", beanInterface = ModelResponseBuilder.class),
      @EJB(name = "ejb/RuleFacade", beanInterface = RuleFacade.class),
      @EJB(name = "ejb/ModelFormValidator", beanInterface = ModelFormValidator.class),
      @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
      @EJB(name = "ejb/WfcaseAbortReasonFacade", beanInterface = WfcaseAbortReasonFacade.class),
      @EJB(name = "ejb/BAScopeDefFacade", beanInterface = BAScopeDefFacade.class),
      @EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class),
      @EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class),
      @EJB(name = "ejb/OrgFacade", beanInterface = OrgFacade.class),
      @EJB(name = "ejb/ListFacade", beanInterface = ListFacade.class),
      @EJB(
            name = "ejb/ModelFacade",
            beanInterface = ModelFacade.class,
            beanName = "ModelFacadeBean"),
      @EJB(name = "ejb/AsyncController", beanInterface = AsyncController.class),
      @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
      @EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
      @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
      @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
      @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
      @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class),
})
@Resource(
      name = "PriroVanJava",
      type = DataSource.class,
      authenticationType = Resource.AuthenticationType.CONTAINER,
      shareable = true,
      mappedName = "PriroVanJava")
public class EntityManagementFacadeBean implements EntityManagementFacade
{
    // Self-reference to this bean through the container. processRequest calls processAction
    // through it so that the REQUIRES_NEW transaction attribute is applied; a plain
    // this.processAction call would skip the container.
    @EJB
    EntityManagementFacade entityManagementFacade;
    private static final Logger log = LoggerFactory
          .getLogger(EntityManagementFacadeBean.class);

    // Used only to mark processAction's new transaction rollback-only when a duplicated business
    // key is found.
    @Resource
    SessionContext sessionContext;

    /**
     * Implements the request that come from the admin entity control
     */
    @Override
    public ResponseInfo processRequest(RequestInfo requestInfo) throws InvalidCaseStateException,
          RenderException
    {
        log.logParameters("processRequest", requestInfo);

        // Register cache
        CCacheManager.RegisterOperationCache();
        ResponseInfo responseInfo = null;
        try
        {
            // Set the user culture
            LocaleCache.setUser18NLocale(requestInfo.getI18nLocale());

            // Processes the action over the data, updates the key if appliable
            EntityManagementResponse response = this.entityManagementFacade.processAction(requestInfo);

            // Creates the scope
            this.createEntityContext(requestInfo);

            // Gets the key
            Integer key = response.getKey();
            // From here on, the request is the one processAction handed back, including any button
            // type it switched.
            requestInfo = response.getRequestInfo();

            // Creates the response depending on the button type
            switch (requestInfo.getButtonType())
            {
                // Only here is the saved entity's id returned. It is the value read from the
                // scope's "id" path.
                case SAVEENTITY:
                    // We need to return the key
                    EntityManagementResponseInfo entityRes = new EntityManagementResponseInfo();
                    entityRes.setKey(key);

                    responseInfo = entityRes;
                    break;
                case RETURNENTITY:
                case REMOVEENTITY:
                    // Close the form
                    responseInfo = new ResponseInfo();
                    break;
                // NEWENTITY, EDITENTITY, SAVE and any other button type rebuild the whole form
                // model.
                default:
                    // Build the response
                    ModelResponseBuilder responseBuilder = ModelServiceLocator.getInstance()
                          .getModelResponseBuilder();
                    responseInfo = responseBuilder.getResponseInfo(requestInfo);
                    break;
            }

            // Set the respose button type
            responseInfo.setResponseButtonType(requestInfo.getButtonType());

            // Add the validation message, if any
            if (response.getValidationInfo() != null)
            {
                // Validation info is set only together with a switch to NEWENTITY or EDITENTITY,
                // so this always follows the default branch's fully built response.
                responseInfo.getPage().getMessages().add(response.getValidationInfo().getMessage());
            }

            // Serialize all the changes in history log for the case.
            HistoryLogManager.serialize();
        }
        finally
        {
            // Unregister cache
            CCacheManager.UnregisterOperationCache();
        }

        return responseInfo;
    }

    /**
     * Create a new scope
     * 
     * @param context
     * @throws BASerializationException
     */
    private void createScope(EntityManagementRequestContext context) throws BASerializationException
    {
        log.logParameters("createScope", context);

        ScopeManager scopeManager = ScopeManager.getScopeManager();

        AdminScope scope = null;

        // If there is already a scope, retrieve it
        if (context.getIdScope() != null)
        {
            scope = (AdminScope) scopeManager.getScope(context.getIdScope());
        }

        // If scope not exists, create a new one
        if (scope == null)
        {
            // The entity's UUID is looked up from its integer id. The surrogate key is passed as
            // it stands, which is null for a form with no surrogate key (a new entity in
            // processAction's terms).
            UUID guidEnt = PrirovanIDUtil.getUUIDByID("Entity", "guidEnt", "idEnt", context.getIdEntity());
            scope = scopeManager.createAdminScope(guidEnt, context.getSurrogateKey());
        }

        // Persist scope
        scopeManager.persist(scope);

        // Update context with scope id
        context.setIdScope(scope.getId());
    }

    /**
     * Delete an entity
     * 
     * @param context
     */
    private void deleteEntity(EntityManagementRequestContext context) throws RuntimeException
    {
        log.logParameters("deleteEntity", context);

        try
        {
            // Delete Entity
            PersistenceManager manager = PersistenceManagerFactory.getPersistenceManager();
            int idEnt = context.getIdEntity();
            // The surrogate key must be an Integer here. A null key fails on unboxing before any
            // lookup is made.
            int surrogateKey = (Integer) context.getSurrogateKey();

            BaseEntity ent = manager.find(idEnt, surrogateKey);
            manager.deleteEntity(ent);

            // Remove from cache
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", String.format("%d", context.getIdEntity()));

        }
        catch (PersistenceException ex)
        {
            // Wrapped unchecked. processAction's catch then wraps it again unless the cause text
            // names DuplicatedBusinessKeyException.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Executes an action over an entity
     */
    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public EntityManagementResponse processAction(RequestInfo requestInfo)
    {
        log.logParameters("processButton", requestInfo);

        EntityManagementResponse response = new EntityManagementResponse();
        // The cast requires every request reaching this facade to carry an
        // EntityManagementRequestContext.
        EntityManagementRequestContext context = (EntityManagementRequestContext) requestInfo.getRequestContext();
        AdminScope adminScope = null;
        try
        {
            // SAVE and SAVEENTITY both write and commit the form data. They differ only in whether
            // the scope is kept for further editing. Other buttons such as NEWENTITY change no
            // data here.
            if (requestInfo.getButtonType().equals(ButtonType.SAVEENTITY)
                  || requestInfo.getButtonType().equals(ButtonType.SAVE))
            {
                // Save the request data to the scope
                adminScope = this.saveDataToScope(requestInfo);

                // Get the id of the entity
                int key = (Integer) adminScope.getXPath("id");

                // Delete scope after save
                if (requestInfo.getButtonType().equals(ButtonType.SAVEENTITY))
                {
                    // For SAVEENTITY the form closes, so its scope is dropped. SAVE keeps it so
                    // the next request reuses the same scope id.
                    this.removeScope(adminScope);
                }

                response.setKey(key);
            }
            else if (requestInfo.getButtonType().equals(ButtonType.RETURNENTITY))
            {
                // Rollback data of scope
                this.rollbackData(context);
            }
            else if (requestInfo.getButtonType().equals(ButtonType.REMOVEENTITY))
            {
                // Remove entity
                this.deleteEntity(context);

            }
        }
        catch (Exception ex)
        {

            // Matched by the cause's text rather than its type; every other exception is rethrown
            // unchecked.
            if ((ex.getCause() != null) &&
                  ex.getCause().toString().contains("DuplicatedBusinessKeyException"))
            {
                // Builds a message naming the entity and its business-key attributes in place of
                // the generic DUPLICATED_BUSINESSKEY text.
                FormValidationInfo validationInfo = new FormValidationInfo();
                validationInfo.setMessage(Messages.DUPLICATED_BUSINESSKEY);
                StringBuilder businessKeyAttributes = new StringBuilder();

                ResourceManager resourceManager = new ResourceManager();

                EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance()
                      .getEntityFacade();

                // Try to generate a specific message
                DuplicatedBusinessKeyException dpEx = (DuplicatedBusinessKeyException) ex.getCause();
                // The cast above requires the cause to be a DuplicatedBusinessKeyException object,
                // not just to mention one in its text. Its entity id and attribute names drive the
                // message.
                Entity entity = entityFacade.find(dpEx.getIdEntity());

                // Joins the localized display names with a bare comma. For example, the attributes
                // Code and Name give "Code,Name". An unknown attribute name aborts the whole
                // request unchecked.
                for (String attributeName : dpEx.getAttributeNames())
                {
                    Attrib attrib;
                    try
                    {
                        attrib = entity.getAttribute(attributeName);
                    }
                    catch (InvalidAttributeException innerEx)
                    {
                        throw new RuntimeException(innerEx);
                    }

                    String attribDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", attrib.getIdAttrib(),
                          attrib.getAttribDisplayName());

                    if (businessKeyAttributes.length() > 0)
                    {
                        businessKeyAttributes.append(",");
                    }

                    businessKeyAttributes.append(attribDisplayName);
                }

                String entityDisplayname = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", entity.getIdEnt(),
                      entity.getEntDisplayName());

                // The resource text is formatted with two arguments in order, the entity display
                // name and then the joined attribute list. It should hold two matching
                // placeholders.
                String customMessage = CResourceManager.get_RM().GetString(
                      "MESSAGE_DUPLICATED_BUSINESSKEY");
                customMessage = String.format(customMessage, entityDisplayname, businessKeyAttributes.toString());
                validationInfo.getMessage().setCustomMessage(customMessage);
                response.setValidationInfo(validationInfo);

                // Sends the form back in the mode it came from: NEWENTITY when there is no
                // surrogate key, EDITENTITY otherwise. processRequest then reuses the scope and
                // rebuilds the page with the message.
                if (context.getSurrogateKey() == null)
                {
                    requestInfo.setButtonType(ButtonType.NEWENTITY);
                }
                else
                {
                    requestInfo.setButtonType(ButtonType.EDITENTITY);
                }
                // Undoes whatever the failed save wrote in this new transaction, while the method
                // still returns the response normally.
                this.sessionContext.setRollbackOnly();
            }
            else
            {
                // Any other failure is rethrown unchecked.
                throw new RuntimeException(ex);
            }
        }

        RequestButtonInfo rbi = requestInfo.getRequestButtonInfo();

        if (rbi != null)
        {
            // adminScope is non-null only after a successful SAVE or SAVEENTITY, so button rules
            // run only then. For SAVEENTITY the scope was already removed from the ScopeManager
            // above, but the object is still passed to the rule.
            if (adminScope != null)
            {
                if (rbi.getIdRule() > 0)
                {
                    this.executeButtonRule(requestInfo, rbi, adminScope);
                }
                else
                {
                    // A button on this form with a rule id of zero or less is rejected after the
                    // data was saved.
                    throw new RuntimeException("Interfaces are now allowed in entity administration forms.");
                }
            }
        }

        // Returns the same request object with its button type possibly switched, for
        // processRequest to build the response from.
        response.setRequestInfo(requestInfo);
        log.logReturnValue("processAction", response);

        return response;
    }

    /**
     * Creates a scope for the current request
     */
    public void createEntityContext(RequestInfo requestInfo)
    {
        log.logParameters("createEntityContext", requestInfo);

        EntityManagementRequestContext context = (EntityManagementRequestContext) requestInfo.getRequestContext();

        // Create Scope
        if (requestInfo.getButtonType().equals(ButtonType.NEWENTITY)
              || requestInfo.getButtonType().equals(ButtonType.EDITENTITY))
        {
            // Only the NEWENTITY and EDITENTITY buttons open a form that needs a scope. Saves,
            // returns and removals use the scope id already stored.
            this.createScope(context);
        }
    }

    /**
     * Rollback data to original one
     * 
     * @param context
     * @throws ScopeDAException
     * @throws RollbackException
     */
    private void rollbackData(EntityManagementRequestContext context) throws ScopeDAException,
          RollbackException
    {
        log.logParameters("rollbackData", context);
        // The scope must still exist under the stored id. Rolling back restores the data the form
        // was opened with.
        AdminScope scope = (AdminScope) ScopeManager.getScopeManager().getScope(context.getIdScope());
        scope.rollback(true);

    }

    /**
     * Saves the request data to the scope and commits it.
     * 
     * @param requestInfo
     * @throws BABeanUtilsException
     * @throws ScopeDAException
     * @throws BASerializationException
     * @throws CommitException
     * @throws AttributeNotFoundException
     * @throws AttributeException
     * @throws LogExtendedException
     */
    private AdminScope saveDataToScope(RequestInfo requestInfo) throws BASerializationException,
          BABeanUtilsException, CommitException, ScopeDAException, AttributeException, AttributeNotFoundException, LogExtendedException
    {
        log.logParameters("saveEntity", requestInfo);

        EntityManagementRequestContext context = (EntityManagementRequestContext) requestInfo.getRequestContext();
        // The scope was created by createScope in an earlier request and found through the id
        // stored in the context.
        AdminScope scope = (AdminScope) ScopeManager.getScopeManager().getScope(context.getIdScope());
        ArrayList<ValueTO> requestData = requestInfo.getRequestData();

        // Set updating checkpoint
        scope.checkPoint();

        // Set updating data
        for (ValueTO val : requestData)
        {
            // Each value is written at its own xpath. An empty list commits the scope without
            // changes.
            scope.setXPath(val.getXpath(), val.getValue());
        }

        // Save data
        scope.commitData();

        // Remove from cache
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", String.format("%d", context.getIdEntity()));
        return scope;
    }

    /**
     * Remove the current scope
     */
    public void removeScope(AdminScope scope)
    {
        // Called for SAVEENTITY after the commit, so the closed form's scope is no longer kept.
        ScopeManager.getScopeManager().removeScope(scope);
    }

    /**
     * Executes the button rule
     * 
     * @param requestInfo
     * @param rbi
     * @param scope
     */
    private void executeButtonRule(RequestInfo requestInfo, RequestButtonInfo rbi, Scopeable scope)
    {
        log.logParameters("executeButtonRule", requestInfo, rbi);

        RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
        String xPath = requestInfo.getXPathContext();
        // An xpath context on the request takes precedence. Null or empty falls back to the xpath
        // configured on the button.
        if (xPath == null || xPath.length() <= 0)
        {
            xPath = rbi.getXPath();
        }

        // The rule runs against the scope's current, already committed data.
        ruleFacade.executeButtonRule(rbi.getIdRule(), xPath, "", scope);
    }
}
