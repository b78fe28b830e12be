package PriroVan.bpm.contentmanagement;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;
import PriroVan.bpm.contentmanagement.exeptions.WebDavException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Provides a interface to edit and check in / check out files that are already
 * controlled by the ECM system.
 *
 */
class ContentEditionManager {

    private WebDavConfiguration webDavConfiguration = null;

    /**
     * PriroVan Logger
     */
    private static final Logger log = LoggerFactory.getLogger(ContentEditionManager.class);

    /**
     * Builds the complete directory for a file saved inside the PriroVan terminal
     *
     * @param fileName
     * @param idEntity
     * @param idAttrib
     * @param surrogateKey
     */
    private String getFilePath(String fileName, Integer idEntity, int idAttrib, Integer surrogateKey) {
        log.logParameters("getFilePath", fileName, idEntity, idAttrib, surrogateKey);
        StringBuilder filePathBuilder = new StringBuilder();
        // File name is omitted
        filePathBuilder.append(idEntity);
        filePathBuilder.append(File.separator);
        // Groups records into subfolders of up to 1000 keys each. For example, surrogate key 12345
        // goes under folder 12, giving idEntity/12/12345/idAttrib/. A null surrogateKey throws a
        // NullPointerException on unboxing.
        filePathBuilder.append(surrogateKey / 1000);
        filePathBuilder.append(File.separator);
        filePathBuilder.append(surrogateKey);
        filePathBuilder.append(File.separator);
        filePathBuilder.append(idAttrib);
        filePathBuilder.append(File.separator);
        return filePathBuilder.toString();
    }

    /**
     * Gets the complete route of a file, for I/O operations
     *
     * @param fileName
     * @param idEntity
     * @param idAttrib
     * @param surrogateKey
     * @param createPath
     */
    private String getFileIOPath(String fileName, Integer idEntity, int idAttrib, Integer surrogateKey, boolean createPath) {
        log.logParameters("getFileIOPath", fileName, idEntity, idAttrib, surrogateKey, createPath);
        String rootPath = getWebDavConfiguration().getPath();
        StringBuilder filePathBuilder = new StringBuilder();
        filePathBuilder.append(rootPath);
        // Adds a separator only when the configured root lacks one, so the root is never joined to
        // the entity folder without a separator and never gets a doubled one.
        if (!rootPath.endsWith(File.separator)) {
            filePathBuilder.append(File.separator);
        }
        String priroVanPath = this.getFilePath(fileName, idEntity, idAttrib, surrogateKey);
        filePathBuilder.append(priroVanPath);
        // Check that the directory exists
        File directory = new File(filePathBuilder.toString());
        // The directory is created only on the save path. Reads and deletes pass false, so they
        // never create folders as a side effect.
        if (createPath && !directory.exists()) {
            directory.mkdirs();
        }
        filePathBuilder.append(fileName);
        String fileIOPath = filePathBuilder.toString();
        // The file name is appended only after the directory is fixed. A name containing ".." or
        // separators that resolves outside that directory is rejected.
        if (!isInsideDirectory(directory, new File(fileIOPath))) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        return fileIOPath;
    }

    /**
     * Returns true if the file resolves to a location inside the given directory
     *
     * @param directory
     * @param file
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            // Adding the trailing separator keeps a sibling such as ".../10" from matching a file
            // under ".../100". Any failure to resolve a path counts as outside.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Saves a file. If the file already exists if will be overwriten.
     *
     * @param webdavDirectoryInfo Information about the folder where the file will be saved
     * @param fileName Name of the file to be saved. This should not include the complete path.
     * @param fileData Content of the file.
     * @return URL where the file is saved in the WebDav server
     */
    public String saveFileForEdit(String fileName, byte[] fileData, ECMFileContext webdavDirectoryInfo) throws WebDavException {
        log.logParameters("saveFileForEdit", fileName, fileData, webdavDirectoryInfo);
        // Get the complete path where the file must be saved in the terminal and save it
        String filePath = getFileIOPath(fileName, webdavDirectoryInfo.getIdEntity(), webdavDirectoryInfo.getIdAttribute(), webdavDirectoryInfo.getSurrogateKey(),
                true);
        saveFile(filePath, fileData);

        // Now obtain the complete url for the WebDav address
        StringBuilder urlBuilder = new StringBuilder();
        String url = getWebDavConfiguration().getUrl();
        urlBuilder.append(url);
        // Adds a slash unless the URL already ends with one or with the platform separator. Any
        // platform separators are turned into slashes afterwards.
        if (!url.endsWith(File.separator) && !url.endsWith("/")) {
            urlBuilder.append("/");
        }
        String priroVanPath = this.getFilePath(fileName, webdavDirectoryInfo.getIdEntity(), webdavDirectoryInfo.getIdAttribute(), webdavDirectoryInfo.getSurrogateKey());
        urlBuilder.append(priroVanPath);
        urlBuilder.append(fileName);
        String fileUrl = urlBuilder.toString();
        // The separator is escaped with a backslash so that a backslash separator is taken
        // literally by the regular expression.
        fileUrl = fileUrl.replaceAll("\\" + File.separatorChar, "/");
        log.logReturnValue("saveFileForEdit", fileUrl);
        return fileUrl;
    }

