// Replacement for .NET System.Runtime.InteropServices.Marshal: the members this application calls.
package system.Runtime.InteropServices;

public final class Marshal {
    private Marshal() {
    }

    /** Throws the exception an HRESULT stands for; success codes (not negative) throw nothing. */
    public static void ThrowExceptionForHR(int errorCode) {
        if (errorCode >= 0) return;
        String msg = String.format("Exception from HRESULT: 0x%08X", errorCode);
        switch (errorCode) {
            case 0x80070002:
            case 0x80070003:
                throw new system.IO.FileNotFoundException(msg);
            case 0x80070005:
                // IOException here; .NET throws UnauthorizedAccessException for this code.
                throw new system.IO.IOException("Access is denied. (" + msg + ")");
            case 0x8007000E:
                throw new OutOfMemoryError(msg);
            case 0x80070057:
                throw new system.ArgumentException(msg);
            case 0x80004001:
                throw new system.NotImplementedException(msg);
            default:
                throw new COMException(msg, errorCode);
        }
    }
}
