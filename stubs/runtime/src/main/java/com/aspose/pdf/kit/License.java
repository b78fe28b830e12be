// Stand-in for the PDF library's com.aspose.pdf.kit.License: the members this application calls; it sets nothing and checks nothing.
package com.aspose.pdf.kit;

import java.io.InputStream;

public class License {
    public License() {
    }

    /** Accepts any stream (or none): there is nothing to license. */
    public void setLicense(InputStream licenseStream) {
    }
}
