package PriroVan.ServerFacade.Facade.UI;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.naming.NamingException;

import org.junit.Test;

/** The query form facade outside a container, where its bean is not bound. */
public class CQueryMagicFormTest {

    @Test
    public void aFailedLookupReachesTheCallerInsteadOfANullForm() {
        try {
            new CQueryMagicForm().GetMagicFormInstance_CQueryMagicForm(null);
            fail("no form and no failure");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause().getCause() instanceof NamingException);
        }
        try {
            new CQueryMagicForm().loadImplementation(null, null, "x");
            fail("no form and no failure");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause().getCause() instanceof NamingException);
        }
    }
}
