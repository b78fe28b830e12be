package PriroVan.BL.Organization.UserProperty;

import PriroVan.BL.Item.CItemWFBiz;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesValuesTO;
import PriroVan.Defs.BL.Organization.UserProperty.IUserPropertiesFacade;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.Organization.COrganizationException;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManagerFactory;
import PriroVan.Organization.CUserProperty;
import PriroVan.Organization.CUserPropertyManager;
import PriroVan.Organization.IUserManager;

import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import system.Convert;
import system.DBNull;
import system.Diagnostics.Debug;
import system.Int32;
import system.Objectpeer;
import system.string;

import utils.ByrefPtr;

/**
 * Class that exposes methods to manage the facade layer for user properties managing
 */
public class CUserPropertiesFacade extends Objectpeer implements IUserPropertiesFacade
{

    public static final String AN_iNET = "prirovan.bl";

    /**
     * Returns the user properties that could be edited by the administrator
     * 
     * @param iIdUser
     * @return An instance of the Transfer object class that represents the wizards properties values.
     */
    public CUserPropertiesTO GetUserPropertiesForUser_IUserPropertiesFacade(int iIdUser)
    {
    	return GetUserPropertiesForUser( iIdUser );
    }

    /**
     * Returns the user properties structure for a new user
     * 
     * @return An instance of the Transfer object class that represents the wizards properties values.
     */
    public CUserPropertiesTO GetUserPropertiesForNewUser_IUserPropertiesFacade()
    {
        return GetUserPropertiesForNewUser();
    }

    /**
     * Adds an existing entity as an item of a multiple-multiple relation related attribute
     * 
     * @param iIdUser
     * @param iIdUserProperty
     * @param iIdAddEntityInstance
     * @param idAdminUser
     * @return A transfer object containing the updated value.
     */
    public CUserPropertiesValuesTO AddRelatedEntityToMultMult_IUserPropertiesFacade(int iIdUser, int iIdUserProperty, int iIdAddEntityInstance, int idAdminUser)
    {
         return AddRelatedEntityToMultMult(iIdUser, iIdUserProperty, iIdAddEntityInstance, idAdminUser);
    }

    /**
     * Removes a related entity from a multiple-multiple relation related attribute
     * 
     * @param iIdUser
     * @param iIdUserProperty
     * @param iIdRemoveEntityInstance
     * @param idAdminUser
     * 
     * @return A transfer object containing the updated value.
     * @throws COrganizationException
     */
    public CUserPropertiesValuesTO RemoveRelatedEntityFromMultMult_IUserPropertiesFacade(int iIdUser, int iIdUserProperty, int iIdRemoveEntityInstance, int idAdminUser)    
    {
        return RemoveRelatedEntityFromMultMult(iIdUser,iIdUserProperty,iIdRemoveEntityInstance,idAdminUser);
    }

    /**
     * Updates the user properties information
     * 
     * @param iIdUser
     * @param oUserPropertyValues
     * @param iIdAdmonUserChanger
     * @throws UserPropertyException
     */
    public void UpdateUserProperties_IUserPropertiesFacade(int iIdUser, CUserPropertiesValuesTO oUserPropertyValues, int iIdAdmonUserChanger) throws UserPropertyException    
    {
        UpdateUserProperties( iIdUser,oUserPropertyValues,iIdAdmonUserChanger);
    }

    /**
     * Creates the user properties for a new user
     * 
     * @param oUserPropertyValues
     * @param iIdAdmonUserChanger
     * @return Id of the new user
     * @throws UserPropertyException
     */
    public int CreateUserPropertiesForNewUser_IUserPropertiesFacade(CUserPropertiesValuesTO oUserPropertyValues, int iIdAdmonUserChanger) throws UserPropertyException    
    {
        return CreateUserPropertiesForNewUser(oUserPropertyValues,iIdAdmonUserChanger);
    }

    /**
     * CUserPropertiesFacade facade layer to managed for user properties
     */
    public CUserPropertiesFacade()
    {
        //empty
    }
    
    public void Dispose_IDisposable()    
    {
        Dispose();
    }

    public void Dispose()
    {
        //empty
    }

