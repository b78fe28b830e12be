// Replacement for .NET System.EventArgs: the members this application calls.
package system;

public class EventArgs extends Objectpeer {

    /** EventArgs.Empty: the shared instance for events without data. */
    public static final EventArgs Empty = new EventArgs();

    public EventArgs() {
    }
}
