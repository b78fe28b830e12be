package PriroVan.bpm.contentmanagement;

import PriroVan.PAL.Util.CommonUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;

/**
 * Utility to handle the name of the files that are stored in ECM.
 */
public class FileNameUtility {
	
	private final static Logger log = LoggerFactory.getLogger(FileNameUtility.class);

	/**
	 * The double underscore marks the start of the user file name; getPriroVanName relies on it to
	 * recover that name.
	 */
	private static final String fileNameConvention = "<PARENT_ENTITY_NAME>_<FILEID>__<FILENAME>";

	/**
	 * Generates the file name in the ECM from a PriroVan file name and its properties.
	 * @param prirovanFileName Name of the file.
	 * @param context Context properties of the file.
	 * @return Name of the file as in the ECM.
	 */
	public static String getEcmFileName(String prirovanFileName, ECMFileContext context) {
		log.logParameters("getInternalName", prirovanFileName, context);
		
		String internalName = fileNameConvention;
		// Example: entity "Invoice", file id 12 and name "a.pdf" give "Invoice_12__a.pdf".
		internalName = CommonUtil.replaceAll(internalName, "<PARENT_ENTITY_NAME>", context.getParentEntityName());
		internalName = CommonUtil.replaceAll(internalName, "<FILEID>", Integer.valueOf(context.getFileId()).toString());
		internalName = CommonUtil.replaceAll(internalName, "<FILENAME>", prirovanFileName);

		
		
		log.logReturnValue("getInternalName", internalName);
		return internalName;
	}
	/**
	 * Generates the PriroVan file name from a name in ECM.
	 * @param ecmFileName Name of the file as it is in the ECM.
	 * @return Name of the file as it is in PriroVan.
	 */
	public static String getPriroVanName(String ecmFileName) {
		log.logParameters("getUserFileName", ecmFileName);
		// The first "__" is used, so a parent entity name containing "__" would cut the name too
		// early.
		int userFileNameStartIndex = ecmFileName.indexOf("__");
		// The user file name follows the "__" separator
		String userFileName = userFileNameStartIndex < 0 ? ecmFileName : ecmFileName.substring(userFileNameStartIndex + "__".length());
		log.logReturnValue("getUserFileName", userFileName);
		return userFileName;
	}
}
