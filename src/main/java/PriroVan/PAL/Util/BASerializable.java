/*
 * Contract for objects that rebuild their state from an object stream.
 */
package PriroVan.PAL.Util;

import java.io.ObjectInputStream;
import java.util.HashMap;

public interface BASerializable {
	public void deserialize(ObjectInputStream data, HashMap repositories) throws BASerializationException;
}
