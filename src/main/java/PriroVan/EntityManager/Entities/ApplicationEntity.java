package PriroVan.EntityManager.Entities;

/**
 * Base class of the application entities.
 *
 */

public abstract class ApplicationEntity extends BaseEntity {

  }
