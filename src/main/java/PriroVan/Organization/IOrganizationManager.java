/*
 * Contract for reading organizations: by id, as a list, as a count, as a multi-organization flag,
 * and by process id. getOrganizationEx comes in two overloads, with and without an organization
 * id.
 */
package PriroVan.Organization;

import system.Collections.arrayList;

public interface IOrganizationManager
	{
	String AN_iNET = "prirovan.organization";
    
    COrganization getOrganization_IOrganizationManager(int organizationId);
	arrayList getOrganizations_IOrganizationManager();
	
	// Support for multiple organizations
	COrganization getOrganizationEx_IOrganizationManager(int organizationId);
	COrganization getOrganizationEx_IOrganizationManager();
	int getOrganizationsCount_IOrganizationManager();
	boolean isMultiOrganization_IOrganizationManager();
	COrganization getOrganizationByProcess_IOrganizationManager(int processId);
	}
