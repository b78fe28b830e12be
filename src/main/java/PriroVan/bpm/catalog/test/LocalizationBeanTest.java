/*
 * A stateless bean that reads one localized property through a LocalizationPersister built over a
 * new DataConnector in its constructor. Its delete and save-or-update operations throw
 * UnsupportedOperationException on every call.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.bpm.catalog.LocalizableProperty;
import PriroVan.bpm.catalog.persistence.ILocalizationPersister;
import PriroVan.bpm.catalog.persistence.LocalizationPersister;
import PriroVan.bpm.catalog.persistence.LocalizationPersisterException;
import PriroVan.bpm.dbaccess.DataConnector;

import java.util.UUID;

import javax.ejb.Stateless;

@Stateless
public class LocalizationBeanTest implements LocalizationTest {
    /**
     * Built once per bean instance and typed to the interface, so loadTest relies only on
     * ILocalizationPersister.load.
     */
    private ILocalizationPersister persister;

    public LocalizationBeanTest() {
        DataConnector connector = new DataConnector();
        persister = new LocalizationPersister(connector);
    }

    @Override
    public LocalizableProperty loadTest() {
        LocalizableProperty property = null;
        try {
            // Loads by a fixed UUID together with a fixed property key string.
            property = persister.load(UUID.fromString("9931862A-065B-4302-9861-13E711F7505E"), "734fc359-e5e1-42af-85be-ba7fab49d708:displayName");
        } catch(LocalizationPersisterException ex) {
            // The checked persister exception is wrapped in an unchecked one so that the interface
            // needs no throws clause. Thrown from a business method, it is treated by the
            // container as a system exception.
            throw new RuntimeException(ex);
        }

        return property;
    }

    @Override
    public void deleteTest() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveOrUpdateTest() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
