package PriroVan.Workportal;

/// <summary>
/// Enumerating the layout options.
/// </summary>
public class EThemeLayouts extends system.Enum
{
    public static final String AN_iNET = "prirovan.workportal";
    /// <summary>
    /// Horizontal layout
    /// </summary>
    public static EThemeLayouts HORIZONTALLAYOUT = new EThemeLayouts(1L);
    /// <summary>
    /// Vertical layout
    /// </summary>
    public static EThemeLayouts VERTICALLAYOUT = new EThemeLayouts(2L);

    /**
     * The parameterless constructor leaves the value to the system.Enum base class.
     */
    public EThemeLayouts() {}

    public EThemeLayouts(long value) {
        super(value);
    }
}
