/*
 * Generates documents from catalog templates for a case, stores them as file records in the case
 * data, and can also merge stored files into one PDF. createDocument resolves the process, the
 * optional work item and the scope, and turns the catalog binding into a server-side binding. It
 * then applies form overrides to that binding, which also yields the final context xpath. Each
 * configuration is evaluated (an optional rule, a cached template, and tag values read as JSON
 * through the mapping XML), and each result is exported and stored under a computed xpath.
 * loadBindingPropertiesFromForm must run before the MapInfoProvider is built, because it sets
 * usedEntityContext and returns the context that the later steps use.
 */
package PriroVan.documenttemplates;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.PriroVanCache;
import PriroVan.ContextManager.CaseScope;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.Util.MapInfoProvider;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBindingConfiguration;
import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.documenttemplates.ByteValue;
import PriroVan.bpm.documenttemplates.DocumentTemplatesExportFormats;
import PriroVan.bpm.documenttemplates.DocumentTemplatesUtil;
import PriroVan.bpm.documenttemplates.IDocument;
import PriroVan.bpm.documenttemplates.IDocumentTemplateServer;
import PriroVan.bpm.documenttemplates.IValue;
import PriroVan.bpm.documenttemplates.ImageTag;
import PriroVan.bpm.documenttemplates.LiteralTag;
import PriroVan.bpm.documenttemplates.NamedTag;
import PriroVan.bpm.documenttemplates.StringValue;
import PriroVan.bpm.documenttemplates.TabledTag;
import PriroVan.bpm.documenttemplates.TabledValue;
import PriroVan.bpm.documenttemplates.TabledValueRow;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateBindingServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateServices;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.rules.RuleEngine;
import PriroVan.bpm.xpath.parser.XPathUtil;
import PriroVan.documenttemplates.factory.DocumentFactory;
import PriroVan.documenttemplates.factory.DocumentTemplateFactory;
import PriroVan.documenttemplates.factory.TagFactory;

