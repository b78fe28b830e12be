/*
 * A local business interface listing the no-argument catalog lookups that CatalogFacadeBeanTest
 * implements, each returning the loaded object as Object.
 */
package PriroVan.bpm.catalog.test;

import javax.ejb.Local;

@Local
public interface CatalogFacadeTest {
	
	/**
	 * CatalogTest has runtime retention and a method target, so a caller can find the marked
	 * methods on this interface by reflection and invoke them without knowing their names.
	 */
	@CatalogTest
	public Object testCatalog();

	@CatalogTest
	public Object testCatalog_DecisionTable_D5841B00_CE99_40A8_8833_2B60D47EA712();

	@CatalogTest
	public Object testCatalog_Policy_B251B27B_1AAE_47B9_AE14_035E441FF138();

	@CatalogTest
	public Object testCatalog_PolicyDocumentation_F33C6402_8B43_4BB4_B1CF_05EB24FF1D6C();

	@CatalogTest
	public Object testCatalog_PolicyRule_27D67542_BFCD_4A76_8FA9_34A2F37FB413();

	@CatalogTest
	public Object testCatalog_PolicyVersion_3130BEDB_DE9A_49ED_BEA8_12279A8BE76D();

	@CatalogTest
	public Object testCatalog_Precondition_FBB4A59C_A279_4C9B_8944_91A61089B9B8();

	@CatalogTest
	public Object testCatalog_Vocabulary_3BC630B9_1020_495B_9449_25C72BD4C696();

}
