/*
 * Applies one Aspose license resource to the Words, Cells and PDF Kit License classes once per
 * loaded class, guarded by a static flag. Callers only need to call applyLicense; after a failure,
 * the next call retries all three.
 */
package PriroVan.documenttemplates.license;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import com.aspose.words.License;
import com.google.inject.Inject;

import java.io.InputStream;

/**
 * Class for manage Aspose licences.
 */
public class AsposeLicenseManager {

    /**
     * Shared by every instance; it becomes true only after all three setLicense calls return
     * without throwing.
     */
    private static boolean isAsposeLicensed = false;
    private static final Logger log = LoggerFactory.getLogger(AsposeLicenseManager.class);

    @Inject
    public AsposeLicenseManager() {
    }

    /**
     * Apply Aspose licence just one time
     */
    public void applyLicense() {
        if (!isAsposeLicensed) {
            //the aspose licence is used by all the libraries, so is asign if is necessary
            try {
                InputStream licenseFileWord = getClass().getResourceAsStream("/PriroVan/documenttemplates/license/Aspose.Total.Java.lic");
                License wordLicense = new License();
                wordLicense.setLicense(licenseFileWord);

                // A new stream is opened from the same resource for each library, so no library
                // reads a stream another has already read.
                InputStream licenseFileExcel = getClass().getResourceAsStream("/PriroVan/documenttemplates/license/Aspose.Total.Java.lic");
                com.aspose.cells.License excelLicense = new com.aspose.cells.License();
                excelLicense.setLicense(licenseFileExcel);

                InputStream licenseFilePDF = getClass().getResourceAsStream("/PriroVan/documenttemplates/license/Aspose.Total.Java.lic");
                com.aspose.pdf.kit.License pdfLicense = new com.aspose.pdf.kit.License();
                pdfLicense.setLicense(licenseFilePDF);
                isAsposeLicensed = true;
            } catch (Exception ex) {
                // The exception is swallowed, so callers continue unlicensed and the flag stays
                // false.
                log.error("The Aspose License cannot be loaded: " + ex.getMessage(), ex);
            }
        }
    }
}
