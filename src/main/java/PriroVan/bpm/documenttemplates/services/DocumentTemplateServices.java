/*
 * Catalog-backed service for document templates. getWithAllReferencesById returns the plain base
 * lookup. getByParentId reloads each child individually by id. exportTemplate follows the same
 * flow as the binding export: it serializes one template through the export service, clears that
 * service, writes a temp file named docTemplate_<id>.dat, zips it to the given path and deletes
 * the temp file. IO and XML errors are logged rather than thrown.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.ZipUtil;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DocumentTemplateServices extends ServiceBase<DocumentTemplate>
		implements IDocumentTemplateServices {
	
	private Logger log;
	private IExportServices exportServices;

	@Inject
	public DocumentTemplateServices(CatalogServiceManager catalogServiceManager, IExportServices iExportServices) {
		super(catalogServiceManager);
		log = LoggerFactory.getLogger(DocumentTemplateServices.class);
		exportServices = iExportServices;
	}

	@Override
	public DocumentTemplate getWithAllReferencesById(UUID id) {
		// No references are resolved beyond what the base getById returns.
		DocumentTemplate documentTemplate = super.getById(id);
		return documentTemplate;
	}

	@Override
	public List<DocumentTemplate> getByParentId(UUID parentId) {
		List<DocumentTemplate> templates = super
				.getByParentId(parentId);
		List<DocumentTemplate> result = new ArrayList<DocumentTemplate>();
		for (DocumentTemplate documentTemplate : templates) {
			// Each child from the parent listing is read again with the base getById, so the
			// result costs one lookup per template.
			result.add(super.getById(documentTemplate.getId()));
		}
		return result;
	}

	@Override
	public void exportTemplate(UUID idDocumentTemplate, String fileName) {
		try {
			//get
			DocumentTemplate completeTemplate = getById(idDocumentTemplate);
			//exportTo Xml
			this.exportServices.addDocumentTemplate(completeTemplate);
			String exportDocument;
			try {
				exportDocument = exportServices.exportData();
			} finally {
				// Runs in finally so the export service is cleared even when exportData throws.
				this.exportServices.clearData();
			}
			//Save temp file
			String tempDirectory = BAFileUtil.getTempDirectory();
			// The name is appended straight to the temp directory string, which therefore needs a
			// trailing separator.
			String tempFileName = tempDirectory + "docTemplate_" + idDocumentTemplate + ".dat";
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

}
