package PriroVan.bpm.catalog.serialization.xpathparser;

import java.util.UUID;

/**
 * Class to keep references of the global, entity and scope context
 */
public class XPathReferenceContext {

    private UUID idGlobalContext;
    private UUID idContextEntity;
    private UUID idScopeDef;
    /**
     * Set only by the scope-and-path constructor; the evaluator never reads it.
     */
    private String contextXPath;

    /**
     * Builds an XPath Reference Context mantaining global, entity and scope context reference
     *
     * @param idGlobalContext The ID of the global context
     * @param idContextEntity The Entity ID of the the current context
     * @param idScopeDef The Scope definition ID of the current scope
     */
    public XPathReferenceContext(UUID idGlobalContext, UUID idContextEntity, UUID idScopeDef) {
        this.idGlobalContext = idGlobalContext;
        this.idContextEntity = idContextEntity;
        this.idScopeDef = idScopeDef;
    }

    /**
     * Sets exactly one id and leaves the others null. An unknown type leaves all null.
     */
    public XPathReferenceContext(ContextTypes contextType, UUID id) {
        switch (contextType) {
            case ScopeDefinitionContext:
                this.idScopeDef = id;
                break;
            case EntityContext:
                this.idContextEntity = id;
                break;
            case GlobalContext:
                this.idGlobalContext = id;
                break;
            default:
                break;
        }
    }

    /**
     * Here the global and entity ids stay null, so navigation starts from scope attributes.
     */
    public XPathReferenceContext(UUID idScopeDef, String contextPath) {
        this.idScopeDef = idScopeDef;
        this.contextXPath = contextPath;
    }

    // Properties
    public UUID getIdGlobalContext() {
        return idGlobalContext;
    }

    public void setIdGlobalContext(UUID idGlobalContext) {
        this.idGlobalContext = idGlobalContext;
    }

    public UUID getIdContextEntity() {
        return idContextEntity;
    }

    public void setIdContextEntity(UUID idContextEntity) {
        this.idContextEntity = idContextEntity;
    }

    public UUID getIdScopeDef() {
        return idScopeDef;
    }

    public void setIdScopeDef(UUID idScopeDef) {
        this.idScopeDef = idScopeDef;
    }

    public String getContextXPath() {
        return contextXPath;
    }

    public void setContextXPath(String contextXPath) {
        this.contextXPath = contextXPath;
    }
}
