/*
 * Consumes parse events for an entities document, saves each entity element through its own scope
 * and collects an XML report. A three-state machine drives it. LOCAL waits for the entities root.
 * INITIALIZE turns each child element into a located or new entity with its own AdminScope and
 * EntityToXMLImpl delegate. DELEGATE forwards nested events to that delegate until the child
 * closes, when the scope commits and a key entry is added to the report. pathStack tracks depth so
 * that only the child's own end tag ends delegation, and any SOAException appends a processError
 * block, drops to LOCAL and is rethrown.
 */
package PriroVan.bpm.soa;

import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.GenericScope;
import PriroVan.ContextManager.Scope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.ENumberError;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.soa.xmlparser.XMLAttributes;
import PriroVan.bpm.soa.xmlparser.XMLDocumentGenerator;
import PriroVan.bpm.soa.xmlparser.XMLObserver;
import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.List;
import java.util.Stack;
import java.util.UUID;

public class EntitiesObserver implements XMLObserver {

    private static final Logger log = LoggerFactory.getLogger(EntitiesObserver.class);

    /**
     * Delegate for the entity currently being filled; replaced for every entity element.
     */
    private XMLObserver impl;
    /**
     * Scope opened by initializeEntity for the current entity and committed in endElement.
     */
    private GenericScope currentScope;
    /**
     * Element whose end tag closes the current unit: the root while in LOCAL, the entity element
     * once initialized.
     */
    private String lastElement;
    private PersistenceManager persistenceManager;
    private EntityFacade entityFacade;
    /**
     * Accumulates report fragments, both entity keys and processError blocks; getResult wraps it
     * but never clears it.
     */
    private StringBuffer result;
    /**
     * Passed unchanged to each EntityToXMLImpl created.
     */
    private boolean bIgnoreKeyorBusinessKey;
    private STATE state;

    private enum STATE {

        LOCAL, INITIALIZE, DELEGATE
    };
    /**
     * Open element names; its size after a pop tells whether an end tag belongs to an entity
     * element (size 1) or to something nested inside it.
     */
    private Stack<String> pathStack = new Stack<String>();

    public EntitiesObserver(boolean bIgnoreKeyorBusinessKey) {
        this.bIgnoreKeyorBusinessKey = bIgnoreKeyorBusinessKey;
        state = STATE.LOCAL;
        persistenceManager = PersistenceManagerFactory.getPersistenceManager();
        entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        result = new StringBuffer();
    }

    public void setValue(String value) throws SOAException {
        log.logParameters("setValue", value);

        // Text is only used inside an entity, so it is dropped outside DELEGATE.
        try {
            switch (state) {
                case DELEGATE:
                    impl.setValue(value);
                    break;
                case LOCAL:
                    break;
                case INITIALIZE:
                    break;
            }
        } catch (SOAException e) {
            createErrorResult(e);
            // In LOCAL the rest of the failing entity is ignored until its end tag, where
            // endElement restores INITIALIZE for the next sibling.
            state = STATE.LOCAL;
            throw e;
        }

    }

    public void startElement(String elementName, XMLAttributes attributes) throws SOAException {

        log.logParameters("startElement", elementName, attributes);

        // Pushed before dispatch, even when dispatch throws, so the pop in endElement stays
        // balanced.
        pathStack.add(elementName);

        try {
            switch (state) {
                case DELEGATE:
                    impl.startElement(elementName, attributes);
                    break;
                case LOCAL:
                    // The root match ignores case. idCase or idTask on the root is rejected as
                    // e1119 after the state has moved, and the catch then resets it to LOCAL.
                    if (elementName.equalsIgnoreCase("entities")) {
                        state = STATE.INITIALIZE;
                        if (attributes.exist("idCase") || attributes.exist("idTask"))
                            throw new SOAException(ENumberError.e1119, CResourceManager.get_RM().GetString("SOA_EM_DeprecatedSaveEntityByCase"),false);
                    }
                    // Only the root, at depth 1, becomes lastElement here; deeper elements seen
                    // after an error leave it unchanged.
                    if (pathStack.size() == 1) {
                        lastElement = elementName;
                    }
                    break;
                case INITIALIZE:
                    // Each direct child of the root names an entity; initializeEntity switches to
                    // DELEGATE when it succeeds.
                    initializeEntity(elementName, attributes);
                    lastElement = elementName;
                    break;
            }
        } catch (SOAException e) {
            createErrorResult(e);
            state = STATE.LOCAL;
            throw e;
        }

    }

