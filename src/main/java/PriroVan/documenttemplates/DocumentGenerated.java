/*
 * Holds a generated document together with a binding configuration and a document name; the
 * constructor sets all three, and each has a plain getter and setter.
 */
package PriroVan.documenttemplates;

import PriroVan.bpm.documenttemplates.IDocument;

public class DocumentGenerated {
	
	private DocumentTemplateBindingConfigurationServer configuration;
	private IDocument document;
	private String documentName;
	
	/**
	 * Stores the references as given, nulls included.
	 */
	public DocumentGenerated(DocumentTemplateBindingConfigurationServer configuration, IDocument document, String documentName) {
		
		this.configuration = configuration;
		this.document = document;
		this.documentName = documentName;

	}
	
	public DocumentTemplateBindingConfigurationServer getConfiguration() {
		return configuration;
	}
	public void setConfiguration(DocumentTemplateBindingConfigurationServer configuration) {
		this.configuration = configuration;
	}
	public IDocument getDocument() {
		return document;
	}
	public void setDocument(IDocument document) {
		this.document = document;
	}
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
}
