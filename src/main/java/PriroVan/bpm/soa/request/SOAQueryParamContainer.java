/*
 * Holds the two lists of query conditions, internal-field conditions and XPath conditions, that
 * XStream fills from a QueryParams element. SOAQueryRequest validates them and reads them back by
 * name.
 */
package PriroVan.bpm.soa.request;

import java.util.ArrayList;

public class SOAQueryParamContainer {
	
	private ArrayList<SOAQueryParam> internals = new ArrayList<SOAQueryParam>();
	
	private ArrayList<SOAQueryParam> xpaths = new ArrayList<SOAQueryParam>();

	public ArrayList<SOAQueryParam> getInternals() {
		return internals;
	}

	public void setInternals(ArrayList<SOAQueryParam> internals) {
		this.internals = internals;
	}

	public ArrayList<SOAQueryParam> getXpaths() {
		return xpaths;
	}

	public void setXpaths(ArrayList<SOAQueryParam> xpaths) {
		this.xpaths = xpaths;
	}
	
	public String toString(){
		return String.format("{internals:%s, xpaths: %s}", internals, xpaths);
	}

	public SOAInternalQueryParam getInternalParameter(String internalName){
		/*Returns the first internal whose name matches, ignoring case*/
		SOAInternalQueryParam intern = null;
		// Every element is cast to the internal type before its name is compared, and null is
		// returned when nothing matches, so callers must check for it.
		for (SOAQueryParam param:getInternals()){
			if (((SOAInternalQueryParam)param).getName().equalsIgnoreCase(internalName)){
				intern = (SOAInternalQueryParam)param; 
				break;
			}
		}
		return intern;
	}
	

}
