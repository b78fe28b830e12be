// Stand-in for the document library's com.aspose.words.License: the members this application calls; it sets nothing and checks nothing.
package com.aspose.words;

import java.io.InputStream;

/**
 * An empty body: Aspose.Words applies the license read from the stream.
 */
public class License {
    public License() {
    }

    /** Accepts any stream (or none): there is nothing to license. */
    public void setLicense(InputStream licenseStream) {
    }
}