    /**
     * Saves a file to the file system.
     *
     * @param filePath File path where the file will be saved
     * @param content The file contents
     * @throws WebDavException
     */
    private void saveFile(String filePath, byte[] content) throws WebDavException {
        log.logParameters("saveFile", filePath, content);
        try {
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content);
            fos.flush();
            fos.close();

        } catch (Exception ex) {
            // The stream is closed only on success. A write failure is wrapped with a localized
            // message and leaves the stream to be reclaimed later.
            throw new WebDavException(webDavConfiguration, ex,
                    CResourceManager.get_RM().GetString("CM_UnableToSaveWebdavFile"));
        }
    }

    /**
     * Loads a file from the file system
     *
     * @param filePath Path to the file to load
     * @throws WebDavException
     */
    private byte[] loadFile(String filePath) throws WebDavException {
        log.logParameters("loadFile", filePath);
        byte[] content = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            // The length is cast to int, so this assumes files under 2 GB. A single read call is
            // relied on to fill the whole buffer.
            int size = (int) file.length();
            content = new byte[size];
            fis.read(content, 0, (int) file.length());
            fis.close();
        } catch (Exception ex) {
            throw new WebDavException(webDavConfiguration, ex,
                    CResourceManager.get_RM().GetString("CM_UnableToLoadWebdavFile"));
        }
        log.logReturnValue("loadFile", content);
        return content;
    }

    /**
     * Removes the specified file stored in the webdav source.
     *
     * @param filePath file path that should be in fs.
     * @throws WebDavException
     */
    private void deleteFile(String filePath) throws WebDavException {
        log.logParameters("deleteFile", filePath);
        try {
            File file = new File(filePath);
            if (file.exists()) {
                boolean delete = file.delete();

                if (!delete) {
                    throw new WebDavException(webDavConfiguration, null,
                            CResourceManager.get_RM().GetString("CM_UnableToDeleteWebdavFile"));
                } else {
                    /* If the folders structure are empty, delete
                     * the entire path. Thus optimizing the hosting space.
                     */
                    File parentFile = file.getParentFile();
                    // Walks up at most four levels, matching the idAttrib, surrogateKey, group and
                    // idEntity folders below the root. It stops at the first folder that is not
                    // empty or cannot be removed, so the WebDAV root itself is never removed.
                    for (int i = 0; i < 4 && parentFile.isDirectory(); parentFile = parentFile.getParentFile(), i++) {
                        String[] files = parentFile.list();
                        if (files.length == 0) {
                            delete = parentFile.delete();
                            if (!delete) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                }
            }
        } catch (RuntimeException ex) {
            throw new WebDavException(webDavConfiguration, ex,
                    CResourceManager.get_RM().GetString("CM_UnableToDeleteWebdavFile"));
        }
    }

    private WebDavConfiguration getWebDavConfiguration() {
        log.logParameters("getWebDavConfiguration");
        if (webDavConfiguration == null) {
            // The DA object is created, but the configuration is read through a static call. Once
            // loaded, the result is kept for the life of this manager.
            new ECMConfigurationDA();
            webDavConfiguration = ECMConfigurationDA.getWetDavConfiguration();

        }
        log.logReturnValue("getWebDavConfiguration", webDavConfiguration);
        return webDavConfiguration;
    }

    /**
     * Loads a file stored in webdav.
     *
     * @param fileName Name of the file
     * @param webdavDirectoryInfo Directory information for the edition
     */
    byte[] getEditedFileConetnt(String fileName, ECMFileContext webdavDirectoryInfo) throws WebDavException {
        log.logParameters("getEditedFile", fileName, webdavDirectoryInfo);
        String filePath = this.getFileIOPath(fileName, webdavDirectoryInfo.getIdEntity(), webdavDirectoryInfo.getIdAttribute(), webdavDirectoryInfo.getSurrogateKey(),
                false);
        byte[] content = loadFile(filePath);
        log.logReturnValue("getEditedFile", content);
        return content;
    }

    /**
     * Delete a file stored in webdav.
     *
     * @param fileName Name of the file
     * @param webdavDirectoryInfo Directory information for the edition
     */
    void deleteFile(String fileName, ECMFileContext webdavDirectoryInfo) throws WebDavException {
        log.logParameters("getEditedFile", fileName, webdavDirectoryInfo);
        // Deletion is skipped silently when no WebDAV configuration is available.
        if (this.getWebDavConfiguration() != null) {
            String filePath = this.getFileIOPath(fileName, webdavDirectoryInfo.getIdEntity(), webdavDirectoryInfo.getIdAttribute(), webdavDirectoryInfo.getSurrogateKey(),
                    false);

            deleteFile(filePath);
        }
    }
}
