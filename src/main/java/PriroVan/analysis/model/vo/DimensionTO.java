package PriroVan.analysis.model.vo;

import PriroVan.analysis.defs.DimensionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Value object to work with dimensions
 */
public class DimensionTO {
    private Integer id; // IdDimension or IdUserDimension
    private Integer idWfclass;
    private Integer idUser;
    private String jsonId;
    private String processName;
    private String dimName;
    private String dimDisplayName;
    private String dimDescription;    
    private String srcEntityPath;
    private String displayEntityPath;
    private boolean userDefined;
    private boolean administrable;
    /**
     * New objects count as valid and available until integrity checking clears the flag.
     */
    private boolean valid = true;
    private boolean available = true;
    private DimensionType dimType; 

    /**
     * Default constructor
     */
    public DimensionTO() {
    }

    /**
     * @return the Dimension ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the Dimension ID to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the WfClassId
     */
    public Integer getIdWfclass() {
        return idWfclass;
    }

    /**
     * @param idWfclass the WfClassId to set
     */
    public void setIdWfclass(Integer idWfclass) {
        this.idWfclass = idWfclass;
    }
    
    /**
     * @return the dimension name
     */
    public String getDimName() {
        return dimName;
    }

    /**
     * @param dimName the dimension name to set
     */
    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    /**
     * @return the dimension display name
     */
    public String getDimDisplayName() {
        return dimDisplayName;
    }

    /**
     * @param dimDisplayName the dimension display name to set
     */
    public void setDimDisplayName(String dimDisplayName) {
        this.dimDisplayName = dimDisplayName;
    }

    /**
     * @return the dimension description
     */
    public String getDimDescription() {
        return dimDescription;
    }

    /**
     * @param dimDescription the dimension description to set
     */
    public void setDimDescription(String dimDescription) {
        this.dimDescription = dimDescription;
    }   
    
    /**
     * @return the source entity path
     */
    public String getSrcEntityPath() {
        return srcEntityPath;
    }

    /**
     * @param srcEntityPath the source entity path to set
     */
    public void setSrcEntityPath(String srcEntityPath) {
        this.srcEntityPath = srcEntityPath;
    }

    /**
     * @return the userDefined
     */
    public boolean isUserDefined() {
        return userDefined;
    }

    /**
     * @param userDefined the userDefined to set
     */
    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }

    /**
     * @return the process name
     */
    public String getProcessName() {
        return processName;
    }

    /**
     * @param processName the process name to set
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * @return the administrable
     */
    public boolean isAdministrable() {
        return administrable;
    }

    /**
     * @param administrable the administrable to set
     */
    public void setAdministrable(boolean administrable) {
        this.administrable = administrable;
    }

	public String getDisplayEntityPath() {
		return displayEntityPath;
	}

	public void setDisplayEntityPath(String displayEntityPath) {
		this.displayEntityPath = displayEntityPath;
	}

    /**
     * @return the idUser
     */
    public Integer getIdUser() {
        return idUser;
    }

    /**
     * @param idUser the idUser to set
     */
    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

	/**
	 * @return the valid
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * @param valid the valid to set
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * @return the available
	 */
	public boolean isAvailable() {
		return available;
	}

	/**
	 * @param available the available to set
	 */
	public void setAvailable(boolean available) {
		this.available = available;
	}

	public DimensionType getDimensionType() {
		return dimType; 
	}
	
	public void setDimensionType(DimensionType dimType) {
		this.dimType  = dimType;
	}

	/**
	 * @return the jsonId
	 */
	public String getJsonId() {
		// Builds the JSON on every call and caches it in jsonId, so any value set through
		// setJsonId is replaced.
		JSONObject jsonObject = new JSONObject();
        try {
			jsonObject.put("Id", id);
			jsonObject.put("IsAdministrable", administrable);
			jsonObject.put("Description", dimDescription);
			// Requires srcEntityPath to be set, otherwise split throws NullPointerException.
			String tokens[] = getSrcEntityPath().split("\\.");
			// One start token followed by groups of three per relationship means an entity path,
			// and any leftover means an attribute path: "a.b.c.d" has 3 tokens after the first
			// (entity), "a.b.c.d.e" has 4 (attribute).
			boolean isAttributeDimension = ((tokens.length -1) % 3) != 0;
			jsonObject.put("IsAttributeDimension", isAttributeDimension);	        
	        // If put throws, the value cached earlier (possibly null) is returned.
	        jsonId = jsonObject.toString();
		} catch (JSONException e) {			
		}
        return jsonId;
	}

	/**
	 * @param jsonId the jsonId to set
	 */
	public void setJsonId(String jsonId) {
		this.jsonId = jsonId;
	}      
    
}
