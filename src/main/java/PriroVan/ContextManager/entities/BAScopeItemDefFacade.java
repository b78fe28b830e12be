/*
 * Local EJB contract for BAScopeItemDef persistence plus three lookups: by item name and
 * definition GUID, a name by item GUID, and all items of one BAScopeDef.
 */
package PriroVan.ContextManager.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAScopeItemDefFacade {

    void create( BAScopeItemDef bAScopeItemDef );

    void edit( BAScopeItemDef bAScopeItemDef );

    void remove( BAScopeItemDef bAScopeItemDef );

    BAScopeItemDef find( Object id );
	
	BAScopeItemDef findByNameAndUUIDScopeDef( String sidName , String guidScopeDef);
	
	String getSidNameByUUIDScopeItemDef( String guidScopeItemDef);

    List<BAScopeItemDef> findAll();

    List<BAScopeItemDef> findBy( BAScopeDef iDScopeDef);
}
