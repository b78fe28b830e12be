package PriroVan.bpm.render.localization.resourceManager;

import PriroVan.bpm.render.localization.DA.MetadataResourceBundleTO;

/**
 * Builds the bundle names and resource keys shared by the bundles and the factory.
 */
public class ResourceManagerUtil {
	// key del resource bundle para los recursos extendidos
	public final static String PriroVanExtendedResourceBundle = "PriroVanExtendedResourceBundle";
	// key del resource para lo metadatos (Entidades, Render, Render ex)
	public final static String PriroVanMetadataResourceBundle = "PriroVanMetadataResourceBundle";
	// nompbre del resource bundle para las entidades, se agrega idEntity al final
	public final static String PriroVanEntityResourceBundle = "PriroVanEntityResourceBundle";
	// Key para la llave del cache de la fecha/hora de la ultima actualizacipon de los recursos
	public static final String CacheKeyLastResourcesUpdateDate = "LastResourcesUpdateDate";

	/**
	 * forma el key para los recursos de entidades
	 * 
	 * @param attribName
	 * @param surrogateKey
	 * @return
	 */
	public static String getEntityResourceKey(String attribName, Object surrogateKey) {
		// Example: attribName "name" with surrogate key 3 gives "ENT_name_3". A null surrogate key
		// throws NullPointerException.
		return String.format("ENT_%s_%s", attribName, surrogateKey.toString());
	}

	/**
	 * Forma el key para los recursos extendidos
	 */
	public static String getExtendedResourceKey(String resourceName) {
		return String.format("EXT_%s", resourceName);
	}

	/**
	 * Forma el key para los recursos de metadatos (entidades, Render, Rendex)
	 * 
	 * @param idPriroVanTable
	 * @param fieldName
	 * @param surrogateKey
	 * @return
	 */
	public static String getMetadataResourceKey(int idPriroVanTable, String fieldName, Object surrogateKey) {
		// Example: table 5, field "rdrHelpText", key 9 gives "MD_5_rdrHelpText_9".
		return String.format("MD_%d_%s_%s", idPriroVanTable, fieldName, surrogateKey);
	}

	/**
	 * Crea el key para los recursos de definicipon del render correspondiente a otro define pero agregando el definido
	 * por prirovan
	 * 
	 * @param renderResource
	 * @return
	 */
	public static String getRenderResourceKey(MetadataResourceBundleTO renderResource) {
		// Returns null for a null row, a null GUID or a field with no render property.
		String resourceKey = null;
		if (renderResource != null) {
			String resourceElementGuid = renderResource.getElementGuid();
			if (resourceElementGuid != null) {
				String propertyName = getPropertyName(renderResource.getFieldName());
				if (propertyName != null) {
					resourceKey = String.format("%s:propName:%s", resourceElementGuid, propertyName);
					// Uppercased, so lookups must also use the uppercase form. Example:
					// "ab:propName:helpText" becomes "AB:PROPNAME:HELPTEXT".
					resourceKey = resourceKey.toUpperCase();
				}
			}
		}

		return resourceKey;
	}

	/**
	 * Devuelve el nombre del properties para las entidades
	 * 
	 * @param idEntity
	 * @return
	 */
	public static String getEntityResourceBundleName(int idEntity) {
		// Example: id 15 gives "PriroVanEntityResourceBundle_15". Its 27-character prefix must stay
		// in step with the factory's substring.
		return PriroVanEntityResourceBundle + "_" + idEntity;
	}

	/**
	 * The comparison ignores case. Unmapped fields return null. A null fieldName throws.
	 */
	private static String getPropertyName(String fieldName) {
		String resourceName = null;

		// La propiedad displayName corresponde a rdrDisplayName
		if (fieldName.toUpperCase().equals("RDRDISPLAYNAME") || fieldName.toUpperCase().equals("RDRDISPLAYNAME")
				|| fieldName.toUpperCase().equals("RDRDISPLAYNAME")) {
			resourceName = "displayName";
		} else {
			if (fieldName.toUpperCase().equals("RDRDESCRIPTION")) {
				resourceName = "Description";
			} else {
				if (fieldName.toUpperCase().equals("RDRHELPTEXT")) {
					resourceName = "helpText";
				} else {
					if (fieldName.toUpperCase().equals("BUTTONTITLE")) {
						resourceName = "caption";
					} else {
						if (fieldName.toUpperCase().equals("JGEDITLABEL")) {
							resourceName = "editLabel";
						} else {
							if (fieldName.toUpperCase().equals("JGADDLABEL")) {
								resourceName = "addLabel";
							} else {
								if (fieldName.toUpperCase().equals("JGDELETELABEL")) {
									resourceName = "deleteLabel";
								}
							}
						}
					}
				}
			}
		}

		return resourceName;
	}

}
