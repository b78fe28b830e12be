/*
 * Minimal contract for a component that reports whether an id exists.
 */
package PriroVan.bpm.policies.services;

import java.util.UUID;

public interface IProcessById {

	public boolean existsById(UUID id);

}
