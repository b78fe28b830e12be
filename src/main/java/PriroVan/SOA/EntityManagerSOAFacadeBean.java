/*
 * Turns XML text into entity operations, and entity or case data back into XML text, for the SOA
 * layer as a stateless session bean. Incoming XML and schema strings first pass through
 * removeBreaklineXML. A SAX reader set up by disableExternalEntities then parses them while a
 * SAXHandler feeds events to an observer that does the real work: EntityXMLObserver builds an
 * XMLTreeNode tree from a schema, EntitiesObserver saves entities, and EntityToXMLImpl writes into
 * a case scope. Output methods wrap the observer's tree in fixed wrapper nodes and render it with
 * XMLDocumentGenerator, while the save methods bracket their parse with CCacheManager register and
 * unregister calls.
 */
package PriroVan.SOA;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.Defs.ENumberError;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.VirtualEntityManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.soa.EntitiesObserver;
import PriroVan.bpm.soa.EntityXMLObserver;
import PriroVan.bpm.soa.ErrorHandler;
import PriroVan.bpm.soa.GetCaseXPathProcessor;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.XMLDataException;
import PriroVan.bpm.soa.XMLParseException;
import PriroVan.bpm.soa.request.GetEntitiesRequest;
import PriroVan.bpm.soa.request.SOAObjetAssembler;
import PriroVan.bpm.soa.util.EntityXmlHelper;
import PriroVan.bpm.soa.util.SOAUtil;
import PriroVan.bpm.soa.xmlparser.EntitiesErrorHandler;
import PriroVan.bpm.soa.xmlparser.SAXHandler;
import PriroVan.bpm.soa.xmlparser.XMLDocumentGenerator;
import PriroVan.bpm.soa.xmlparser.XMLNodeDefinition;
import PriroVan.bpm.soa.xmlparser.XMLTreeNode;
import PriroVan.bpm.soa.EntityToXMLImpl;
import PriroVan.bpm.xpath.XPathable;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBTransactionRolledbackException;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionRolledbackLocalException;
import javax.sql.DataSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * EntityManagerSOAFacadeBean .java <br/>
 * Session EJB <br/>
 * <br/>
 * Provide SOA controller entity manager methods, the only interface between the
 * SOA External Layer (SOAPheaderHandler, SOAPROcess, XMLRequestObject) and the Java
 * Application.
 */
@Stateless(name = "EntityManagerSOAFacadeBean")
@EJBs({
// Declares each listed local bean under its ejb/ name in this bean's component environment; no
// field here receives them, so they are reachable only by name lookup in that environment.
@EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
@EJB(name = "ejb/OrgFacade", beanInterface = OrgFacade.class),
@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
@EJB(name = "ejb/WfcaseclFacade", beanInterface = WfcaseclFacade.class),
@EJB(name = "ejb/WfcaseuserFacade", beanInterface = WfcaseuserFacade.class),
@EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class),
@EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
@EJB(name = "ejb/BAScopeDefFacade", beanInterface = BAScopeDefFacade.class),
@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
@EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
@EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
@EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
@EJB(name = "ejb/VirtualEntityManagerFacade", beanInterface = VirtualEntityManagerFacade.class),
@EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class),
@EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class),
@EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class),
@EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class),
@EJB(name = "ejb/FileUploadECMDA", beanInterface = FileUploadECMDA.class),
@EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class)
})
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")

public class EntityManagerSOAFacadeBean implements EntityManagerSOAFacade {

    // Injected by the container; used only to mark the current transaction for rollback when
    // saveCaseInfo finds a SOAException.
    @Resource
    private SessionContext context;
    
    private final static Logger log = LoggerFactory.getLogger(EntityManagerSOAFacadeBean.class);

    // Parses the request, looks up the schema for the requested entity name, then delegates to the
    // private overload that queries and renders; the public schema overload instead takes the
    // schema from the caller.
    @Override
    public String getEntitiesAsString(String entitiesInfo) throws SOAException {

        log.logParameters("getEntitiesAsString", entitiesInfo);

        GetEntitiesRequest request = null;

        String xml = null;

        request = SOAObjetAssembler.createGetEntitiesRequest(removeBreaklineXML(entitiesInfo));

        String schema = null;

        try {

            // getEntitySchemaStr can fail with an unchecked SOARuntimeException; the catch unwraps
            // it so the caller sees the checked SOAException it carries.
            schema = getEntitySchemaStr(request.getEntityData().getEntityName());

        } catch (SOARuntimeException ex) {

            throw ex.getSoaException();
        }

        xml = getEntitiesUsingSchemaAsString(request, schema);

        log.logReturnValue("getEntities", xml);

        return xml;
    }

