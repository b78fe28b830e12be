/*
 * Wraps a Word document for loading and exporting. load takes either bytes, parsed into a new
 * document, or an existing document object. export must follow a load, otherwise it throws
 * InvalidOperationException; it writes to an in-memory stream and returns that stream's bytes.
 */
package PriroVan.bpm.documenttemplates.docx;

import PriroVan.bpm.documenttemplates.AbstractOfficeDocument;
import PriroVan.bpm.documenttemplates.DocumentTemplatesExportFormats;
import PriroVan.bpm.documenttemplates.IDocument;

import com.aspose.words.Document;
import com.aspose.words.PdfSaveOptions;
import com.aspose.words.SaveFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import system.InvalidOperationException;

public class DocxDocument extends AbstractOfficeDocument implements IDocument
{
	//-- Data Member
	protected Document document = null;
	
	//-- Constructor
	public DocxDocument()
	{
		this.fileName = "";
		this.pathFile = "";
		this.nativeFormatExtension = "docx";
	}
	
	//-- Getters and Setters
	public String getFileName()
	{
		return this.fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getPathFile()
	{
		return this.pathFile;
	}

	public void setPathFile(String pathFile)
	{
		this.pathFile = pathFile;
	}
	
	
	//-- Methods
	public void load(Document document)
	{
		// Stores the given object itself, so later exports reflect changes made to it elsewhere.
		this.document = document;
	}
	
	public void load(byte[] document) throws Exception
	{
		this.document = new Document(new ByteArrayInputStream(document));
	}
	
	public byte[] export(DocumentTemplatesExportFormats exportFormat) throws Exception
	{
		this.ifNotLoadRaiseException();
		ByteArrayOutputStream memoryDocument = new ByteArrayOutputStream();
		byte[] exportFile = null;
		
		try
		{
			// PDF uses default options, both PDF/A variants use the same high-quality options, and
			// any other format is saved as DOCX.
			switch (exportFormat)
			{
				case PDF:
					
					PdfSaveOptions saveOption = new PdfSaveOptions();
					this.document.save(memoryDocument, saveOption);
					
				break;
				
				case PDFA1a:
				case PDFA1b:
					
					PdfSaveOptions optionsPdf = new PdfSaveOptions();
					optionsPdf.setJpegQuality(100);
					optionsPdf.setUseHighQualityRendering(true);
					// Same PDF/A compliance level for both variants
					optionsPdf.setCompliance(1);
					this.document.save(memoryDocument, optionsPdf);
					
				break;
				
				default:
					this.document.save(memoryDocument, SaveFormat.DOCX);
			}
			
			// Bytes are taken only after a successful save; on failure the exception propagates
			// and the stream is still closed.
			exportFile = memoryDocument.toByteArray();
		}
		finally
		{
			memoryDocument.flush();
			memoryDocument.close();
		}
		
		return exportFile;
	}

	
	protected void ifNotLoadRaiseException()
	{
		//If the base attribute is null then throw an exception
		if (this.document == null)
		{
			throw new InvalidOperationException("Document not Loaded");
		}
	}
}
