/*
 * The kinds of scope action that ScopeActionTOAssembler can record in a transfer object.
 */
package PriroVan.PAL.historylog.listeners;

public enum ScopeActionType {
	DELETERELATIONACTION, ADDRELATIONACTION, SETXPATHACTION, CHECKPOINT
}
