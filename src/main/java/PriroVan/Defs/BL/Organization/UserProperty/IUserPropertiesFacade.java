/*
 * Declares the user property operations: reading the property set for an existing or a new user,
 * adding or removing a related entity instance in a multiple-multiple relation property, and
 * updating or creating a user's values, where the last two can throw UserPropertyException.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import PriroVan.BL.Organization.UserProperty.UserPropertyException;

public interface IUserPropertiesFacade
{
    public static final String AN_iNET = "prirovan.defs";
    
    public CUserPropertiesTO GetUserPropertiesForUser_IUserPropertiesFacade(int idUser);
    
    public CUserPropertiesTO GetUserPropertiesForNewUser_IUserPropertiesFacade();
	
    public CUserPropertiesValuesTO AddRelatedEntityToMultMult_IUserPropertiesFacade(int idUser, 
		int idUserProperty, int idEntityInstance, int idRelatedEntityInstance);
	
    public CUserPropertiesValuesTO RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(int idUser, 
		int idUserProperty, int idEntityInstance, int idRelatedEntityInstance);
	
    public void UpdateUserProperties_IUserPropertiesFacade(int idUser, 
		CUserPropertiesValuesTO userPropertiesValues,  
		int idModifier) throws UserPropertyException;
	
    public int CreateUserPropertiesForNewUser_IUserPropertiesFacade(
		CUserPropertiesValuesTO userPropertiesValues, 
		int idCreator) throws UserPropertyException;
}
