/*
 * Enumerates process status codes 1 to 3; getId returns a constant's code and parseType maps a
 * code back to its constant.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.Util.PriroVanRuntimeException;

public enum ProcessStatus 
{
	Open(1), Closed(2), ClosedWorkItem(3);
	
	private int id;
	
	private ProcessStatus(int id){
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public static ProcessStatus parseType(int idProcessStatus){
		switch(idProcessStatus){
		case 1:
			return Open;
		case 2:
			return Closed;
		case 3:
			return ClosedWorkItem;
		default:
			// Any id other than 1, 2 or 3, such as 0, raises PriroVanRuntimeException instead of
			// returning null.
			throw new PriroVanRuntimeException("Invalid ProcessStatus Id=" + idProcessStatus + ". The correct value is 1(Open) or 2(Closed).");
		}
	}
}
