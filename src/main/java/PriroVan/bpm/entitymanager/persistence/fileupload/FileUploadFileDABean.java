/*
 * Writes upload bytes to disk under a configured upload path, on top of the base persist. A file
 * lives at uploadPath/entityId/(parentId/1000)/parentId/attribId/fileName. For example, parent id
 * 12345 of entity 7 and attribute 3 gives .../7/12/12345/3/name, which buckets parents by
 * thousands. Persisting runs the base persist first, then deletes or writes the disk file, and
 * both are allowed only when the canonical path stays inside the upload path. getContents prefers
 * scope-log content and reads from disk only for PERSISTED records.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.configuration.WebAppSettingsUtil;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;

import Vision.Settings.CSettingsFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import system.string;

/**
 * Stateless Beans 3.0
 * Used as facade for the file manager beans
 */
@Stateless(mappedName = "FileUploadFileDABean")
@EJBs(
        {
            // Declares the environment references, including this bean's own FileUploadFileDA
            // interface, which is also injected below.
            @EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
            @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
            @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
            @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
            @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
            @EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class),
            @EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class)
        })
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER,
shareable = true, mappedName = "PriroVanJava")
public class FileUploadFileDABean extends FileUploadDACommon implements FileUploadFileDA, FileUploadFileDARemote {

    private Logger log = LoggerFactory.getLogger(FileUploadFileDABean.class);

    // Container-injected FileUploadFileDA reference, passed to the record's getData overload when
    // its bytes are read below.
    @EJB
    private FileUploadFileDA fileUploadFileDABean;

    @Override
    public void persistUploadRecord(FileUploadRecord fileRecord) {
        log.logParameters("persistUploadRecord", new Object[]{fileRecord});

        // The base persist runs before any disk work, so a disk failure below happens after the
        // base step has already run.
        super.persistUploadRecord(fileRecord);

        String sUploadPath = this.getUploadPath();
            if (fileRecord.isDeleted()) {
                // A deleted record without a file name has no path to build, so nothing is deleted
                // on disk.
                if (fileRecord.getFileName() == null) {
                    return;
                }
                // Parent id is an integer divided by 1000, so ids 12000 to 12999 share the bucket
                // directory 12.
                String fileName = sUploadPath
                        + File.separator + fileRecord.getParentEntity().getIdEnt()
                        + File.separator + fileRecord.getParentEntity().getId() / 1000
                        + File.separator + fileRecord.getParentEntity().getId()
                        + File.separator + fileRecord.getIdAttrib()
                        + File.separator + fileRecord.getFileName();

                File file = new File(fileName);

                // The canonical-path check stops names such as ../../x from reaching outside the
                // base. Such a file is left in place, and so is a file that does not exist.
                if (isInsideUploadPath(sUploadPath, file) && file.exists()) {
                    file.delete();
                }
            } // Otherwise, if there is data, persist it into the hard disk
            else if (fileRecord.getData(this.fileUploadFileDABean) != null && fileRecord.getFileName() != null) {
                // Same layout as the delete branch, so a file written here is found by
                // loadFile(FileUploadRecord) and by the delete branch.
                String fileName = sUploadPath
                        + File.separator + fileRecord.getParentEntity().getIdEnt()
                        + File.separator + fileRecord.getParentEntity().getId() / 1000
                        + File.separator + fileRecord.getParentEntity().getId()
                        + File.separator + fileRecord.getIdAttrib()
                        + File.separator + fileRecord.getFileName();

                // A path outside the upload directory returns without writing and without setting
                // the loaded and modified flags.
                if (!isInsideUploadPath(sUploadPath, new File(fileName))) {
                    return;
                }

                byte[] bytes = fileRecord.getData(this.fileUploadFileDABean);
                saveFile(fileName, bytes);

                // The flags mark the record's in-memory data as matching what is now on disk.
                fileRecord.setLoaded(true);
                fileRecord.setModified(false);
            }

    }

    @Override
    public byte[] getContents(FileUploadRecord fileRecord) {
        log.logParameters("getContents", new Object[]{fileRecord});

        byte[] result;
        // Persisted records check the scope log first, so logged content takes precedence over the
        // disk copy.
        if (fileRecord.getBaseEntityState() == BaseEntity.STATE.PERSISTED) {
            result = getContentsFromLog(fileRecord);
            if (result == null) {
                result = loadFile(fileRecord);
            }

        } else {
            // Records that are not persisted have no disk file yet, so only the log is consulted
            // and null means no content.
            result = getContentsFromLog(fileRecord);
        }

        return result;
    }

