package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Skill;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interface per manipular informació de Skill's
 * @see ISkillSource
 *
 */
public interface ISkillServices extends ICrudServices<Skill> {
}
