// Replacement for .NET System.ArgumentException: the members this application calls.
package system;

public class ArgumentException extends SystemException {

    private static final long serialVersionUID = 1L;

    private String paramName;

    public ArgumentException() {
        super("Value does not fall within the expected range.");
    }

    public ArgumentException(String message) {
        super(message);
    }

    public ArgumentException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public ArgumentException(String message, String paramName) {
        super(message);
        this.paramName = paramName;
    }

    public ArgumentException(String message, String paramName, Throwable innerException) {
        super(message, innerException);
        this.paramName = paramName;
    }

    public String get_ParamName() {
        return paramName;
    }

    /** Message followed by the parameter name line, as .NET shows it. */
    @Override
    public String get_Message() {
        String m = super.get_Message();
        if (paramName != null && paramName.length() > 0) {
            m = m + Environment_NewLine + "Parameter name: " + paramName;
        }
        return m;
    }
}
