package PriroVan.PAL.historylog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ActionHashTest {

    @Test
    public void attributeActionsAreFoundByNameWhateverTheCase() {
        ActionHash hash = new ActionHash();
        SetXPathAction first = new SetXPathAction("Amount", 10, null);
        SetXPathAction second = new SetXPathAction("amount", 20, 10);
        hash.put(first);
        hash.put(new CheckpointAction());
        hash.put(second);

        // size counts every action, checkpoints included.
        assertEquals(3, hash.size());
        // Names are matched ignoring case, so both actions share one list, kept in insertion
        // order.
        assertEquals(2, hash.getAttributeActions("AMOUNT").size());
        assertSame(second, hash.getAttributeActions("Amount").get(1).getAction());
        assertEquals(20, ((AttributeAction) hash.getAttributeActions("Amount").get(1).getAction()).getNewValue());
        assertEquals(1, hash.getCheckPointActions().size());
    }
}