    private void createErrorResult(SOAException e) {
        log.logParameters("createErrorResult", e);
        
        String xmltext = "<processError>\n<errorCode>%s</errorCode>\n<errorMessage>%s</errorMessage>\n</processError>";
        // The message is XML-escaped; the error code is inserted as is.
        result.append(String.format(xmltext, e.getErrorCode(), XMLDocumentGenerator.escapeXml(e.getMessage())));
    }

    public void endElement(String elementName) throws SOAException {

        log.logParameters("endElement", elementName);
        
        // Popping first means an entity's end tag leaves size 1 and the root's leaves 0, so both
        // pass the <= 1 test. Example: in <entities><Customer><Customer/></Customer>, the inner
        // end tag leaves size 2 and is delegated, while the outer one commits.
        pathStack.pop();
        if (elementName.equals(lastElement) && pathStack.size() <= 1) {
            if (state == STATE.DELEGATE) {
                if (log.isDebugEnabled()) {
                    log.debug("Executing the commit of the data");
                }
                // Scope instances commit through commitData; any other GenericScope uses commit.
                if (currentScope instanceof Scope) {
                    currentScope.commitData();
                } else {
                    currentScope.commit();
                }
                prepareResult();
                // Back to INITIALIZE, so the next sibling element starts a new entity.
                state = STATE.INITIALIZE;
            } else if (state == STATE.LOCAL) {
                // Recovery after an error: the failed entity's own end tag re-enables processing
                // for the siblings that follow.
                state = STATE.INITIALIZE;
            }

        } else {
            switch (state) {
                case DELEGATE:
                    impl.endElement(elementName);
                    break;
                case INITIALIZE:
                case LOCAL:
                    break;
            }
        }

    }

    /**
     * Only AdminScope results are reported; for example, entity Customer with id 42 gives
     * <Customer key="42"></Customer>.
     */
    private void prepareResult() {

        if (currentScope instanceof AdminScope) {
            AdminScope adminScope = (AdminScope) currentScope;
            BaseEntity baseEntity = adminScope.getBaseEntity();
            String entityName = baseEntity.getEntityName();
            int key = baseEntity.getId();

            result.append(String.format("<%1$s key=\"%2$d\"></%1$s>", entityName, key));
        }
    }

