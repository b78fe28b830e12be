// Replacement for the converter helper utils.ejb.EJBUtil (objects passed between beans as serialized streams): the members this application calls.
package utils.ejb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import system.IO.MemoryStream;

/** Java serialization of an object into a MemoryStream and back. */
public final class EJBUtil {
    private EJBUtil() {
    }

    /** The object's serialized form, positioned at the start. */
    public static MemoryStream serializeObj(Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(obj);
            }
            return new MemoryStream(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot serialize " + (obj == null ? "null" : obj.getClass().getName()) + ": " + e.getMessage(), e);
        }
    }

    /** The object read back from the stream's whole content (classes resolved by the context class loader). */
    public static Object deserializeObj(MemoryStream stream) {
        if (stream == null) {
            return null;
        }
        try (ObjectInputStream in = new ContextObjectInputStream(new ByteArrayInputStream(stream.ToArray()))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot deserialize the object: " + e.getMessage(), e);
        }
    }

    private static final class ContextObjectInputStream extends ObjectInputStream {
        ContextObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl != null) {
                try {
                    return Class.forName(desc.getName(), false, cl);
                } catch (ClassNotFoundException e) {
                    // fall back to the default lookup
                }
            }
            return super.resolveClass(desc);
        }
    }
}
