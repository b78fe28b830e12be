/*
 * A local interface for reading organization data: every Position, or one Organization by a UUID
 * passed as text.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.catalog.objects.organization.Position;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RelationalDataStoreTest {
	public List<Position> loadAllPositions();
	public Organization loadOrganization(String uuid);
}
