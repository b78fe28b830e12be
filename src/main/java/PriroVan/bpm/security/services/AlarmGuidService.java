/*
 * Asks PrirovanIDUtil.getUUIDByID for the UUID of an integer id, passing the WFCLASS table, its
 * guidWFClass column and its idWfClass column.
 */
package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

public class AlarmGuidService implements IObjectGuidService  {

    @Override
    public UUID getObjectUuid(int objectId) {
        final String GUID_COLUMN_TABLE_WFCLASS="guidWFClass";
        final String ID_COLUMN_TABLE_WFCLASS="idWfClass";
        final String CASES_TABLE_WITH_GUID="WFCLASS";
        return PrirovanIDUtil.getUUIDByID(CASES_TABLE_WITH_GUID,
                GUID_COLUMN_TABLE_WFCLASS, ID_COLUMN_TABLE_WFCLASS, objectId);
    }
}
