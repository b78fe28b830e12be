package PriroVan.bpm.contentmanagement;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.cmis.CMISStatusInfo;
import PriroVan.bpm.contentmanagement.cmis.CMISUtil;
import PriroVan.bpm.contentmanagement.cmis.ICMisService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisProperty;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging.CmisObjectListType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.CmisException;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataType;
import PriroVan.bpm.contentmanagement.exeptions.CMISServiceException;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.contentmanagement.exeptions.ECMConfigurationException;
import PriroVan.bpm.contentmanagement.exeptions.RefusedOperationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manager for ECM operations.
 */
class ECMManager {

	/**
	 * Holds the repository parameters; every call reads the document type id or folder id from
	 * here.
	 */
	private ECMConfiguration connectionInfo = null;

	/**
	 * Created on first use by getCmisService and then reused for every later operation of this
	 * instance.
	 */
	private ICMisService service = null;

	private final static Logger log = LoggerFactory.getLogger(ECMManager.class);

	/**
	 * Creates a new instance of the class.
	 * @param connectionInfo Repository information.
	 */
	ECMManager(ECMConfiguration connectionInfo) {
		// Only stores the configuration; no connection is opened until an operation calls
		// getCmisService.
		log.logParameters("ECMManager", connectionInfo);
		this.connectionInfo = connectionInfo;
	}

	/**
	 * Gets the updatable metadata attributes from the repository.
	 * 
	 * @return Collection of updatable attributes.
	 * @throws ContentManagerException
	 */
	public List<ECMMetadataDefinition> getObjectMetadataAttributes() throws ContentManagerException {
		log.logParameters("getFolderMetadataAttributes");
		// Attributes are read from the configured document type, not from any particular object.
		String objectTypeId = this.connectionInfo.getParameters().getDocumentTypeId();
		List<ECMMetadataDefinition> metadataDefinitions = new ArrayList<ECMMetadataDefinition>();
		List<CmisPropertyDefinitionType> updatableProperties = null;
		try {
			updatableProperties = this.getCmisService().getUpdatableProperties(objectTypeId);
		} catch (CmisException ex) {
			// The service refusing the request becomes a RefusedOperationException carrying the
			// operation name and target id.
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "getUpdatableProperties", objectTypeId);
			throw new RefusedOperationException(ex, this.connectionInfo, "getUpdatableProperties", objectTypeId, exceptionMessage);
		} catch (CMISServiceException ex) {
			// A failure to reach or use the service is reported as a configuration problem rather
			// than a refused operation.
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}

		// Properties whose type maps to UNDEFINED are dropped, so only supported types reach
		// callers; an unsupported required property throws instead while it is translated.
		for (CmisPropertyDefinitionType property : updatableProperties) {
			ECMMetadataDefinition definition = ECMMetadataAssembler.getMetadataDefinition(property);
			if (!definition.getMetadataDescription().getMetadataType().equals(ECMMetadataType.UNDEFINED)) {
				metadataDefinitions.add(definition);
			}
		}

