package PriroVan.PAL.historylog;

import PriroVan.Cache.CCacheManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fabrica y mantenedor para las instancias de HistoryLog que se pueden
 * asociar a un Scope particular.
 * 
 * Las instancias se mantienen en el cache de operacion, indexadas por el
 * identificador del scope. Si la instancia no existe en cache se busca en el
 * medio persistente y, si tampoco existe alli, se crea una nueva.
 * 
 * El flujo normal del mantenedor para el HistoryLog es el siguiente:
 * 
 * 1. Al momento que se cancela completamente la instancia del scope se debe eliminar
 * el history log correspondiente. 
 * 2. Al momento que se cancela una parte del scope, se debe sacar un clear de las entidades
 * anexadas al HistoryLog.
 * 3. El HistoryLog se debe estar persistiendo constantemente. En particular al final de 
 * cada momento que se complete exitosamente un request (se deben iterar todos los HistoryLog's)
 */
public class HistoryLogManager {

	/** Definicion del logger para el manager */
	private static final Logger log = LoggerFactory.getLogger(HistoryLogManager.class);
	
	/**
	 * Crea una nueva instancia de HistoryLog.
	 * @param idScope - del scope incilizador del HistoryLog.
	 * @return - retorna el nuevo HistoryLog al cual se le pueden adicionar acciones.
	 */
	static HistoryLog createHistoryLog(int idScope) {
		log.logParameters("createHistoryLog", idScope);
		HistoryLog histLog = new HistoryLog(idScope);
		
		log.logReturnValue("createHistoryLog", histLog);
		return histLog;

	}

	/**
	 * Permite obtener el history log correspondiente a un scope dado. por lo general
	 * siempre se esta pidiendo el de la unidad de trabajo actual. Si el history log no
	 * existe para el scope dado, lo crea y le asocia el identificador.
	 *  
	 * @param idScope - para el que se desea obtener el history log correspondiente.
	 * @return history log - Instance de la session actual identificada por el idScope entrante.
	 */
	public static HistoryLog getCurrentLogHistory(int idScope) {
		log.logParameters("getCurrentLogHistory", idScope);
		
		// The map of history logs lives in the operation cache under a single key; when it is
		// absent a new map is started, and it is stored back below.
		HashMap historyLogs = (HashMap) CCacheManager.get_OperationCache().
			GetData("HISTLOG", "HISTORYLOGS");
		if (historyLogs == null) {
			historyLogs = new HashMap();
		}

		// The int key is autoboxed to Integer, so lookups match the Integer keys that serialize
		// iterates over.
		HistoryLog histLog = (HistoryLog) historyLogs.get(idScope);
		if (histLog == null) {
			HistoryLogDA da = HistoryLogDAFactory.getHistoryLogDA();
			// On a cache miss the persistent store is checked before a new log is created, so an
			// existing log is never replaced by an empty one.
			histLog = da.findHistoryLogByScope(idScope);
			if (histLog == null) {
				if (log.isDebugEnabled()) 
					log.debug("HistoryLog not found for idScope: %d. A new HistoryLog will be created", idScope);				
				histLog = createHistoryLog(idScope);
				
			}
		}
		
		// The map is always stored back, even on a cache hit, so a freshly created map is
		// registered in the cache.
		historyLogs.put(idScope, histLog);
		CCacheManager.get_OperationCache().Add("HISTLOG", "HISTORYLOGS", historyLogs);
		
		log.logReturnValue("getCurrentLogHistory", histLog);
		return histLog;
	}
	
	/**
	 * Remueve todas las acciones para el idScope especificado en el history log y en caso
	 * que exista la entidad la remueve del medio fisico. Por ultimo, remueve el history log
	 * de la bolsa de historylogs en cache.
	 * 
	 * ATENCION: Este metodo debe ser llamado unicamente cuando se completa de manera
	 * completa el scope con id = idScope.
	 * 
	 * @param idScope - para el cual se desea remover en history log.
	 */
	public static void removeHistoryLog(int idScope) {
		log.logParameters("removeHistoryLog", idScope);
		
		// This call never returns null, and on a cache miss it may create and cache a log only for
		// it to be removed straight afterwards.
		HistoryLog histLog = getCurrentLogHistory(idScope);
		if (histLog != null) {
			HistoryLogDA da = HistoryLogDAFactory.getHistoryLogDA();
			da.removeHistoryLog(histLog);
			HashMap historyLogs = (HashMap) CCacheManager.get_OperationCache().
				GetData("HISTLOG", "HISTORYLOGS");
			// The key is removed as an Integer to match the autoboxed keys used by put.
			historyLogs.remove(new Integer(idScope));
		}
	}
	
	/**
	 * Permite borrar todas las acciones contenidas dado un idScope en la 
	 * capa de persistencia de las acciones del scope.
	 * @param idScope - identificador del scope de las acciones.
	 */
	public static void clearHistoryLog(int idScope) {
		log.logParameters("clearHistoryLog", idScope);
		HistoryLogDA da = HistoryLogDAFactory.getHistoryLogDA();
		// Persisted actions are cleared first; the cached instance is then cleared as well, so
		// both copies agree.
		da.clearHistoryLog(idScope);
		HistoryLog histLog = getCurrentLogHistory(idScope);
		histLog.clear();
	}

	/**
	 * Permite serializar todos los history logs que se han inicilizado hasta
	 * el momento.
	 */
	public static void serialize() {

		log.logParameters("serialize");
		
		HashMap historyLogs = (HashMap) CCacheManager.get_OperationCache().
			GetData("HISTLOG", "HISTORYLOGS");
		// A null map means no log was requested in this operation, so there is nothing to
		// serialize.
		if (historyLogs != null) {
			Iterator iter = historyLogs.keySet().iterator();
			while (iter.hasNext()) {
				Integer idScope = (Integer) iter.next();
				HistoryLog histLog = (HistoryLog) historyLogs.get(idScope);
				histLog.serialize();
			}
		}
	}

}
