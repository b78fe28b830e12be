// Stand-in for the licensing library's com.prirovan.licensing.LicensingException: the members this application calls.
package com.prirovan.licensing;

/** Raised when no valid licence can be read. */
public class LicensingException extends Exception {
    private static final long serialVersionUID = 1L;

    public LicensingException(String message) {
        super(message);
    }
}