    // Same query path as getEntitiesAsString, but the caller supplies the schema, so no schema
    // lookup by entity name is made.
    @Override
    public String getEntitiesUsingSchemaAsString(String entitiesInfo, String schema) throws SOAException {

        log.logParameters("getEntitiesUsingSchemaAsString", entitiesInfo, schema);

        GetEntitiesRequest request = null;

        String xml = null;

        request = SOAObjetAssembler.createGetEntitiesRequest(removeBreaklineXML(entitiesInfo));

        xml = getEntitiesUsingSchemaAsString(request, schema);

        log.logReturnValue("getEntities", xml);

        return xml;
    }

    // Runs the entity query and renders the result; filters from the request are applied unless
    // the request marks them disabled, since the third argument passed is the negation of
    // getFilterDisabled.
    private String getEntitiesUsingSchemaAsString(GetEntitiesRequest request, String schema) throws SOAException {

        log.logParameters("getEntitiesUsingSchemaAsString", request, schema);

        String xml = null;
        PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();

        List<BaseEntity> entities = null;

        try {
            entities = persistenceManager.getEntities(request.getEntityData().getEntityName(), request.getEntityData().getFilters(),
                    !request.getEntityData().getFilterDisabled());

        } catch (javax.ejb.EJBTransactionRolledbackException ex) {

            // A rejected filter surfaces as a rolled-back transaction; the message of the
            // exception underneath is inserted into the localized SOA_EM_InvalidFilter text and
            // reported as error e1117.
            String innerMessage = ((javax.ejb.TransactionRolledbackLocalException) ex.getCause()).getCausedByException().getMessage();
            String message = String.format(CResourceManager.get_RM().GetString("SOA_EM_InvalidFilter"), innerMessage);
            throw new SOAException(ENumberError.e1117, message, ex, false);
        }

        // Shape is PriroVanWSResponse/Entities/entity, one child per entity. An empty result still
        // yields the two wrapper nodes.
        XMLNodeDefinition rootDefinition = new XMLNodeDefinition("PriroVanWSResponse");
        XMLNodeDefinition entitiesDefinition = new XMLNodeDefinition("Entities");
        XMLTreeNode root = new XMLTreeNode(rootDefinition);
        XMLTreeNode entitiesNode = new XMLTreeNode(entitiesDefinition);
        root.addChild(entitiesNode);

        // Each entity is rendered from the top of the schema with an empty xpath context and in
        // the full, non-lite form; the list is iterated as Object and each element cast to
        // BaseEntity.
        for (Object entity : entities) {
            XMLTreeNode entityNode = getEntityXML((BaseEntity) entity, "", removeBreaklineXML(schema), false, false);
            entitiesNode.addChild(entityNode);
        }

        XMLDocumentGenerator documentGenerator = new XMLDocumentGenerator(root);
        xml = documentGenerator.getXML();

        log.logReturnValue("getEntities", xml);

        return xml;
    }

