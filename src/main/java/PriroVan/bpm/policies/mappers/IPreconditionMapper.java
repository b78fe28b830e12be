/*
 * Contract for converting preconditions between the catalog Precondition object and
 * PreconditionVO, in both directions.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.bpm.catalog.objects.policies.Precondition;

public interface IPreconditionMapper {
	public PreconditionVO getPreconditionVO(final Precondition preconditionBE);

	public Precondition getPreconditionBE(final PreconditionVO preconditionVO);

}
