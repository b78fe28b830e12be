/*
 * Request data for a search: the control that started it, the current search value, and filter
 * values keyed by xpath. The filter map starts empty.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.data.ValueTO;

import java.util.HashMap;

/**
 * Holds information about a search request.
 */
public class SearchRequestInfo extends RequestInfo {
    
    private SearchControl searchControl;
    private HashMap <String, Object> filterData = new HashMap<String, Object>();
    private ValueTO currentSearchValue;
    
    public SearchControl getSearchControl() {
        return searchControl;
    }
    public void setSearchControl(SearchControl searchControl) {
        this.searchControl = searchControl;
    }
    public HashMap<String, Object> getFilterData() {
        return filterData;
    }
    public void setFilterData(HashMap<String, Object> filterData) {
        this.filterData = filterData;
    }
    
    /**
     * Writes into whichever map is current, including one passed to setFilterData; a second value
     * for the same xpath replaces the first.
     */
    public void addFilterData(String xpath, Object value){
        this.filterData.put(xpath, value);
    }
    public ValueTO getCurrentSearchValue() {
        return currentSearchValue;
    }
    public void setCurrentSearchValue(ValueTO currentSearchValue) {
        this.currentSearchValue = currentSearchValue;
    }
    
}