    // Parses the schema XML with SAX while an EntityXMLObserver walks xpathable alongside it, and
    // returns the tree that the observer's entity processor built. A null schema reaches here as
    // the empty string, because every caller passes it through removeBreaklineXML, so null and
    // empty schemas both end in XMLDataException e1106.
    private XMLTreeNode getEntityXML(XPathable xpathable, String xpathContext, String schema, boolean defaultIncludeNulls, boolean liteVersion) throws SOAException {
        log.logParameters("getEntityXML", xpathable, schema, defaultIncludeNulls);

        XMLTreeNode xpathableNode = null;
        // Created before parsing so that the catch block can read the last error the handler
        // recorded during the parse.
        ErrorHandler errorHandler = new ErrorHandler();
        try {

            if (schema != null && schema.length() > 0) {

                XMLReader createXMLReader = XMLReaderFactory.createXMLReader();
                // Must run before parse; disableExternalEntities throws SAXException if the reader
                // rejects a feature, and the catch below turns that into XMLParseException.
                disableExternalEntities(createXMLReader);

                SAXHandler handler = new SAXHandler();
                handler.setErrorHandler(errorHandler);
                createXMLReader.setContentHandler(handler);

                StringReader reader = new StringReader(removeBreaklineXML(schema));
                InputSource source = new InputSource(reader);

                EntityXMLObserver obs = new EntityXMLObserver(xpathable, xpathContext, liteVersion);

                handler.addListener(obs);

                createXMLReader.parse(source);

                // The result comes from the observer, not from the handler or the reader, so it
                // exists only after parse returns normally.
                xpathableNode = obs.getEntityProcessor().getRootNode();

            } else {

                throw new XMLDataException(ENumberError.e1106, "Invalid entity schema. The schema parameter is empty.", false);
            }

        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (SAXException ex) {
            // A parse stopped by an error the ErrorHandler recorded rethrows that error, keeping
            // its own code and message; only a failure with nothing recorded becomes a generic
            // XMLParseException.
            if (errorHandler.getLastException() != null) {
                throw errorHandler.getLastException();
            } else {
                throw new XMLParseException(ENumberError.e1106, "Unable to parse schema parameter", ex, false);
            }
        }

        return xpathableNode;
    }

    // Parses entity XML with EntitiesObserver doing the saving and returns the observer's result
    // text. The operation cache is registered before parsing, and the finally block serializes the
    // history log and unregisters the cache on every exit, success or failure, so each register
    // has a matching unregister.
    @Override
    public String saveEntityAsString(String entityInfo, boolean bIgnoreKeyorBusinessKey) {
        log.logParameters("saveEntityAsString", entityInfo);

        CCacheManager.RegisterOperationCache();

        try {

            XMLReader createXMLReader = XMLReaderFactory.createXMLReader();
            disableExternalEntities(createXMLReader);

            SAXHandler handler = new SAXHandler();
            createXMLReader.setContentHandler(handler);

            StringReader reader = new StringReader(removeBreaklineXML(entityInfo));

            InputSource source = new InputSource(reader);

            EntitiesObserver obs = new EntitiesObserver(bIgnoreKeyorBusinessKey);
            EntitiesErrorHandler errorHandler = new EntitiesErrorHandler();

            handler.addListener(obs);
            // After a failure this error handler is not read back; any SAXException is wrapped
            // unchanged in PriroVanRuntimeException.
            handler.setErrorHandler(errorHandler);
            createXMLReader.parse(source);

            String ret = obs.getResult();

            log.logReturnValue("saveEntityAsString", ret);
            return ret;

        } catch (IOException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (SAXException ex) {
            throw new PriroVanRuntimeException(ex);
        } finally {
            HistoryLogManager.serialize();
            CCacheManager.UnregisterOperationCache();
        }
    }

    // Builds the schema for one entity name through EntityXmlHelper; newlines are removed from the
    // name first, and a null name becomes the empty string.
    @Override
    public String getEntitySchemaStr(String entityName) {
        log.logParameters("getEntitySchemaStr", entityName);

        EntityXmlHelper helper = new EntityXmlHelper();

        String schema = helper.getEntitySchema(removeBreaklineXML(entityName), true, true);
        log.logReturnValue("getEntitySchemaStr", schema);
        return schema;
    }

    // Keeps the Entities wrapper by passing includeDefNode as true.
    @Override
    public String baseEntityToStringXml(XPathable baseEntity, String xpathbase, String schema, boolean liteVersion, boolean includeNull) throws SOAException {
        log.logParameters("baseEntityToStringXml", baseEntity, schema, liteVersion, includeNull);

        return baseEntityToStringXml(baseEntity, xpathbase, schema, liteVersion, includeNull, true);
    }

    // Renders one XPathable using the schema, passing xpathbase, trimmed when not null, as the
    // observer's xpath context. With includeDefNode the result sits under an Entities node;
    // otherwise the entity node itself is the document root.
    @Override
    public String baseEntityToStringXml(XPathable baseEntity, String xpathbase, String schema, boolean liteVersion, boolean includeNull, boolean includeDefNode) throws SOAException {
        log.logParameters("baseEntityToStringXml", baseEntity, schema, liteVersion, includeNull);

        if (xpathbase != null) {
            xpathbase = xpathbase.trim();
        }

        String xml = null;
        XMLDocumentGenerator documentGenerator = null;

        XMLTreeNode entityNode = getEntityXML(baseEntity, xpathbase, removeBreaklineXML(schema), false, liteVersion);

        if (includeDefNode) {
            XMLNodeDefinition entitiesDefinition = new XMLNodeDefinition("Entities");
            XMLTreeNode entitiesNode = new XMLTreeNode(entitiesDefinition);
            entitiesNode.addChild(entityNode);
            documentGenerator = new XMLDocumentGenerator(entitiesNode);
        } else {
            documentGenerator = new XMLDocumentGenerator(entityNode);
        }

        xml = documentGenerator.getXML();

        log.logReturnValue("baseEntityToStringXml", xml);

        return xml;
    }

    // Same as the four-argument form with an empty xpath context.
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveCaseInfo(CaseScope scope, String entityInfo, boolean bIgnoreKeyorBusinessKey) throws SOAException {
        saveCaseInfo(scope, entityInfo, bIgnoreKeyorBusinessKey, "");
    }

    // Parses entity XML and lets EntityToXMLImpl write it into the given case scope relative to
    // xPathContext. The history log is serialized only when the parse completes, while the
    // operation cache is unregistered on every exit.
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveCaseInfo(CaseScope scope, String entityInfo, boolean bIgnoreKeyorBusinessKey, String xPathContext) throws SOAException {
        log.logParameters("saveEntityAsString", entityInfo);

        CCacheManager.RegisterOperationCache();

        try {

            XMLReader createXMLReader = XMLReaderFactory.createXMLReader();
            disableExternalEntities(createXMLReader);

            SAXHandler handler = new SAXHandler();
            createXMLReader.setContentHandler(handler);

            StringReader reader = new StringReader(removeBreaklineXML(entityInfo));

            InputSource source = new InputSource(reader);

            EntityToXMLImpl obs = new EntityToXMLImpl(scope, xPathContext, bIgnoreKeyorBusinessKey);

            handler.addListener(obs);
            createXMLReader.parse(source);

            HistoryLogManager.serialize();
        } catch (SAXException ex) {

            // rethrow the first SOAException found in the cause chain, rolling back the transaction
            Throwable cause = ex.getException();

            // The chain starts at the exception the SAXException wraps, not at the SAXException
            // itself. A checked SOAException does not roll back a container transaction on its
            // own, so setRollbackOnly is called before rethrowing to undo writes already made in
            // this REQUIRED transaction.
            while (cause != null) {
                if (cause instanceof SOAException) {
                    context.setRollbackOnly();
                    throw (SOAException) cause;
                } else {
                    cause = cause.getCause();
                }
            }

            // Reached when the chain holds no SOAException, or when nothing was wrapped at all;
            // the SAXException goes out wrapped unchecked.
            throw new PriroVanRuntimeException(ex);
        } catch (Exception ex) {
            throw new PriroVanRuntimeException(ex);
        } finally {

            // Runs on every exit, pairing the RegisterOperationCache call made before the try.
            CCacheManager.UnregisterOperationCache();
        }
    }

    // All the work, reading the request and building the response, is delegated to a new
    // GetCaseXPathProcessor on each call.
    @Override
    public String getCaseDataUsingXPaths(String caseInfo) {
        log.logParameters("getCaseDataUsingXPaths", caseInfo);
        GetCaseXPathProcessor processor = new GetCaseXPathProcessor();
        String xmlResponse = processor.process(removeBreaklineXML(caseInfo));
        log.logReturnValue("getCaseDataUsingXPaths", xmlResponse);
        return xmlResponse;
    }

    // Resolves the case by id through SOAUtil, takes its scope from the ScopeManager using the id
    // stored on the returned case, and renders that scope against the schema from the top with an
    // empty xpath context.
    @Override
    public String getCaseData(int idCase, String schema, boolean liteVersion) throws SOAException {
        log.logParameters("getCaseData", idCase, schema, liteVersion);

        String caseXML = null;

        Wfcase wfCase = SOAUtil.getWfCase(idCase, null);
        CaseScope caseScope = ScopeManager.getScopeManager().getCaseScope(wfCase.getIdCase());
        XMLDocumentGenerator documentGenerator = null;

        XMLTreeNode entityNode = getEntityXML(caseScope, "", removeBreaklineXML(schema), false, liteVersion);
        // The root is PriroVanResponse, unlike PriroVanWSResponse used for entity queries.
        XMLNodeDefinition entitiesDefinition = new XMLNodeDefinition("PriroVanResponse");
        XMLTreeNode entitiesNode = new XMLTreeNode(entitiesDefinition);
        entitiesNode.addChild(entityNode);

        documentGenerator = new XMLDocumentGenerator(entitiesNode);

        caseXML = documentGenerator.getXML();

        log.logReturnValue("getCaseData", caseXML);

        return caseXML;
    }

    // keeps the SAX parser from resolving external entities or loading an outside DTD in incoming XML
    private static void disableExternalEntities(XMLReader reader) throws SAXException {
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // This feature URI is specific to Apache-based parsers; a reader that does not recognize
        // it throws SAXNotRecognizedException, a SAXException subtype.
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }

    // Deletes every line-feed character, so <a>, a line feed, then <b/> becomes <a><b/>; carriage
    // returns stay in place. Null becomes the empty string, so callers downstream never receive
    // null.
    private static String removeBreaklineXML(String xml) {
        if (xml != null) {
            return xml.replaceAll("\\n", "");
        }
        return "";
    }
}
