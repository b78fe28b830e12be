package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * Resolves a case note's GUID from its integer id, using the BACASENOTE table and its idBACaseNote
 * key column.
 */
public class CaseNoteGuidService implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        final String GUID_COLUMN_TABLE_CASENOTE="guidBACaseNote";
        final String ID_COLUMN_TABLE_CASENOTE="idBACaseNote";
        final String CASE_NOTE_TABLE_WITH_GUID="BACASENOTE";
        return PrirovanIDUtil.getUUIDByID(CASE_NOTE_TABLE_WITH_GUID,
                GUID_COLUMN_TABLE_CASENOTE, ID_COLUMN_TABLE_CASENOTE, objectId);
    }
}
