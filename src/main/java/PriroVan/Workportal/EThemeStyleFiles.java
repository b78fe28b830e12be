package PriroVan.Workportal;

/// <summary>
/// Enumerating the style files.
/// </summary>
public class EThemeStyleFiles extends system.Enum
{
    public static final String AN_iNET = "prirovan.workportal";
    /// <summary>
    /// Styles
    /// </summary>
    public static EThemeStyleFiles STYLES = new EThemeStyleFiles(0L);
    /// <summary>
    /// MenuStyles
    /// </summary>
    public static EThemeStyleFiles MENUSTYLES = new EThemeStyleFiles(1L);
    /// <summary>
    /// Calendar
    /// </summary>
    public static EThemeStyleFiles CALENDAR = new EThemeStyleFiles(2L);
    /// <summary>
    /// PrirovanMenuStyles
    /// </summary>
    public static EThemeStyleFiles BIZAGIMENUSTYLES = new EThemeStyleFiles(3L);

    /**
     * The parameterless constructor leaves the value to the system.Enum base class. Named members
     * are created only through the long constructor.
     */
    public EThemeStyleFiles() {}

    public EThemeStyleFiles(long value) {
        super(value);
    }
}