		log.logReturnValue("getFolderMetadataAttributes", metadataDefinitions);
		return metadataDefinitions;
	}

	/**
	 * Retrieves the object status from the Enterprise Content Managment System (ECM).
	 * @param ecmId Content ID in the ECM repository.
	 * @return Status of the information associated with the object.
	 * @throws ECMConfigurationException
	 */
	public CMISStatusInfo getObjectECMStatus(String ecmId) throws ECMConfigurationException {
		log.logParameters("getObjectECMStatus");
		CMISStatusInfo status = null;
		try {
			status = this.getCmisService().getCMISObjectStatus(ecmId);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}
		log.logReturnValue("getObjectECMStatus", status);
		return status;
	}

	/**
	 * Gets the updatable metadata attributes and values from the repository for a specifc object.
	 * @param ecmId Content ID in the ECM repository of the object to retrieve attributes.
	 * @return Collection of updatable attributes and values.
	 * @throws ContentManagerException
	 */
	public HashMap<String, Object> getObjectMetadataAttributeValues(String ecmId) throws ContentManagerException {
		// Unlike getObjectMetadataAttributes, values come from the stored object identified by
		// ecmId.
		log.logParameters("getObjectMetadataAttributes");
		HashMap<String, Object> metadataValues = new HashMap<String, Object>();
		List<CmisProperty> updatableProperties = null;

		try {
			updatableProperties = this.getCmisService().getObjectUpdatableProperties(ecmId);
		} catch (CmisException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "getObjectUpdatableProperties", ecmId);
			throw new RefusedOperationException(ex, this.connectionInfo, "getObjectUpdatableProperties", ecmId, exceptionMessage);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}

		// Keys are property definition ids; if two properties share an id, the later one wins.
		for (CmisProperty property : updatableProperties) {
			String metadataId = property.getPropertyDefinitionId();
			Object value = CMISUtil.getPropertyValue(property);
			metadataValues.put(metadataId, value);
		}

		log.logReturnValue("getObjectMetadataAttributes", metadataValues);
		return metadataValues;
	}

	/**
	 * Gets the ICMisService to connect to the ECM
	 * @return ECM service
	 */
	private ICMisService getCmisService() {
		log.logParameters("getCmisService");
		// Lazy creation without synchronization, so concurrent first calls on one instance may
		// each build a service.
		if (this.service == null) {
			this.service = CMisServiceFactory.getCMisService(this.connectionInfo);
		}
		log.logReturnValue("getCmisService", service);

		return this.service;
	}

	/**
	 * Creates a new file in the ECM
	 * @param fileName Name of the file.
	 * @param content Binary content of the file.
	 * @param metadata Collection of metadata.
	 * @return External id of the new object.
	 * @throws ContentManagerException
	 */
	String createFile(String fileName, byte[] content, HashMap<String, ECMFileUploadMetadata> metadata) throws ContentManagerException {
		log.logParameters("createFile", fileName, content, metadata);
		String externalFileId = null;

		try {
			// The outer try only catches CMISServiceException; each inner try turns CmisException
			// into a RefusedOperationException naming the step that failed.
			CmisPropertiesType pt = null;
			List<CmisPropertyDefinitionType> objectProperties = null;
			try {
				objectProperties = this.getCmisService().getUpdatableProperties(this.connectionInfo.getParameters().getDocumentTypeId());
			} catch (CmisException ex) {
				String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
				exceptionMessage = String.format(exceptionMessage, "getUpdatableProperties", this.connectionInfo.getParameters().getDocumentTypeId());
				throw new RefusedOperationException(ex, this.connectionInfo, "getUpdatableProperties", this.connectionInfo.getParameters().getDocumentTypeId(), exceptionMessage);
			}

			// Only the raw values are passed on; a null metadata map creates the document with no
			// supplied values.
			HashMap<String, Object> values = new HashMap<String, Object>();
			if (metadata != null) {
				Set<Map.Entry<String, ECMFileUploadMetadata>> entrySet = metadata.entrySet();
				for (Map.Entry<String, ECMFileUploadMetadata> entry : entrySet) {
					// A null ECMFileUploadMetadata entry would throw a NullPointerException here.
					values.put(entry.getKey(), entry.getValue().getValue());
				}
			}
			List<CmisProperty> properties = CMISUtil.createPropertiesForDocument(objectProperties, values);
			// The document is created with the name and type id, unlike updateProperties, which
			// passes null for both.
			pt = CMISUtil.buildFilePropertyType(fileName, this.connectionInfo.getParameters().getDocumentTypeId(), properties);
			try {
				externalFileId = this.getCmisService().createDocument(fileName, content, pt);
			} catch (CmisException ex) {
				String exceptionMessage = CResourceManager.get_RM().GetString("CM_UnableCreateFile");
				exceptionMessage = String.format(exceptionMessage, fileName);
				// "New" stands in for the target id because the object does not exist yet.
				throw new RefusedOperationException(ex, this.connectionInfo, "createFile", "New", exceptionMessage);
			}
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}

		log.logReturnValue("createFile", externalFileId);

		return externalFileId;
	}

	/**
	 * Gets the content of the file from the ECM.
	 * @param ecmId Content ID in the ECM repository.
	 * @return Binary content of the file.
	 * @throws ContentManagerException
	 */
	byte[] getFileContent(String ecmId) throws ContentManagerException {
		log.logParameters("getFileContent", ecmId);
		byte[] content = null;
		try {
			content = this.getCmisService().downloadFile(ecmId);
		} catch (CmisException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "downloadFile", ecmId);
			throw new RefusedOperationException(ex, this.connectionInfo, "downloadFile", ecmId, exceptionMessage);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}

		log.logReturnValue("getFileContent", content);
		return content;
	}

	/**
	 * Updates the metadata properties in the ECM for a specific object.
	 * @param objectId External id of the object.
	 * @param fileName Name of the file (only logged).
	 * @param metadata Collection of metadata to update.
	 * @throws ContentManagerException
	 */
	void updateProperties(String objectId, String fileName, HashMap<String, ECMFileUploadMetadata> metadata) throws ContentManagerException {
		log.logParameters("updateProperties", objectId, metadata, fileName);
		CmisPropertiesType pt = null;
		try {
			List<CmisPropertyDefinitionType> objectProperties;
			try {
				// The update is checked against the configured document type, not the type of the
				// object being updated.
				objectProperties = this.getCmisService().getUpdatableProperties(this.connectionInfo.getParameters().getDocumentTypeId());
			} catch (CmisException ex) {
				String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
				exceptionMessage = String.format(exceptionMessage, "getUpdatableProperties", this.connectionInfo.getParameters().getDocumentTypeId());
				throw new RefusedOperationException(ex, this.connectionInfo, "getUpdatableProperties", this.connectionInfo.getParameters().getDocumentTypeId(), exceptionMessage);
			}

			HashMap<String, Object> values = new HashMap<String, Object>();
			if (metadata != null) {
				Set<Map.Entry<String, ECMFileUploadMetadata>> entrySet = metadata.entrySet();
				for (Map.Entry<String, ECMFileUploadMetadata> entry : entrySet) {
					values.put(entry.getKey(), entry.getValue().getValue());
				}
			}
			List<CmisProperty> properties = CMISUtil.createPropertiesForDocument(objectProperties, values);
			// A null name and type id mean only the metadata properties are sent, so the object
			// keeps its name and type.
			pt = CMISUtil.buildFilePropertyType(null, null, properties);
			try {
				this.getCmisService().updateProperties(objectId, pt);
			} catch (CmisException ex) {
				String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
				exceptionMessage = String.format(exceptionMessage, "updateProperties", objectId);
				throw new RefusedOperationException(ex, this.connectionInfo, "updateProperties", objectId, exceptionMessage);
			}
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}
	}

	/**
	 * Checks out a file from the ECM
	 * @param ecmId Content ID in the ECM repository.
	 * @return The new ecmId of the file.
	 * @throws ContentManagerException
	 */
	public String checkOutFile(String ecmId) throws ContentManagerException {
		log.logParameters("checkOutFile", ecmId);
		String newId = null;
		try {
			// The id returned by the service may differ from ecmId, so callers must use the
			// returned id afterwards.
			newId = this.getCmisService().checkOut(ecmId);
		} catch (CmisException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "checkOut", ecmId);
			throw new RefusedOperationException(ex, this.connectionInfo, "checkOut", ecmId, exceptionMessage);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}
		log.logReturnValue("checkOutFile", newId);

		return newId;
	}

	/**
	 * Checks in a file in the ECM
	 * @param ecmId Content ID in the ECM repository.
	 * @param fileName Name of the file.
	 * @param newFileContent New content of the file.
	 * @return The new ecmId of the file.
	 * @throws ContentManagerException
	 */
	public String checkInFile(String ecmId, String fileName, byte[] newFileContent) throws ContentManagerException {
		log.logParameters("checkInFile", ecmId);
		String newId = null;
		try {
			// Returns the id given by the service after check-in, which callers should keep in
			// place of ecmId.
			newId = this.getCmisService().checkIn(ecmId, fileName, newFileContent);
		} catch (CmisException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "checkIn", ecmId);
			throw new RefusedOperationException(ex, this.connectionInfo, "checkIn", ecmId, exceptionMessage);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}

		log.logReturnValue("checkInFile", newId);

		return newId;
	}

	/**
	 * Cancels the previous checkout in the ECM
	 * @param ecmId Content ID in the ECM repository.
	 * @return The new ecmId of the file.
	 * @throws ContentManagerException
	 */
	public String cancelCheckout(String ecmId) throws ContentManagerException {
		log.logParameters("cancelCheckout", ecmId);
		String newId = null;
		try {
			newId = this.getCmisService().cancelCheckOut(ecmId);
		} catch (CmisException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "cancelCheckOut", ecmId);
			throw new RefusedOperationException(ex, this.connectionInfo, "cancelCheckOut", ecmId, exceptionMessage);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}
		log.logReturnValue("cancelCheckout", newId);

		return newId;
	}

	/**
	 * Deletes a file from the ECM
	 * @param ecmId Content ID in the ECM repository.
	 * @throws ContentManagerException
	 */
	void deleteFile(String ecmId) throws ContentManagerException {
		log.logParameters("deleteFile", ecmId);
		try {
			this.getCmisService().deleteFile(ecmId);
		} catch (CmisException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "deleteFile", ecmId);
			throw new RefusedOperationException(ex, this.connectionInfo, "deleteFile", ecmId, exceptionMessage);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}
	}

	/**
	 * Check if a file exists in the ECM by its name.
	 * 
	 * @param fileName Name of the file.
	 * @return True if the file exists.
	 * @throws ContentManagerException
	 */
	public boolean existFileinECM(String fileName) throws ContentManagerException {
		try {
			// The search covers only the configured folder, so a file with the same name elsewhere
			// is not found.
			CmisObjectListType result = this.getCmisService().searchFile(this.connectionInfo.getParameters().getFolderId(), fileName);
			// A null result, a null list and an empty list all count as not found.
			if (result == null || result.getObjects() == null || result.getObjects().isEmpty()) {
				return false;
			} else {
				return true;
			}
		} catch (CmisException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_RefusedOperation");
			exceptionMessage = String.format(exceptionMessage, "Search", this.connectionInfo.getParameters().getFolderId());
			throw new RefusedOperationException(ex, this.connectionInfo, "search", this.connectionInfo.getParameters().getFolderId(), exceptionMessage);
		} catch (CMISServiceException ex) {
			String exceptionMessage = CResourceManager.get_RM().GetString("CM_ServiceConectionException");
			throw new ECMConfigurationException(ex, this.connectionInfo, exceptionMessage);
		}
	}
}
