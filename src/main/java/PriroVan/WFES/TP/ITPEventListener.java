package PriroVan.WFES.TP;

/**
 * Implemented by plug-in classes that add handlers to the shared listeners; CTPEventListener finds
 * implementers by interface name and calls them through reflection.
 */
public interface ITPEventListener
{
	String AN_iNET = "prirovan.wfes";

	/// <summary>
	/// Register all event Listeners of the class
	/// </summary>
	void registerEventListeners_ITPEventListener() ;
	
	/// <summary>
	/// Unregister all event Listeners of the class
	/// </summary>
	void unRegisterEventListeners_ITPEventListener() ;
} //-- END ITPEventListener
