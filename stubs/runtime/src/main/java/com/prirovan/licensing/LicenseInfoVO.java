// Stand-in for the licensing library's com.prirovan.licensing.LicenseInfoVO: the members this application calls.
package com.prirovan.licensing;

import java.io.Serializable;

/** Data of a licence. The stand-in manager never produces one, since it finds no licence. */
public class LicenseInfoVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ProductCode productCode;
    private final String macAddress;
    private final int totalUsers;
    private final boolean expired;

    public LicenseInfoVO(ProductCode productCode, String macAddress, int totalUsers, boolean expired) {
        this.productCode = productCode;
        this.macAddress = macAddress;
        this.totalUsers = totalUsers;
        this.expired = expired;
    }

    public ProductCode getProductCode() {
        return productCode;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public boolean isExpired() {
        return expired;
    }

    @Override
    public String toString() {
        return "LicenseInfoVO[" + productCode + ", users=" + totalUsers + ", expired=" + expired + "]";
    }
}
