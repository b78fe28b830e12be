package PriroVan.bpm.soa;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.soa.request.GetEntitiesRequest;
import PriroVan.bpm.soa.request.SOAObjetAssembler;
import PriroVan.bpm.soa.xmlparser.SAXHandler;
import PriroVan.bpm.soa.xmlparser.XMLDocumentGenerator;
import PriroVan.bpm.soa.xmlparser.XMLNodeDefinition;
import PriroVan.bpm.soa.xmlparser.XMLTreeNode;
import PriroVan.bpm.xpath.XPathable;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Stateless session bean that renders persisted entities as XML by walking a caller-supplied
 * schema with a SAX parser; no state is kept between calls.
 */
@Stateless(name = "EntityXMLFacadeBean")
@EJBs({
	@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
	@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
	@EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
	@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class) })
public class EntityXMLFacadeBean implements EntityXMLFacade {

	/** The log generator for debugging */
	private final static Logger log = LoggerFactory.getLogger(EntityXMLFacadeBean.class);

	// Returns either a PriroVanWSResponse document with one child per entity found, or a
	// PriroVanWSError document when an SOAException is raised; other exceptions propagate to the
	// caller.
	public String getEntities(String entitiesInfo, String schema) {
		log.logParameters("getEntities", entitiesInfo, schema);

		GetEntitiesRequest request = null;
		String xml = null;

		try {
			request = SOAObjetAssembler.createGetEntitiesRequest(entitiesInfo);

			PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();

			// The third argument inverts getFilterDisabled, so filters are applied only when the
			// request does not disable them; a null flag would fail on booleanValue.
			List<BaseEntity> entities =
				persistenceManager.getEntities(request.getEntityData().getEntityName(), request.getEntityData()
					.getFilters(), !request.getEntityData().getFilterDisabled().booleanValue());

			XMLNodeDefinition rootDefinition = new XMLNodeDefinition("PriroVanWSResponse");
			XMLNodeDefinition entitiesDefinition = new XMLNodeDefinition("Entities");

			XMLTreeNode root = new XMLTreeNode(rootDefinition);
			XMLTreeNode entitiesNode = new XMLTreeNode(entitiesDefinition);

			root.addChild(entitiesNode);

			// Generate a tree for each entity found and add it to the tree
			for (BaseEntity entity : entities) {
				// Each entity is rendered from the top of its own tree (empty xpath context),
				// without default nulls and as the full (non-lite) version.
				XMLTreeNode entityNode = getEntityXML(entity, "", schema, false, false);
				entitiesNode.addChild(entityNode);
			}

			XMLDocumentGenerator documentGenerator = new XMLDocumentGenerator(root);
			xml = documentGenerator.getXML();
		}

		catch (SOAException ex) {
			// Failures raised while building the request, reading entities or rendering are turned
			// into an error document instead of being thrown.
			xml = getExceptionResponse(ex);
		}

		log.logReturnValue("getEntities", xml);
		return xml;
	}

	/**
	 * Gets the entity XML to the given schema (applying the schema definition to the given enetity as source of the xml)
	 * 
	 * @param xpathable The source instance
	 * @param xpathContext The xpath context of the source instance
	 * @param schema The schema definition
	 * @param defaultIncludeNulls Whether nulls are included by default
	 * @param liteVersion Whether the lite version is generated
	 * @return The Entity XML corresponding to the given schema
	 * @throws SOAException Thrown if any error occurs
	 */
	private XMLTreeNode getEntityXML(XPathable xpathable, String xpathContext, String schema,
		boolean defaultIncludeNulls, boolean liteVersion) throws SOAException {
		// Parses the schema string with SAX and lets an EntityXMLObserver build the node tree for
		// the given source instance; a new parser, handler and observer are created per call so
		// nothing is shared between renders.
		log.logParameters("getEntityXML", xpathable, schema, defaultIncludeNulls);

		XMLTreeNode xpathableNode = null;
		ErrorHandler errorHandler = new ErrorHandler();

		try {
			XMLReader xmlReader = XMLReaderFactory.createXMLReader();
			// External general and parameter entities are switched off so the schema text cannot
			// make the parser pull in outside content.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// Creates the handler responsible for manage all the sax operations
			SAXHandler handler = new SAXHandler();
			// The handler records SOAExceptions raised by listeners here; the catch below uses it
			// to recover the original exception.
			handler.setErrorHandler(errorHandler);

			xmlReader.setContentHandler(handler);

			// Create the input source and the observer
			StringReader reader = new StringReader(schema);
			InputSource source = new InputSource(reader);
			// The observer holds all rendering state; its root node becomes the result once the
			// parse finishes.
			EntityXMLObserver obs = new EntityXMLObserver(xpathable, xpathContext, liteVersion);

			// Added the EntityXMLObserver as listener for parser events
			handler.addListener(obs);

			xmlReader.parse(source);

			// Gets the transformed XML document
			xpathableNode = obs.getEntityProcessor().getRootNode();

		}

		catch (IOException ex) {
			throw new RuntimeException(ex);
		}

		catch (SAXException ex) {
			if (errorHandler.getLastException() != null) {
				// A SAXException that wraps a listener failure is replaced by the SOAException
				// that caused it, so callers see the domain error code.
				throw errorHandler.getLastException();
			}

			// Reading from a StringReader is not expected to fail; I/O or plain parse errors are
			// rethrown unchecked.
			throw new RuntimeException(ex);
		}

		return xpathableNode;
	}

	/**
	 * Gets the exception response.
	 * 
	 * @param ex The ex
	 * @return The exception response
	 */
	private String getExceptionResponse(SOAException ex) {
		// Builds a PriroVanWSError document holding ErrorCode and ErrorMessage elements.
		log.logParameters("getExceptionResponse", ex);

		// Create the Root Tree Node
		XMLNodeDefinition rootDefinition = new XMLNodeDefinition("PriroVanWSError");
		XMLNodeDefinition errorCode = new XMLNodeDefinition("ErrorCode");

		if (ex.getErrorCode() != null) {
			// ErrorCode is always emitted, left without a value when the exception has no code.
			errorCode.setValue(ex.getErrorCode().toString());
		}

		XMLNodeDefinition errorMessage = new XMLNodeDefinition("ErrorMessage");
		errorMessage.setValue(ex.getMessage());

		XMLTreeNode rootNode = new XMLTreeNode(rootDefinition);
		XMLTreeNode errorCodeNode = new XMLTreeNode(errorCode);
		XMLTreeNode errorMessageNode = new XMLTreeNode(errorMessage);

		rootNode.addChild(errorCodeNode);
		rootNode.addChild(errorMessageNode);

		// Transform the Logic tree into XML
		XMLDocumentGenerator documentGenerator = new XMLDocumentGenerator(rootNode);
		String errorResponse = documentGenerator.getXML();

		log.logReturnValue("getExceptionResponse", errorResponse);
		return errorResponse;
	}

}
