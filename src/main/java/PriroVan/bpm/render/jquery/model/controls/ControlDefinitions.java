package PriroVan.bpm.render.jquery.model.controls;

/**
 * Contains the list of metadata generic definitions that are part of a control definition.
 * 
 *
 */
public enum ControlDefinitions {

	/**
	 * Id for the important properties defined for each control on the metadata.
	 */
	DATATYPE_PROPERTYNAME("dataType"),
	/**
	 * The ids are the literal keys read from the metadata and request data; renaming an id changes
	 * the wire format.
	 */
	BUTTONACTION_PROPERTYNAME("action"),
	BUTTONRESOURCENAME_PROPERTYNAME("resourceName"),
	BUTTONVALIDATIONS_PROPERTYNAME("validate"),
	BUTTONROUTING_PROPERTYNAME("routing"),
	BUTTONREFRESH_PROPERTYNAME("refresh"),
	SUBMITDATA_PROPERTYNAME("submitData"),
	
	BUTTONS_PROPERTYNAME("buttons"),
	VALUE_PROPERTYNAME("value"),
	SEARCHFORMFILTER_PROPERTYVALUE("filter"),
	
	VISIBLE_PROPERTYVALUE("visible"),
	EDITABLE_PROPERTYVALUE("editable"),
	/**
     * Indicates the xpath on the dataTo bound to the render.
     */
    XPATH_PROPERTYNAME("xpath"),
    SHOWTIME_PROPERTYNAME("showTime"),
    XPATHCONTEXT_PROPERTYNAME("xpathContext"),
    
    HIDDEN_CONTAINERXPATH("containerxpath"),
	//Description fields for the buttons.
	DISPLAYNAME_PROPERTYNAME("displayName"),
		
	//Button actions.
	ACTION_SAVE("save"),
	ACTION_BACK("back"),
	ACTION_NEXT("next"),
	/**
	 * The cancel action maps to the id "rollback", not "cancel".
	 */
	ACTION_CANCEL("rollback"),
    
	//"h_" = hidden properties
	HIDDEN_ACTION("h_action"),
	HIDDEN_REQUESTEDCONTROL("h_xpath"),
	HIDDEN_PROPERTYNAME("h_propertyName"),
	HIDDEN_REQUESTEDFORMDESCRIPTION("h_requestedDescription"),
	
	HIDDEN_REQUESTEDSUMMARYFORM("h_summaryForm"),
	
	HIDDEN_REQUESTEDFORM("h_requestedform"),					//The id of the form that is requested to be load on the render.
	HIDDEN_IDREQUESTEDFORM("h_idForm"),							//The id of the form that is requested to be load on the render.
	HIDDEN_REQUESTEDRENDER("h_idrender"),
	HIDDEN_XPATHCONTEXT("h_xpathContext"),
	HIDDEN_RENDERCONTROL("h_renderControl"),
	HIDDEN_RECORDXPATH("h_recordXPath"),
	HIDDEN_WORKITEMID("h_idworkitem"),
    HIDDEN_TAG("h_tag"),

    
    /**
     * Name of the file uploaded by the end user particularly for uploading files.
     */
    FILENAME("fileName"),
    /**
     * Content of the file uploaded by the end user particularly for uploading files.
     */
    FILEDATA("data"),
    /**
     * FILEDATA and DATA share the id "data", so a lookup by id cannot tell them apart.
     */
    ID("id"),
    DATA("data"),
    
    
	/*#region KEYS*/
	CONTEXTVALUEKEY_SEARCHRESULTMODEL("SearchResultHandlerModel"),
	CONTEXTVALUEKEY_SERVERVALIDATIONS("ServerValidationList"),
	CONTEXTVALUEKEY_FORMVALIDATION("FormValidationGuid"),
	CONTEXTVALUEKEY_SEARCHFORM("SearchForm"),
	CONTEXTVALUEKEY_SEARCHFORMDEFAULTFILTER("SearchFormDefaultFilter"),
	CONTEXTVALUEKEY_SEARCHFORMCONTROLENTITY("SearchFormControlEntity"),
	DATA_PARAMS("data_params");
	/*#endregion KEYS*/
	
	
	private String id;
	
	
	private ControlDefinitions(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
