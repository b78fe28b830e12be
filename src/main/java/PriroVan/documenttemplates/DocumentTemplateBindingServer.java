package PriroVan.documenttemplates;

import PriroVan.bpm.policies.vo.entities.Entity;

import java.util.UUID;

/**
 * A document-template binding tied to an attribute XPath, holding one or more template
 * configurations.
 */
public class DocumentTemplateBindingServer {
	private UUID idDocumentTemplateBinding;
	
	private String xpath;
	
	private String bindingName;
	
	/**
	 * The array is stored and returned without copying.
	 */
	private DocumentTemplateBindingConfigurationServer []configurations;
	
	/**
	 * When true, generated documents are appended; both flags default to false.
	 */
	private boolean appendDocuments = false;
	
	private Entity contextEntity;
	
	/**
	 * Tells whether contextEntity was used.
	 */
	private boolean usedEntityContext = false;

	/**
	 * @return the idDocumentTemplateBinding
	 */
	public UUID getIdDocumentTemplateBinding() {
		return idDocumentTemplateBinding;
	}

	/**
	 * @param idDocumentTemplateBinding the idDocumentTemplateBinding to set
	 */
	public void setIdDocumentTemplateBinding(UUID idDocumentTemplateBinding) {
		this.idDocumentTemplateBinding = idDocumentTemplateBinding;
	}

	/**
	 * @return the xpath
	 */
	public String getXpath() {
		return xpath;
	}

	/**
	 * @param xpath the xpath to set
	 */
	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	/**
	 * @return the bindingName
	 */
	public String getBindingName() {
		return bindingName;
	}

	/**
	 * @param bindingName the bindingName to set
	 */
	public void setBindingName(String bindingName) {
		this.bindingName = bindingName;
	}

	/**
	 * @return the configurations
	 */
	public DocumentTemplateBindingConfigurationServer[] getConfigurations() {
		return configurations;
	}

	/**
	 * @param configurations the configurations to set
	 */
	public void setConfigurations(
			DocumentTemplateBindingConfigurationServer[] configurations) {
		this.configurations = configurations;
	}

	/**
	 * @return the appendDocuments
	 */
	public boolean isAppendDocuments() {
		return appendDocuments;
	}

	/**
	 * @param appendDocuments the appendDocuments to set
	 */
	public void setAppendDocuments(boolean appendDocuments) {
		this.appendDocuments = appendDocuments;
	}

	/**
	 * @return the contextEntity
	 */
	public Entity getContextEntity() {
		return contextEntity;
	}

	/**
	 * @param contextEntity the contextEntity to set
	 */
	public void setContextEntity(Entity contextEntity) {
		this.contextEntity = contextEntity;
	}

	/**
	 * @return the usedEntityContext
	 */
	public boolean isUsedEntityContext() {
		return usedEntityContext;
	}

	/**
	 * @param usedEntityContext the usedEntityContext to set
	 */
	public void setUsedEntityContext(boolean usedEntityContext) {
		this.usedEntityContext = usedEntityContext;
	}

}
