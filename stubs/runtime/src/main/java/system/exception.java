// Replacement for .NET System.Exception: the members this application calls.
package system;

public class exception extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** Exception.Message as given to the constructor. */
    public String message;
    /** Exception.InnerException. */
    public exception InnerException;
    private String source;
    /** Whether InnerException is final (Java causes are mapped on first use). */
    private transient boolean innerResolved;
    private String helpLink;

    public exception() {
        super();
    }

    public exception(String message) {
        super(message);
        this.message = message;
    }

    public exception(String message, Throwable innerException) {
        super(message, innerException);
        this.message = message;
        if (innerException instanceof exception) {
            this.InnerException = (exception) innerException;
            this.innerResolved = true;
        }
    }

    /** Wraps a Java throwable: its message and itself as the inner exception. */
    public exception(Throwable innerException) {
        this(innerException == null ? null : innerException.getMessage(), innerException);
    }

    /** The serialization constructor: reads the members GetObjectData wrote. */
    public exception(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context) {
        super(info == null ? null : (String) info.GetValueOrNull("Message"),
                info == null ? null : (Throwable) info.GetValueOrNull("InnerException"));
        if (info == null) throw new ArgumentNullException("info");
        this.message = (String) info.GetValueOrNull("Message");
        Object inner = info.GetValueOrNull("InnerException");
        this.InnerException = inner instanceof Throwable ? GetException((Throwable) inner) : null;
        this.helpLink = (String) info.GetValueOrNull("HelpURL");
        this.source = (String) info.GetValueOrNull("Source");
    }

    /** Exception.GetObjectData: stores the exception's members. */
    public void GetObjectData(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context) {
        if (info == null) throw new ArgumentNullException("info");
        info.AddValue("ClassName", getClass().getName());
        info.AddValue("Message", message);
        info.AddValue("InnerException", (Object) get_InnerException());
        info.AddValue("HelpURL", helpLink);
        info.AddValue("StackTraceString", get_StackTrace());
        info.AddValue("Source", source);
    }

    /**
     * Maps any Java throwable to the .NET exception it stands for: a system.exception is returned
     * as is, the Java runtime exceptions to their .NET counterparts, anything else is wrapped.
     */
    public static exception GetException(Throwable t) {
        if (t == null) return null;
        if (t instanceof exception) return (exception) t;
        if (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
            return GetException(t.getCause());
        }
        String msg = t.getMessage();
        exception mapped;
        if (t instanceof NullPointerException) {
            mapped = new NullReferenceException(msg != null ? msg : "Object reference not set to an instance of an object.", t);
        } else if (t instanceof ArrayIndexOutOfBoundsException || t instanceof StringIndexOutOfBoundsException) {
            mapped = new IndexOutOfRangeException(msg != null ? msg : "Index was outside the bounds of the array.", t);
        } else if (t instanceof IndexOutOfBoundsException) {
            mapped = new ArgumentOutOfRangeException(msg != null ? msg : "Index was out of range.", t);
        } else if (t instanceof ClassCastException) {
            mapped = new InvalidCastException(msg != null ? msg : "Specified cast is not valid.", t);
        } else if (t instanceof NumberFormatException) {
            mapped = new FormatException(msg != null ? msg : "Input string was not in a correct format.", t);
        } else if (t instanceof java.lang.ArithmeticException) {
            mapped = new DivideByZeroException(msg != null ? msg : "Attempted to divide by zero.", t);
        } else if (t instanceof IllegalArgumentException) {
            mapped = new ArgumentException(msg != null ? msg : "Value does not fall within the expected range.", t);
        } else if (t instanceof IllegalStateException) {
            mapped = new InvalidOperationException(msg, t);
        } else if (t instanceof UnsupportedOperationException) {
            mapped = new NotSupportedException(msg, t);
        } else {
            mapped = new exception(msg != null ? msg : t.toString(), t);
        }
        mapped.setStackTrace(t.getStackTrace());
        // the mapped exception stands for t itself: its inner exception is t's cause
        Throwable cause = t.getCause();
        mapped.InnerException = cause == null || cause == t ? null : GetException(cause);
        mapped.innerResolved = true;
        return mapped;
    }

    /** Exception.Message: the given text, or the .NET default text. */
    public String get_Message() {
        String m = getMessage();
        // The default text names the Java class, such as system.exception, where .NET uses the
        // full .NET type name.
        if (m == null) m = "Exception of type '" + getClass().getName() + "' was thrown.";
        return m;
    }

    public exception get_InnerException() {
        if (!innerResolved) {
            innerResolved = true;
            if (InnerException == null && getCause() != null && getCause() != this) {
                InnerException = GetException(getCause());
            }
        }
        return InnerException;
    }

    /** Exception.Source: the name of the application or object that caused the error. */
    public String get_Source() {
        // This falls back to the package of the top stack frame's class, whereas .NET gives the
        // name of the assembly that threw.
        if (source == null) {
            StackTraceElement[] st = getStackTrace();
            if (st != null && st.length > 0) {
                String cls = st[0].getClassName();
                int i = cls.lastIndexOf('.');
                source = i > 0 ? cls.substring(0, i) : cls;
            }
        }
        return source;
    }

    public void set_Source(String value) {
        source = value;
    }

    public String get_HelpLink() {
        return helpLink;
    }

    public void set_HelpLink(String value) {
        helpLink = value;
    }

    /** Exception.StackTrace: one "   at frame" line per frame. */
    public String get_StackTrace() {
        StackTraceElement[] st = getStackTrace();
        if (st == null || st.length == 0) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < st.length; i++) {
            if (i > 0) sb.append(Environment_NewLine);
            sb.append("   at ").append(st[i].toString());
        }
        return sb.toString();
    }

    static final String Environment_NewLine = "\r\n";

    /** Exception.ToString(): type, message, inner exception chain and stack trace. */
    public String ToString() {
        StringBuilder sb = new StringBuilder(getClass().getName());
        String m = get_Message();
        if (m != null && m.length() > 0) sb.append(": ").append(m);
        exception inner = get_InnerException();
        if (inner != null) {
            sb.append(" ---> ").append(inner.ToString()).append(Environment_NewLine)
              .append("   --- End of inner exception stack trace ---");
        }
        String st = get_StackTrace();
        if (st != null) sb.append(Environment_NewLine).append(st);
        return sb.toString();
    }

    /** Exception.GetBaseException(): the innermost exception. */
    public exception GetBaseException() {
        exception e = this;
        while (e.get_InnerException() != null) e = e.get_InnerException();
        return e;
    }
}
