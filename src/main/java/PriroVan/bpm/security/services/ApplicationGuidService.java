/*
 * Resolves an integer id to a UUID through PrirovanIDUtil.getUUIDByID, using the APPLICATION table
 * with its guidApplication and idApplication columns rather than WFCLASS.
 */
package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

public class ApplicationGuidService implements IObjectGuidService   {

    @Override
    public UUID getObjectUuid(int objectId) {
        final String APPLICATIONS_TABLE_WITH_GUID="APPLICATION";
        final String GUID_COLUMN_TABLE_APPLICATION="guidApplication";
        final String ID_COLUMN_TABLE_APPLICATION="idApplication";
        return PrirovanIDUtil.getUUIDByID(APPLICATIONS_TABLE_WITH_GUID,
                GUID_COLUMN_TABLE_APPLICATION, ID_COLUMN_TABLE_APPLICATION, objectId);
    }
}
