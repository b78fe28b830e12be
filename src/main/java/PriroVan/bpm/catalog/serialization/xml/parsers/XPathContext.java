/*
 * Holds the three optional UUIDs that scope an XPath reference: a global context, a context entity
 * and a scope definition. The no-argument constructor starts with all three null, and setters fill
 * them in. The two-argument constructor leaves the global context null. XPathParserHelper copies
 * all three into an XPathReferenceContext.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import java.util.UUID;

public class XPathContext {

    private UUID globalContext;
    private UUID contextEntity;
    private UUID scopeDefinition;

    public XPathContext() {
    }

    public XPathContext(UUID globalContext, UUID contextEntity, UUID scopeDefinition) {
        this.globalContext = globalContext;
        this.contextEntity = contextEntity;
        this.scopeDefinition = scopeDefinition;
    }

    public XPathContext(UUID contextEntity, UUID scopeDefinition) {
        this.contextEntity = contextEntity;
        this.scopeDefinition = scopeDefinition;
    }

    public UUID getGlobalContext() {
        return globalContext;
    }

    public void setGlobalContext(UUID globalContext) {
        this.globalContext = globalContext;
    }

    public UUID getContextEntity() {
        return contextEntity;
    }

    public void setContextEntity(UUID contextEntity) {
        this.contextEntity = contextEntity;
    }

    public UUID getScopeDefinition() {
        return scopeDefinition;
    }

    public void setScopeDefinition(UUID scopeDefinition) {
        this.scopeDefinition = scopeDefinition;
    }
}
