/*
 * Holds a saved query folder: its ids, owner, query text, case scope flags, month count and two
 * lists of filter entries. IWPFolder is met by forwarding its three methods to the getters.
 * InheritFrom builds a child from a parent query by copying the parent's scope settings and
 * appending the parent's filter entries marked as inherited. isSystemFolder classifies the folder
 * by its id.
 */
package PriroVan.Workportal.ValueObject;

import system.Collections.arrayList;
import system.IDisposable;

public class WPQueryTO extends system.Objectpeer implements IWPFolder  {
		   public int getId_IWPFolder() {
		      return this.getId();
		   }
		   public int getIdParent_IWPFolder() {
		      return this.getIdParent();
		   }
		   public String getName_IWPFolder() {
		      return this.getName();
		   }
		public int id;  
		public int idParentQuery;
		public int idSystemQuery;
		public boolean deleted = false;
		public int idApplication;	    
		public String name;
	    public int idUser;
	    public String queryString;
	    public boolean currentCases;
	    public boolean openCases;
	    public int months; 

	    /**
	     * InheritFrom casts processData entries to WPQueryProcessDataTO and businessData entries
	     * to WPQueryBusinessDataTO, so any other element type makes it throw ClassCastException.
	     */
	    public arrayList processData = new arrayList();
	    public arrayList businessData = new arrayList();
	    
	    public static final String AN_iNET = "prirovan.workportal";
	    
	    public static int MaxSystemQueryId;
	    
	    public int  getId() {
	        return this.id;
	    }
	    public int  getIdParent() {
	        return this.idParentQuery;
	    }
	    public int  getIdSystemQuery() {
	        return this.idSystemQuery;
	    }
	    public boolean isDeleted() {
	    return this.deleted;
	    }
	    public int  getIdApplication() {
	        return this.idApplication;
	    }
	    public String  getName() {
	        return this.name;
	    }
	    public int  getIdUser() {
	        return this.idUser;
	    }
	    public String  getQueryString() {
	        return this.queryString;
	    }
	    public boolean  getCurrentCases() {
	        return this.currentCases;
	    }
	    public boolean  getOpenCases() {
	        return this.openCases;
	    }
	    public int  getMonths() {
	        return this.months;
	    }
	    public void setId(int id) {
	        this.id = id;
	    }
	    public void setIdParent(int idParentQuery) {
	        this.idParentQuery = idParentQuery;
	    }
	    public void setIdSystemQuery(int idSystemQuery) {
	        this.idSystemQuery = idSystemQuery;
	    }
	    public void setIdApplication(int idApplication) {
	        this.idApplication = idApplication;
	    }
	    public void setName(String name) {
	        this.name = name;
	    }
	    public void setIdUser(int idUser) {
	        this.idUser = idUser;
	    }
	    public void setQueryString(String queryString) {
	        this.queryString = queryString;
	    }
	    public void setCurrentCases(boolean currentCases) {
	        this.currentCases = currentCases;
	    }
	       public void setOpenCases(boolean openCases) {
	           this.openCases = openCases;
	       }
	       public void setMonths(int months) {
	           this.months = months;
	       }

	    /**
	     * Defaults are id, idApplication and idParentQuery -1, no name or query text, both case
	     * flags true and one month; idUser and idSystemQuery keep 0.
	     */
	    public WPQueryTO() {
	        this.id = -1;
	        this.idApplication = -1;
	        this.idParentQuery = -1;
	        this.name = null;
	        this.queryString = null;
	        this.currentCases = true;
	        this.openCases = true;
	        this.months = 1 ;
	    }
	    
	    /**
	     * Copies the parent's id as this query's parent id, plus currentCases, idUser, months,
	     * openCases and idApplication; name, queryString, idSystemQuery and id are not copied.
	     * Nothing in this query's lists is cleared first, so the parent's entries are appended
	     * after any already present.
	     */
	    public void InheritFrom(WPQueryTO oParentQuery){

	    	WPQueryBusinessDataTO oBusinessFilter = null;
	    	WPQueryProcessDataTO oProcessFilter = null;
	    	
	    	system.Collections.IEnumerator oBusinessDataEnum = null;
	    	system.Collections.IEnumerator oProcessDataEnum = null;

	    	
	    		    	setIdParent(oParentQuery.getId());
	    		    	setCurrentCases(oParentQuery.getCurrentCases());
	    				setIdUser(oParentQuery.getIdUser());
	    				setMonths(oParentQuery.getMonths());
	    				setOpenCases(oParentQuery.getOpenCases());
	    				setIdApplication(oParentQuery.idApplication);
	    		    	
	    	oBusinessDataEnum = oParentQuery.getBusinessData().GetEnumerator();
	         
	         try {
	            while (oBusinessDataEnum.MoveNext_IEnumerator()) {
	               oBusinessFilter = (WPQueryBusinessDataTO) oBusinessDataEnum.get_Current_IEnumerator();
	               // setInherit(true) is called on the element the parent's enumerator yields, and
	               // that same reference is then added here.
	               oBusinessFilter.setInherit(true);
	               this.businessData.Add(oBusinessFilter);
	            }
	         } finally {
	            // Runs even when a cast or Add throws, and disposes the enumerator only if it
	            // implements IDisposable.
	            IDisposable jDispOEnum = oBusinessDataEnum instanceof IDisposable ? (IDisposable) oBusinessDataEnum : null;
	            if (jDispOEnum != null) {
	               jDispOEnum.Dispose_IDisposable();
	            }
	         }
		    	// The process filters follow the same pattern as the business filters above.
		    	oProcessDataEnum = oParentQuery.getProcessData().GetEnumerator();
		  
		         try {
		            while (oProcessDataEnum.MoveNext_IEnumerator()) {
		               oProcessFilter = (WPQueryProcessDataTO) oProcessDataEnum.get_Current_IEnumerator();
		               oProcessFilter.setInherit(true);
		               this.processData.Add(oProcessFilter);
		            }
		         } finally {
		            IDisposable jDispOEnum = oProcessDataEnum instanceof IDisposable ? (IDisposable) oProcessDataEnum : null;
		            if (jDispOEnum != null) {
		               jDispOEnum.Dispose_IDisposable();
		            }
		         }
	    }
	       /**
	        * Returns the live list rather than a copy, and InheritFrom on another query reads from
	        * it.
	        */
	       public system.Collections.arrayList  getProcessData() {
	           return this.processData;
	       }
	       /**
	        * Replaces the list reference; passing null makes a later InheritFrom from this query,
	        * or into it, throw NullPointerException.
	        */
	       public void setProcessData(system.Collections.arrayList processData) {
	           this.processData = processData;
	       }
	       public system.Collections.arrayList  getBusinessData() {
	           return this.businessData;
	       }
	       public void setBusinessData(system.Collections.arrayList businessData) {
	           this.businessData = businessData;
	       }

		public void setDeleted(boolean b) {
			deleted = b;			
		}
		
		// Queries with an id below 10000 are system folders
		public boolean isSystemFolder() {

	        boolean systemFolder = false;
	        // -1 is the unset id the constructor assigns, so it is excluded before the comparison:
	        // id 42 gives true, 10000 gives false, -1 gives false and -5 gives true.
	        if (this.id != -1)
	            {systemFolder = (this.id < 10000);}
	        else
	            {systemFolder = false;}
	        return systemFolder;
		}

 
}
