// Replacement for .NET System.Timers.ElapsedEventArgs: the members this application calls.
package system.Timers;

public class ElapsedEventArgs extends system.EventArgs {
    private final system.DateTime signalTime;

    public ElapsedEventArgs(system.DateTime signalTime) {
        this.signalTime = signalTime;
    }

    /** The local time at which the Elapsed event was raised. */
    public system.DateTime get_SignalTime() {
        return signalTime;
    }
}
