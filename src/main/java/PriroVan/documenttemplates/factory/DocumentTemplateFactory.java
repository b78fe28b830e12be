/*
 * Picks the template server for a document format, after applying the Aspose license in the
 * injected constructor.
 */
package PriroVan.documenttemplates.factory;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplatesFormats;
import PriroVan.bpm.documenttemplates.IDocumentTemplateServer;
import PriroVan.documenttemplates.docx.DocxDocumentTemplateServer;
import PriroVan.documenttemplates.license.AsposeLicenseManager;
import PriroVan.documenttemplates.xlsx.XlsxDocumentTemplateServer;

import com.google.inject.Inject;

public class DocumentTemplateFactory {

	private AsposeLicenseManager licenseManager;
	
    /** Constructor */
    @Inject
    private DocumentTemplateFactory(AsposeLicenseManager asposeLicenseManager) {
		// The license is applied once per factory instance, before any server can be created
		// through it.
		this.licenseManager = asposeLicenseManager;
        this.licenseManager.applyLicense();
	}

    /**
     *
     * @param documentFormat
     * @return the proper document server for the template format, or null if not supported
     */
    public IDocumentTemplateServer createDocumentTemplate(DocumentTemplatesFormats documentFormat) {
        
        // Stays null unless the switch below matches a supported format.
        IDocumentTemplateServer result = null;

        // A null documentFormat throws NullPointerException here instead of returning null.
        switch(documentFormat) {
            case DOCX:
                result = new DocxDocumentTemplateServer();
                break;
            // A DOTX template gets the same Word server as DOCX.
            case DOTX:
                result = new DocxDocumentTemplateServer();
                break;
            case XLSX:
                result = new XlsxDocumentTemplateServer();
                break;
            // An XLTX template gets the same Excel server as XLSX.
            case XLTX:
                result = new XlsxDocumentTemplateServer();
                break;
            // Any other format leaves result null, so callers must check for null before use.
            default:
                //not found
                break;
        }

        return result;
    }
}
