/*
 * Base for data modules that hold form values by xpath: subclasses supply setXPath, getXPath and
 * persist, and saveFormData feeds them a list of ValueTOs. Each SETXPATH entry is applied in list
 * order.
 */
package PriroVan.bpm.render.model.data;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;

public abstract  class DataModule implements Serializable {
	
	private static Logger log = LoggerFactory.getLogger(DataModule.class);
	
    public abstract void setXPath(String xpath, Object value);
    
    public abstract Object getXPath(String xpath);
    
    public abstract void persist();
	
	/**
	 * Applies every form value; only SETXPATH operations are supported.
	 * @param formData
	 */
	public void saveFormData(ArrayList<ValueTO> formData) {
	    log.logParameters("saveFormData", formData);

	    for(ValueTO valueTO : formData) {
	        String xpath = valueTO.getXpath();
	        switch(valueTO.getOperation()) {
	            case SETXPATH:
	                setXPath(xpath, valueTO.getValue());
	                break;	
	            // Any other operation aborts the loop, so the entries before it stay applied and
	            // the entries after it are skipped.
	            default: 
	                throw new UnsupportedOperationException("Unsupported DataModule operation");
	            
	        }
	    }
	}
}
