package PriroVan.ContextManager;

import PriroVan.PAL.historylog.CommitException;
import PriroVan.PAL.historylog.RollbackException;
import PriroVan.bpm.xpath.AttributeNotFoundException;
import PriroVan.bpm.xpath.XPathable;

/**
 * This interface allows manage an Scope Item
 */
public interface Scopeable extends XPathable
{
    /**
     * Executes the checkpoint when a transition ends
     */
	public void checkPoint();

    /**
     * Rollback does nothing on persistent data. This notifies the 
     * store that the changes should not be taken into account (the commit 
     * is different in a transaction)
     * @throws PriroVan.PAL.historylog.RollbackException
     */
    public void rollback() throws RollbackException;

    /**
     * Method for commit the data
     * @throws PriroVan.PAL.historylog.CommitException
     */
    public void commitData() throws CommitException;

    /**
     * Gets the scope item definition of a case
     * @param xpathScope
     * @return
     */
	public ScopeItemDefinition getItemDefinition(String xpathScope) throws AttributeNotFoundException;

    /**
     * Method for obtain the scope item and this can be null
     * @param xpathScope
     * @return
     */
	public ScopeItemDefinition getItemDefinitionNull(String xpathScope);
	
	/**
	 * Method that see if the attribute is contain on the attributes
	 * @param xpath
	 * @return
	 */
	public boolean containsAttribute(String xpath);
	
	/**
	 * Method for obtain a scope attribute
	 * @param xpath
	 * @return
	 * @throws PriroVan.bpm.xpath.AttributeNotFoundException
	 */
	public ScopeAttribute getScopeAttribute(String xpath) throws AttributeNotFoundException;
		
}
