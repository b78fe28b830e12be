package PriroVan.documenttemplates;

import PriroVan.bpm.documenttemplates.DocumentTemplatesExportFormats;
import PriroVan.bpm.documenttemplates.NamedTag;

import java.util.UUID;

/**
 * Settings for rendering one template within a binding: its rule, mapping tags, export format and
 * output name.
 */
public class DocumentTemplateBindingConfigurationServer {
	private UUID idDocumentTemplate;
	
	private UUID idRule;
	
	private UUID idMapping;
	
	/**
	 * Defaults to false; isHasRule reports this flag only and does not check idRule.
	 */
	private boolean hasRule = false;
	
	private DocumentTemplatesExportFormats exportTo;
	
	/**
	 * The array is stored and returned as given, so callers share the same instance.
	 */
	private NamedTag[] mappingTags;
	
	private String documentName;
	
	/**
	 * Information in XML format of the rules bindings
	 */
	private String mappingInfoAndLayout;

	/**
	 * @return the idDocumentTemplate
	 */
	public UUID getIdDocumentTemplate() {
		return idDocumentTemplate;
	}

	/**
	 * @param idDocumentTemplate the idDocumentTemplate to set
	 */
	public void setIdDocumentTemplate(UUID idDocumentTemplate) {
		this.idDocumentTemplate = idDocumentTemplate;
	}
	
	/**
	 * @return the idRule
	 */
	public UUID getIdRule() {
		return idRule;
	}

	/**
	 * @param idRule the idRule to set
	 */
	public void setIdRule(UUID idRule) {
		this.idRule = idRule;
	}

	/**
	 * @return the idMapping
	 */
	public UUID getIdMapping() {
		return idMapping;
	}

	/**
	 * @param idMapping the idMapping to set
	 */
	public void setIdMapping(UUID idMapping) {
		this.idMapping = idMapping;
	}

	/**
	 * @return the hasRule
	 */
	public boolean isHasRule() {
		return hasRule;
	}

	/**
	 * @param hasRule the hasRule to set
	 */
	public void setHasRule(boolean hasRule) {
		this.hasRule = hasRule;
	}

	/**
	 * @return the exportTo
	 */
	public DocumentTemplatesExportFormats getExportTo() {
		return exportTo;
	}

	/**
	 * @param exportTo the exportTo to set
	 */
	public void setExportTo(DocumentTemplatesExportFormats exportTo) {
		this.exportTo = exportTo;
	}

	/**
	 * @return the mappingTags
	 */
	public NamedTag[] getMappingTags() {
		return mappingTags;
	}

	/**
	 * @param mappingTags the mappingTags to set
	 */
	public void setMappingTags(NamedTag[] mappingTags) {
		this.mappingTags = mappingTags;
	}

	/**
	 * @return the documentName
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * @param documentName the documentName to set
	 */
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	/**
	 * @return the mappingInfoAndLayout
	 */
	public String getMappingInfoAndLayout() {
		return mappingInfoAndLayout;
	}

	/**
	 * @param mappingInfoAndLayout the mappingInfoAndLayout to set
	 */
	public void setMappingInfoAndLayout(String mappingInfoAndLayout) {
		this.mappingInfoAndLayout = mappingInfoAndLayout;
	}
	
}
