/*
 * Registers the six built-in internal functions with InternalSourceBase when init runs, each as an
 * InternalFunction built from a fixed UUID and its function type. The ids and types match those
 * InternalFunctionServices keeps in memory, so either source gives a function the same identity.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.InternalFunction;
import PriroVan.bpm.metadata.services.InternalSourceBase;
import PriroVan.bpm.policies.enums.InternalFunctionType;

import com.google.inject.Inject;

import java.util.UUID;

public class InternalFunctionSource extends InternalSourceBase<InternalFunction> {
	/**
	 * Takes no dependencies; every entry comes from init.
	 */
	@Inject
	public InternalFunctionSource() {
	}

	@Override
	public void init() {
		add(new InternalFunction(UUID.fromString("5174ED87-93F5-4398-9A2B-B79A64765E86"), InternalFunctionType.SUM));
		add(new InternalFunction(UUID.fromString("33519141-BD79-4ED7-A6B0-DBB4217B0940"), InternalFunctionType.SUBSTRACT));
		add(new InternalFunction(UUID.fromString("0E2CD48D-D018-42BB-9B01-827064F1A79A"), InternalFunctionType.MULTIPLY));
		add(new InternalFunction(UUID.fromString("BF918CB7-48C2-4AE8-BA75-B70DF33E23E6"), InternalFunctionType.DIVIDE));
		add(new InternalFunction(UUID.fromString("87A7713C-1651-46F0-AF29-A7A7C2B00955"), InternalFunctionType.CURRENTDATETIME));
		add(new InternalFunction(UUID.fromString("7CFE8F2E-E3FC-45CD-B91E-24B88D306A7C"), InternalFunctionType.CURRENTDATE));
	}
}
