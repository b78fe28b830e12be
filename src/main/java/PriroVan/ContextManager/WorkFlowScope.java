/*
 * GenericScope subclass built only from a scope id. Most overrides throw
 * UnsupportedOperationException. getAttribute and getScopeAttribute return null, while persist and
 * setAttribute do nothing, so only lookups and storage calls are harmless on this type.
 */
package PriroVan.ContextManager;

import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

public class WorkFlowScope extends GenericScope {

	/**
	 * Only the scope id is passed to GenericScope, so no ScopeDefinition is attached.
	 */
	public WorkFlowScope(int idScope) {
		super(idScope);
	}

	@Override
	public Object addRelation(String xpathRelation)
			throws AttributeNotFoundException, AttributeException,
			BABeanUtilsException, LogExtendedException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object addRelation(String xpath, int id)
			throws AttributeNotFoundException, AttributeException,
			BABeanUtilsException, LogExtendedException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void applyChange(ScopeAction action) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void commit() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean containsAttribute(String xpath) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object getAttribute(String xpath) throws AttributeNotFoundException {
		// Returns null for every xpath, so callers cannot tell a missing attribute from a null
		// value.
		return null;
	}

	@Override
	public ScopeItemDefinition getItemDefinition(String xpath)
			throws AttributeNotFoundException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public ScopeItemDefinition getItemDefinitionNull(String xpath) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Does nothing, so the persist step in ScopeManager.dropScope stores nothing for this type.
	 */
	@Override
	public void persist() {

	}

	@Override
	public void removeRelation(String xpath, boolean destroy)
			throws AttributeNotFoundException, AttributeException,
			BABeanUtilsException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setAttribute(String path, Object obj)
			throws AttributeNotFoundException {

	}

	@Override
	public void setXPath(String path, Object obj)
			throws AttributeNotFoundException, AttributeException,
			LogExtendedException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Object getXPath(String xpath) throws AttributeNotFoundException,
			AttributeException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean isRollBackOnly() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setRollBackOnly(boolean rollBackOnly) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public ScopeAttribute getScopeAttribute(String name) throws AttributeNotFoundException {
		return null;
	}
}
