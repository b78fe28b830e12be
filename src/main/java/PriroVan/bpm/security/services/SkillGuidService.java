package PriroVan.bpm.security.services;

import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.UUID;

/**
 * This class is responsible for providing UUID of Skill
 * 
 */
public class SkillGuidService
        implements IObjectGuidService {

    @Override
    public UUID getObjectUuid(int objectId) {
        return PrirovanIDUtil.getUUIDByID("SKILL","guidSkill","idSkill",objectId);
    }

}
