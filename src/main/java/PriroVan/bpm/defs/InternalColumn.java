/*
 * Two constants, each holding a fixed int read through getInternalValue. There is no reverse
 * lookup.
 */
package PriroVan.bpm.defs;

public enum InternalColumn {
	CREATIONDATE(1005), SOLUTIONDATE(1007);
	
	private int internalValue;
	
	private InternalColumn(int internalValue) {
		this.internalValue = internalValue;
	}

	public int getInternalValue() {
		return internalValue;
	}

}
