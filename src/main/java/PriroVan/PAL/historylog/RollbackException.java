package PriroVan.PAL.historylog;

/**
 * Permite determinar cuando ha ocurrido un error en el momento de 
 * hacer el rollback por parte del cual se notifica al historylog 
 * que es mejor descartarse y dejar que se derive la actividad.
 */
public class RollbackException extends RuntimeException {

	/**
	 * Unchecked, so it can propagate out of rollback code without being declared.
	 */
	public RollbackException(String message) {
		super(message);
	}

}
