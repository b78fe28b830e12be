package PriroVan.bpm.render.model.data;

/**
 * Specific Value Transfer Object for associations.
 */
public class AssociationValueTO extends ValueTO 
{
    /**
     * Holds no value of its own beyond the inherited ValueTO fields; the four strings below name
     * the two sides of the association and the paths that reach each side.
     */
    private boolean bidirectional;
    
    /**
     * Store the xpath of left fact path : 'Invoice.CustomerInvoice'.
     * In xpath 'Invoice.CustomerInvoice.Identifier', leftXPath has 'Invoice.CustomerInvoice'.
     */
    private String leftXPath;
    
    /**
     * Store the xpath of right fact path : 'Customer.CusInvList'.
     * In xpath 'Customer.CusInvList.Amount', rightXPath has 'Customer.CusInvList'.
     */
    private String rightXPath;
    
    /**
     * Store the name of the left fact in this association.
     * e.g.- In 'person Potential Clients customer', leftFactName = 'person'.
     */
    private String leftFactName;
    
    /**
     * Store the name of the right fact in this association.
     * e.g.- In 'person Potential Clients customer', rightFactName = 'customer'.
     */
    private String rightFactName;

    /**
     * Get the bidirectional flag.
     * @return The bidirectional flag.
     */
    public boolean isBidirectional() {
        return bidirectional;
    }

    /**
     * Set the bidirectional flag.
     * @param bidirectional The bidirectional flag.
     */
    public void setBidirectional(boolean bidirectional) {
        this.bidirectional = bidirectional;
    }
    
    /**
     * Get the left xpath.
     * @return the left xpath.
     */
    public String getLeftXPath() {
        // May be null until setLeftXPath is called, since the field has no initial value.
        return leftXPath;
    }
    
    /**
     * Set the left xpath.
     * @param leftXPath The left xpath.
     */
    public void setLeftXPath(String leftXPath) {
        // Stored as given, with no check that it is a prefix of the value's own xpath.
        this.leftXPath = leftXPath;
    }
    
    /**
     * Get the right xpath.
     * @return The right xpath.
     */
    public String getRightXPath() {
        return rightXPath;
    }
    
    /**
     * Set the right xpath.
     * @param rightXPath The right xpath.
     */
    public void setRightXPath(String rightXPath) {
        this.rightXPath = rightXPath;
    }
    
    /**
     * Get the name of the left fact.
     * @return The name of the left fact.
     */
    public String getLeftFactName() {
        // May be null until setLeftFactName is called.
        return leftFactName;
    }
    
    /**
     * Set the name of the left fact.
     * @param leftFactName The name of the left fact.
     */
    public void setLeftFactName(String leftFactName) {
        this.leftFactName = leftFactName;
    }
    
    /**
     * Get the name of the right fact.
     * @return The name of the right fact.
     */
    public String getRightFactName() {
        return rightFactName;
    }
    
    /**
     * Set the name of the right fact.
     * @param rightFactName The name of the right fact.
     */
    public void setRightFactName(String rightFactName) {
        this.rightFactName = rightFactName;
    }
}
