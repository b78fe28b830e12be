package PriroVan.documenttemplates.factory;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.documenttemplates.license.AsposeLicenseManager;

import com.aspose.cells.PdfSaveOptions;
import com.aspose.cells.Workbook;
import com.aspose.pdf.kit.PdfFileEditor;
import com.aspose.words.Document;
import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class DocumentFactory {


	private static final Logger log = LoggerFactory.getLogger(DocumentFactory.class);

	
	private AsposeLicenseManager licenseManager;

	/** Constructor */
	@Inject
	public DocumentFactory(AsposeLicenseManager asposeLicenseManager) {
		this.licenseManager = asposeLicenseManager;
        // The license is applied at construction, so every instance is licensed before any
        // conversion runs.
        this.licenseManager.applyLicense();
	}


	/**
	 * 
	 * Create A PDF byte[] from one or a list of documents
	 * 
	 * @param documents Map<KEY, byte[]>, the extension of the KEY will define the document type (PDF, DOCX, XLSX)
	 * @return the PDF document, or null if nothing could be created
	 */
	public byte[] createPDF(Map<String, byte[]> documents) {
		byte[] result = null;
		ArrayList<byte[]> memoryBytes = new ArrayList<byte[]>();
		ByteArrayInputStream[] memoryFiles = null;
		ByteArrayOutputStream pdfResult = new ByteArrayOutputStream();
		String documentFormat = "";
		try {
			try {
				for (String documentName : documents.keySet()) {
					// The format is the text after the last dot, upper-cased, so
					// "report.final.docx" gives "DOCX"; a name with no dot yields the whole name.
					// Unsupported formats are skipped.
					documentFormat = documentName.substring(documentName.lastIndexOf(".") + 1, documentName.length()).toUpperCase();
					byte[] pdfBytes = getPdfByteArray(documentFormat, documents.get(documentName));
					if (pdfBytes != null) {
						memoryBytes.add(pdfBytes);
					}
				}

				// A single document is returned as converted, without passing through the
				// concatenation step. A single unsupported document therefore gives null.
				if (memoryBytes.size() == 1) {
					result = memoryBytes.get(0);
				} else if (!memoryBytes.isEmpty()) {
					memoryFiles = new ByteArrayInputStream[memoryBytes.size()];
					for (int i = 0; i < memoryBytes.size(); i++) {
						memoryFiles[i] = new ByteArrayInputStream(memoryBytes.get(i));
					}
					PdfFileEditor pdfFileEditor = new PdfFileEditor();
					// Documents are concatenated in the map's key iteration order, so the page
					// order follows whatever order the given map iterates in.
					pdfFileEditor.concatenate(memoryFiles, pdfResult);
					result = pdfResult.toByteArray();
				}

			} finally {
				if (memoryFiles != null) {
					for (ByteArrayInputStream input : memoryFiles) {
						input.close();
					}
				}
				pdfResult.flush();
				pdfResult.close();
			}
		} catch (IOException ex) {
			log.error("Error createPDF->DocumentFactory", ex);
		} catch (Exception ex) {
			log.error("Error createPDF->DocumentFactory", ex);

		}
		return result;
	}



	/**
	 * 
	 * Get pdf document as a byte[]
	 * 
	 * @param documentFormat
	 * @param documentBytes
	 * @return the PDF bytes, or null for an unsupported format
	 * @throws Exception 
	 */
	private byte[] getPdfByteArray(String documentFormat, byte[] documentBytes) throws Exception {
		byte[] pdfMemoryArray = null;

		if (documentFormat.equals("XLSX")) {

			InputStream xlsxMemoryStream = new ByteArrayInputStream(documentBytes);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				//Open the Excel file
				Workbook excelDocument = new Workbook(xlsxMemoryStream);

				//Convert the Excel file to PDF
				PdfSaveOptions xlsxPdfSaveOptions = new PdfSaveOptions();
				excelDocument.save(baos, xlsxPdfSaveOptions);

				pdfMemoryArray = baos.toByteArray();

			} finally {
				xlsxMemoryStream.close();
				baos.flush();
				baos.close();
			}

		} else if (documentFormat.equals("DOCX")) {
			InputStream docxMemoryStream = new ByteArrayInputStream(documentBytes);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				//Open the Word file
				Document wordDocument = new Document(docxMemoryStream);

				//convert the word file to PDF
				com.aspose.words.PdfSaveOptions saveOption = new com.aspose.words.PdfSaveOptions();
				// Maximum JPEG quality and high-quality rendering favour output fidelity over PDF
				// size and conversion time.
				saveOption.setJpegQuality(100);
				saveOption.setUseHighQualityRendering(true);
				wordDocument.save(baos, saveOption);

				pdfMemoryArray = baos.toByteArray();

			} finally {
				docxMemoryStream.close();
				baos.flush();
				baos.close();
			}
		} else if (documentFormat.equals("PDF")) {
			// PDF input is passed through as the same array, not converted or copied.
			pdfMemoryArray = documentBytes;
		}

		return pdfMemoryArray;
	}

}
