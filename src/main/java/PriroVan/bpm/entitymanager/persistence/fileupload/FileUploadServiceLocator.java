/*
 * Resolves file-upload data-access components by JNDI name through one naming context, which is
 * taken from PriroVanContext when the instance is built. Each getter passes a fixed name to the
 * private lookup and casts the result to the expected type. Any NamingException, whether at
 * construction or at lookup, is rethrown as an unchecked RuntimeException.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import PriroVan.PAL.Util.PriroVanContext;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class FileUploadServiceLocator {

	private final String FILEUPLOADDBDA = "java:comp/env/ejb/FileUploadDADB";
	/**
	 * Both remote names are fully qualified interface names rather than java:comp/env entries.
	 */
	private final String FILEUPLOADDBDA_REMOTE = "PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDBDARemote";
	private final String FILEUPLOADFILEDA = "java:comp/env/ejb/FileUploadFileDA";
	private final String FILEUPLOADECMDA = "java:comp/env/ejb/FileUploadECMDA";
	private final String FILEUPLOADFILEDA_REMOTE = "PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDARemote";	
	private InitialContext ic;
	/**
	 * The shared instance is created when the class loads, so a failure to get the context shows
	 * up during class initialization rather than on a later call.
	 */
	private static FileUploadServiceLocator me = new FileUploadServiceLocator();

	public static FileUploadServiceLocator getInstance() {
		return me;
	}

	public FileUploadServiceLocator() {
		try {

			this.ic = PriroVanContext.getContext();
		} catch (NamingException ne) {
			throw new RuntimeException(ne);
		}
	}

	private Object lookup(String jndiName) {
		try {
			return this.ic.lookup(jndiName);
		} catch (NamingException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Get the local DB implementation
	 * @return The IFileUploadDA implementation
	 */
	public FileUploadDBDA getFileUploadDBDA() {
		return (FileUploadDBDA) lookup(FILEUPLOADDBDA);
	}
	/**
	 * Get the remote DB implementation
	 * @return
	 */
	public FileUploadDBDA getFileUploadDBDARemote() {
		return (FileUploadDBDA) lookup(FILEUPLOADDBDA_REMOTE);
	}

	/**
	 *  get local File implementation
	 * @return
	 */
	public FileUploadFileDA getFileUploadFileDA() {
		return (FileUploadFileDA) lookup(FILEUPLOADFILEDA);
	}
	/**
	 * Get the remote File implementation
	 * @return
	 */
	public FileUploadFileDA getFileUploadFileDARemote() {
		return (FileUploadFileDA) lookup(FILEUPLOADFILEDA_REMOTE);
	}

	/**
	 * get ECM implementation
	 * @return
	 */
	public FileUploadECMDA getFileUploadECMDA() {
		return (FileUploadECMDA) lookup(FILEUPLOADECMDA);
	}
}
