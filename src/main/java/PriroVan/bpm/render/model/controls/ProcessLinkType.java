package PriroVan.bpm.render.model.controls;

///<summary>
/// Process link types
///</summary>
public enum ProcessLinkType {
    /// <summary>
    /// Link to show state log information
    /// </summary>
    STATELOG,

    /// <summary>
    /// Link to printable version of current case, with the current case information.
    /// </summary>
    PRINTABLEVERSION,

    /// <summary>
    /// Link to show the task help
    /// </summary>
    TASKHELP,

    /// <summary>
    /// Link to show the process help
    /// </summary>
    PROCESSHELP,
}
