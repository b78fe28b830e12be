package PriroVan.bpm.contentmanagement.cmis10;

import PriroVan.PAL.Util.CommonUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ECMConfiguration;
import PriroVan.bpm.contentmanagement.MimeTypeManager;
import PriroVan.bpm.contentmanagement.cmis.ByteArrayDataSource;
import PriroVan.bpm.contentmanagement.cmis.CMISStatus;
import PriroVan.bpm.contentmanagement.cmis.CMISStatusInfo;
import PriroVan.bpm.contentmanagement.cmis.CMISUtil;
import PriroVan.bpm.contentmanagement.cmis.ICMisService;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisObjectType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisProperty;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisTypeDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumIncludeRelationships;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumUpdatability;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumVersioningState;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging.CmisContentStreamType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging.CmisExtensionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging.CmisObjectListType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.CmisException;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.DiscoveryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.ObjectServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.RepositoryServicePort;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.VersioningServicePort;
import PriroVan.bpm.contentmanagement.exeptions.CMISServiceConfigurationException;
import PriroVan.bpm.contentmanagement.exeptions.CMISServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.ws.Holder;

/**
 * Thin wrapper over the CMIS 1.0 web-service ports. Every call targets the repository id from the
 * configuration passed in, and the ports come from a factory built once from that configuration.
 */
public class CMISService implements ICMisService {
	private ECMConfiguration ecmConfiguration;
	private CMISServicesFactory serviceFactory = null;
	private final static Logger log = LoggerFactory.getLogger(CMISService.class);

	public CMISService(ECMConfiguration ecmConfiguration) {
		this.ecmConfiguration = ecmConfiguration;
		serviceFactory = new CMISServicesFactory(ecmConfiguration);
	}

	/**
	 * Retorna metadatos editables de un tipo de objeto.
	 * @param dataTypeId id del tipo de objeto
	 * @return metadatos editables
	 * @throws CmisException
	 * @throws CMISServiceConfigurationException
	 */
	@Override
	public List<CmisPropertyDefinitionType> getUpdatableProperties(String dataTypeId)
			throws CmisException, CMISServiceConfigurationException {
		log.logParameters("getUpdatableProperties", dataTypeId);
		List<CmisPropertyDefinitionType> typeDefinition = new ArrayList<CmisPropertyDefinitionType>();

		RepositoryServicePort rs = serviceFactory.getRepositoryService();
		CmisTypeDefinitionType t = rs.getTypeDefinition(ecmConfiguration.getParameters()
				.getEcmRespositoryId(), dataTypeId, new CmisExtensionType());

		for (CmisPropertyDefinitionType co : t
				.getPropertyIntegerDefinitionOrPropertyStringDefinitionOrPropertyDecimalDefinition()) {
			// Properties in the "cmis:" namespace are skipped, and of the rest only READWRITE ones
			// are kept. A null id or updatability on a definition throws a NullPointerException
			// here.
			if (!co.getId().startsWith("cmis:")) {
				if (co.getUpdatability().equals(EnumUpdatability.READWRITE)) {
					typeDefinition.add(co);
				}
			}
		}
		log.logReturnValue("getUpdatableProperties", typeDefinition);
		return typeDefinition;
	}

	/**
	 * Crea el documento con sus metadatos
	 * @param fileName nombre del documento
	 * @param content contenido del documento
	 * @param metadataList metadatos asociados al documento
	 * @return id del documento creado en el ecm
	 * @throws CMISServiceConfigurationException
	 * @throws CmisException
	 */
	@Override
	public String createDocument(String fileName, byte[] content,
			CmisPropertiesType metadataList) throws CMISServiceConfigurationException,
			CmisException {
		log.logParameters("createDocument", fileName, content, metadataList);
		ObjectServicePort os = serviceFactory.getObjectService();
		CmisContentStreamType cs = new CmisContentStreamType();
		cs.setFilename(fileName);

		// The MIME type comes from the file name alone, so the name's extension decides how the
		// repository labels the content. The content bytes are never inspected.
		String mimeType = MimeTypeManager.getMimeType(fileName);
		cs.setMimeType(mimeType);

		DataSource dataSource = new ByteArrayDataSource(content, cs.getMimeType());
		DataHandler dataHandler = new DataHandler(dataSource);
		cs.setStream(dataHandler);
		// The length is the byte count of the array, for example 2048 bytes gives 2048. A null
		// content array fails here, after the stream objects have been built.
		cs.setLength(BigInteger.valueOf(content.length));

		Holder<String> objectId = new Holder<String>();
		// The document is created in the configured folder as a MAJOR version. The new id comes
		// back only through the objectId holder.
		os.createDocument(
				ecmConfiguration.getParameters().getEcmRespositoryId(),
				metadataList,
				ecmConfiguration.getParameters().getFolderId(),
				cs, EnumVersioningState.MAJOR, null, null, null,
				new Holder<CmisExtensionType>(), objectId);
		log.logReturnValue("createDocument", objectId.value);
		return objectId.value;
	}