    /**
     * Returns the user properties that could be managed by the administrator
     * 
     * @param iIdUser
     * @return An instance of the CUserPropertiesTO class that represents the wizards properties values.
     */
    public CUserPropertiesTO GetUserPropertiesForUser(int iIdUser)
    {
        IUserManager _oUserManager = null;
        CUserPropertiesTOAssembler _oAssembler = null;

        //Gets the user manager instance for current application
        _oUserManager = GetUserManager();

        _oAssembler = new CUserPropertiesTOAssembler();
        return _oAssembler.GetUserPropertiesByEntity(_oUserManager.getUser_IUserManager(iIdUser).getUserProperties());
    }

    /**
     * Returns the user properties structure for a new user
     * 
     * @return An instance of the Transfer object class that represents the wizards properties structure.
     */
    public CUserPropertiesTO GetUserPropertiesForNewUser()
    {
        CUserPropertiesTOAssembler _oAssembler = null;
        _oAssembler =  new CUserPropertiesTOAssembler();
        return _oAssembler.GetUserPropertiesByEntity(CUserPropertyManager.get_UserPropertiesEntity());
    }

    /**
     * Adds an existing entity as an item of a multiple-multiple relation related attribute
     * 
     * @param iIdUser
     * @param iIdUserProperty
     * @param iIdAddEntityInstance
     * @param idAdminUser
     * @return A transfer object containing the updated value.
     */
    public CUserPropertiesValuesTO AddRelatedEntityToMultMult(int iIdUser, int iIdUserProperty, int iIdAddEntityInstance, int idAdminUser)
    {
        boolean valid = false;
        IUserManager _oUserManager = null;
        CEntity _entPropVals = null;
        CUserProperty _upUsrProp = null;
        CFact _fctFactInst = null;
        CUserPropertiesValuesTO _oRespVal = null;
        CUserPropertiesTOAssembler _oAssembler = null;

        //Validate preconditions
        if (iIdUser > 0 && iIdUserProperty > 0)
        {
            // The add is rejected unless all three ids are positive; only then does valid depend
            // on the instance id.
            valid = iIdAddEntityInstance > 0;
        }
        else
        {
            valid = false;
        }
        // Debug.Assert only reports the failed precondition; execution still goes on with the
        // given ids.
        Debug.Assert(valid);

        //Gets the user manager instance for current application
        _oUserManager = GetUserManager();
        _entPropVals = _oUserManager.getUser_IUserManager(iIdUser).getUserProperties();

        //Gets the database Id or the user property (represents relation id)
        _upUsrProp = CUserPropertyManager.get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(iIdUserProperty));

        //Gets the instance value for child entity
        _fctFactInst = _entPropVals.get_FactsID().get_Item_CFactsHashTable(new Int32(_upUsrProp.get_RelatedFact().get_Id()));

        // Stays null when the instance is already linked, so a duplicate add returns null and
        // writes nothing.
        _oRespVal = null;

        //If not exists, add the item
        if (!_fctFactInst.get_ChildEntities().Exists(new Int32(iIdAddEntityInstance)))
        {
            // The child link is written with idAdminUser as the changing user, then the cached
            // user is refreshed so later reads see it.
            _fctFactInst.get_ChildEntities().Add(new Int32(Convert.ToInt32(iIdAddEntityInstance)), idAdminUser);
            _oUserManager.refreshUser_IUserManager(iIdUser);

            //Returns value administrator user properties
            _oAssembler = new CUserPropertiesTOAssembler();
            // Built from the entity instance read before the refresh, so the values come from that
            // same in-memory instance.
            _oRespVal = _oAssembler.GetUserPropertiesValues(_entPropVals);
        }

