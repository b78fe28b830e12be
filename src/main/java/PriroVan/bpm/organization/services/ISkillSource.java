package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Skill;
import PriroVan.bpm.metadata.services.ICrudServices;

/**
 * Interficie de l'origen de l'informació de Skill
 * @see ISkillServices
 *
 */
public interface ISkillSource  extends ICrudServices<Skill>{
}
