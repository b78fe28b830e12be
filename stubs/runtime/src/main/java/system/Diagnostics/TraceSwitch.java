// Replacement for .NET System.Diagnostics.TraceSwitch (a named trace level from the configuration file's switches): the members this application calls.
package system.Diagnostics;

public class TraceSwitch {
    private final String displayName;
    private final String description;
    private TraceLevel level;

    /**
     * The level is the value (0-4 or a level name) of the switch of that name in the configuration
     * file's {@code <system.diagnostics><switches>}; Off when absent.
     */
    public TraceSwitch(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
        this.level = parse(system.Configuration.ConfigurationSettings.getSwitchValue(displayName));
    }

    private static TraceLevel parse(String v) {
        if (v == null) return TraceLevel.Off;
        switch (v.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "1": case "error": return TraceLevel.Error;
            case "2": case "warning": return TraceLevel.Warning;
            case "3": case "info": return TraceLevel.Info;
            case "4": case "verbose": return TraceLevel.Verbose;
            default: return TraceLevel.Off;
        }
    }

    public String get_DisplayName() {
        return displayName;
    }

    public String get_Description() {
        return description;
    }

    public TraceLevel get_Level() {
        return level;
    }

    public void set_Level(TraceLevel value) {
        // Out-of-range levels are kept as given, whereas .NET's setter throws ArgumentException
        // for them.
        level = value == null ? TraceLevel.Off : value;
    }

    public boolean get_TraceError() {
        return level.value__ >= 1;
    }

    public boolean get_TraceWarning() {
        return level.value__ >= 2;
    }

    public boolean get_TraceInfo() {
        return level.value__ >= 3;
    }

    public boolean get_TraceVerbose() {
        return level.value__ >= 4;
    }
}
