// Replacement for .NET System.Runtime.Serialization.StreamingContext (source/destination of a serialization, copied by value): the members this application calls.
package system.Runtime.Serialization;

public class StreamingContext implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Object context;
    private int state;

    public StreamingContext() {
    }

    public StreamingContext(int state) {
        this.state = state;
    }

    public StreamingContext(int state, Object additional) {
        this.state = state;
        this.context = additional;
    }

    public Object get_Context() {
        return context;
    }

    public int get_State() {
        return state;
    }

    /** Value-type copy, as the converted code copies structs. */
    public Object MemberwiseClone() {
        return new StreamingContext(state, context);
    }
}
