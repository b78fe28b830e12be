package PriroVan.Defs.BAEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import PriroVan.Defs.EnvironmentType;

/** Environments are looked up by id (boxed int keys) and the current one is found among them. */
public class CBAEnvironmentDictionaryTest {

    @Test
    public void looksUpByIdAndFindsTheCurrentEnvironment() {
        CBAEnvironmentDictionary d = new CBAEnvironmentDictionary();
        CBAEnvironment dev = new CBAEnvironment(1, "Development", EnvironmentType.DEVELOPMENT, false);
        CBAEnvironment prod = new CBAEnvironment(3, "Production", EnvironmentType.PRODUCTION, true);
        d.Add(dev);
        d.Add(prod);

        // Keys are environment ids, not insertion positions: 3 finds prod, which was added second.
        assertSame(prod, d.get_Item(3));
        assertTrue(d.Contains(1));
        assertFalse(d.Contains(2));
        assertSame(prod, d.GetCurrentEnv());
        assertEquals(2, d.get_Count());

        // Removing the current environment leaves none current, so both lookups answer null rather
        // than throwing.
        d.Remove(3);
        assertNull(d.GetCurrentEnv());
        assertNull(d.get_Item(3));
    }
}
