// Replacement for .NET System.Diagnostics.StackTrace (the calling thread's frames, innermost first): the members this application calls.
package system.Diagnostics;

import java.util.List;
import java.util.stream.Collectors;

public class StackTrace {
    private final List<StackWalker.StackFrame> frames;
    private final boolean fileInfo;

    public StackTrace() {
        this(false);
    }

    public StackTrace(boolean fNeedFileInfo) {
        this.fileInfo = fNeedFileInfo;
        this.frames = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.dropWhile(f -> f.getDeclaringClass() == StackTrace.class).collect(Collectors.toList()));
    }

    public int get_FrameCount() {
        return frames.size();
    }

    public StackFrame GetFrame(int index) {
        if (index < 0 || index >= frames.size()) return null;
        return new StackFrame(frames.get(index));
    }

    /** One "   at Type.Method(...)" line per frame (with " in file:line N" when file info was asked for). */
    public String ToString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < frames.size(); i++) {
            StackWalker.StackFrame f = frames.get(i);
            if (i > 0) sb.append("\r\n");
            // Parameter lists are always empty here, whereas .NET lists the parameter types.
            sb.append("   at ").append(f.getClassName()).append('.').append(f.getMethodName()).append("()");
            if (fileInfo && f.getFileName() != null) sb.append(" in ").append(f.getFileName()).append(":line ").append(f.getLineNumber());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return ToString();
    }
}
