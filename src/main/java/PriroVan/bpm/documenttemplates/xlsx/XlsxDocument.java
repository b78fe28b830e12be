/*
 * Holds a spreadsheet workbook in memory, either handed over as a Workbook or parsed from bytes,
 * and exports it to a byte array as PDF, PDF with a compliance level set, or XLSX. The workbook
 * field is shared with subclasses, and export works only after a workbook has been loaded.
 */
package PriroVan.bpm.documenttemplates.xlsx;

import PriroVan.bpm.documenttemplates.AbstractOfficeDocument;
import PriroVan.bpm.documenttemplates.DocumentTemplatesExportFormats;
import PriroVan.bpm.documenttemplates.IDocument;

import com.aspose.cells.PdfSaveOptions;
import com.aspose.cells.SaveFormat;
import com.aspose.cells.Workbook;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class XlsxDocument extends AbstractOfficeDocument implements IDocument {
	protected Workbook document = null;

	public XlsxDocument() {
		this.fileName = "";
		this.pathFile = "";
		this.nativeFormatExtension = "xlsx";
	}

	public void load(Workbook work) {
		this.document = work;
	}

	/**
	 * Parses the bytes as a workbook and replaces any workbook loaded before; a parsing failure
	 * propagates as the exception the Workbook constructor throws.
	 */
	public void load(byte[] documentBytes) throws Exception {
		document = new Workbook(new ByteArrayInputStream(documentBytes));
	}

	public byte[] export(DocumentTemplatesExportFormats exportFormat)
			throws Exception {
		// Fails with IllegalArgumentException when no workbook is loaded, before any buffer is
		// allocated.
		this.ifNotLoadRaiseException();
		ByteArrayOutputStream memoryDocument = new ByteArrayOutputStream();
		byte[] exportFile = null;
		try {

			switch (exportFormat) {
			case PDF: {
				PdfSaveOptions saveOption = new PdfSaveOptions();
				document.save(memoryDocument, saveOption);
			}
				break;
			// Both PDF/A cases share the same options, so PDFA1a and PDFA1b produce identical
			// output.
			case PDFA1a:
			case PDFA1b: {
				PdfSaveOptions optionsPdf = new PdfSaveOptions();
				optionsPdf.setCompliance(1);
				document.save(memoryDocument, optionsPdf);
			}
				break;

			default:
				// The default always saves as XLSX, so the output does not depend on exportFormat.
				document.save(memoryDocument, SaveFormat.XLSX);
				break;
			}
			exportFile = memoryDocument.toByteArray();
		} finally {
			memoryDocument.flush();
			memoryDocument.close();
		}
		return exportFile;
	}

	protected void ifNotLoadRaiseException() {
		if (document == null) {
			throw new IllegalArgumentException("Document not Loaded");
		}
	}
}
