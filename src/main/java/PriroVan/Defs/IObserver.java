package PriroVan.Defs;

/**
 * Define the Observer interface
 */
public interface IObserver {
	public static final String AN_iNET = "prirovan.defs"; 
	/**
	 * Observers receive the observable and its arguments as an array, which may be empty.
	 */
	void update_IObserver(CObservable o, Object[] arg); 	
}
