/*
 * Holds one Guice injector built from CatalogServiceModule at class initialization and returns
 * that same instance to every caller, as CatalogFacadeBeanTest does on each lookup.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.bpm.catalog.services.CatalogServiceModule;

import com.google.inject.Guice;
import com.google.inject.Injector;

public class GuiceFactoryTest {
	
	private static final Injector inj = Guice.createInjector(new CatalogServiceModule());
	
	public static Injector getInjector() {
		return inj;
	}
}