    /**
     * Save file to disk.
     *
     * @param fileName
     * @param data
     */
    protected void saveFile(String fileName, byte[] data) {
        log.logParameters("saveFile", fileName, data);
        FileOutputStream fos = null;
        try {
            log.logParameters("saveFile", fileName, data);
            // The parent directory is everything before the last separator. fileName must contain
            // File.separator, or substring(0, -1) throws. mkdirs creates the whole bucket chain on
            // first write.
            String path = fileName.substring(0, fileName.lastIndexOf(File.separator));
            new File(path).mkdirs();
            File file = new File(fileName);

            fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.flush();
        } catch (final IOException ex) {
            // Write errors are rethrown so callers do not treat the save as done.
            ex.printStackTrace();
            throw new EJBException(ex);
        } finally {
            // A failure while closing is ignored once the write itself has succeeded.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (final IOException ex) {
            }
        }
    }

    /**
     * Load file from disk.
     *
     * @param fileName
     */
    protected byte[] loadFile(String fileName) {
        // Unlike saveFile, read errors do not throw: the stack trace is printed and null is
        // returned.
        log.logParameters("loadFile", new Object[]{fileName});
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readed = 0;
            // read returns -1 only at end of stream, and each chunk of up to 1024 bytes is copied
            // as it arrives.
            while ((readed = bis.read(buffer, 0, buffer.length)) > -1) {
                baos.write(buffer, 0, readed);
            }

            bis.close();

            return baos.toByteArray();
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Load file from disk.
     *
     * @param fileRecord
     */
    protected byte[] loadFile(FileUploadRecord fileRecord) {
        log.logParameters("loadFile", new Object[]{fileRecord});

        // Obtain the target directory
        String sUploadPath = this.getUploadPath();
        // This builds the attribute directory only. The file is then found by scanning it rather
        // than by opening the full path.
        String filePath = sUploadPath + File.separator
                + fileRecord.getParentEntity().getIdEnt() + File.separator
                + fileRecord.getParentEntity().getId() / 1000 + File.separator
                + fileRecord.getParentEntity().getId() + File.separator
                + fileRecord.getIdAttrib();

        File dir = new File(filePath);

        // listFiles returns null when the directory is missing or not a directory, which leads to
        // a null result.
        File[] innerFiles = dir.listFiles();
        File targetFile = null;

        // Iterate directory to find the actual file
        if (innerFiles != null) {
            for (File file : innerFiles) {
                // The match is an exact, case-sensitive comparison with the record's file name.
                // The first match wins.
                if (file.getName().equals(fileRecord.getFileName())) {
                    targetFile = file;
                    break;
                }
            }
        }

        // If the target file was found, load it as byte[]
        if (targetFile != null) {
            try {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(targetFile));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readed = 0;
                while ((readed = bis.read(buffer, 0, buffer.length)) > -1) {
                    baos.write(buffer, 0, readed);
                }

                bis.close();

                return baos.toByteArray();
            } catch (final IOException e) {
                // Both the disk name and the record name are printed so mismatches can be
                // compared. The caller receives null.
                System.out.println("IOException. HD FileName: " + targetFile.getName() + " FileRecord Name: "
                        + fileRecord.getFileName());
                e.printStackTrace();
                return null;
            }
        } else {
            // No matching file on disk returns null, and getContents then returns null too.
            return null;
        }
    }

    /**
     * Checks that the given file resolves to a location inside the upload path.
     */
    private boolean isInsideUploadPath(String uploadPath, File file) {
        try {
            String base = new File(uploadPath).getCanonicalPath();
            // The trailing separator makes this a directory-prefix test. Without it, base /data/up
            // would also accept /data/upload2/x.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (final IOException ex) {
            // If canonicalization fails, the path counts as outside, so callers skip the delete or
            // the write.
            return false;
        }
    }

    /**
     * Obtain the current upload path
     *
     */
    protected String getUploadPath() {
        log.logParameters("getUploadPath", new Object[0]);
        // The "UploadPath" app setting is trimmed of surrounding whitespace before use.
        String uploadPath = CSettingsFactory.getSettings().get_Item_CAppSettings("UploadPath").trim();
        // A value starting with % is a key that WebAppSettingsUtil resolves to the real path.
        if (uploadPath.startsWith("%")) {
            uploadPath = WebAppSettingsUtil.getKeyValue(uploadPath);
        }
        // On "/" systems a trailing backslash is dropped before the separator check. For example,
        // "/srv/up\" becomes "/srv/up" and then "/srv/up/".
        if (File.separator.equalsIgnoreCase("/") && uploadPath.endsWith("\\")) {
            uploadPath = uploadPath.substring(0, uploadPath.length() - 1);
        }
        // The returned path always ends with File.separator.
        if (!string.EndsWith(uploadPath, File.separator)) {
            uploadPath = string.Concat(uploadPath, File.separator);
        }
        return uploadPath;
    }

    /**
     * Removes a file record from the system.
     *
     * @param fileRecord
     */
    @Override
    public void removeUploadRecord(FileUploadRecord fileRecord) {
        log.logParameters("removeUploadRecord", new Object[]{fileRecord});
        BAFileUpload fileUpload = findBAFileUpload(fileRecord.getId());
        // An unknown id does nothing. Otherwise the stored attribute id replaces the record's
        // before the base removal, so the stored value is what the base removal sees.
        if (fileUpload != null) {
            fileRecord.setIdAttrib(fileUpload.getIdAttrib());
            super.removeUploadRecord(fileRecord);
        }
    }
}
