// Replacement for .NET System.Text.ASCIIEncoding (characters above 0x7F become '?'): the members this application calls.
package system.Text;

public class ASCIIEncoding extends Encoding {
    private static final long serialVersionUID = 1L;

    public ASCIIEncoding() {
        super(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
