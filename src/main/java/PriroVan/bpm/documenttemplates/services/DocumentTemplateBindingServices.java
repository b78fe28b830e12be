/*
 * Catalog-backed service for document template bindings. getById resolves the context entity and
 * builds an XPathContext from it. It attaches that single context to the binding's xpath attribute
 * and to the from-field xpath of every mapping link, then loads the child configurations. add
 * stores each configuration and its mapping, linked by parent ids, before the binding itself.
 * delete removes the configurations before the binding. exportTemplate serializes one binding
 * through the export service, writes it to a temp file, zips that file to the given path and
 * deletes the temp file.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.ZipUtil;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBindingConfiguration;
import PriroVan.bpm.catalog.objects.documenttemplates.MappingItem;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;
import PriroVan.bpm.catalog.serialization.xml.parsers.XPathContext;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.entities.services.IEntityServices;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DocumentTemplateBindingServices extends
		ServiceBase<DocumentTemplateBinding> implements
		IDocumentTemplateBindingServices {

	private IDocumentTemplateBindingConfigurationServices iDocumentTemplateBindingConfigurationServices;
	private IMappingServices iMappingServices;
	private IEntityServices iEntityServices;
	private IExportServices iExportServices;
	private Logger log = LoggerFactory
			.getLogger(DocumentTemplateBindingServices.class);

	@Inject
	public DocumentTemplateBindingServices(
			IDocumentTemplateBindingConfigurationServices iDocumentTemplateBindingConfigurationServices,
			IMappingServices iMappingServices, IEntityServices entityServices,
			CatalogServiceManager catalogServiceManager,
			IExportServices iExportServices) {
		super(catalogServiceManager);
		this.iDocumentTemplateBindingConfigurationServices = iDocumentTemplateBindingConfigurationServices;
		this.iMappingServices = iMappingServices;
		this.iEntityServices = entityServices;
		this.iExportServices = iExportServices;
	}

	@Override
	public DocumentTemplateBinding getById(UUID id) {

		DocumentTemplateBinding documentTemplateBinding = super.getById(id);
		if (documentTemplateBinding == null) {
			return null;
		}

		// One context instance is shared by the attribute and all links; without a context entity
		// it is never filled in but is still attached to the links.
		XPathContext xPathContext = new XPathContext();
		if (documentTemplateBinding.getContextEntity() != null) {
			documentTemplateBinding.setContextEntity(iEntityServices
					.getById(documentTemplateBinding.getContextEntity()
							.getId()));

			this.buildXpathContext(xPathContext, documentTemplateBinding);
		}
		documentTemplateBinding
				.setConfigurations(iDocumentTemplateBindingConfigurationServices
						.getByParentId(documentTemplateBinding.getId()));

		// Must run after the configurations are loaded, since it walks them to reach the mapping
		// links.
		this.setXpathContextOnLinks(xPathContext, documentTemplateBinding);
		return documentTemplateBinding;
	}

	@Override
	public void add(DocumentTemplateBinding documentTemplateBinding) {
		// Configurations are stored first so each gets this binding's id as parent;
		// getConfigurations must not be null here.
		for (DocumentTemplateBindingConfiguration documentTemplateBindingConfiguration : documentTemplateBinding
				.getConfigurations()) {
			this.addBindingConfiguration(documentTemplateBinding,
					documentTemplateBindingConfiguration);
		}
		super.add(documentTemplateBinding);
	}
	
	@Override
	public void deleteConfiguration(DocumentTemplateBinding documentTemplateBinding, UUID idConfiguration) {
		
		// If several configurations share the id, the last match is the one deleted and removed
		// from the list. Only the stored configuration and this in-memory list change; the binding
		// is not saved again here.
		if(documentTemplateBinding.getConfigurations() == null){
			return;
		}
		
		DocumentTemplateBindingConfiguration configuration = null;
		for(DocumentTemplateBindingConfiguration conf : documentTemplateBinding.getConfigurations()){
			if(conf.getId().equals(idConfiguration)){
				configuration = conf;
			}
		}
		
		if(configuration == null){
			return;
		}
		
		iDocumentTemplateBindingConfigurationServices.delete(idConfiguration);
		documentTemplateBinding.getConfigurations().remove(configuration);
	}
	
	@Override
	public void delete(UUID idBinding) {
		// Loads through getById so the configuration list is filled; each configuration delete
		// also removes its mapping.
		DocumentTemplateBinding binding = getById(idBinding);
		if(binding == null){
			return;
		}
		
		for(DocumentTemplateBindingConfiguration configuration : binding.getConfigurations()){
			iDocumentTemplateBindingConfigurationServices.delete(configuration.getId());
		}		
		
		super.delete(idBinding);
	}

	@Override
	public List<DocumentTemplateBinding> getByDocumentTemplate(
			UUID idDocumentTemplate) {
		// Each binding from getAll is reloaded through getById, so every result carries its
		// entity, configurations and xpath contexts.
		List<DocumentTemplateBinding> documentTemplateBindings = super.getAll();
		List<DocumentTemplateBinding> result = new ArrayList<DocumentTemplateBinding>();
		for(DocumentTemplateBinding documentTemplateBinding : documentTemplateBindings){
			result.add(getById(documentTemplateBinding.getId()));
		}		
		return result;
	}
	
	@Override
	public void exportTemplate(UUID idDocumentTemplateBinding, String fileName) {
		
		try {
			//getDoc
			DocumentTemplateBinding binding = this.getById(idDocumentTemplateBinding);
			//exportTo Xml
			this.iExportServices.addDocumentTemplateBinding(binding);
			String exportDocument;
			try {
				exportDocument = iExportServices.exportData();
			} finally {
				iExportServices.clearData();
			}
			
			//Save temp file
			String tempDirectory = BAFileUtil.getTempDirectory();
			// The file name is appended straight to the temp directory string, which therefore
			// needs a trailing separator; for example the file is named bindings_<id>.dat.
			String tempFileName = tempDirectory + "bindings_" + idDocumentTemplateBinding + ".dat";
			File tempFile = new File(tempFileName);
			BAFileUtil.create(tempFileName, exportDocument);
			// Only if BAFileUtil.create left no file is an empty file created, and that empty file
			// is then zipped.
			if ( !tempFile.exists() )
				tempFile.createNewFile();
			
			List<File> tempFiles = new ArrayList<File>();
			tempFiles.add(tempFile);
			
			//Save zipFile
			File zipFile = ZipUtil.zipFilesToFile(fileName, tempFiles.iterator(), tempDirectory);
			if ( !zipFile.exists() )
				zipFile.createNewFile();
			
			//Delete Temp File
			tempFile.delete();
			
		} catch (IOException ex) {
			log.error("Error exportTemplate: " + ex.getMessage(), ex);
		} catch (XMLUtilException ex) {
			log.error("Error exportTemplate: " + ex.getMessage(), ex);
		}
		
	}

	/**
	 * The context entity and the global context are both set to the same entity id; called only
	 * after the context entity was found non-null.
	 */
	private void buildXpathContext(XPathContext xPathContext,
			DocumentTemplateBinding documentTemplateBinding) {

		xPathContext.setContextEntity(documentTemplateBinding.getContextEntity()
				.getId());
		xPathContext.setGlobalContext(documentTemplateBinding.getContextEntity()
				.getId());
		documentTemplateBinding.getxPathAttribute().setContext(xPathContext);

	}

	private void setXpathContextOnLinks(XPathContext xPathContext,
			DocumentTemplateBinding documentTemplateBinding) {
		for (DocumentTemplateBindingConfiguration configuration : documentTemplateBinding
				.getConfigurations()) {
			if (configuration.getTemplateMapping() != null) {
				for (MappingItem link : configuration.getTemplateMapping()
						.getLinks()) {
					if (link.getFromField() != null) {
						link.getFromField().getXpath()
								.setContext(xPathContext);
					}
				}
			}
		}
	}

	/**
	 * An id that is null or empty is replaced by a random UUID, and the name becomes
	 * DtBngCnf_<uuid>; an existing id keeps its name. The mapping's parent is set to the
	 * configuration id, and the configuration is stored before its mapping.
	 */
	private void addBindingConfiguration(
			DocumentTemplateBinding documentTemplateBinding,
			DocumentTemplateBindingConfiguration documentTemplateBindingConfiguration) {

		//Add configuration
		documentTemplateBindingConfiguration.setParentId(documentTemplateBinding
				.getId());
		if (UtilMapper.isUUIDNullOrEmpty(documentTemplateBindingConfiguration
				.getId())) {
			documentTemplateBindingConfiguration.setId(UUID.randomUUID());
			documentTemplateBindingConfiguration.setName(String.format(
					"DtBngCnf_%s", documentTemplateBindingConfiguration.getId()));
		}

		//Add configuration mapping
		if(documentTemplateBindingConfiguration.getTemplateMapping() != null){
			documentTemplateBindingConfiguration
				.getTemplateMapping().setParentId(documentTemplateBindingConfiguration.getId());
		}
		
		iDocumentTemplateBindingConfigurationServices
				.add(documentTemplateBindingConfiguration);
		
		if(documentTemplateBindingConfiguration.getTemplateMapping() != null){	
			iMappingServices.add(documentTemplateBindingConfiguration
					.getTemplateMapping());
		}
	}
}
