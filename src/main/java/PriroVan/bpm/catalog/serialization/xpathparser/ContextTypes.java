/*
 * Enumerates three context kinds: entity, scope definition and global.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

public enum ContextTypes {
    EntityContext,
    ScopeDefinitionContext,
    GlobalContext
}
