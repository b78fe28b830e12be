/*
 * A stateless bean that implements RelationalDataStoreTest with a CatalogServiceManager obtained
 * from its own Guice injector when it is constructed. The single load parses the text id and
 * passes it with the target class, and the list load passes only the class.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.catalog.objects.organization.Position;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.catalog.services.CatalogServiceModule;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.List;
import java.util.UUID;

import javax.ejb.Stateless;

@Stateless
public class RelationalDataStoreTestBean implements RelationalDataStoreTest {
	private CatalogServiceManager catalogService;
	
	public RelationalDataStoreTestBean() {
		Injector injector = Guice.createInjector(new CatalogServiceModule());
		this.catalogService = injector.getInstance(CatalogServiceManager.class);
	}
	
	@Override
	public Organization loadOrganization(String uuid) {
		// A malformed or null id fails in UUID.fromString before the catalog service is called.
		Organization org =catalogService.load(UUID.fromString(uuid), Organization.class);
		return org;
	}

	@Override
	public List<Position> loadAllPositions() {
		// Uses the class-only overload of load, which returns a List of that type, passed back as
		// is.
		List<Position> positions = catalogService.load(Position.class);
		return positions;
	}
	
}
