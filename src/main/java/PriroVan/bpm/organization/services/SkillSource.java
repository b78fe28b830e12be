package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Skill;
import PriroVan.bpm.policies.services.ServiceBase;

/**
 * Origen de dades de Skill
 * @see  ISkillSource 
 * @see SkillServices
 *
 */
public class SkillSource extends ServiceBase<Skill> implements ISkillSource{

}
