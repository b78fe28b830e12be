package PriroVan.PAL.historylog;

/**
 * Marks a point in the history log that a rollback returns to
 */
public class CheckpointAction extends ScopeAction {
}
