/*
 * Groups the four CMIS service endpoints (object, repository, versioning and discovery) as a
 * mutable value object. equals and hashCode both compare all four fields, with null-safe handling,
 * so two instances holding the same strings match and can act as map keys. Changing a field after
 * an instance is placed in a hash-based collection alters its hash.
 */
package PriroVan.bpm.contentmanagement;

public class CMISServicesAddress {

    private String objectServiceAddress;
    private String repositoryServiceAddress;
    private String versioningServiceAddress;
    private String discoveryServiceAddress;

    public String getObjectServiceAddress() {
        return objectServiceAddress;
    }

    public void setObjectServiceAddress(String objectServiceAddress) {
        this.objectServiceAddress = objectServiceAddress;
    }

    public String getRepositoryServiceAddress() {
        return repositoryServiceAddress;
    }

    public void setRepositoryServiceAddress(String repositoryServiceAddress) {
        this.repositoryServiceAddress = repositoryServiceAddress;
    }

    public String getVersioningServiceAddress() {
        return versioningServiceAddress;
    }

    public void setVersioningServiceAddress(String versioningServiceAddress) {
        this.versioningServiceAddress = versioningServiceAddress;
    }

    public String getDiscoveryServiceAddress() {
        return discoveryServiceAddress;
    }

    public void setDiscoveryServiceAddress(String discoveryServiceAddress) {
        this.discoveryServiceAddress = discoveryServiceAddress;
    }


    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal to this object.
        if (obj == null) {
            return false;
        }
        // The runtime classes must match exactly, so a subclass instance is never equal to a
        // CMISServicesAddress even when all four fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CMISServicesAddress other = (CMISServicesAddress) obj;
        // Two nulls count as equal and null against non-null as unequal. Each of the four fields
        // is checked in turn, and the first mismatch returns false.
        if ((this.objectServiceAddress == null) ? (other.objectServiceAddress != null) : !this.objectServiceAddress.equals(other.objectServiceAddress)) {
            return false;
        }
        if ((this.repositoryServiceAddress == null) ? (other.repositoryServiceAddress != null) : !this.repositoryServiceAddress.equals(other.repositoryServiceAddress)) {
            return false;
        }
        if ((this.versioningServiceAddress == null) ? (other.versioningServiceAddress != null) : !this.versioningServiceAddress.equals(other.versioningServiceAddress)) {
            return false;
        }
        if ((this.discoveryServiceAddress == null) ? (other.discoveryServiceAddress != null) : !this.discoveryServiceAddress.equals(other.discoveryServiceAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts at 7 and folds in each field as 67 times the running hash plus the
        // field's hash, with null adding 0. With all four fields null this gives 469, 31423,
        // 2105341 and then 141057847.
        int hash = 7;
        hash = 67 * hash + (this.objectServiceAddress != null ? this.objectServiceAddress.hashCode() : 0);
        hash = 67 * hash + (this.repositoryServiceAddress != null ? this.repositoryServiceAddress.hashCode() : 0);
        hash = 67 * hash + (this.versioningServiceAddress != null ? this.versioningServiceAddress.hashCode() : 0);
        hash = 67 * hash + (this.discoveryServiceAddress != null ? this.discoveryServiceAddress.hashCode() : 0);
        return hash;
    }
}
