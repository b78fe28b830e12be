/*
 * Collects each SOAException passed to addError in an in-memory list, keeping arrival order and
 * duplicates.
 */
package PriroVan.bpm.soa.xmlparser;

import PriroVan.bpm.soa.SOAException;

import java.util.ArrayList;

public class EntitiesErrorHandler implements SOAErrorHandler {
	private ArrayList <SOAException> exceptions = new ArrayList<SOAException>();

	@Override
	public void addError(SOAException ex) {
		this.exceptions.add(ex);		
	}
}
