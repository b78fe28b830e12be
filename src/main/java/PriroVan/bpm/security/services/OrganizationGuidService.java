package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of Organization
 * 
 */
public class OrganizationGuidService
        implements IObjectGuidService {

    /**
     * Looks up the organization GUID through PrirovanIDUtil, keyed by the idOrg column of the ORG
     * table.
     */
    @Override
    public UUID getObjectUuid(int objectId) {
        return PrirovanIDUtil.getUUIDByID("ORG","guidOrganization","idOrg",objectId);
    }

}
