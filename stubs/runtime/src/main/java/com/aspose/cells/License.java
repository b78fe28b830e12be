// Stand-in for the spreadsheet library's com.aspose.cells.License: the members this application calls; it sets nothing and checks nothing.
package com.aspose.cells;

import java.io.InputStream;

public class License {
    public License() {
    }

    /** Accepts any stream (or none): there is nothing to license. */
    public void setLicense(InputStream licenseStream) {
    }
}
