package RenneRa.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import system.Web.PageClassMapper;
import system.Web.Services.Protocols.SoapServerHandler;

public class WFAsynchTest {

    @Test
    public void theAsmxServesTheAsyncOperations() {
        assertEquals(WFAsynch.class, PageClassMapper.ServiceClassForPath("/WebServices/WFAsynch.asmx"));

        // A TreeSet keeps the names sorted, so the failure message lists them in a stable order.
        Set<String> operations = new TreeSet<String>();
        for (Method m : new SoapServerHandler(WFAsynch.class).WebMethods())
            operations.add(m.getName());
        assertTrue(operations.toString(), operations.contains("getPendingAsynchExecutions"));
        assertTrue(operations.toString(), operations.contains("processAsynchExecution"));
        assertTrue(operations.toString(), operations.contains("fixLostAsynchExecutions"));
    }
}
