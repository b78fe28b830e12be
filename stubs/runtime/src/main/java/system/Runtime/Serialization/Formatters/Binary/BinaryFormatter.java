// Replacement for .NET System.Runtime.Serialization.Formatters.Binary.BinaryFormatter (object graph <-> bytes; hands on to Java serialization): the members this application calls.
package system.Runtime.Serialization.Formatters.Binary;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import system.IO.Stream;
import system.Runtime.Serialization.SerializationException;

/**
 * Writes and reads object graphs with java.io serialization (the graph's classes must be
 * java.io.Serializable; others give a SerializationException, as unmarked types do in .NET).
 */
public class BinaryFormatter {

    public BinaryFormatter() {
    }

    public void Serialize(Stream serializationStream, Object graph) {
        if (serializationStream == null) throw new system.ArgumentNullException("serializationStream");
        if (graph == null) throw new system.ArgumentNullException("graph");
        try {
            // The bytes are in Java serialization format, which .NET's BinaryFormatter cannot
            // read, nor this stub read its output.
            ObjectOutputStream out = new ObjectOutputStream(serializationStream.toOutputStream());
            out.writeObject(graph);
            out.flush();
        } catch (java.io.NotSerializableException e) {
            throw new SerializationException("Type '" + e.getMessage() + "' is not marked as serializable.", e);
        } catch (java.io.IOException e) {
            throw new SerializationException(e.getMessage(), e);
        }
    }

    public Object Deserialize(Stream serializationStream) {
        if (serializationStream == null) throw new system.ArgumentNullException("serializationStream");
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            ObjectInputStream in = new ObjectInputStream(serializationStream.toInputStream()) {
                @Override
                protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws java.io.IOException, ClassNotFoundException {
                    if (cl != null) {
                        try {
                            return Class.forName(desc.getName(), false, cl);
                        } catch (ClassNotFoundException e) {
                            // the default resolution below
                        }
                    }
                    return super.resolveClass(desc);
                }
            };
            return in.readObject();
        } catch (java.io.EOFException e) {
            throw new SerializationException("End of Stream encountered before parsing was completed.", e);
        } catch (java.io.IOException | ClassNotFoundException e) {
            throw new SerializationException(e.getMessage(), e);
        }
    }
}
