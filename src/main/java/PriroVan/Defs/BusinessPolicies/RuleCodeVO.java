/*
 * Holds a rule's body: conditions joined by an integer operator, statements for when they hold,
 * and else statements. buildRuleContent fills the public usedVocabulary map by merging the
 * vocabulary maps of every condition, then every statement, then every else statement. All three
 * lists should therefore be set before that call. The map only grows and is read back through
 * getUsedVocabulary.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RuleCodeVO {

    /**
     * The three lists start empty, so a new object loads an empty vocabulary map. A list replaced
     * with null through a setter makes loadVocabulary throw a NullPointerException.
     */
    private ArrayList<IConditionVO> conditions = new ArrayList<IConditionVO>();
    private ArrayList<IExecutionStatementVO> executionStatements = new ArrayList<IExecutionStatementVO>();
    private ArrayList<IExecutionStatementVO> elseExecutionStatements = new ArrayList<IExecutionStatementVO>();
    private int conditionsOperator;
    /**
     * Keyed by VocabularyData.getKey(), not by the keys of the source maps.
     */
    public HashMap<String, VocabularyData> usedVocabulary = new HashMap<String, VocabularyData>();

    public void buildRuleContent() {
        loadVocabulary();
    }

    public ArrayList<IConditionVO> getConditions() {
        return this.conditions;
    }

    public void setConditions(ArrayList<IConditionVO> $value) {
        this.conditions = $value;
    }

    public ArrayList<IExecutionStatementVO> getExecutionStatements() {
        return this.executionStatements;
    }

    public void setExecutionStatements(ArrayList<IExecutionStatementVO> $value) {
        this.executionStatements = $value;
    }

    public ArrayList<IExecutionStatementVO> getElseExecutionStatements() {
        return this.elseExecutionStatements;
    }

    public void setElseExecutionStatements(ArrayList<IExecutionStatementVO> $value) {
        this.elseExecutionStatements = $value;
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

    /**
     * Runs three passes in a fixed order, and the first entry stored for a key wins across all of
     * them. For example, if a condition and an else statement both carry key "total", the
     * condition's entry is kept. The map is not cleared between calls, so entries from earlier
     * calls remain even after the lists change.
     */
    private void loadVocabulary() {

        for (IConditionVO condition : this.conditions) {

            HashMap<String, VocabularyData> conditionVocabularyData = condition.getVocabularyData();

            Iterator itConditions = conditionVocabularyData.entrySet().iterator();

            while (itConditions.hasNext()) {

                Map.Entry pairs = (Map.Entry) itConditions.next();

                VocabularyData vocabularyData = (VocabularyData) pairs.getValue();

                if (!this.usedVocabulary.containsKey(vocabularyData.getKey())) {
                    this.usedVocabulary.put(vocabularyData.getKey(), vocabularyData);
                }
            }
        }

        // The second pass adds only statement keys that no condition supplied.
        for (IExecutionStatementVO executionStatement : this.executionStatements) {

            HashMap<String, VocabularyData> executionStatementVocabularyData = executionStatement.getVocabularyData();

            Iterator itExecutionStatement = executionStatementVocabularyData.entrySet().iterator();

            while (itExecutionStatement.hasNext()) {
                Map.Entry pairs = (Map.Entry) itExecutionStatement.next();

                VocabularyData vocabularyData = (VocabularyData) pairs.getValue();

                if (!this.usedVocabulary.containsKey(vocabularyData.getKey())) {
                    this.usedVocabulary.put(vocabularyData.getKey(), vocabularyData);
                }
            }


        }

        // The last pass adds only else-statement keys not seen in the conditions or statements.
        for (IExecutionStatementVO elseExecutionStatement : this.elseExecutionStatements) {

            HashMap<String, VocabularyData> elseExecutionStatementVocabularyData = elseExecutionStatement.getVocabularyData();

            Iterator itExecutionStatement = elseExecutionStatementVocabularyData.entrySet().iterator();

            while (itExecutionStatement.hasNext()) {

                Map.Entry pairs = (Map.Entry) itExecutionStatement.next();

                VocabularyData vocabularyData = (VocabularyData) pairs.getValue();

                if (!this.usedVocabulary.containsKey(vocabularyData.getKey())) {
                    this.usedVocabulary.put(vocabularyData.getKey(), vocabularyData);
                }
            }
        }

    }


}
