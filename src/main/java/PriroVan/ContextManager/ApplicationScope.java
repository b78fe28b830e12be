/*
 * Provides a scope with no stored attributes of its own. XPath reads are evaluated against the
 * scope itself through XPathUtil, getAttribute and getScopeAttribute return null, setAttribute
 * ignores its arguments and persist does nothing. The relation, change, commit, rollback and
 * item-definition operations throw UnsupportedOperationException, so callers must not route
 * writes, commits or definition lookups to it.
 */
package PriroVan.ContextManager;

import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;
import PriroVan.bpm.xpath.parser.XPathUtil;

public class ApplicationScope extends GenericScope{

    public ApplicationScope(int i) {
        super(i);
    }
    
    public Object addRelation(String string) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
        
    public Object addRelation(String string, int i) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public void removeRelation(String string, boolean bln) throws AttributeNotFoundException, AttributeException, BABeanUtilsException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public void setXPath(String path, Object o) throws AttributeNotFoundException, AttributeException, LogExtendedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public Object getXPath(String path) throws AttributeNotFoundException, AttributeException {
	
        // Resolution goes through XPathUtil with this scope as the context object, not through
        // getAttribute, which returns null for every name.
        return XPathUtil.evaluateXPath(this, path);
    }
    
    public void applyChange(ScopeAction sa) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public void commit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public void setRollBackOnly(boolean bln) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isRollBackOnly() {
        throw new UnsupportedOperationException("Not supported yet.");
    }    

    public Object getAttribute(String string) throws AttributeNotFoundException {
		// Callers get null rather than an exception for any name, including unknown ones.
		return null;
    }

    public ScopeItemDefinition getItemDefinition(String string) throws AttributeNotFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setAttribute(String string, Object o) throws AttributeNotFoundException {
    }

    public ScopeItemDefinition getItemDefinitionNull(String Name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean containsAttribute(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public ScopeAttribute getScopeAttribute(String string) throws AttributeNotFoundException {
    	return null;
    }
    
    /**
     * Persisting this scope stores nothing and raises no error.
     */
    @Override
    public void persist() {
    	//Do nothing
    }
}
