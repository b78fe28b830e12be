// Stand-in for the licensing library's licence manager: the members this application calls; it finds no licence and always refuses.
package com.prirovan.licensing;

/**
 * The licensing library itself is not available, so no licence can be read or verified:
 * every call refuses with a LicensingException. Nothing (setting, key, date) changes that.
 */
public class PriroVanLicenseManager {

    private static final String NO_LICENSE = "No license installed: the licensing library is not available";

    public PriroVanLicenseManager() {
    }

    public LicenseInfoVO getLicenseInfo() throws LicensingException {
        throw new LicensingException(NO_LICENSE);
    }

    public boolean validateMacAddress(String macAddress) throws LicensingException {
        throw new LicensingException(NO_LICENSE);
    }
}
