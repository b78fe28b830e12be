package PriroVan.Defs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO;
import system.Collections.arrayList;
import system.RuntimeTypeHandle;
import system.Type;

/** The order user properties are shown in: arrayList.Sort with the property comparer. */
public class CPropertyComparerTest {

    private static CUserPropertyMetadataTO prop(String name, int displayOrder) {
        return new CUserPropertyMetadataTO(true, false, false, displayOrder, name, name, EUserPropertyType.User, true, true, false,
                displayOrder, null, null, null, true, false);
    }

    private static String names(arrayList l) {
        StringBuilder sb = new StringBuilder();
        // arrayList holds plain objects, so each item is cast back to read its name.
        for (int i = 0; i < l.get_Count(); i++) sb.append(((CUserPropertyMetadataTO) l.get_Item(i)).get_UserPropertyName()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void sortsByAnIntPropertyAndByAStringPropertyWithTheCulturesRules() {
        // The comparer reads the named property through this type, so the class name must match
        // CUserPropertyMetadataTO.
        Type t = Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.BL.Organization.UserProperty.CUserPropertyMetadataTO"));
        arrayList l = new arrayList();
        l.Add(prop("phone", 30));
        l.Add(prop("Email", 10));
        l.Add(prop("area", 20));
        l.Add(prop("Zone", 2));

        // The ints compare as numbers, giving 2, 10, 20, 30. Compared as text, "10" < "2" would
        // put Email before Zone.
        l.Sort(new CPropertyComparer(t, "DisplayOrder"));
        assertEquals("Zone Email area phone", names(l));

        // invariant culture: case is a secondary difference, so "area" < "Email" < "phone" < "Zone"
        l.Sort(new CPropertyComparer(t, "UserPropertyName"));
        assertEquals("area Email phone Zone", names(l));
    }
}
