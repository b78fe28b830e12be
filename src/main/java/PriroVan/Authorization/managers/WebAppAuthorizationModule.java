/*
 * Guice module that binds IWebAppAuthorizationManager to WebAppAuthorizationManager as a
 * singleton, so injection hands out one shared manager.
 */
package PriroVan.Authorization.managers;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class WebAppAuthorizationModule extends AbstractModule  {

	@Override
	protected void configure() {		
		bind(IWebAppAuthorizationManager.class).to(WebAppAuthorizationManager.class).in(Singleton.class);
	}

}