	/**
	 * indica si el objeto fue eliminado, esta bloqueado por un usuario o esta libre
	 * @param ObjectId Id del objeto en el ecm
	 * @return Estado del objeto
	 * @throws CMISServiceConfigurationException
	 */
	@Override
	public CMISStatusInfo getCMISObjectStatus(String ObjectId)
			throws CMISServiceConfigurationException {
		log.logParameters("GetCMISObjectStatus", ObjectId);
		CMISStatusInfo status = new CMISStatusInfo();
		// A failed getProperties call is taken to mean the object is gone, so any CmisException,
		// not only "not found", reports DELETED.
		try {
			ObjectServicePort os = serviceFactory.getObjectService();
			CmisExtensionType ext = new CmisExtensionType();
			CmisPropertiesType pt = os.getProperties(ecmConfiguration.getParameters()
					.getEcmRespositoryId(), ObjectId, "*", ext);
			CmisProperty checkedOutBy = CMISUtil.searchForProperty(pt,
					"cmis:versionSeriesCheckedOutBy");
			String user = (String) CMISUtil.getPropertyValue(checkedOutBy);
			status.setCheckedOutByUser(user);
			// An empty or missing checked-out-by value means nobody holds the object, so it counts
			// as PERSISTED.
			if (user == null || user.length() == 0) {
				status.setStatus(CMISStatus.PERSISTED);
			} else {
				status.setStatus(CMISStatus.CHECKOUT);
			}
		} catch (CmisException ex) {
			// TODO: Por el momento suponemos que debido a una excepción la propiedad no existe
			//       y por lo tanto el objeto fue borrado.
			// Asi que no es una contradicción control sobre errores y excepciones, es el procedimiento
			// regular para averiguar sobre la existencia de una propiedad.
			status.setStatus(CMISStatus.DELETED);
		}
		log.logReturnValue("getCMISObjectStatus", status);
		return status;
	}

	/**
	 * Descarga un archivo desde el ECM
	 * @param ecmId identificador del archivo en el ECM
	 * @return contenido del archivo
	 * @throws CMISServiceException
	 * @throws CmisException
	 */
	@Override
	public byte[] downloadFile(String ecmId) throws CMISServiceException, CmisException {
		log.logParameters("downloadFile", ecmId);
		ObjectServicePort os = serviceFactory.getObjectService();
		// Whatever the repository returns is copied fully into memory, so large files cost their
		// whole size in heap.
		CmisContentStreamType cs = os.getContentStream(ecmConfiguration.getParameters()
				.getEcmRespositoryId(), ecmId, null, null, null, null);

		ByteArrayOutputStream buffOS = new ByteArrayOutputStream();

		try {
			cs.getStream().writeTo(buffOS);
		} catch (IOException ex) {
			throw new CMISServiceException(ex, "ObjectService",
					CResourceManager.get_RM().GetString("CM_ServiceIOException"));
		}
		byte[] buff = buffOS.toByteArray();
		log.logReturnValue("downloadFile", buff);
		return buff;

	}

	/**
	 * Obtiene metadatos de un documento
	 * @param ecmId ecmId ecmId del documento en el ecm
	 * @return Lista de propiedades asociadas al documento
	 * @throws CMISServiceConfigurationException
	 * @throws CmisException
	 */
	@Override
	public List<CmisProperty> getObjectUpdatableProperties(String ecmId)
			throws CMISServiceConfigurationException, CmisException {
		List<CmisProperty> propertyList = new ArrayList<CmisProperty>();
		CmisExtensionType ext = new CmisExtensionType();
		ObjectServicePort os = serviceFactory.getObjectService();
		CmisPropertiesType pt = os.getProperties(ecmConfiguration.getParameters()
				.getEcmRespositoryId(), ecmId, "*", ext);
		// Unlike getUpdatableProperties, this only drops "cmis:" properties and does not check
		// updatability.
		for (CmisProperty cp : pt.getPropertyHtmlOrPropertyDateTimeOrPropertyUri()) {
			if (!cp.getPropertyDefinitionId().startsWith("cmis:")) {
				propertyList.add(cp);
			}
		}
		return propertyList;
	}

