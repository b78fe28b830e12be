// Replacement for .NET System.ArgumentOutOfRangeException: the members this application calls.
package system;

public class ArgumentOutOfRangeException extends ArgumentException {

    private static final long serialVersionUID = 1L;

    private Object actualValue;

    public ArgumentOutOfRangeException() {
        super("Specified argument was out of the range of valid values.");
    }

    /** The single argument is the parameter name, as in .NET. */
    public ArgumentOutOfRangeException(String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }

    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message, paramName);
    }

    public ArgumentOutOfRangeException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    public Object get_ActualValue() {
        return actualValue;
    }

    @Override
    public String get_Message() {
        String m = super.get_Message();
        if (actualValue != null) {
            m = m + Environment_NewLine + "Actual value was " + NetFormat.toNetString(actualValue, null) + ".";
        }
        return m;
    }
}
