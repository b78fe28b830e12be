/*
 * Resolves a file's MIME content type and editable flag from its extension, using a static table
 * keyed by upper-cased extension. The table loads lazily on the first lookup, first from a bundled
 * resource file and then from the "ContentTypes" application setting. Each entry reads
 * "extension,content[,editable]". Unknown extensions fall back to application/octet-stream and
 * editable true.
 */
package PriroVan.bpm.contentmanagement;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.definitions.MimeType;

import Vision.Settings.CSettingsFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class MimeTypeManager {

	/**
	 * Collection of MIME types, using its extensions as indexes.
	 */
	private static HashMap<String, MimeType> mimeTypes = null;
	
	private final static Logger log = LoggerFactory.getLogger(MimeTypeManager.class);
	
	private static void loadMimeTypes(){
		log.logParameters("loadMimeTypes");
		synchronized (MimeTypeManager.class){
			// The table is assigned before anything is read, so processMimeType's lookups find it
			// non-null and do not start another load.
			mimeTypes = new HashMap<>();
			readResourceMimeTypes();
			// Runs after the resource file, so a setting entry replaces a resource entry for the
			// same extension.
			readPriroVanMimeTypes();
		}
	}

	public static String getMimeType(String fileName){
		log.logParameters("getMimeType", fileName);
		String content = "application/octet-stream";
		String extension = ContentManagerUtil.getFileExtension(fileName);
		MimeType mimeType = getMimeTypeFromExtension(extension);
		if (mimeType!=null){
			content = mimeType.getContent();
		}
		log.logReturnValue("getMimeType", content);
		return content;
	}

	public static boolean getMimeTypeEditable(String fileName){
		log.logParameters("getMimeTypeEditable", fileName);
		boolean editable = true;
		String extension = ContentManagerUtil.getFileExtension(fileName);
		MimeType mimeType = getMimeTypeFromExtension(extension);
		if (mimeType!=null){
			editable = mimeType.isEditable();
		}
		log.logReturnValue("getMimeTypeEditable", editable);
		return editable;
	}

	private static MimeType getMimeTypeFromExtension(String extension){
		log.logParameters("getMimeTypeFromExtension", extension);
		if (mimeTypes==null){
			loadMimeTypes();
		}

		// Upper-casing makes "pdf" and "PDF" hit the same entry, matching how processMimeType
		// stores keys.
		MimeType mimeType = mimeTypes.get(extension.toUpperCase());
		
		log.logReturnValue("getMimeTypeFromExtension", mimeType);
		return mimeType;
	}

	private static void processMimeType(String mimeTypeDefinition){
		log.logParameters("processMimeType", mimeTypeDefinition);
		// Example: "pdf,application/pdf,false" gives extension "pdf", content "application/pdf"
		// and editable false; only the third part is trimmed, and a line with no comma throws.
		String [] mimeTypeConfig = mimeTypeDefinition.split("\\,");
		if (mimeTypeConfig.length<2){
			throw new RuntimeException("Invalid mime type");
		}

		String extension = mimeTypeConfig[0];
		String content = mimeTypeConfig[1];
		boolean editable = true;
		// Any third value other than "false", in any letter case, leaves the type editable.
		if (mimeTypeConfig.length>2 && mimeTypeConfig[2].trim().equalsIgnoreCase("false")){
			editable = false;
		}

		// An entry already present for the extension is reused and has its content and flag
		// overwritten.
		MimeType mimeType = MimeTypeManager.getMimeTypeFromExtension(extension);
		if (mimeType==null){
			mimeType = new MimeType();
		}

		mimeType.setContent(content);
		mimeType.setEditable(editable);
		MimeTypeManager.mimeTypes.put(extension.toUpperCase(), mimeType);

	}
	private static void readPriroVanMimeTypes(){
		log.logParameters("readPriroVanMimeTypes");
		String configuredMimeTypeParameter = CSettingsFactory.getSettings().get_Item_CAppSettings("ContentTypes");

		if (configuredMimeTypeParameter!=null){ // There are mime types
			// Entries are separated by semicolons; each one must have the comma form, or loading
			// fails.
			String[] configuredMimeType = configuredMimeTypeParameter.split("\\;");
			for (String mimeType : configuredMimeType) {
				processMimeType(mimeType);
			}

		}
	}

	private static void readResourceMimeTypes(){
		log.logParameters("readResourceMimeTypes");
		InputStream is = null;
		BufferedReader br = null;
		String line;

		try {
			String fileToRead = "/ContentManager/mimetypes.txt";
			is = MimeTypeManager.class.getResourceAsStream(fileToRead);
			br = new BufferedReader(new InputStreamReader(is));
			// Each line of the resource is one entry, so a blank line has a single part and
			// throws.
			while (null != (line = br.readLine())) 
			{
				MimeTypeManager.processMimeType(line);
			}
		}
		catch (Exception ex)
		{
			log.error("Unable to read mime types:"+ex.getMessage());
			// Any failure ends here, including a missing resource, since InputStreamReader throws
			// NullPointerException on a null stream.
			throw new RuntimeException("Unable to read mime types 1", ex);
		} finally {
			try {
				if (br != null) {
					br.close();
				}

				if (is != null) {
					is.close();
				}
			} catch( IOException ex ) {
				log.error("Unable to read mime types:"+ex.getMessage());
				throw new RuntimeException("Unable to read mime types 2", ex);				
			}
		}

	}

}
