package PriroVan.bpm.render.model.controls;

/// <summary>
/// Types of message rendered as global process messages
/// </summary>
public enum ProcessTextType {

    /// <summary>
    /// The process has not more items to route
    /// </summary>
    NO_MORE_ITEMS(true),

    /// <summary>
    /// Read-only access
    /// </summary>
    READ_ONLY_ACCESS(true),

    /// <summary>
    /// No access to the case
    /// </summary>
    NO_ACCESS(true),

    /// <summary>
    /// The case is closed
    /// </summary>
    CLOSED(true),

    /// <summary>
    /// The case has been created
    /// </summary>
    CASE_CREATED(true),

    /// <summary>
    /// Add a new record to the grid
    /// </summary>
    ADD_GRID_RECORD(true, false),

    /// <summary>
    /// Edit a grid record
    /// </summary>
    EDIT_GRID_RECORD(true, false),

    /// <summary>
    /// Delegated work item
    /// </summary>
    DELEGATED_WORKITEM(false, true),
    ;

    /**
     * The body is used by default; only the two-argument constructor can turn it off.
     */
    ProcessTextType(boolean useTitle) {
        this.useTitle = useTitle;
        this.useBody = true;
    }

    /**
     * With these flags, grid record messages show a title only, and a delegated work item shows a
     * body only.
     */
    ProcessTextType(boolean useTitle, boolean useBody) {
        this.useTitle = useTitle;
        this.useBody = useBody;
    }

    private boolean useTitle;

    public boolean getUseTitle() {
        return useTitle;
    }

    /**
     * This changes a shared enum constant, so the new flag holds for every user of that value in
     * the JVM.
     */
    public void setUseTitle(boolean value) {
        useTitle = value;
    }

    private boolean useBody;

    public boolean getUseBody() {
        return useBody;
    }

    /**
     * Like setUseTitle, this changes the shared constant for every caller.
     */
    public void setUseBody(boolean value) {
        useBody = value;
    }
}
