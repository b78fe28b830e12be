package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * <b>Description:</b> Representation of an operator
 *
 */
public class OperatorVO implements Serializable {

    //<editor-fold defaultstate="collapsed" desc="Initialization">
    
    private int id;
    private String name;
    private String expression;
    private String displayName;
    private EConditionType conditionType;

    
    /**
     * Default constructor
     */
    public OperatorVO() {
        // Id 0 matches no registered operator, marking an operator that is not yet chosen.
        this.id = 0;
        this.name = "";
        this.expression = "";
        this.displayName = "";
        this.conditionType = EConditionType.NORMAL;
    }
    
    /**
     * Constructor
     * @param id Operator id
     * @param name Operator's name
     * @param expression Operator's expression
     * @param displayName Operator's display name
     * @param conditionType Condition type the operator belongs to
     */
    public OperatorVO(int id, String name, String expression, String displayName, EConditionType conditionType){
        this.id = id;
        this.name = name;
        this.expression = expression;
        this.displayName = displayName;
        this.conditionType = conditionType;
    }

    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="Methods">

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the expression
     */
    public String getExpression() {
        return expression;
    }

    /**
     * @return the display name
     */
    public String getDisplayName() {
        return displayName;
    }

    public EConditionType getConditionType() {
        return conditionType;
    }
    
    
    /**
     * Get operator's xml representation
     * @return Operator's xml representation
     */
    public String getXML(){
        
        // Only the expression is HTML-escaped, e.g. "<=" becomes "&lt;="; id and name are inserted
        // as they are.
        String sXml = "<operator id=\""+ this.id +"\" "+
                "name=\""+ this.name +"\" "+
                "expression=\""+ StringEscapeUtils.escapeHtml4(getExpression()) + "\" >" +
                "</operator>";
        
        return sXml;
    }
    
    /**
     * Returns the String that represents this operator.
     * @return Sting that represents this operator
     */
    public String getStringValue(){
        // Uses the localized display name, so the text depends on the resources loaded.
        return this.displayName;
    }
    //</editor-fold>
}
