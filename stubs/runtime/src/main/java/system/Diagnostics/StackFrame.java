// Replacement for .NET System.Diagnostics.StackFrame: the members this application calls.
package system.Diagnostics;

public class StackFrame {
    private final StackWalker.StackFrame frame;

    StackFrame(StackWalker.StackFrame frame) {
        this.frame = frame;
    }

    /** The method of the frame (its name and declaring type). */
    public system.Reflection.MethodBase GetMethod() {
        final String name = frame.getMethodName();
        final Class<?> cls = frame.getDeclaringClass();
        return new system.Reflection.MethodBase() {
            @Override
            public String get_Name() {
                return name.equals("<init>") ? ".ctor" : name.equals("<clinit>") ? ".cctor" : name;
            }

            @Override
            public Class<?> getDeclaringClass() {
                return cls;
            }

            @Override
            public String toString() {
                return frame.getMethodType().toString().replaceFirst("^\\(", get_Name() + "(");
            }
        };
    }

    /**
     * Gives the bare file name even without file info; .NET gives the full path, and only with
     * file info.
     */
    public String GetFileName() {
        return frame.getFileName();
    }

    public int GetFileLineNumber() {
        int n = frame.getLineNumber();
        return n < 0 ? 0 : n;
    }

    public String ToString() {
        return frame.toStackTraceElement().toString();
    }

    @Override
    public String toString() {
        return ToString();
    }
}
