/*
 * Builds one shared Guice injector from a fixed list of module class names loaded by reflection,
 * and hands out instances from it. getInstance creates the injector on its first call, and get
 * then delegates to it.
 */
package PriroVan.bpm.injector;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class InjectorFactory {

    /**
     * Names are plain strings, so these modules are resolved only at run time.
     */
    private static final List<String> modules = Arrays.asList(
                    "PriroVan.bpm.render.jquery.model.RenderModelModule",
                    "PriroVan.bpm.metadata.services.MetadataServiceModule",
                    "PriroVan.bpm.catalog.services.CatalogServiceModule",
                    "PriroVan.bpm.render.jquery.metadata.RenderJQueryMetadataModule",
                    "PriroVan.bpm.security.services.AuthorizationInjectorServiceModule", 
                    "PriroVan.Authorization.managers.WebAppAuthorizationModule",
                    "PriroVan.Rules.BusinessPolicies.PolicyServiceModule",
                    "PriroVan.documenttemplates.DocumentTemplatesModule"    
                    );

    private static InjectorFactory instance;
    private Injector inj;

    private InjectorFactory() {

        List<Module> moduleInstance = new ArrayList<Module>();

        for (String module : modules) {
            try {
                // Each module needs a public no-argument constructor; one that cannot be loaded or
                // created is logged and skipped, and the injector is built from the rest.
                Class moduleClass = Class.forName(module);
                moduleInstance.add((Module) moduleClass.newInstance());
            } catch (Exception ex) {
                Logger.getLogger(InjectorFactory.class.getName()).log(Level.ERROR, null, ex);
            }
        }

        inj = Guice.createInjector(moduleInstance);
    }

    public static InjectorFactory getInstance() {
        if (instance == null) {
            instance = new InjectorFactory();
        }

        return instance;
    }

    /**
     * Unbound concrete classes may still be built by Guice just-in-time.
     */
    public <T> T get(Class<T> clazz) {
        return inj.getInstance(clazz);
    }

}
