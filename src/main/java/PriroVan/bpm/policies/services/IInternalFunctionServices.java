/*
 * CRUD service contract for internal functions, adding access to all of them as a map keyed by
 * function type and lookup of one function by type.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.InternalFunction;
import PriroVan.bpm.metadata.services.ICrudServices;
import PriroVan.bpm.policies.enums.InternalFunctionType;

import java.util.Map;

public interface IInternalFunctionServices extends ICrudServices<InternalFunction> {
    public Map<InternalFunctionType, InternalFunction> getInternalFunctions();

    public InternalFunction getByFunctionType(InternalFunctionType functionType);

}
