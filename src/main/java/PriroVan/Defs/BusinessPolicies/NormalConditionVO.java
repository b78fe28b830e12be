package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>Description:</b> Representation of all the Information that the logic
 * condition form would need
 *
 */
public class NormalConditionVO implements IConditionVO {

    //<editor-fold defaultstate="collapsed" desc="Initialization">

    /**
     * Operator used on the condition
     */
    protected OperatorVO operatorVO;
    /**
     * First parameter used on the condition
     */
    protected ArgumentVO argument1 = new ArgumentVO();
    /**
     * Second parameter used on the condition
     */
    protected ArgumentVO argument2;


    /**
     * Default constructor
     */
    public NormalConditionVO() {
        operatorVO = new OperatorVO();
        argument2 = new ArgumentVO();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Methods">
    @Override
    public ArrayList<ArgumentVO> getArguments() {
        ArrayList<ArgumentVO> alArguments = new ArrayList<>();
        // Always exactly two entries, in order first then second, even when they are unset
        // defaults.
        alArguments.add(argument1);
        alArguments.add(argument2);
        return alArguments;
    }

    @Override
    public HashMap<String, VocabularyData> getVocabularyData() {
        HashMap<String, VocabularyData> vocabularydata = new HashMap<>();

        // Keys from the first argument take precedence over the same keys from the second.
        for (ArgumentVO argumentVO : this.getArguments()) {
            HashMap<String, VocabularyData> argumentVocabulary = argumentVO.getVocabularyData();
            for (Map.Entry<String, VocabularyData> entry : argumentVocabulary.entrySet()) {
                VocabularyData data = entry.getValue();
                if (!vocabularydata.containsKey(data.getKey())) {
                    vocabularydata.put(data.getKey(), data);
                }
            }
        }
        return vocabularydata;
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
        // Pairs with operators registered as NORMAL in OperatorManager, which compare two
        // arguments.
        return EConditionType.NORMAL;
    }

    @Override
    public String getStringValue() {
        // Produces "left operator right" using each part's display text; argument1, argument2 and
        // operatorVO must not be null.
        return this.argument1.getStringValue() + " "
            + this.operatorVO.getStringValue() + " "
            + this.argument2.getStringValue();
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
     * @return the argument2
     */
    public ArgumentVO getArgument2() {
        return argument2;
    }

    /**
     * @param argument2 the argument2 to set
     */
    public void setArgument2(ArgumentVO argument2) {
        this.argument2 = argument2;
    }
    //</editor-fold>

}
