package PriroVan.bpm.policies.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import PriroVan.PAL.Util.Format.NumericFormat;

/** The constant of a decimal business-policy definition as the editor saves it (AJAX action 13) and the rules read it back. */
public class DefinitionServicesTest {

    @Test
    public void aDecimalConstantKeepsItsDecimals() {
        // Integer and decimal parts are stored separately, so "12.25" becomes "int:12,dec:25" and
        // reads back as the same text.
        String stored = DefinitionServices.serializeDecimalValue("12.25");
        assertEquals("int:12,dec:25", stored);
        assertEquals("12.25", NumericFormat.getInstance().deserializeDecimalValue(stored));
    }
}
