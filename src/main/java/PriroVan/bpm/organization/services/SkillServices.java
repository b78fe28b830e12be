/*
 * Catalog-backed CRUD service for Skill. The class adds only a constructor, so every operation is
 * inherited from ServiceBase.
 */
package PriroVan.bpm.organization.services;

import PriroVan.bpm.catalog.objects.organization.Skill;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

/**
 * Implementació per a Skill
 * @see ISkillServices
 */
public class SkillServices extends ServiceBase<Skill> implements ISkillServices {
    /**
     * The manager passed here goes to the base class and is also stored in its field.
     */
    public SkillServices(CatalogServiceManager catalogServiceManager) {
    	super(catalogServiceManager);
        this.catalogServiceManager = catalogServiceManager ;
    }

}