	/**
	 * Actualiza los metadatos de un documento en la cola del checkin
	 * @param ecmId ecm del documento a actualizar
	 * @param metadataList Nueva lista de metadatos
	 * @throws CMISServiceConfigurationException
	 * @throws CmisException
	 */
	@Override
	public void updateProperties(String ecmId, CmisPropertiesType metadataList)
			throws CMISServiceConfigurationException, CmisException {
		log.logParameters("updateProperties", ecmId, metadataList);
		ObjectServicePort os = serviceFactory.getObjectService();
		CmisExtensionType ext = new CmisExtensionType();
		// An empty change token is sent, so the update does not carry a token from an earlier
		// read.
		String changeToken = "";
		Holder<String> objectId = new Holder<String>(ecmId);
		Holder<String> changeTokenHolder = new Holder<String>(changeToken);
		Holder<CmisExtensionType> extensionHolder = new Holder<CmisExtensionType>(ext);

		os.updateProperties(ecmConfiguration.getParameters().getEcmRespositoryId(), objectId,
				changeTokenHolder,
				metadataList, extensionHolder);
	}

	/**
	 * Bloquea el documento en el checkin o versionamiento para su modificación
	 * @param ecmId id ecm del documento
	 * @return id ecm devuelto por el checkout
	 * @throws CMISServiceConfigurationException
	 * @throws CmisException
	 */
	@Override
	public String checkOut(String ecmId) throws CMISServiceConfigurationException,
			CmisException {
		log.logParameters("checkOut", ecmId);
		// checkOut
		VersioningServicePort vs = serviceFactory.getVersioningService();
		CmisExtensionType ext = new CmisExtensionType();
		Holder<String> objectId = new Holder<String>(ecmId);
		Holder<CmisExtensionType> extensionHolder = new Holder<CmisExtensionType>(ext);
		vs.checkOut(ecmConfiguration.getParameters().getEcmRespositoryId(), objectId,
				extensionHolder,
				null);
		// The repository replaces the holder value with the id of the private working copy, and
		// that id is what gets returned.
		ecmId = objectId.value;
		log.logReturnValue("checkOut", ecmId);
		return ecmId;
	}

	/**
	 * Elimina el documento en el checkin sin hacer commit
	 * @param ecmId identificador ecm del documento
	 * @throws CMISServiceConfigurationException
	 * @throws CmisException
	 */
	@Override
	public void deleteFile(String ecmId) throws CMISServiceConfigurationException,
			CmisException {
		log.logParameters("deleteFile", ecmId);
		ObjectServicePort os = serviceFactory.getObjectService();
		CmisExtensionType ext = new CmisExtensionType();
		Holder<CmisExtensionType> extensionHolder = new Holder<CmisExtensionType>(ext);
		// cancelCheckOut
		ecmId = cancelCheckOut(ecmId);
		// delete
		os.deleteObject(ecmConfiguration.getParameters().getEcmRespositoryId(), ecmId, true,
				extensionHolder);
	}

	/**
	 * Actualiza el contenido de un documento hacia el ecm
	 * @param ecmId id ecm del documento
	 * @param fileName nombre del archivo
	 * @param fileContent contenido del archivo
	 * @return id ecm devuelto por el checkin
	 * @throws CMISServiceConfigurationException
	 * @throws CmisException
	 */
	@Override
	public String checkIn(String ecmId, String fileName, byte[] fileContent)
			throws CMISServiceConfigurationException, CmisException {
		// VersioningService
		VersioningServicePort vs = serviceFactory.getVersioningService();
		CmisExtensionType ext = new CmisExtensionType();
		Holder<CmisExtensionType> extensionHolder = new Holder<CmisExtensionType>(ext);
		// A null content array leaves the stream null, so the check-in can change metadata without
		// sending new content.
		CmisContentStreamType cs = null;
		Holder<String> objectId = new Holder<String>(ecmId);
		if (fileContent != null) {
			cs = new CmisContentStreamType();
			// The stream filename is left null, and the name is passed as the check-in comment
			// instead. MIME detection still uses fileName.
			cs.setFilename(null);

			String mimeType = MimeTypeManager.getMimeType(fileName);
			cs.setMimeType(mimeType);

			DataSource dataSource = new ByteArrayDataSource(fileContent, cs.getMimeType());
			DataHandler dataHandler = new DataHandler(dataSource);
			cs.setStream(dataHandler);
			cs.setLength(BigInteger.valueOf(fileContent.length));
		}
		vs.checkIn(ecmConfiguration.getParameters().getEcmRespositoryId(), objectId,
				true, null, cs,
				fileName, null, null, null,
				extensionHolder);
		// The holder now holds the id of the newly checked-in version.
		ecmId = objectId.value;
		log.logReturnValue("checkIn", ecmId);
		return ecmId;
	}

