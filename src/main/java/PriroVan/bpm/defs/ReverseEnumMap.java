package PriroVan.bpm.defs;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the constant of a byte-coded enum from its byte code.
 */
public class ReverseEnumMap<V extends Enum<V> & EnumConverter> {

    private final Map<Byte, V> map = new HashMap<Byte, V>();

    public ReverseEnumMap(Class<V> valueType) {
        for (V v : valueType.getEnumConstants()) {
            // If two constants share a code, the later one in declaration order takes the entry.
            map.put(v.convert(), v);
        }
    }

    /** @return the constant with that code, or null when no constant has it */
    public V get(byte num) {
        return map.get(num);
    }
}
