/*
 * Unchecked exception carrying only a message; because of the annotation, the EJB container rolls
 * back the current transaction when it is thrown.
 */
package PriroVan.WFES.ExceptionManagement.Interfaces;

import javax.ejb.ApplicationException;

@ApplicationException(rollback = true)
public class ResponseErrorException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	public ResponseErrorException() {	}

	public ResponseErrorException(String message) {
		super(message);
	}

}