	/**
	 * Cancela los cambios generados en el checkin hacia el ecm
	 * @param ecmId identificador ecm del documento
	 * @return id ecm original del documento
	 * @throws CMISServiceConfigurationException
	 * @throws CmisException
	 */
	@Override
	public String cancelCheckOut(String ecmId) throws CMISServiceConfigurationException,
			CmisException {
		log.logParameters("cancelCheckOut", ecmId);
		VersioningServicePort vs = serviceFactory.getVersioningService();
		ObjectServicePort os = serviceFactory.getObjectService();
		CmisExtensionType ext = new CmisExtensionType();
		Holder<CmisExtensionType> extensionHolder = new Holder<CmisExtensionType>(ext);
		// Retornar ECM id del objeto sin cambios
		// Lo que devuelve el checkout.
		CmisExtensionType extO = new CmisExtensionType();
		CmisPropertiesType pt = null;
		// The version series is read before the cancel, because once the working copy is discarded
		// its id may no longer resolve.
		pt = os.getProperties(ecmConfiguration.getParameters().getEcmRespositoryId(),
				ecmId,
				"*", extO);
		CmisProperty originalIdProperty = CMISUtil.searchForProperty(pt,
				"cmis:versionSeriesId");
		String serie = (String) CMISUtil.getPropertyValue(originalIdProperty);

		List<CmisObjectType> ot = vs
				.getAllVersions(ecmConfiguration.getParameters()
						.getEcmRespositoryId(), serie, "*", false, ext);

		/*
		 * Con dos o mas versiones se toma la segunda de la lista;
		 * si solo existe una version, se toma esa.
		 */
		CmisProperty OId = null;
		CmisProperty versionLabel = null;
		// With two or more versions, index 1 is used, skipping the first entry the repository
		// returns. An empty list throws IndexOutOfBoundsException.
		if (ot.size() >= 2) {
			OId = CMISUtil.searchForProperty(ot.get(1).getProperties(), "cmis:objectId");
			versionLabel = CMISUtil.searchForProperty(ot.get(1).getProperties(),
					"cmis:versionLabel");

		} else {
			OId = CMISUtil.searchForProperty(ot.get(0).getProperties(), "cmis:objectId");
			versionLabel = CMISUtil.searchForProperty(ot.get(0).getProperties(),
					"cmis:versionLabel");
		}
		String originalId = (String) CMISUtil.getPropertyValue(OId);

		// The cancel happens only after the original id has been read.
		vs.cancelCheckOut(ecmConfiguration.getParameters().getEcmRespositoryId(),
				ecmId,
				extensionHolder);

		/*
		 * IMPORTANTE : El original id puede venir de la forma
		 *            originalDocID;versionLabel, con ; como delimitador;
		 *            se elimina el sufijo ";versionLabel".
		 */
		String strVersionLabel = (String) CMISUtil.getPropertyValue(versionLabel);
		// For example, an id of "doc1;2.0" with label "2.0" becomes "doc1". If the label is null,
		// the suffix is ";null".
		String rareCharacter = ";" + strVersionLabel;

		if (originalId.contains(rareCharacter)) {
			originalId = CommonUtil.replaceAll(originalId, rareCharacter, "");
		}
		log.logReturnValue("cancelCheckOut", originalId);
		return originalId;
	}

	@Override
	public CmisObjectListType searchFile(String folderId, String fileName)
			throws CMISServiceConfigurationException, CmisException {
		log.logParameters("searchFile", folderId, fileName);
		CmisObjectListType result = null;
		DiscoveryServicePort ds = serviceFactory.getDiscoveryService();

		// Both literals are escaped before formatting so that a quote in a name cannot end the
		// string early.
		String strQuery = String
				.format("select * from cmis:document where in_folder('%s') and cmis:name = '%s'",
						escapeQueryLiteral(folderId), escapeQueryLiteral(fileName));
		// BigInteger.ONE limits the result to one item and ZERO skips none, so only the first
		// match is returned.
		result = ds.query(ecmConfiguration.getParameters().getEcmRespositoryId(), strQuery,
				false,
				false, EnumIncludeRelationships.NONE, null, BigInteger.ONE,
				BigInteger.ZERO,
				null);

		return result;
	}

	// Escapa barras invertidas y comillas simples para un literal de consulta CMIS
	private static String escapeQueryLiteral(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are escaped before quotes. Otherwise the backslash added for a quote would
		// be doubled again, for example "a'b" would give a\\'b instead of a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
