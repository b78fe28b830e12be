/*
 * A local interface for three localization operations, of which only loadTest returns data.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.bpm.catalog.LocalizableProperty;

import javax.ejb.Local;

@Local
public interface LocalizationTest {
    LocalizableProperty loadTest();
    void deleteTest();
    void saveOrUpdateTest();

}
