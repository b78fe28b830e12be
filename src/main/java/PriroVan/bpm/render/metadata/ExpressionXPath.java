/*
 * Holds an XPath expression and the position where it starts, both given to the constructor, plus
 * a real XPath that is set afterwards.
 */
package PriroVan.bpm.render.metadata;

/**
 * Expression XPath data
 */
public class ExpressionXPath {
    
    private String expressionXPath = null;
    /**
     * Stays null until setRealXPath is called.
     */
    private String realXPath = null;
    /**
     * Has no setter, so it is fixed at construction.
     */
    private int startPosition = 0;

    public ExpressionXPath(String expressionXPath, int startPosition){
        this.expressionXPath = expressionXPath;
        this.startPosition = startPosition;
    }
    
    public String getExpressionXPath() {
        return expressionXPath;
    }

    public void setExpressionXPath(String expressionXPath) {
        this.expressionXPath = expressionXPath;
    }

    public String getRealXPath() {
        return realXPath;
    }

    public void setRealXPath(String realXPath) {
        this.realXPath = realXPath;
    }

    public int getStartPosition() {
        return startPosition;
    }
}
