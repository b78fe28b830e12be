package PriroVan.EntityManager.Entities;

/**
 * Base class of the 'Master' entities.
 * 
 *
 */

public abstract class MasterEntity extends BaseEntity {

}
