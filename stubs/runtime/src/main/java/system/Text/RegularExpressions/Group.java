// Replacement for .NET System.Text.RegularExpressions.Group (result of one capturing group): the members this application calls.
package system.Text.RegularExpressions;

public class Group extends Capture {
    final boolean success;

    Group(String value, int index, int length, boolean success) {
        super(value, index, length);
        this.success = success;
    }

    static Group unmatched() {
        return new Group("", 0, 0, false);
    }

    public boolean get_Success() {
        return success;
    }

    /** The captures of the group: none when it did not match, else its (last) capture. */
    public CaptureCollection get_Captures() {
        return new CaptureCollection(success ? new Capture[] { new Capture(value, index, length) } : new Capture[0]);
    }
}
