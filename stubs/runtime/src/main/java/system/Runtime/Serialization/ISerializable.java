// Replacement for .NET System.Runtime.Serialization.ISerializable: the members this application calls.
package system.Runtime.Serialization;

public interface ISerializable {
    void GetObjectData_ISerializable(SerializationInfo info, StreamingContext context);
}
