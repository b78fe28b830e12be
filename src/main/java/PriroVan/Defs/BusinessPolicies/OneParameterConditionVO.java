/*
 * Models a condition with one operand and an operator, such as a value tested with "is null".
 * getArguments wraps argument1 in a one-element list. getVocabularyData merges that argument's
 * vocabulary and keeps the first entry for each key. getStringValue renders the operand followed
 * by the operator's display name. The type reported is ONEPARAMETER, the condition type that
 * OperatorManager gives to its null and empty tests.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>Description:</b> Representation of all the information the one parameter condition
 * form is needing.
 *
 */
public class OneParameterConditionVO implements IConditionVO {

    protected OperatorVO operatorVO;
    protected ArgumentVO argument1 = new ArgumentVO();

    /**
     * Empty constructor
     */
    public OneParameterConditionVO() {
        // The operator starts blank (id 0, empty display name) until setOperatorVO supplies one;
        // argument1 is already filled in at its declaration.
        operatorVO = new OperatorVO();
    }

    

    /**
     * @return the argument1
     */
    public ArgumentVO getArgument1() {
        return argument1;
    }

    /**
     * @param argument1 the argument1 to set
     */
    public void setArgument1(ArgumentVO argument1) {
        this.argument1 = argument1;
    }

    /**
     * @return the operatorVO
     */
    @Override
    public OperatorVO getOperatorVO() {
        return operatorVO;
    }

    /**
     * @param operatorVO the operatorVO to set
     */
    @Override
    public void setOperatorVO(OperatorVO operatorVO) {
        this.operatorVO = operatorVO;
    }
    
    @Override
    public EConditionType getEConditionType() {
        return EConditionType.ONEPARAMETER;
    }

    @Override
    public ArrayList<ArgumentVO> getArguments() {
        ArrayList<ArgumentVO> alArguments = new ArrayList<>();
        alArguments.add(argument1);
        return alArguments;
    }
    
    @Override
    public HashMap<String, VocabularyData> getVocabularyData() {
        HashMap<String, VocabularyData> vocabularydata = new HashMap<>();

        for (ArgumentVO argumentVO : this.getArguments()) {
            HashMap<String, VocabularyData> argumentVocabulary = argumentVO.getVocabularyData();
            for (Map.Entry<String, VocabularyData> entry : argumentVocabulary.entrySet()) {
                VocabularyData data = entry.getValue();
                // The check uses data.getKey(), not the map entry's key, and the first entry seen
                // wins.
                if (!vocabularydata.containsKey(data.getKey())) {
                    vocabularydata.put(data.getKey(), data);
                }
            }
        }
        return vocabularydata;
    }

    @Override
    public String getStringValue(){
        // An operand shown as Age with the operator "is null" gives "Age is null"; a blank
        // operator leaves a trailing space.
        return this.argument1.getStringValue() + " " +
                this.operatorVO.getStringValue();
    }
    
}
