/*
 * Represents an assignment statement: a DefinitionVO target gets an ArgumentVO value, and the
 * statement reports its type as SET. getVocabularyData merges the vocabulary of both parts into a
 * new map, and getStringValue renders the statement as "target = value". Both parts start as
 * default objects, so these methods work before any setter is called.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SetExecutionStatementVO implements IExecutionStatementVO, Serializable {

    private DefinitionVO definition = new DefinitionVO();
    private ArgumentVO argument = new ArgumentVO();

    public DefinitionVO getDefinition() {
        return this.definition;
    }

    public void setDefinition(DefinitionVO $value) {
        this.definition = $value;
    }

    public ArgumentVO getArgument() {
        return this.argument;
    }

    public void setArgument(ArgumentVO $value) {
        this.argument = $value;
    }

    public EExecutionStatementType getStatementType() {
        return EExecutionStatementType.SET;
    }

    /**
     * Builds a new map on each call, so callers may change it freely. The definition's entries go
     * in first, so on a shared key the definition's VocabularyData is the one kept.
     */
    public HashMap<String, VocabularyData> getVocabularyData() {

        HashMap<String, VocabularyData> vocabularydata = new HashMap<String, VocabularyData>();

        HashMap<String, VocabularyData> definitionVocabulary = this.definition.getVocabularyData();

        Iterator itDefinition = definitionVocabulary.entrySet().iterator();

        while (itDefinition.hasNext()) {

            Map.Entry pairs = (Map.Entry) itDefinition.next();

            VocabularyData vocabularyData = (VocabularyData) pairs.getValue();

            if (!vocabularydata.containsKey(vocabularyData.getKey())) {

                vocabularydata.put(vocabularyData.getKey(), vocabularyData);

            }
        }

        // Only keys the definition did not already supply are added from the argument.
        HashMap<String, VocabularyData> argumentVocabulary = this.argument.getVocabularyData();

        Iterator itArgument = argumentVocabulary.entrySet().iterator();

        while (itArgument.hasNext()) {

            Map.Entry pairs = (Map.Entry) itArgument.next();

            VocabularyData vocabularyData = (VocabularyData) pairs.getValue();

            if (!vocabularydata.containsKey(vocabularyData.getKey())) {

                vocabularydata.put(vocabularyData.getKey(), vocabularyData);

            }
        }

        return vocabularydata;
    }

    public String getStringValue() {

        // A definition rendered as "x" and an argument rendered as "5" give "x = 5".
        return this.definition.getStringValue() + " = " + this.argument.getStringValue();
    }
}
