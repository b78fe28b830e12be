package PriroVan.bpm.render.model.controls;

/**
 * The buttons (requests) a rendered page can send. Buttons after which the user's work item may
 * have changed (the case advanced, was created, reassigned or left for another process) show the
 * default form of the user's current work item instead of the requested one.
 */
public enum ButtonType {
	/**
	 * Each new constant must choose the flag: true sends the user to the default form of their
	 * current work item.
	 */
	NEXT(true), ASYNCHRETRY(true), SAVE(false), BACK(false), RETURN(false), SEARCH(false), DONE(false), CREATENEW(false),
	NEWCASE(true), LOADTASK(false), LOADPARENT(true), RETURNCHILDPROCESS(true), REASSIGN(true), FREEROUTING(true),
	NEWENTITY(false), EDITENTITY(false), SAVEENTITY(false), REMOVEENTITY(false), RETURNENTITY(false),
	ADDGRIDRECORD(false), EDITGRIDRECORD(false), SAVEGRIDRECORD(false), SAVEGRIDRECORDWITHOUTRETURN(false),
	REMOVEGRIDRECORD(false), RETURNFROMADDGRID(false), RETURNFROMAEDITGRID(false), LINK(false), RETURNFROMLINK(false), SAVELINK(false),
	NEXTWIZARDSTEP(false), PREVIOUSWIZARDSTEP(false), FINISHWIZARD(false), SAVEWIZARD(false),
	LOADQUERYFORM(false), LOADSAVEQUERYFORM(false), LOADEDITQUERYFORM(false), EDITQUERY(false), EXECUTEQUERY(false), SAVEQUERY(false),
	DELETEQUERY(false), CLEARQUERYFORM(false), LOADEDITGRAPHICALANALYSIS(false), SAVEGRAPHICALANALYSIS(false);

	/**
	 * Final and set per constant, so the flag cannot change at runtime.
	 */
	private final boolean useDefaultWorkItemForm;

	private ButtonType(boolean useDefaultWorkItemForm) {
		this.useDefaultWorkItemForm = useDefaultWorkItemForm;
	}

	public boolean getUseDefaultWorkItemForm() {
		return useDefaultWorkItemForm;
	}
}
