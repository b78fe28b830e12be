package PriroVan.PAL.historylog;

/**
 * Permite senalar el error cuando un history log no puede ser encontrado 
 * para la actividad actual.
 */
public class HistoryLogNotFoundException extends Exception {

}
