package PriroVan.Defs.BusinessPolicies;

import Vision.Util.String.CResources;

import java.util.ArrayList;

/**
 * <b>Description:</b> Singleton used to store the available operators
 *
 */
public class OperatorManager {
    //<editor-fold defaultstate="collapsed" desc="Initialization">
    /**
     * List of operators
     */
    private ArrayList<OperatorVO> operators;
    /**
     * Singleton instance variable
     */
    private static OperatorManager instance = null;

    /**
     * Singleton get instance
     * @return the instance
     */
    public static OperatorManager getInstance() {
        // Not synchronized and never cleared, so the operators and their localized names are fixed
        // after first use.
        if (instance == null)
            instance = new OperatorManager();
        return instance;
    }


    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Methods">
    /**
     * Get a list of the operators
     * @return list of operators
     */
    public ArrayList<OperatorVO> getOperators(){
        // Returns the live internal list; changes by callers affect every later lookup.
        return this.operators;
    }
    
    /**
     * Constructor
     */
    private OperatorManager() {
        OperatorVO newOperatorVO = null;
        this.operators = new ArrayList<>();
        
        /* Operator [1] = is equal to */
        newOperatorVO = new OperatorVO(1, "is equal to", "=", CResources.GetResourceString("BusinessPolicyOperator_IsEqualThan","is equal than"), EConditionType.NORMAL);
        // Ids 1 to 10 are referenced numerically by getOperatorBool, so renumbering changes which
        // operators it returns.
        this.operators.add(newOperatorVO);
        
        /* Operator [2] = is different to */
        newOperatorVO = new OperatorVO(2, "is different to", "<>",  CResources.GetResourceString("BusinessPolicyOperator_IsDifferentThan","is different than"), EConditionType.NORMAL);
        this.operators.add(newOperatorVO);
        
        /* Operator [3] = is greater than */
        newOperatorVO = new OperatorVO(3, "is greater than", ">", CResources.GetResourceString("BusinessPolicyOperator_IsGreaterThan","is greater than"), EConditionType.NORMAL);
        this.operators.add(newOperatorVO);
        
        /* Operator [4] = is greater or equal than */
        newOperatorVO = new OperatorVO(4, "is greater or equal than", ">=", CResources.GetResourceString("BusinessPolicyOperator_IsGreaterOrEqualThan","is greater or equal than"), EConditionType.NORMAL);
        this.operators.add(newOperatorVO);
        
        /* Operator [5] = is lesser than */
        newOperatorVO = new OperatorVO(5, "is lesser than", "<", CResources.GetResourceString("BusinessPolicyOperator_IsLesserThan","is lesser than"), EConditionType.NORMAL);
        this.operators.add(newOperatorVO);
        
        /* Operator [6] = is lesser or equal than */
        newOperatorVO = new OperatorVO(6, "is lesser or equal than", "<=", CResources.GetResourceString("BusinessPolicyOperator_IsLesserOrEqualThan","is lesser or equal than"), EConditionType.NORMAL);
        this.operators.add(newOperatorVO);
        
        /* Operator [7] = is null */
        newOperatorVO = new OperatorVO(7, "is null", "isnull",  CResources.GetResourceString("OperatorManager_IsNull","is null"), EConditionType.ONEPARAMETER);
        this.operators.add(newOperatorVO);

        /* Operator [8] = is empty */
        newOperatorVO = new OperatorVO(8, "is empty", "isempty",  CResources.GetResourceString("OperatorManager_IsEmpty","is empty"), EConditionType.ONEPARAMETER);
        this.operators.add(newOperatorVO);

        /* Operator [9] = is not null */
        newOperatorVO = new OperatorVO(9, "is not null", "isnotnull",  CResources.GetResourceString("OperatorManager_IsNotNull","is not null"), EConditionType.ONEPARAMETER);
        this.operators.add(newOperatorVO);

        /* Operator [10] = is not empty */
        newOperatorVO = new OperatorVO(10, "is not empty", "isnotempty",  CResources.GetResourceString("OperatorManager_IsNotEmpty","is not empty"), EConditionType.ONEPARAMETER);
        this.operators.add(newOperatorVO);
    }

    /**
     * Find an operator by its id
     * @param id operator's id
     * @return the operator
     */
    public OperatorVO getOperator(int id) {
        // Returns the shared instance, not a copy, or null when the id is unknown.
        OperatorVO result = null;
        for (OperatorVO operatorVO : this.operators) {
            if(operatorVO.getId() == id)
            {
                result = operatorVO;
                break;
            }
        }
        return result;
    }

    /**
     * Find an operator by its name
     * @param name operator's name
     * @return the operator
     */
    public OperatorVO getOperatorByName(String name) {
        OperatorVO result = null;
        for (OperatorVO operatorVO : this.operators) {
            // Matches the fixed English name, such as "is equal to", not the localized display
            // name; a null name matches nothing.
            if(operatorVO.getName().equals(name))
            {
                result = operatorVO;
                break;
            }
        }
        return result;
    }
    
    /**
     * Get a list of boolean operators
     * @return the list of boolean operators
     */
    public ArrayList<OperatorVO> getOperatorBool() {
        ArrayList<OperatorVO> listOperators = new ArrayList<>();
        for (OperatorVO operatorVO : this.operators) {
            // Equality, inequality and the four null/empty checks (ids 1, 2, 7 to 10); ordering
            // comparisons are left out.
            if(operatorVO.getId() == 1 || operatorVO.getId() == 2 || (operatorVO.getId() >= 7 && operatorVO.getId() <= 10))
            {
                listOperators.add(operatorVO);
            }
        }
        return listOperators;
    }
    //</editor-fold>
    


    
}
