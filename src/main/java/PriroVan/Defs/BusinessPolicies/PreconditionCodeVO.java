/*
 * Holds a precondition's conditions, an integer operator that joins them, a root element string,
 * and a map of the vocabulary entries the conditions use. buildPreconditionCodeContent fills that
 * map through loadVocabulary, which walks the conditions and adds each VocabularyData under its
 * own key. The conditions must therefore be set before that call. clone copies the operator and
 * makes shallow copies of the list and the map, so the copy shares the condition and
 * VocabularyData objects.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PreconditionCodeVO implements Cloneable {
    private ArrayList<IConditionVO> conditions;
    private int conditionsOperator;
    /**
     * Keyed by each entry's getKey(); loadVocabulary adds to it but never clears it, so repeated
     * calls only add keys not yet present.
     */
    public HashMap<String, VocabularyData> usedVocabulary;
    private String rootElement = "";

    public PreconditionCodeVO() {
        this.conditions = new ArrayList<>();
        this.usedVocabulary = new HashMap<>();
    }

    public ArrayList<IConditionVO> getConditions() {
        return this.conditions;
    }

    public void setConditions(ArrayList<IConditionVO> $value) {
        this.conditions = $value;
    }

    public int getConditionsOperator() {
        return this.conditionsOperator;
    }

    public void setConditionsOperator(int $value) {
        this.conditionsOperator = $value;
    }

    public HashMap<String, VocabularyData> getUsedVocabulary() {
        return this.usedVocabulary;
    }

    public void setUsedVocabulary(HashMap<String, VocabularyData> $value) {
        this.usedVocabulary = $value;
    }

    public String getRootElement() {
        return this.rootElement;
    }

    public void setRootElement(String $value) {
        this.rootElement = $value;
    }

    /**
     * The first entry seen for a key is kept: if conditions A and B both carry an entry with key
     * "x", A's entry stays stored. The key the condition's own map used is ignored; only
     * VocabularyData.getKey() counts.
     */
    public void loadVocabulary() {

        for (IConditionVO condition : this.conditions) {

            HashMap<String, VocabularyData> conditionVocabularyData = condition.getVocabularyData();

            Iterator it = conditionVocabularyData.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();

                VocabularyData vocabularyData = (VocabularyData) pairs.getValue();

                if (!this.usedVocabulary.containsKey(vocabularyData.getKey())) {
                    this.usedVocabulary.put(vocabularyData.getKey(), vocabularyData);
                }
            }


        }
    }

    public void buildPreconditionCodeContent() {
        loadVocabulary();
    }

    /**
     * Starts from a fresh instance, so a null list or map here leaves the copy with the empty one
     * the constructor made. The cloned list and map can be changed without touching this object,
     * but their elements are shared.
     */
    public PreconditionCodeVO clone() {
        PreconditionCodeVO clonedObject = new PreconditionCodeVO();

        if (this.conditions != null) {
            clonedObject.conditions = (ArrayList<IConditionVO>) this.conditions.clone();
        }

        clonedObject.conditionsOperator = this.conditionsOperator;

        if (this.usedVocabulary != null) {
            clonedObject.usedVocabulary = (HashMap<String, VocabularyData>) this.usedVocabulary.clone();
        }
        return clonedObject;
    }
}
