package PriroVan.bpm.contentmanagement;

/**
 * Wrapper class for the ECM parameters for each return information.
 * 
 * @see PriroVan.bpm.contentmanagement.ECMConfigurationDA#getRepositoryFolderByIdAttrib(int) getRepositoryFolderByIdAttrib() in {@link PriroVan.bpm.contentmanagement.ECMConfigurationDA}
 */
public class ECMConfiguration {
    /**
     * Attribute parameters.
     */
    private ECMConfigurationParameters parameters = null;
    /**
     * CMIS services addresses. 
     */
    private CMISServicesAddress servicesAddress = null;
    /**
     * Security type authentication.
     */
    private SecurityType securityType = null;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        final ECMConfiguration other = (ECMConfiguration) obj;
        // Parameters and servicesAddress are compared by equals with null matching only null;
        // securityType is compared by identity, which fits an enum.
        if (this.parameters != other.parameters && (this.parameters == null || !this.parameters.equals(other.parameters))) {
            return false;
        }
        if (this.servicesAddress != other.servicesAddress && (this.servicesAddress == null || !this.servicesAddress.equals(other.servicesAddress))) {
            return false;
        }
        if (this.securityType != other.securityType) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal configurations hash alike; a null
        // field contributes 0.
        int hash = 3;
        hash = 89 * hash + (this.parameters != null ? this.parameters.hashCode() : 0);
        hash = 89 * hash + (this.servicesAddress != null ? this.servicesAddress.hashCode() : 0);
        hash = 89 * hash + (this.securityType != null ? this.securityType.hashCode() : 0);

        return hash;
    }

    /**
     * Returns the parameters.
     * @return ECMConfigurationParameters the parameters.
     */
    public ECMConfigurationParameters getParameters() {
        return parameters;
    }

    /**
     * Set the parameters.
     * @param parameters The parameters to set.
     */
    public void setParameters(ECMConfigurationParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns the servicesAddress.
     * @return CMISServicesAddress the servicesAddress.
     */
    public CMISServicesAddress getServicesAddress() {
        return servicesAddress;
    }

    /**
     * Set the servicesAddress.
     * @param servicesAddress The servicesAddress to set.
     */
    public void setServicesAddress(CMISServicesAddress servicesAddress) {
        this.servicesAddress = servicesAddress;
    }

    /**
     * Returns the securityType.
     * @return SecurityType
     */
    public SecurityType getSecurityType() {
        return securityType;
    }

    /**
     * Set the securityType.
     * @param securityType The securityType to set.
     */
    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
    }
}
