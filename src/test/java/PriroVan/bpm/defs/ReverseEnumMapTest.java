package PriroVan.bpm.defs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ReverseEnumMapTest {

    @Test
    public void byteCodesConvertBackToConstants() {
        // The constant the call is made on does not matter; any constant converts any code.
        assertEquals(ContainerType.TAB, ContainerType.GROUP.convert((byte) 2));
        assertEquals(ContainerType.GROUP, ContainerType.TAB.convert((byte) 1));
        // An unknown code gives null.
        assertNull(ContainerType.GROUP.convert((byte) 9));
    }
}
