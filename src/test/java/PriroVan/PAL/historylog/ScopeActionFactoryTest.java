package PriroVan.PAL.historylog;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

public class ScopeActionFactoryTest {

    @Test
    public void aCollectionOfPlainValuesIsCopiedAsItIs() throws Exception {
        // transform is what the set actions run on the new value before they keep it
        Method transform = ScopeActionFactory.class.getDeclaredMethod("transform", Object.class);
        transform.setAccessible(true);
        assertEquals(Arrays.asList("a", null), transform.invoke(null, Arrays.asList("a", null)));
    }
}
