package PriroVan.bpm.wfe;

import java.io.Serializable;

/**
 * Carries only two ids so it serializes small; the case and workitem are looked up again by id
 * when consumed.
 */
public class AsyncWorkitemMessage implements Serializable {

	//Information associated to asynchronous task request
	private int idWorkitem;
	private int idCase;

	/**
	 * Creates a new asynchronous task message
	 * @param idCase
	 * @param idWorkitem
	 */
	public AsyncWorkitemMessage(int idCase, int idWorkitem) {	
		// The constructor takes the case id first, the reverse of the field order.
		this.idCase = idCase;
		this.idWorkitem = idWorkitem;
	}

	/**
	 * Returns the id of the workitem.
	 */
	public int getIdWorkitem() {
		return idWorkitem;
	}
	
	/**
	 * Returns the id of the case.
	 */
	public int getIdCase() {
		return idCase;
	}	
}
