// Replacement for .NET System.Text.UTF8Encoding: the members this application calls.
package system.Text;

public class UTF8Encoding extends Encoding {
    private static final long serialVersionUID = 1L;
    private final boolean emitIdentifier;

    public UTF8Encoding() {
        this(false);
    }

    public UTF8Encoding(boolean encoderShouldEmitUTF8Identifier) {
        super(java.nio.charset.StandardCharsets.UTF_8);
        this.emitIdentifier = encoderShouldEmitUTF8Identifier;
    }

    @Override
    public byte[] GetPreamble() {
        return emitIdentifier ? super.GetPreamble() : new byte[0];
    }
}
