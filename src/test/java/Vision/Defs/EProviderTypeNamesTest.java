package Vision.Defs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import system.ArgumentException;

/** The provider type is chosen by its enumeration name (Enum.Parse / Enum.GetName rules). */
public class EProviderTypeNamesTest {

    @Test
    public void namesAndNumbersParseToTheMember() {
        assertEquals(EProviderType.Oracle, EProviderTypeNames.GetProviderTypeByName("Oracle"));
        // A numeric string is taken as the member's value, as Enum.Parse does: "2" gives MSOleDb.
        assertEquals(EProviderType.MSOleDb, EProviderTypeNames.GetProviderTypeByName("2"));
        assertEquals("Oracle", EProviderTypeNames.GetProviderTypeName(EProviderType.Oracle));
        // values that are no member are reported under the name of NONE
        assertEquals("NONE", EProviderTypeNames.GetProviderTypeName(new EProviderType(42)));
    }

    @Test
    public void unknownAndWrongCaseNamesFail() {
        // Matching is case-sensitive: "oracle" fails although "Oracle" parses.
        for (String name : new String[] {"oracle", "Postgres"}) {
            try {
                EProviderTypeNames.GetProviderTypeByName(name);
                fail("ArgumentException expected for " + name);
            } catch (ArgumentException expected) {
                // Only the start of the message is fixed; more text may follow it.
                assertTrue(expected.get_Message().startsWith("EProviderType " + name + " specified is not valid. Requested value '" + name + "' was not found."));
            }
        }
    }
}
