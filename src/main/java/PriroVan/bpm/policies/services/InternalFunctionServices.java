/*
 * Serves the six built-in internal functions from memory, each created with a fixed UUID and its
 * InternalFunctionType when the service is constructed. The first getInternalFunctions call puts
 * them into an EnumMap that later calls return again, and getByFunctionType and the overridden
 * getAll both read that map; the remaining CRUD operations are inherited from ServiceBase.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.InternalFunction;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.enums.InternalFunctionType;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InternalFunctionServices extends ServiceBase<InternalFunction>
		implements IInternalFunctionServices {
	/**
	 * These ids and types match the entries InternalFunctionSource registers.
	 */
	private InternalFunction sum = new InternalFunction(UUID.fromString("5174ED87-93F5-4398-9A2B-B79A64765E86"), InternalFunctionType.SUM);
	private InternalFunction substract = new InternalFunction(UUID.fromString("33519141-BD79-4ED7-A6B0-DBB4217B0940"), InternalFunctionType.SUBSTRACT);
	private InternalFunction multiply = new InternalFunction(UUID.fromString("0E2CD48D-D018-42BB-9B01-827064F1A79A"), InternalFunctionType.MULTIPLY);
	private InternalFunction divide = new InternalFunction(UUID.fromString("BF918CB7-48C2-4AE8-BA75-B70DF33E23E6"), InternalFunctionType.DIVIDE);
	private InternalFunction currentDateTime = new InternalFunction(UUID.fromString("87A7713C-1651-46F0-AF29-A7A7C2B00955"), InternalFunctionType.CURRENTDATETIME);	
	private InternalFunction currentDate = new InternalFunction(UUID.fromString("7CFE8F2E-E3FC-45CD-B91E-24B88D306A7C"), InternalFunctionType.CURRENTDATE);
	private CatalogServiceManager catalogServices;
	
	
	/**
	 * Null until the first getInternalFunctions call; the same map instance is then returned to
	 * every caller.
	 */
	private Map<InternalFunctionType, InternalFunction> functions;

	@Inject
	public InternalFunctionServices(CatalogServiceManager catalog) {
		super(catalog);
		this.catalogServices = catalog;
	}

	@Override
	public Map<InternalFunctionType, InternalFunction> getInternalFunctions() {
		if (functions == null) {
			functions = new EnumMap<InternalFunctionType, InternalFunction>(
					InternalFunctionType.class);
			functions.put(InternalFunctionType.SUM, sum);
			functions.put(InternalFunctionType.SUBSTRACT, substract);
			functions.put(InternalFunctionType.MULTIPLY, multiply);
			functions.put(InternalFunctionType.DIVIDE, divide);
			functions.put(InternalFunctionType.CURRENTDATETIME, currentDateTime);
			functions.put(InternalFunctionType.CURRENTDATE, currentDate);
		}

		return functions;
	}

	@Override
	public InternalFunction getByFunctionType(InternalFunctionType type) {
		// Yields null for a type without an entry, as Map.get does.
		return getInternalFunctions().get(type);
	}

	@Override
	public List<InternalFunction> getAll() {
		// Copies into a new list, so callers can change it without touching the map; the order
		// follows the enum's declaration order, as EnumMap iterates that way.
		List<InternalFunction> result = new ArrayList<InternalFunction>();
		for (InternalFunction function : getInternalFunctions().values()) {
			result.add(function);
		}

		return result;
	}
}