import com.google.inject.Inject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DocumentTemplatesManager {

	/**
	 * Serves both as the root name given to convertToMappingInfoAndLayoutXml and as the JSON key
	 * read back in replaceDocumentTemplate, so both uses must stay equal.
	 */
	private static final String DOCUMENT_NAME = "doc";

	private IDocumentTemplateBindingServices documentTemplateBindingCatalogService;
	private IDocumentTemplateServices documentTemplateService;
	private DocumentFactory documentFactory;
	private DocumentTemplateFactory documentTemplateFactory;
	private TagFactory tagFactory;

	@Inject
	public DocumentTemplatesManager(
			IDocumentTemplateBindingServices documentTemplateBindingCatalogService, 
			IDocumentTemplateServices documentTemplateService, 
			DocumentFactory documentFactory,
			DocumentTemplateFactory documentTemplateFactory,
			TagFactory tagFactory) {

		this.documentTemplateBindingCatalogService = documentTemplateBindingCatalogService;
		this.documentTemplateService = documentTemplateService;
		this.documentFactory = documentFactory;
		this.documentTemplateFactory = documentTemplateFactory;
		this.tagFactory = tagFactory;

	}
	
	/**
	 * With a null idWorkItem the whole case scope is used; otherwise the work item's scope is
	 * used, and the work item is also passed on for rule evaluation.
	 */
	public void createDocument(int idCase, Integer idWorkItem, UUID idDocumentTemplateBinding, 
			CCredential credential, String xpathContext, String xpathAttribute, Boolean append, String containerXpath) 
					throws JSONException, XPathExpressionException, ParserConfigurationException, 
					SAXException, IOException, Exception{

		
		CProcess currentProcess = CProcessManager.getProcessInstance(null, idCase);
		CWorkItem workItem = idWorkItem == null ? null : currentProcess.getWorkItemById(idWorkItem);
		CaseScope scope = idWorkItem == null ? currentProcess.get_caseScope() : workItem.get_Scope();
		DocumentTemplateBindingServer documentBinding = getDocumentTemplateBinding(idDocumentTemplateBinding, scope);
		
		xpathContext = loadBindingPropertiesFromForm(xpathContext, xpathAttribute, append, documentBinding, scope, containerXpath);
		
		// When the binding resolved its context through a related entity, the provider gets an
		// empty context, while rule evaluation and storage still receive xpathContext.
		MapInfoProvider mapInfo = new MapInfoProvider(scope.getDefinition().getApplication(), documentBinding.isUsedEntityContext() ? "" : xpathContext, scope);
		List<DocumentGenerated> documentsGenerated = evaluateDocumentTemplateBinding(documentBinding, credential, workItem, mapInfo, xpathContext);
		
		storeDocuments(documentBinding, documentsGenerated, scope, xpathContext);
		
	}
	
	/**
	 * Reads the file records found at xpathAttribute and hands a map of file name to bytes to
	 * createPDF, so records that share a file name collapse into one entry.
	 */
	public byte[] concatFilesToPdf(int idCase, Integer idWorkItem, String xpathContext, String xpathAttribute){
		
		CProcess currentProcess = CProcessManager.getProcessInstance(null, idCase);
		CWorkItem workItem = idWorkItem == null ? null : currentProcess.getWorkItemById(idWorkItem);
		CaseScope scope = idWorkItem == null ? currentProcess.get_caseScope() : workItem.get_Scope();
		
		Map<String, byte[]> documents = loadDocumentsByXpath(xpathContext, xpathAttribute, scope);
		return documentFactory.createPDF(documents);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map<String, byte[]> loadDocumentsByXpath(String xpathContext, String xpathAttribute, CaseScope scope) {

		Map<String, byte[]> documents = new HashMap<String, byte[]>();
		List<FileUploadRecord> prirovanObjects = null;

		// With no context, xpathAttribute is evaluated from the scope root; otherwise it is
		// evaluated relative to xpathContext.
		if (UtilMapper.isNullOrEmpty(xpathContext))
			prirovanObjects = (List) XPathUtil.evaluateXPath(scope, xpathAttribute);
		else
			prirovanObjects = (List) XPathUtil.evaluateXPath(scope, xpathAttribute, xpathContext);

		// A null xpath result yields an empty map rather than an error.
		if (prirovanObjects != null) {
			for (FileUploadRecord prirovanFileUploadRecord : prirovanObjects)
				documents.put(prirovanFileUploadRecord.getFileName(), prirovanFileUploadRecord.getData());
		}
		return documents;
	}

	/**
	 * Converts the catalog binding into the server form used here, producing one server
	 * configuration per catalog configuration in the same order. A configuration without a mapping
	 * gets empty UUIDs and an empty document name. loadFromStoreDocumentTemplate then returns null
	 * for it, so evaluateDocumentTemplateBinding produces no document from that configuration.
	 */
	private DocumentTemplateBindingServer getDocumentTemplateBinding(UUID idDocumentTemplateBinding, CaseScope caseScope){

		List<DocumentTemplateBindingConfigurationServer> serverConfigurations = new ArrayList<DocumentTemplateBindingConfigurationServer>();
		DocumentTemplateBindingServer result = new DocumentTemplateBindingServer();
		DocumentTemplateBinding documentBinding = documentTemplateBindingCatalogService
				.getById(idDocumentTemplateBinding);
		result.setContextEntity(documentBinding.getContextEntity());

		for (DocumentTemplateBindingConfiguration configuration : documentBinding.getConfigurations()) {

			DocumentTemplateBindingConfigurationServer serverConfiguration = new DocumentTemplateBindingConfigurationServer();

			Mapping catalogMapping = configuration.getTemplateMapping();
			serverConfiguration.setIdDocumentTemplate(catalogMapping != null ? catalogMapping.getDocumentTemplate()
					.getId() : UtilMapper.getEmptyUUID());
			// NATIVE stays in effect for any export format that the switch below does not list.
			serverConfiguration.setExportTo(DocumentTemplatesExportFormats.NATIVE); // Default value
			serverConfiguration.setIdMapping(catalogMapping != null ? catalogMapping.getId() : UtilMapper
					.getEmptyUUID());
			
			switch (configuration.getExportFormat()) {
			case SameAsTemplate:
				serverConfiguration.setExportTo(DocumentTemplatesExportFormats.NATIVE);
				break;
			case PDF:
				serverConfiguration.setExportTo(DocumentTemplatesExportFormats.PDF);
				break;
			case PDF_A1b:
				serverConfiguration.setExportTo(DocumentTemplatesExportFormats.PDFA1b);
				break;
			case PDF_A1a:
				serverConfiguration.setExportTo(DocumentTemplatesExportFormats.PDFA1a);
				break;
			default:
				break;
			}

			serverConfiguration.setHasRule(configuration.getTemplateRule() != null);
			if (serverConfiguration.isHasRule())
				serverConfiguration.setIdRule(configuration.getTemplateRule().getId());

			// The append flag comes from the binding itself, so every iteration sets the same
			// value.
			result.setAppendDocuments(documentBinding.getAppendDocument());

			if (catalogMapping != null){
				
				EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
				// Tags and mapping XML are built against the binding's context entity, which is
				// looked up again for each mapped configuration.
				Entity contextEntity = entityFacade.findByUUIDEnt(result.getContextEntity().getId().toString());
				
				serverConfiguration.setMappingTags(tagFactory.createMappedTags(catalogMapping, contextEntity));
				serverConfiguration.setMappingInfoAndLayout(DocumentTemplatesUtil.convertToMappingInfoAndLayoutXml(
						catalogMapping, contextEntity.getEntName(), DOCUMENT_NAME));
						
				// An empty configured name falls back to the template's own name.
				if (UtilMapper.isNullOrEmpty(configuration.getDocumentName()))
					serverConfiguration.setDocumentName(catalogMapping.getDocumentTemplate().getTemplateName());
				else
					serverConfiguration.setDocumentName(configuration.getDocumentName());
				
			} else {
				serverConfiguration.setDocumentName("");
			}

			serverConfigurations.add(serverConfiguration);
		}

		result.setBindingName(documentBinding.getBindingName());
		result.setConfigurations(serverConfigurations
				.toArray(new DocumentTemplateBindingConfigurationServer[serverConfigurations.size()]));
		result.setIdDocumentTemplateBinding(idDocumentTemplateBinding);
		result.setContextEntity(documentBinding.getContextEntity());
		// The store path is prefixed with the context entity name unless that entity is the
		// application itself. For example, entity "Customer" with xpath value "Files" gives
		// "Customer.Files", but if "Customer" is the application the result is just "Files".
		if(result.getContextEntity().getName().equals(caseScope.getDefinition().getApplication()))
			result.setXpath(documentBinding.getxPathAttribute().getxPathValue());
		else
			result.setXpath(result.getContextEntity().getName() + "." + documentBinding.getxPathAttribute().getxPathValue());
		
		return result;
	}
	
	/*
	 * When Binding comes from a form, the following properties need to be loaded:
	 * 
	 * 1. Xpath used to store the file
	 * 2. Context used to generate the document
	 */
	private String loadBindingPropertiesFromForm(String xpathContext, String xpathAttribute, Boolean append, 
			DocumentTemplateBindingServer documentBinding, CaseScope caseScope, String containerXpath){

		// A non-empty xpathAttribute from the form replaces the store xpath built in
		// getDocumentTemplateBinding.
		if (!UtilMapper.isNullOrEmpty(xpathAttribute)) // Override binding values
			documentBinding.setXpath(xpathAttribute);
		
		// This branch runs only when the form gave no context and the context entity is not the
		// application root; every other case goes to the else branch.
		if(UtilMapper.isNullOrEmpty(xpathContext) && !documentBinding.getContextEntity().getName().equals(caseScope.getDefinition().getApplication())) { 
		
				String possibleXpathContext = documentBinding.getContextEntity().getName();

				// A dotted name, or one that already resolves in the scope, leaves xpathContext
				// empty and does not touch usedEntityContext here.
				if (possibleXpathContext.contains(".") || existXpath(caseScope, possibleXpathContext)) {
					// nothing to do here;
				} else {
					// Separated On Bussiness and Data Model
					EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
					Entity entity = entityFacade.findByEntName(caseScope.getDefinition().getApplication());

					String actualXPathPart = possibleXpathContext;

					// Only for an application entity: if it has no attribute named like the
					// context entity, the first attribute related to an entity of that name
					// supplies the path. For example, context entity "Address" reached through the
					// attribute "homeAddress" gives "homeAddress".
					if (entity.getEntityType() == EntType.APPLICATION) {

						try {
							entity.getAttribute(actualXPathPart);
						} catch (InvalidAttributeException explicit) {
							// Recorremos el modelo de datos para saber si esta
							// relacionado mediante la entity
							for (Attrib attrib : entity.getAttribCollection()) {
								if (attrib.getIdEntRelated() != null && attrib.getIdEntRelated().getEntName().equals(actualXPathPart)) {
									actualXPathPart = attrib.getAttribName();
									break;
								}
							}
						}

						possibleXpathContext = actualXPathPart;
					}
					
					// usedEntityContext becomes true only when the name was translated into a
					// different attribute name; the context is then that attribute, otherwise the
					// entity name.
					documentBinding.setUsedEntityContext(!possibleXpathContext.equals(documentBinding.getContextEntity().getName()));
					
					if (documentBinding.isUsedEntityContext())
						xpathContext = possibleXpathContext;
					else
						xpathContext = documentBinding.getContextEntity().getName();
					
					// In this branch a containerXpath replaces the context outright, whereas the
					// else branch appends it to the given context.
					if (!UtilMapper.isNullOrEmpty(containerXpath)) // Override context values
						xpathContext = containerXpath;
				}	
		}
		else {
			// Process context from form (comes from a view editor)
			
			// When view is a container (editinline, collection), xpathContext
			// points to container, need to join with containerXpath
			if (!UtilMapper.isNullOrEmpty(containerXpath))
				xpathContext = XPathUtil.concatXPath(xpathContext, containerXpath);
			
			// A context supplied by the form is passed on as is, so the MapInfoProvider in
			// createDocument receives it instead of an empty string.
			documentBinding.setUsedEntityContext(false);
		}
		
		// A null append keeps the value that was copied from the catalog binding.
		if (append != null) // Override binding values
			documentBinding.setAppendDocuments(append);
		
		return xpathContext;
	}

	/**
	 * Walks the configurations in order and returns one DocumentGenerated for each configuration
	 * whose rule passes (or that has no rule) and that has a template. The rule is evaluated
	 * against xpathContext with the credential and, when present, the API view of the work item.
	 */
	private List<DocumentGenerated> evaluateDocumentTemplateBinding(
			DocumentTemplateBindingServer documentTemplateBinding, CCredential credential, CWorkItem workItem, 
			MapInfoProvider mapInfo, String xpathContext)
			throws JSONException, XPathExpressionException, XPathExpressionException,
			ParserConfigurationException, SAXException, IOException, Exception {

		List<DocumentGenerated> documentsGenerated = new ArrayList<DocumentGenerated>();

		for (DocumentTemplateBindingConfigurationServer configuration : documentTemplateBinding.getConfigurations()) {

			boolean generateTemplate = true;
			if (configuration.isHasRule()) {
				CAPIWorkItem apiWorkitem = workItem == null ? null : workItem.get_APIWorkItem();
				IRule templateRule = loadFromStoreRule(configuration);
				// The rule result is turned into a string and parsed, so only a value whose text
				// is "true" (in any letter case) generates the document; a null result becomes
				// "null" and skips it.
				generateTemplate = Boolean.parseBoolean(RuleEngine.getInstance().evalContainerRule(
						templateRule.get_Id_IRule(), "", xpathContext, credential, apiWorkitem) + "");
			}

			if (generateTemplate) {
				IDocumentTemplateServer template = loadFromStoreDocumentTemplate(configuration);
				if (template != null) {
					IDocument documentGenerated = replaceDocumentTemplate(configuration, template, mapInfo, credential);
					documentsGenerated.add(new DocumentGenerated(configuration, documentGenerated, configuration
							.getDocumentName()));
				}
			}

		}
		return documentsGenerated;
	}

	/**
	 * Checks the global cache under "RUL" keyed by the rule id; on a miss the rule is fetched from
	 * CRuleManager and stored there for later calls.
	 */
	private IRule loadFromStoreRule(DocumentTemplateBindingConfigurationServer configuration) {
		IRule result = (IRule) PriroVanCache.getInstance()
				.getGlobalData("RUL", configuration.getIdRule().toString());
		if (result == null) {
			result = getRule(configuration.getIdRule());
			PriroVanCache.getInstance().setGlobalData("RUL", configuration.getIdRule().toString(), result);
		}
		return result;
	}

	private IRule getRule(UUID idRule) {
		return CRuleManager.getRule(idRule);
	}

	/**
	 * Returns null when the mapping id is null or empty. Otherwise the template is cached under
	 * "DTDOCS" with the key mappingId_templateId, and on a miss it is loaded from the catalog and
	 * stored.
	 */
	private IDocumentTemplateServer loadFromStoreDocumentTemplate(DocumentTemplateBindingConfigurationServer configuration)
			throws Exception {

		IDocumentTemplateServer documentTemplate = null;

		if (!UtilMapper.isUUIDNullOrEmpty(configuration.getIdMapping())) {
			String idTemplate =  configuration.getIdMapping() + "_" + configuration.getIdDocumentTemplate().toString();
			documentTemplate = (IDocumentTemplateServer) PriroVanCache.getInstance().getGlobalData("DTDOCS", idTemplate);
			if (documentTemplate == null) {
				documentTemplate = getDocumentTemplate(configuration.getIdDocumentTemplate());
				PriroVanCache.getInstance().setGlobalData("DTDOCS", idTemplate, documentTemplate);
			}
		}
	
		return documentTemplate;
	}

	/**
	 * For each generated document, derives the file extension, computes the store xpath, clears or
	 * renames an existing file of the same name, then adds a new record and fills it with the
	 * exported bytes.
	 */
	private void storeDocuments(DocumentTemplateBindingServer documentBinding,
			List<DocumentGenerated> documentsToStore, CaseScope scope, String xpathContext) throws Exception {

		// Declared outside the loop, so an export format not handled below reuses the previous
		// document's extension, or "" for the first document.
		String fileFormat = "";

		for (DocumentGenerated newDocument : documentsToStore) {

			switch (newDocument.getConfiguration().getExportTo()) {
			case DOCX:
				fileFormat = "docx";
				break;
			case PDF:
			case PDFA1b:
			case PDFA1a:
				fileFormat = "pdf";
				break;
			case NATIVE:
				fileFormat = newDocument.getDocument().getNativeFormatExtension();
				break;
			default:
				break;
			}

			// For example, the document name "Invoice" exported to PDF becomes "Invoice.pdf".
			String fileName = newDocument.getDocumentName() + "." + fileFormat;
			String xpathStore = documentBinding.getXpath();

			xpathStore = calculateXpathStore(scope, xpathContext,
					xpathStore);

			// The lookup for an existing file happens before addRelation, so the new, still
			// unnamed record is never matched by it.
			if (!documentBinding.isAppendDocuments())
				removeDocumentIfExist(scope, xpathStore, fileName);
			else
				fileName = buildFileNameWhenAppend(scope, xpathStore, fileName);
			
			FileUploadRecord record = (FileUploadRecord) scope.addRelation(xpathStore);
			
			byte[] documentBytes = generateExportFile(newDocument.getDocument(), newDocument.getConfiguration());
			storeDocument(documentBytes, fileName, record);
		}
	}

	/**
	 * Joins the context to the store path only when the context is non-empty, resolves in the
	 * scope, and is not already the store path's prefix. Each pass drops the store path's leading
	 * segment until the joined path exists or no segment is left. For example, context "Order.C"
	 * with store "C.Files" first tries "Order.C.C.Files", then "Order.C.Files", which is returned
	 * either way.
	 */
	private String calculateXpathStore(CaseScope scope, String xpathContext, String xpathStore) {

		if (!UtilMapper.isNullOrEmpty(xpathContext) && !xpathStore.startsWith(xpathContext) && existXpath(scope, xpathContext)){

			String currentXpathStore;
				do {
					currentXpathStore = xpathContext + "." + xpathStore;

					xpathStore = xpathStore.contains(".") ? xpathStore.substring(xpathStore
							.indexOf('.') + 1) : "";
					
				} while (!existXpath(scope, currentXpathStore)
						&& !UtilMapper.isNullOrEmpty(xpathStore));

			xpathStore = currentXpathStore;
			return xpathStore;
		}
		return xpathStore;
	}

	/**
	 * Any exception from getXPath counts as the path not existing, the same as a null result.
	 */
	private boolean existXpath(CaseScope scope, String xpath) {
		boolean result = true;

		try {
			if (scope.getXPath(xpath) == null) {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	/**
	 * Returns the name unchanged unless a record with exactly that name exists. Otherwise it scans
	 * every record whose name contains the base name, reads the number between the base and the
	 * next dot, keeps the largest one (at least 1), and adds one. For example, with "Report.pdf"
	 * and "Report3.pdf" present the result is "Report4.pdf"; with only "Report.pdf" present the
	 * empty number fails to parse and the result is "Report2.pdf".
	 */
	private String buildFileNameWhenAppend(CaseScope scope, String xpath, String originalFilename) {

		String filename = originalFilename;
		// The name is split at its last dot into a base name and an extension, which are used to
		// rebuild it.
		int lastDot = originalFilename.lastIndexOf('.');
		// Expects at least one dot in the name, which storeDocuments always adds; with no dot the
		// substring call would throw.
		String[] filenameParts = new String[] { originalFilename.substring(0, lastDot), originalFilename.substring(lastDot + 1) };
		String completeXpath = String.format("%s[fileName='%s']", xpath, filename);

		if (scope.getXPath(completeXpath) != null) {
			int index = 1; // If exist, the next index is 2 <filename>2. This is at least, because index 1 already exists
			completeXpath = xpath;

			// The unfiltered xpath returns the whole list of file records under the store path.
			List files = (List) scope.getXPath(completeXpath);
			for (Object objFile : files) {
				FileUploadRecord file = (FileUploadRecord) objFile;
				if (file.getFileName().contains(filenameParts[0])) {
					String nameNumber = file.getFileName().substring(file.getFileName().indexOf(filenameParts[0]) + filenameParts[0].length());
					try {
						if (nameNumber.contains(".")) {
							int intNameNumber = Integer.parseInt(nameNumber.substring(0, nameNumber.indexOf('.')));
							if (intNameNumber > index)
								index = intNameNumber;
						}
					} catch (NumberFormatException e) {
						// do nothing
					}
				}
			}

			index++;
			filename = String.format("%s%s.%s", filenameParts[0], index, filenameParts[1]);			
		}
		return filename;
	}

	/**
	 * Removes the relation whose fileName equals the given name, if such a relation exists.
	 */
	private void removeDocumentIfExist(CaseScope scope, String xpath, String filename) {
		String completeXpath = xpath + "[fileName='" + filename + "']";
		if (scope.getXPath(completeXpath) != null)
			scope.removeRelation(completeXpath, true);
	}

	/**
	 * Writes the name and the bytes into the record's fileName and data attributes.
	 */
	private void storeDocument(byte[] document, String documentName, FileUploadRecord record) {
		record.setXPath("fileName", documentName);
		record.setXPath("data", document);
	}

	private byte[] generateExportFile(IDocument document, DocumentTemplateBindingConfigurationServer configuration)
			throws Exception {

		return document.export(configuration.getExportTo());
	}

	/**
	 * Loads the catalog template, lets the factory choose an implementation by the template's
	 * format, then sets the name and loads the document content into it.
	 */
	private IDocumentTemplateServer getDocumentTemplate(UUID idDocumentTemplate)
			throws Exception {

		DocumentTemplate catalogDocumentTemplate = documentTemplateService.getById(idDocumentTemplate);
		IDocumentTemplateServer documentTemplate = documentTemplateFactory.createDocumentTemplate(catalogDocumentTemplate
				.getFormat());
		documentTemplate.setTemplateName(catalogDocumentTemplate.getTemplateName());
		documentTemplate.load(catalogDocumentTemplate.getDocument());
		return documentTemplate;
	}
	
	/**
	 * When the configuration has mapping tags, parses its mapping XML, has the MapInfoProvider
	 * return business data as JSON, and builds one value per tag from the object under
	 * DOCUMENT_NAME. With no tags, or without that key, an empty map is passed, and the template
	 * is still asked to replace tags.
	 */
	private IDocument replaceDocumentTemplate(DocumentTemplateBindingConfigurationServer configuration,
			IDocumentTemplateServer documentTemplate, MapInfoProvider mapInfo, CCredential cCredential) 
					throws JSONException, XPathExpressionException, ParserConfigurationException, 
					SAXException, IOException, Exception {

		Map<NamedTag, IValue> tagsToReplace = new HashMap<NamedTag, IValue>();

		if (configuration.getMappingTags().length > 0) {

			String xmlSource = configuration.getMappingInfoAndLayout();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities while parsing the mapping
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    
		    Document xmlMapping = builder.parse(new InputSource(new StringReader(xmlSource)));
			String prirovanData = mapInfo.getBusinessDataFromMapInfo(xmlMapping);
			JSONObject jsonData = new JSONObject(prirovanData);
			
			if (jsonData.has(DOCUMENT_NAME)){
				jsonData = (JSONObject) jsonData.get(DOCUMENT_NAME);
				for (NamedTag documentTag : configuration.getMappingTags()) {
	
					Object jsonObject = getObjectInJSON(documentTag, jsonData);
					
					// Tags that are not literal, image or tabled get no entry in the map.
					if (documentTag instanceof LiteralTag)
						tagsToReplace.put(documentTag, createStringValue(documentTag, jsonObject, cCredential));
					else if (documentTag instanceof ImageTag)
						tagsToReplace.put(documentTag, createByteArrayValue(documentTag, jsonObject));
					else if (documentTag instanceof TabledTag) 
						tagsToReplace.put(documentTag, createTabledValue((TabledTag) documentTag, jsonObject, cCredential));
					
				}
			}
		}

		return documentTemplate.replaceTags(tagsToReplace);
	}


	/**
	 * Reads the tag's value from the JSON object, or from the nested object named by its
	 * "sheet-name" property when that property is set. For example, sheet-name "Items" with tag
	 * "total" reads jsonData.Items.total; a missing key at either level gives null.
	 */
	private Object getObjectInJSON(NamedTag tag, JSONObject jsonObject) throws JSONException {
		
		Object result = null;
		
		if (!tag.getProperties().containsKey("sheet-name")){
			result = jsonObject.has(tag.getTagName()) ? jsonObject.get(tag.getTagName()) : null;
		} else {
			JSONObject newData = (JSONObject)(jsonObject.has(tag.getProperties().get("sheet-name")) ? jsonObject.get(tag.getProperties().get("sheet-name")) : null);
			if (newData != null)
				result = newData.has(tag.getTagName()) ? newData.get(tag.getTagName()) : null;
		}
		
		return result;
	
	}

	/**
	 * A null value becomes an empty string without a formatter. Otherwise the tag's formatter is
	 * attached, and a DateFormater first receives the caller's credential.
	 */
	private StringValue createStringValue(NamedTag documentTag, Object value, CCredential cCredential) {
		StringValue result;
		
		if (value != null) {
			result = new StringValue(value.toString());
			if (documentTag.getFormatForValues() != null){
				if (documentTag.getFormatForValues() instanceof DateFormater) {
					DateFormater dateFormater = (DateFormater) documentTag.getFormatForValues();
					if (dateFormater != null)
						dateFormater.setcCredential(cCredential);	
				}
				result.setFormater(documentTag.getFormatForValues());
			}
		} else {
			result = new StringValue("");
		}
		return result;
	}
	
	/**
	 * A JSONArray value is read as an upload list: the "data" field of its first element is
	 * Base64-decoded, and an empty array makes getJSONObject(0) throw. Any other non-null value is
	 * converted to its string bytes in the platform charset, and null gives an empty byte array.
	 */
	private ByteValue createByteArrayValue(NamedTag documentTag,  Object value) throws JSONException {
		byte[] byteValue = new byte[0];
		
		if (value != null) {
			if (value instanceof JSONArray) {
				String stringData = ((JSONArray) value).getJSONObject(0).get("data").toString();
			    byteValue = Base64.decodeBase64(stringData);
			} else {
				byteValue = value.toString().getBytes();
			}
		}
		
		ByteValue result = new ByteValue(byteValue);
		if (documentTag.getFormatForValues() != null)
			result.setFormater(documentTag.getFormatForValues());
		return result;
	}

	/**
	 * Builds one row per element of a JSON array, with one value per column in column order; any
	 * value that is not an array yields a table with no rows.
	 */
	private TabledValue createTabledValue(TabledTag documentTag,  Object value, CCredential cCredential) throws JSONException {
		List<TabledValueRow> rows = new ArrayList<TabledValueRow>();
		List<IValue> values = new ArrayList<IValue>();
		
		if (value instanceof JSONArray) {
			JSONArray arrayValue = (JSONArray) value;
			for (int position = 0; position < arrayValue.length(); position++) { 
				JSONObject element = arrayValue.getJSONObject(position);
				// The list is reused for every element, which works because toArray at the end of
				// each pass copies the values into a new array for the row.
				values.clear();
				for (NamedTag innerTag : documentTag.getColumns()) {
					Object elementData = element.has(innerTag.getTagName()) ? element.get(innerTag.getTagName()) : null;
					TabledTag tabledTag;
					
					if (innerTag instanceof LiteralTag)
						values.add(createStringValue(innerTag, elementData, cCredential));
					else if (innerTag instanceof ImageTag)
						values.add(createByteArrayValue(innerTag, elementData));
					else if ((tabledTag = (TabledTag)innerTag) != null) 
						values.add(createTabledValue(tabledTag, elementData, cCredential));
				}
				
				rows.add(new TabledValueRow(values.toArray(new IValue[values.size()])));
			}
		}
		
		return new TabledValue(rows.toArray(new TabledValueRow[rows.size()]));
	}

}
