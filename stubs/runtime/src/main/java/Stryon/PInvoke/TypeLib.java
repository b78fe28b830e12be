// Replacement for Stryon.PInvoke.TypeLib (calls into native Windows libraries): the members this application calls.
package Stryon.PInvoke;

import java.util.Locale;

/**
 * Native Windows libraries (advapi32, kernel32, netapi32) cannot be called from this runtime, so
 * every call fails the way a platform invoke fails when its library is missing: with an
 * {@link UnsupportedOperationException} naming the library and function.
 */
public final class TypeLib {
    private TypeLib() {
    }

    public static Object invoke(String library, String function, Object[] args, String returnType, int flags) {
        throw new UnsupportedOperationException(String.format(Locale.ROOT,
                "Unable to load native library '%s' for function '%s': native Windows calls are not available on this platform",
                library, function));
    }
}
