/*
 * A stateless session bean whose methods each load one catalog object by a fixed UUID through
 * CatalogServiceManager and return it as an Object. Each call gets a service manager from the
 * single Guice injector held by GuiceFactoryTest, so what load does depends on that injector's
 * module bindings, not on container injection. Every method except testCatalog also prints the
 * loaded object to standard output before returning it.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Policy;
import PriroVan.bpm.catalog.objects.policies.PolicyDocumentation;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.catalog.objects.policies.Vocabulary;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.FactFacade;

import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * The explicit bean name is the name used when this bean is looked up or referenced by bean name.
 */
@Stateless(name = "CatalogFacadeBeanTest")
@EJBs({
    @EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class)
    ,@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class)
    ,@EJB(name = "ejb/FactFacade", beanInterface = FactFacade.class)
    ,@EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class)
})
public class CatalogFacadeBeanTest implements CatalogFacadeTest {

	@Override
	public Object testCatalog() {
		// The manager is fetched on every call rather than kept in a field. The injector behind it
		// is created once, when GuiceFactoryTest is first initialized.
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		// The second argument fixes the type that load returns, so no cast is needed.
		// UUID.fromString throws IllegalArgumentException if the literal is malformed, and that
		// reaches the caller as a system exception from the bean.
		Context mObject = catalogService.load(UUID.fromString("30D510A0-18BE-4453-AD61-40B757D2D193"), Context.class);
		
		return mObject;
	}

	@Override
	public Object testCatalog_DecisionTable_D5841B00_CE99_40A8_8833_2B60D47EA712() {
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		// This follows the same load pattern as testCatalog, typed to DecisionTable.
		DecisionTable mObject = catalogService.load(UUID.fromString("586CF343-0425-4346-99ED-21B123930CDE"), DecisionTable.class);
		
		// The printed text comes from the object's toString and goes to the server's standard
		// output, not to a logger. The same object is then returned.
		System.out.println(mObject);
		return mObject;
	}

	@Override
	public Object testCatalog_Policy_B251B27B_1AAE_47B9_AE14_035E441FF138() {
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		// This is the same pattern again, with the id and class for Policy.
		Policy mObject = catalogService.load(UUID.fromString("641ED20F-70A0-4D9A-88F6-1FDB9FCDD089"), Policy.class);
		
		System.out.println(mObject);
		return mObject;
	}

	@Override
	public Object testCatalog_PolicyDocumentation_F33C6402_8B43_4BB4_B1CF_05EB24FF1D6C() {
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		PolicyDocumentation mObject = catalogService.load(UUID.fromString("7C8DEB2E-254F-4422-839D-00B5AFA370F0"), PolicyDocumentation.class);
		
		System.out.println(mObject);
		return mObject;
	}

	@Override
	public Object testCatalog_PolicyRule_27D67542_BFCD_4A76_8FA9_34A2F37FB413() {
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		PolicyRule mObject = catalogService.load(UUID.fromString("8657DEB6-0046-4A7E-968E-026DC963CB38"), PolicyRule.class);
		
		System.out.println(mObject);
		return mObject;
	}

	@Override
	public Object testCatalog_PolicyVersion_3130BEDB_DE9A_49ED_BEA8_12279A8BE76D() {
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		PolicyVersion mObject = catalogService.load(UUID.fromString("3FC41473-494B-4F33-9242-0EDDDC0B8E0B"), PolicyVersion.class);
		
		System.out.println(mObject);
		return mObject;
	}

	@Override
	public Object testCatalog_Precondition_FBB4A59C_A279_4C9B_8944_91A61089B9B8() {
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		Precondition mObject = catalogService.load(UUID.fromString("AB9593F8-59E3-4BA7-B824-E7DFDF5F8C52"), Precondition.class);
		
		System.out.println(mObject);
		return mObject;
	}

	@Override
	public Object testCatalog_Vocabulary_3BC630B9_1020_495B_9449_25C72BD4C696() {
		CatalogServiceManager catalogService = GuiceFactoryTest.getInjector().getInstance(CatalogServiceManager.class);
		// This is the last of the fixed-id lookups, typed to Vocabulary.
		Vocabulary mObject = catalogService.load(UUID.fromString("CB656A86-7C34-4832-A5A6-002016FC857F"), Vocabulary.class);
		
		System.out.println(mObject);
		return mObject;
	}

}
