package PriroVan.bpm.contentmanagement;

import java.io.File;

/**
 * Content Manager utilities.
 */
class ContentManagerUtil {
    /**
     * Returns the extension of the given file name, or an empty string if it has none.
     */
    public static String getFileExtension(String fileName) {
        String fileExtension = "";
        File file = new File(fileName);
        fileName = file.getName();
        // Requiring a dot past index 0 means hidden-style names such as ".profile" have no
        // extension; for "docs/report.tar.gz" the result is "gz".
        if (fileName.indexOf(".") > 0) {
            fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
        }

        return fileExtension;
    }
}
