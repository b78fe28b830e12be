/*
 * Local EJB contract: one call builds a document from a template type for an entity or process,
 * and another returns combined PDF bytes.
 */
package PriroVan.documenttemplates;

import PriroVan.Authentication.CCredential;

import java.util.UUID;

import javax.ejb.Local;

@Local
public interface IDocumentTemplatesFacade {

	/**
	 * Failures surface as DocumentTemplatesException.
	 */
	public void createDocument(int documentTemplateTypeId, Integer entityId,
			UUID processId, CCredential credentials, String locale,
			String xpathConfigFile,  Boolean registerToCase, String encodeLocale)
			throws DocumentTemplatesException;

	byte[] concatFilesToPDF(int docId, Integer entityId, String inputsCSV, String outputFile);

}
