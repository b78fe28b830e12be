package PriroVan.EntityManager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import Vision.Defs.EDataType;

/** The values of the filters an entity query takes as XML, as they go into the filter text. */
public class CEntityManagerTest {

    @Test
    public void aTextFilterValueKeepsItsApostrophe() {
        assertEquals("'O''Brien'", CEntityManager.GetValue("O'Brien", EDataType.VarChar));
    }
}
