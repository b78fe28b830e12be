/*
 * A VocabularyContext built from an XPath, with no stored identity: id 0 and parent id 0. The
 * XPath serves as name, display name, description and path. The parent context object is attached,
 * and a fact flag is added.
 */
package PriroVan.Defs.BusinessPolicies;

public class VirtualVocabularyContext extends VocabularyContext {

    @Deprecated
    private boolean fact;

    /**
     * The fact flag defaults to true here; the four-argument form takes it explicitly.
     */
    public VirtualVocabularyContext(String xPath, int idEntity, VocabularyContext parentContext) {

        super(0, xPath, idEntity, xPath, 0);

        super.setParentContext(parentContext);

        this.fact = true;
    }

    public VirtualVocabularyContext(String xPath, int idEntity, VocabularyContext parentContext, boolean bIsFact) {

        super(0, xPath, idEntity, xPath, 0);

        super.setParentContext(parentContext);

        this.fact = bIsFact;
    }

    public boolean isFact() {
        return this.fact;
    }

    public void setFact(boolean $value) {
        this.fact = $value;
    }

}
