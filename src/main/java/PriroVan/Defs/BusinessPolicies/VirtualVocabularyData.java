/*
 * A VocabularyData with a constant UUID and a null value, keyed by the given XPath. The context is
 * attached after construction.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.DataType;

import java.util.UUID;

public class VirtualVocabularyData extends VocabularyData {

    public VirtualVocabularyData(String xPathExpression, DataType dataType, EDestinationUse use,
                                 VocabularyContext vocabularyContext) {

        super(new UUID(0, 0), xPathExpression, null, dataType, use);

        super.setVocabularyContext(vocabularyContext);
    }
}