    /**
     * Resolves the element to an entity class and instance, opens a checkpointed admin scope on it
     * and starts delegation. A key attribute takes precedence over businessKey. With neither, or
     * with no match (except a PARAMETER entity looked up by key), the scope is created with a null
     * surrogate key.
     */
    private void initializeEntity(String elementName, XMLAttributes attributes) throws SOAException {

        log.logParameters("initializeEntity", elementName, attributes);
        
        Class entityClass;
        // We validate if the Entity exist or not
        try {
            // The element name must equal an entity class simple name exactly, case included.
            entityClass = Class.forName("PriroVan.EntityManager.Entities." + elementName);
        } catch (ClassNotFoundException e) {
            String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidEntityName"), elementName);
            throw new EntityNotFoundException(ENumberError.e920, elementName, "", errorMessage, true);
        }

        final Object surrogateKey;
        final int idEnt;
        // Check if the entity exists
        if (attributes.exist("key")) {

            if (log.isDebugEnabled()) {
                log.debug("attribute key found with value: %s", attributes.getAttribute("key"));
            }

            // A non-numeric key throws NumberFormatException, which is not a SOAException and so
            // bypasses startElement's error handling.
            int key = Integer.parseInt(attributes.getAttribute("key"));
            BaseEntity baseEntity = persistenceManager.find(entityClass, key);

            if (baseEntity == null) {

                if (log.isDebugEnabled()) {
                    log.debug("Entity: %s with key: %d was not found", elementName, key);
                }
                //key does not exist, if the entity is parameter, then an error must be reported
                Entity entityMetadata = entityFacade.findByEntName(elementName);
                // A missing key is an error (e915) only for PARAMETER entities; other types fall
                // back to the metadata idEnt with no surrogate key.
                if (entityMetadata.getEntityType() == EntType.PARAMETER) {
                    String entityId = String.format("%s [id=%d]", elementName, key);
                    String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidKeyOrBusinessKey"), entityId);
                    throw new EntityNotFoundException(ENumberError.e915, elementName, key, errorMessage, true);
                } else {
                    surrogateKey = null;
                    idEnt = entityMetadata.getIdEnt();
                }


            } else {
                if (log.isDebugEnabled()) {
                    log.debug("Entity: %s with key: %d was found", elementName, key);
                }
                surrogateKey = baseEntity.getId();
                idEnt = baseEntity.getIdEnt();
            }


        } else if (attributes.exist("businessKey")) {

            if (log.isDebugEnabled()) {
                log.debug("attribute businessKey found with value: %s", attributes.getAttribute("businessKey"));
            }

            String businessKey = attributes.getAttribute("businessKey");
            List<BaseEntity> entities = persistenceManager.getEntities(entityClass, businessKey, true);
            // Zero matches fall back to metadata, one match reuses that instance's id and idEnt,
            // and more than one is ambiguous and raised as e916.
            if (entities.size() == 0) {
                if (log.isDebugEnabled()) {
                    log.debug("Entity: %s with businessKey: %s was not found", elementName, businessKey);
                }
                //No instance of that entity exist, so just load the Entity structure.
                Entity entityMetadata = entityFacade.findByEntName(elementName);
                surrogateKey = null;
                idEnt = entityMetadata.getIdEnt();


            } else if (entities.size() == 1) {
                if (log.isDebugEnabled()) {
                    log.debug("Entity: %s with businessKey: %s was found", elementName, businessKey);
                }
                BaseEntity baseEntity = entities.iterator().next();
                surrogateKey = baseEntity.getId();
                idEnt = baseEntity.getIdEnt();

            } else {

                String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_EM_MultipleEntityBusinessKey"), elementName, businessKey);
                throw new MultipleEntitiesFoundException(ENumberError.e916, elementName, businessKey, errorMessage, true);
            }
        } else {
            Entity entityMetadata = entityFacade.findByEntName(elementName);
            surrogateKey = null;
            idEnt = entityMetadata.getIdEnt();
        }

        // Converts the numeric idEnt into the GUID that createAdminScope takes.
        UUID guidEnt = PrirovanIDUtil.getUUIDByID("Entity", "guidEnt", "idEnt", idEnt);

        currentScope = ScopeManager.getScopeManager().createAdminScope(guidEnt, surrogateKey);
        // The checkpoint is taken right after creation, before the delegate writes any values.
        currentScope.checkPoint();

        if (attributes.exist("xpath")) {
            impl = new EntityToXMLImpl(currentScope, attributes.getAttribute("xpath"), bIgnoreKeyorBusinessKey);
        } else {
            impl = new EntityToXMLImpl(currentScope, bIgnoreKeyorBusinessKey);
        }
        state = STATE.DELEGATE;

        if (log.isDebugEnabled()) {
            log.debug("Starting delegation to the inner observer");
        }
    }

    /**
     * Wraps every fragment gathered since construction in an <Entities> element; safe to call
     * repeatedly.
     */
    public String getResult() {
        log.logParameters("getResult");
        
        StringBuffer xmlResult = new StringBuffer();
        xmlResult.append("<Entities>\n");
        xmlResult.append(result);
        xmlResult.append("</Entities>\n");

        String ret = xmlResult.toString();
        log.logReturnValue("getResult", ret);
        
        return ret;
    }
    
}
