/*
 * A stateless bean that implements FormsTest over a CatalogServiceManager built in its constructor
 * from its own Guice injector. The single-item methods parse the text id with UUID.fromString and
 * call load with that id and the target class. The list methods call the one-argument load
 * overload with only the class.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.catalog.objects.forms.SearchForm;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.catalog.services.CatalogServiceModule;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.FactFacade;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.List;
import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * The EJB references are declared in the component environment only and are not injected into any
 * field.
 */
@Stateless @EJBs({
    @EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class)
   ,@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class)
   ,@EJB(name = "ejb/FactFacade", beanInterface = FactFacade.class)
   ,@EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class)
})

public class FormsTestBean implements FormsTest {

	// Shared by all methods of one instance and assigned only in the constructor.
	private CatalogServiceManager catalogService;
	
	public FormsTestBean() {
		Injector injector = Guice.createInjector(new CatalogServiceModule());
		this.catalogService = injector.getInstance(CatalogServiceManager.class);
	}
	
	@Override
	public Form loadForm(String uuid) {
		// UUID.fromString throws IllegalArgumentException for text that is not in the five-group
		// hex form, and NullPointerException for null. Either way the call fails before the
		// catalog is reached.
		return catalogService.load(UUID.fromString(uuid), Form.class);
	}

	@Override
	public FormClass loadFormClass(String uuid) {
		return catalogService.load(UUID.fromString(uuid), FormClass.class);
	}
	
	@Override
	public SearchForm loadSearchForm(String uuid) {
		return catalogService.load(UUID.fromString(uuid), SearchForm.class);
	}	
	
	@Override
	public List<Form> loadForms() {
		// The class-only overload of load returns a List of that type, which is passed back
		// unchanged, including when it is empty.
		return catalogService.load(Form.class);
	}

	@Override
	public List<FormClass> loadFormClasses() {
		return catalogService.load(FormClass.class);
	}

	@Override
	public List<SearchForm> loadSearchForms() {
		return catalogService.load(SearchForm.class);
	}

}