        return _oRespVal;
    }

    /**
     * Removes a related entity from a multiple-multiple relation related attribute
     * 
     * @param iIdUser
     * @param iIdUserProperty
     * @param iIdRemoveEntityInstance
     * @param idAdminUser
     * 
     * @return A transfer object containing the updated value.
     * @throws COrganizationException
     */
    public CUserPropertiesValuesTO RemoveRelatedEntityFromMultMult(int iIdUser, int iIdUserProperty, int iIdRemoveEntityInstance, int idAdminUser) 
    {
        boolean valid = false;
        IUserManager _oUserManager = null;
        CUser _oUser = null;
        CEntity _entPropVals = null;
        CUserProperty _upUsrProp = null;
        String _sMsgReason = "";
        CFact _fctFactInst = null;
        CUserPropertiesTOAssembler _oAssembler = null;

        //Validate preconditions
        if (iIdUser > 0 && iIdUserProperty > 0)
        {
            valid = iIdRemoveEntityInstance > 0;
        }
        else
        {
            valid = false;
        }
        Debug.Assert(valid);

        //Gets the user manager instance for current application
        _oUserManager = GetUserManager();

        _oUser = _oUserManager.getUser_IUserManager(iIdUser);
        _entPropVals = _oUser.getUserProperties();

        //Gets the database Id or the user property (represents relation id)
        _upUsrProp = CUserPropertyManager.get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(iIdUserProperty));

        //Validate if is possible remove the item
        ByrefPtr msgReasonRef = new ByrefPtr(_sMsgReason);
        // Java cannot pass a String by reference, so the reason text comes back through
        // msgReasonRef; the plain String argument is overwritten inside and never read back.
        boolean canRemove = CanRemoveRelatedEntityFromUserProperty(iIdUser,_upUsrProp,iIdRemoveEntityInstance,_sMsgReason,msgReasonRef);
        _sMsgReason = (String) msgReasonRef.obj;
        if (!canRemove)
        {
            // Thrown before any change is made, so a refused remove leaves the relation as it was.
            throw new COrganizationException(string.Format(CResources.GetResourceString("CUserPropertiesFacade_CannotRemoveRelatedEntityFromMultMult", "CUserPropertiesFacade - User Property value {0}.{1} cannot be deleted. {2}"), _upUsrProp.get_UserPropertyName(), new Int32(iIdRemoveEntityInstance), _sMsgReason)); 
        }

        //Gets the instance value for child entity
        _fctFactInst = _entPropVals.get_FactsID().get_Item_CFactsHashTable(new Int32(_upUsrProp.get_RelatedFact().get_Id()));

        //Remove item
        _fctFactInst.get_ChildEntities().Remove(new Int32(iIdRemoveEntityInstance), idAdminUser);
        // Refresh after the remove so the user manager no longer serves the removed relation.
        _oUserManager.refreshUser_IUserManager(iIdUser);

        //Returns value administrator user properties
        _oAssembler = new CUserPropertiesTOAssembler();
        return _oAssembler.GetUserPropertiesValues(_entPropVals);
    } 

    /**
     * Updates the user properties information
     * 
     * @param iIdUser
     * @param oUserPropertyValues
     * @param iIdAdmonUserChanger
     * @throws UserPropertyException
     */
    public void UpdateUserProperties(int iIdUser, CUserPropertiesValuesTO oUserPropertyValues, int iIdAdmonUserChanger) throws UserPropertyException
    {
        int delegateIdValue = 0;
        IUserManager _oUserManager = null;
        CEntity _entPropVals = null;
        CUserPropertiesTOMerger _oMerger = null;
        String _sDomain = "";
        String _sUserName = "";
        CUser _oUserTmp = null;
        boolean _bDelegateEnabled = false;
        int _iIdDelegate = 0;
        String[] messageParts = null;

        //Validate preconditions
        Debug.Assert(iIdUser > 0);

        //Gets the user manager instance for current application
        _oUserManager = GetUserManager();

        // The user is loaded once; the merge below changes this instance in memory before anything
        // is validated or saved.
        _entPropVals = _oUserManager.getUser_IUserManager(iIdUser).getUserProperties();

        //Merge the value into the entity instance
        _oMerger = new CUserPropertiesTOMerger();
        _oMerger.UpdateUserPropertiesValues(oUserPropertyValues, _entPropVals);

        //Set the administrator user id
        _entPropVals.set_IdUser(iIdAdmonUserChanger);

        // Zero is set here as the work item id, since this edit is made from administration and
        // not from a case.
        _entPropVals.set_IdWorkitem(0);

        //Check if another user with the same domain\UserName exists
        _sDomain = Objectpeer.ToString(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("domain").get_Value());
        _sUserName = Objectpeer.ToString(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("userName").get_Value());
        // Lookup by domain and user name after the merge, so a rename that matches another account
        // is caught.
        _oUserTmp = _oUserManager.getUser_IUserManager(_sDomain, _sUserName);

        // Finding the same id is fine: the user is keeping his own domain and user name.
        if (_oUserTmp != null && _oUserTmp.get_Id() != iIdUser)
        {
            messageParts = new String[5];
            messageParts[0] = CResources.GetResourceString("CUserPropertiesFacade_AlreadyExists", "User Already Exists");
            messageParts[1] = ": ";
            messageParts[2] = _sDomain;
            messageParts[3] = "\\";
            messageParts[4] = _sUserName;
            throw new UserPropertyException(string.Concat(messageParts));
        }

        //Check if delegate enabled but not selection
        _bDelegateEnabled = Convert.ToBoolean(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("DelegateEnabled").get_Value());
        
        // A DBNull delegate is mapped to -1, so "no delegate" can be told apart from a real id
        // without converting DBNull.
        if (!Objectpeer.op_Equals(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("idDelegate").get_Value(), DBNull.Value))
        {
            delegateIdValue = Convert.ToInt32(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("idDelegate").get_Value());
        }
        else
        {
            delegateIdValue = -1;
        }
		_iIdDelegate = delegateIdValue;
        // With delegation enabled a delegate must be chosen; with it disabled an empty delegate is
        // allowed.
        if (_bDelegateEnabled)
        {
            if (_iIdDelegate == -1)
            {
                throw new UserPropertyException(CResources.GetResourceString("CUserPropertiesFacade_SelectDelegate", "Delegate user must be selected."));
            }
        }
        
        //Check if user is the delegate
        if (_iIdDelegate == iIdUser)
             throw new UserPropertyException(CResources.GetResourceString("CUserPropertiesFacade_DelegateSameUser", "Delegate user could not be the same user."));

        //Check that the user is belonging to a Organization
        if (_oUserTmp != null && _oUserTmp.get_Organizations() != null && _oUserTmp.get_Organizations().get_Count() == 0)
        {
            throw new UserPropertyException(CResources.GetResourceString("CUserPropertiesFacade_UserMustBelongToOrganization", "User must belong to at least one organization."));
        }

        //Validate input values
        ValidateInputValues(_entPropVals);

        //Update the changes to the database
        _entPropVals.Update();
        // Refresh only after a successful Update, so the user manager reflects the stored values.
        _oUserManager.refreshUser_IUserManager(iIdUser);
    }

    /**
     * Validate input values to be ok
     * 
     * @param entPropVals
     */
    private void ValidateInputValues(CEntity entPropVals) throws UserPropertyException
    {
        boolean _bNotifyByEmail = Convert.ToBoolean(entPropVals.get_Attributes().get_Item_CAttributesHashTable("notifByEmail").get_Value());
        // CUtil.nullToStr then trim, so a null or blank email counts as empty (length 0).
        String _sContactEmail = CUtil.nullToStr(entPropVals.get_Attributes().get_Item_CAttributesHashTable("contactEmail").get_Value()).trim();

        //Check that if notify by email is flaged the user has the contact email
        if (_bNotifyByEmail && _sContactEmail.length() == 0)
        {
            throw new UserPropertyException(CResources.GetResourceString("CUserPropertiesFacade_EmptyContactEmail", "Contact email is empty, fill contact email with a valid value or uncheck \"Notify by Email\" (user will not receive any notification)."));
        }

        //If contact email is present, check it validity
        if (_sContactEmail.length() > 0 && !CUtil.isValidEmailAddress(_sContactEmail))
        {
			throw new UserPropertyException(CResources.GetResourceString("CUserPropertiesFacade_InvalidContactEmail", "Contact email is invalid, write a valid email."));
        }
    }

    /**
     * Creates the user properties for a new user
     * 
     * @param oUserPropertyValues
     * @param iIdAdmonUserChanger
     * @return Id of the new user
     * @throws UserPropertyException
     */
    public int CreateUserPropertiesForNewUser(CUserPropertiesValuesTO oUserPropertyValues, int iIdAdmonUserChanger) throws UserPropertyException  
    {
        int delegateIdValue = 0;
        IUserManager _oUserManager = null;
        CEntity _entPropVals = null;
        CUserPropertiesTOMerger _oMerger = null;
        String _sDomain = "";
        String _sUserName = "";
        CUser _oUserTmp = null;
        boolean _bDelegateEnabled = false;
        int _iIdDelegate = 0;
        Object _oKey = null;
        String[] messageParts = null;

        //Creates the new entity instance and update values
        _oUserManager = GetUserManager();
        // A fresh instance of the user properties entity, filled only from the transfer object.
        _entPropVals = CEntityManager.GetEntity(CUserPropertyManager.get_UserPropertiesEntity().get_Id());

        _oMerger = new CUserPropertiesTOMerger();
        _oMerger.UpdateUserPropertiesValues(oUserPropertyValues, _entPropVals);

        //Set the administrator user id
        _entPropVals.set_IdUser(iIdAdmonUserChanger);

        _entPropVals.set_IdWorkitem(0);

        //Check if another user with the same domain\UserName exists
        _sDomain = Objectpeer.ToString(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("domain").get_Value());
        if (_sDomain.isEmpty())
        {
        }

        _sUserName = Objectpeer.ToString(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("userName").get_Value());

        _oUserTmp = _oUserManager.getUser_IUserManager(_sDomain, _sUserName);

        // For a new user any match on domain and user name is a duplicate, since no own id exists
        // yet.
        if (_oUserTmp != null)
        {
            messageParts = new String[5];
            messageParts[0] = CResources.GetResourceString("CUserPropertiesFacade_AlreadyExists", "User Already Exists");
            messageParts[1] = ": ";
            messageParts[2] = _sDomain;
            messageParts[3] = "\\";
            messageParts[4] = _sUserName;
            throw new UserPropertyException(string.Concat(messageParts));
        }

        //Check if delegate enabled but not selection
        _bDelegateEnabled = Convert.ToBoolean(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("DelegateEnabled").get_Value());

        if (!Objectpeer.op_Equals(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("idDelegate").get_Value(), DBNull.Value))
        {
			delegateIdValue = Convert.ToInt32(_entPropVals.get_Attributes().get_Item_CAttributesHashTable("idDelegate").get_Value());
        }
        else
        {
            delegateIdValue = -1;
        }
		_iIdDelegate = delegateIdValue;
        if (_bDelegateEnabled)
        {
            if (_iIdDelegate == -1)
            {
                throw new UserPropertyException(CResources.GetResourceString("CUserPropertiesFacade_SelectDelegate", "Delegate user must be selected."));
            }
        }

        //Validate input values
        ValidateInputValues(_entPropVals);

        //Creates the entity inside the database
        _oKey = _entPropVals.Add();
        // A null key means the insert failed; COrganizationException is thrown here instead of
        // UserPropertyException.
        if (_oKey == null)
        {
            throw new COrganizationException(CResources.GetResourceString("CUserPropertiesFacade_UserPropEntityErr", "Error creating User Properties."));
        }

        return Convert.ToInt32(_oKey);

    }

    /**
     * Gets the user manager for administrator current application
     * 
     * @return System.IUserManager
     */
    public IUserManager GetUserManager()
    {
        // A user manager is created on every call from the UserManagerAssemblyPath and
        // UserManagerClassName settings.
        return CUserManagerFactory.createUserManager(CSettingsFactory.getSettings().get_Item_CAppSettings("UserManagerAssemblyPath"), CSettingsFactory.getSettings().get_Item_CAppSettings("UserManagerClassName"));
    }

    /**
     * Returns true if the user can remove the related entity related to an user property
     * 
     * @param iIdUser
     * @param upUsrProp
     * @param iIdRemoveEntityInstance
     * @param sMsgReason
     * @return Returns true if the user can remove the related entity
     */
    public boolean CanRemoveRelatedEntityFromUserProperty(int iIdUser, CUserProperty upUsrProp, int iIdRemoveEntityInstance, String sMsgReason, ByrefPtr refMsgReason)
    {
        boolean _bResp = false;
        boolean result = false;
        CItemWFBiz oItem = null;
        int _iNumCasesByOrg = 0;

        //Asume the remove is possible
        _bResp = true;
        // The reason starts empty, so a successful check hands back "" through refMsgReason.
        sMsgReason = "";

        //Validate if user organization could be removed (pending removes or future inserts)
        if (upUsrProp.get_Id() == 26)
        {
            oItem = new CItemWFBiz();
            _iNumCasesByOrg = oItem.GetItemCountByOrg(iIdUser, iIdRemoveEntityInstance);
            // Any count above zero blocks the remove, and the message gives the user id, the count
            // and the instance id.
            if (_iNumCasesByOrg > 0)
            {
                //Inidicate the user has cases belonging to the organization

                _bResp = false;
                sMsgReason = string.Format(CResources.GetResourceString("CUserPropertiesFacade_UserHasOrgCases", "CUserPropertiesFacade - User id: {0} has {1} open cases that belongs to organization id: {2}"), new Int32(iIdUser), new Int32(_iNumCasesByOrg), new Int32(iIdRemoveEntityInstance));
            }
        }

        result = _bResp;
        // Always written back, whether or not the remove is allowed.
        refMsgReason.obj = sMsgReason;
        return result;
    }

}
