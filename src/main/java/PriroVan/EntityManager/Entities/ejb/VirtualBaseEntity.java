/*
 * Subclasses must supply the BaseEntity that serves as their key.
 */
package PriroVan.EntityManager.Entities.ejb;

public abstract class VirtualBaseEntity {
	public VirtualBaseEntity() {
	}
	
	public abstract BaseEntity getEntityKey();
}
