package PriroVan.bpm.entitymanager.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import system.Collections.Specialized.NameValueCollection;

public class ParametersAssemblerTest {

    @Test
    public void searchParametersBecomeQueryEngineValues() throws Exception {
        EntityQueryDefinition query = new EntityQueryDefinition(7);
        query.addExactSearchParameter("Client.Code", "C1");
        query.addApproxSearchParameter("Client.Name", "ann", false);
        query.addApproxSearchParameter("Client.City", "ota", true);
        query.addExactSearchParameter("Client.Empty", "");

        NameValueCollection values = new ParametersAssembler(query).ProcessQueryDefinition();

        // The entity id is passed as text under h_idEnt.
        assertEquals("7", values.Get("h_idEnt"));
        assertEquals("C1", values.Get("Client.Code"));
        // Approximate parameters get the APPROX__ prefix. The boolean adds a leading %, so "ota"
        // becomes "%ota".
        assertEquals("ann", values.Get("APPROX__Client.Name"));
        assertEquals("%ota", values.Get("APPROX__Client.City"));
        // An empty value is left out, not sent as "".
        assertNull(values.Get("Client.Empty"));
    }
}
