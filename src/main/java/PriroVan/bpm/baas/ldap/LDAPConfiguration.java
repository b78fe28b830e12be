package PriroVan.bpm.baas.ldap;

import java.util.HashMap;

/**
 * LDAP settings loaded from the LDAPConf table. The two maps hold attribute mappings and attribute
 * default values, both keyed by the Prirovan attribute name.
 */
public class LDAPConfiguration {

    private String userObjectClass;
    private String ldapPath;
    private String userNameProperty;
    private boolean enabledSynch;
    private String adminUser;
    private String adminPassword;
    private int synchronizationHour;
    private String domain;
    
    HashMap<String, String> mappingAttribs = new HashMap<String, String>();
    HashMap<String, String> defaultValueAttribs = new HashMap<String, String>();
    
    /**
     * The JNDI factory used for every LDAP context this module opens.
     */
    public static final String initialContextFactory = "com.sun.jndi.ldap.LdapCtxFactory";
	private boolean enabled;
    
    /**
     * @return the userObjectClass
     */
    public String getUserObjectClass() {
    	// Removes a leading "f:" (in any case) and stores the stripped value, so later calls
    	// return it unchanged. For example, "F:person" becomes "person". Throws if userObjectClass
    	// was never set.
    	if (userObjectClass.toLowerCase().startsWith("f:")) {
			userObjectClass = userObjectClass.substring(2);
		}
        return userObjectClass;
    }

    /**
     * @param userObjectClass the userObjectClass to set
     */
    public void setUserObjectClass(String userObjectClass) {
        this.userObjectClass = userObjectClass;
    }

    /**
     * @return the ldapPath
     */
    public String getLdapPath() {
        return ldapPath;
    }

    /**
     * @param ldapPath the ldapPath to set
     */
    public void setLdapPath(String ldapPath) {
        this.ldapPath = ldapPath;
    }

    /**
     * @return the userNameProperty
     */
    public String getUserNameProperty() {
        return userNameProperty;
    }

    /**
     * @param userNameProperty the userNameProperty to set
     */
    public void setUserNameProperty(String userNameProperty) {
        this.userNameProperty = userNameProperty;
    }

    /**
     * @return the enabledSynch
     */
    public boolean isEnabledSynch() {
        return enabledSynch;
    }

    /**
     * @param enabled the enabledSynch to set
     */
    public void setEnabledSynch(boolean enabled) {
        this.enabledSynch = enabled;
    }

    /**
     * @return the adminUser
     */
    public String getAdminUser() {
        return adminUser;
    }

    /**
     * @param adminUser the adminUser to set
     */
    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    /**
     * @return the adminPassword
     */
    public String getAdminPassword() {
        return adminPassword;
    }

    /**
     * @param adminPassword the adminPassword to set
     */
    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    /**
     * @return the mappingAttribs
     */
    public HashMap<String, String> getMappingAttribs() {
        return mappingAttribs;
    }

    /**
     * Maps a Prirovan attribute to the LDAP attribute whose value fills it during synchronization.
     * Adding the same Prirovan name again replaces the earlier mapping.
     */
    public void addMappingAttrib(String prirovanAttribName, String ldapAttribName) {
        this.mappingAttribs.put(prirovanAttribName, ldapAttribName);
    }

    /**
     * @return the defaultValueAttribs
     */
    public HashMap<String, String> getDefaultValueAttribs() {
        return defaultValueAttribs;
    }

    /**
     * A fixed value for a Prirovan attribute. It is applied after the mapped values, so it overrides
     * them.
     */
    public void addDefaultValueAttrib(String prirovanAttribName, String defaultValue) {
        this.defaultValueAttribs.put(prirovanAttribName, defaultValue);
    }

    /**
     * @return the synchronizationHour
     */
    public int getSynchronizationHour() {
        return synchronizationHour;
    }

    /**
     * @param synchronizationHour the synchronizationHour to set
     */
    public void setSynchronizationHour(int synchronizationHour) {
        this.synchronizationHour = synchronizationHour;
    }

    /**
     * @return the domain
     */
	public String getDomain() {
		return domain;
	}

	/**
	 * @param domain the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	
}
