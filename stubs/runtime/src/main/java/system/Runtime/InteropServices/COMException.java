// Replacement for .NET System.Runtime.InteropServices.COMException (an unrecognized HRESULT): the members this application calls.
package system.Runtime.InteropServices;

public class COMException extends system.SystemException {
    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public COMException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int get_ErrorCode() {
        return errorCode;
    }
}
