// Replacement for .NET System.ComponentModel.Win32Exception (an operating-system error code): the members this application calls.
package system.ComponentModel;

public class Win32Exception extends system.SystemException {
    private static final long serialVersionUID = 1L;
    private final int nativeErrorCode;

    public Win32Exception(int error, String message) {
        super(message);
        this.nativeErrorCode = error;
    }

    public Win32Exception(String message) {
        // The error code is fixed at 0, unlike .NET, which records the last Win32 error.
        this(0, message);
    }

    public int get_NativeErrorCode() {
        return nativeErrorCode;
    }
}
