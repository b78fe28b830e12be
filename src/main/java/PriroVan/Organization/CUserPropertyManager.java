/*
 * Keeps the user properties defined on the WFUSER entity. Each create path validates the name, its
 * uniqueness and the visibility flags, then adds metadata to WFUSER: a fact for a
 * multiple-multiple relation, or an attribute for a single-multiple or simple property. It then
 * writes a row through CUserPropertyDA and adds the new object to two cached tables, one keyed by
 * id and one by name. Both tables are built lazily from database rows through BuildInstance and
 * held in the global cache, and every lookup goes through GetAllUserPropertiesHashes. Modify and
 * remove update both tables after their database work, and the Check methods report problems
 * through a ByrefPtr instead of throwing.
 */
package PriroVan.Organization;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EUserPropertyRelationType;
import PriroVan.Defs.EUserPropertyType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.CAttributeMD;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityMD;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CEntityManagerMD;
import PriroVan.EntityManager.CFactMD;
import PriroVan.Organization.DA.CUserPropertyDA;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.ArgumentException;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Diagnostics.Debug;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * Instance methods need the CUserPropertyDA held by each manager, while the cached tables are
 * static and shared by every instance through the global cache.
 */
public class CUserPropertyManager extends Objectpeer implements IDisposable {

    public static final String AN_iNET = "prirovan.organization";

	/**
	 * Disposing through the interface goes to the same guarded Dispose, so calling either one more
	 * than once is harmless.
	 */
	@Override
	public void Dispose_IDisposable() {
		Dispose(); 
	} 
	//Members
    public CUserPropertyDA m_oUserPropertyDA = new CUserPropertyDA();
    /**
     * Set by Dispose so the data-access object is disposed at most once per manager.
     */
    public boolean m_bDisposed = false;

    /**
     * Key under which the two-table array is stored in the "OUPR" cache region. The field is
     * public and not final, so changing it makes later reads look up a different cache entry.
     */
    public static String m_sAllPropsCacheId = "1";

    //Properties
    /**
     * Propiedad - AllUserProperties
     */
    public static CUserPropertyHashTable get_AllUserProperties() {
        // Each call goes back to the global cache and rebuilds the tables from the database when
        // the entry is absent, so callers get the current table rather than a held copy.
        return GetAllUserProperties();
    }
    /**
     * Propiedad - AllUserPropertiesByName
     */
    public static CUserPropertyHashTable get_AllUserPropertiesByName() {
        // Same path as the id table, but returns the second element of the cached array.
        return GetAllUserPropertiesByName();
    }
    /**
     * Propiedad - UserPropertiesEntity
     */
    public static CEntity get_UserPropertiesEntity() {
        // Runtime WFUSER entity; CheckUserPropertyName reads its existing Facts and Attributes
        // keys to detect name clashes.
        return CEntityManager.GetEntity("WFUSER");
    }
    /**
     * Propiedad - UserPropertiesEntityMD
     */
    public static CEntityMD get_UserPropertiesEntityMD() {
        // WFUSER metadata; the create methods add facts and attributes to it.
        return CEntityManagerMD.GetEntityMD("WFUSER");
    }
    /**
     * Propiedad - AllPropsCacheId
     */
    public static String get_AllPropsCacheId() {
        return m_sAllPropsCacheId;
    }

    /**
     * This method is used to create a user property with a multiple-multiple relation
     */
    public CUserProperty CreateUserPropertyMultipleMultiple(String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, EUserPropertyType userPropertyType, int iRelatedEntityId, boolean bUserAdministrable) {
        CEntityMD _entUsrPropMtd = null;
        CFactMD _newFact = null;

        // All three validations run before AddFact, so a rejected name or flag set adds no fact.
        // The entity id recorded for the property is the WFUSER metadata id; iRelatedEntityId only
        // reaches AddFact, and the attribute id is stored as -1.
        _entUsrPropMtd = get_UserPropertiesEntityMD();

        //- Validate fact name 
        ValidateUserPropertyName(sUserPropertyName);

        //- Validate unique fact name 
        ValidateUniqueUserPropertyName(sUserPropertyName, true, 0);

        //- Validate flags 
        ValidateFlags(sUserPropertyName, bVisible, bEditable, bRequired);

        //- Add fact 
        _newFact = _entUsrPropMtd.AddFact(sUserPropertyName, sUserPropertyDisplayName, FactRelationType.Multiple_Multiple, iRelatedEntityId);

		//instance user property 
        return InternalCreateUserProperty(sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, -1, _entUsrPropMtd.get_Id(), _newFact.get_Id(), userPropertyType, bUserAdministrable);
    }

    /**
     * This method is used to create the property as a single selection attribute related to another entity
     */
    public CUserProperty CreateUserPropertySingleMultiple(String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, EUserPropertyType userPropertyType, int iRelatedEntityId, boolean bUserAdministrable) {
        // Fourth AddAttribute argument: -1 unless the related entity's surrogate key type is
        // VarChar, in which case it is 10.
        int attribType = 0;
        CEntityMD _entUsrPropMtd = null;
        CEntityMD _entRelated = null;
        CAttributeMD _newAttrib = null;

        _entUsrPropMtd = get_UserPropertiesEntityMD();
        // The related metadata is fetched before the name checks because its key type and display
        // name are needed to build the attribute.
        _entRelated = CEntityManagerMD.GetEntityMD(iRelatedEntityId);

        //- Validate user property name
        ValidateUserPropertyName(sUserPropertyName);

        //- Validate unique user property name
        ValidateUniqueUserPropertyName(sUserPropertyName, true, 0);

        //- Validate flags
        ValidateFlags(sUserPropertyName, bVisible, bEditable, bRequired);

        //- Add Attribute
        if (!(_entRelated.get_SurrogateKeyDataType().value__ == EDataType.VarChar.value__))
            attribType = -1;
        else
            attribType = 10;
        // The attribute takes the related entity's display name and key data type, and its name is
        // "id" plus the property name; for example, "Region" becomes "idRegion", the same form
        // CheckUserPropertyName looks for. The property is then stored with this attribute id and
        // a fact id of -1.
        _newAttrib = _entUsrPropMtd.AddAttribute(string.Concat("id", sUserPropertyName), _entRelated.get_DisplayName(), _entRelated.get_SurrogateKeyDataType(), attribType, string.Concat("id", sUserPropertyName), _entRelated.get_Id());

        //instance user property
        return InternalCreateUserProperty(sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, _newAttrib.get_Id(), _entUsrPropMtd.get_Id(), -1, userPropertyType, bUserAdministrable);
    }

    /**
     * Maps either enum, passed boxed as Object, to an EDataType. A non-zero EDataType comes back
     * as a copy. An EFieldType of 12 maps to TinyInt and 15 maps to Int. Any other field type, a
     * zero value, null or an object of another type gives EDataType(0).
     */
    public static EDataType GetDataTypeFromObjectType(Object eType) {
        EDataType result = new EDataType();
        EFieldType fieldType = new EFieldType();

        // A value of zero is treated as not given and falls through to the final else.
        if ((eType instanceof EDataType) && !(((EDataType) eType).value__ == 0L)) {
            // The unboxed value is cloned, so the caller's argument and the result are separate
            // objects.
            result = (EDataType) ((( EDataType)SysInfo.unbox("Vision.Defs.EDataType", eType)).MemberwiseClone());
        } else if ((eType instanceof EFieldType) && !(((EFieldType) eType).value__ == 0L)) {

            fieldType = (EFieldType) ((( EFieldType)SysInfo.unbox("PriroVan.Defs.EFieldType", eType)).MemberwiseClone());
            // For example, an EFieldType whose value is 15 takes the Int case; one whose value is
            // 13 takes the default and yields 0.
            switch ((int) fieldType.value__) {

                case 12:
                    // Cloning keeps the shared static TinyInt instance from being handed out and
                    // changed by a caller.
                    result = (EDataType) (EDataType.TinyInt.MemberwiseClone());
                    break;

                case 15:
                    result = (EDataType) (EDataType.Int.MemberwiseClone());
                    break;
                default:
                    result = (EDataType) ((new EDataType(0)).MemberwiseClone());
                    break;
            }
        } else {
            result = (EDataType) ((new EDataType(0)).MemberwiseClone());
        }
        return result;

    }

    /**
     * Simple properties are plain attributes named exactly like the property, with no "id" prefix.
     * The data type comes from GetDataTypeFromObjectType, and the field type is kept only when an
     * EFieldType is passed.
     */
    public CUserProperty CreateUserPropertySimpleDatatype(String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, EUserPropertyType userPropertyType, Object eUserPropertyDataType, int iMaxLength, boolean bUserAdministrable) {
        int fieldTypeValue = 0;
        CEntityMD _entUsrPropMtd = null;
        EDataType attrDataType = new EDataType();
        EFieldType attrFieldType = new EFieldType();
        CAttributeMD _newAttrib = null;

        _entUsrPropMtd = get_UserPropertiesEntityMD();
        // For example, EDataType.VarChar gives data type VarChar with field type 0, and EFieldType
        // 12 gives data type TinyInt with field type 12.
        attrDataType = (EDataType) (GetDataTypeFromObjectType(eUserPropertyDataType).MemberwiseClone());


       // Anything other than a non-zero EFieldType, including an EDataType argument, leaves the
       // field type at 0.
       if (!(eUserPropertyDataType instanceof EFieldType) || (((EFieldType) eUserPropertyDataType).value__ == 0L)) {
            fieldTypeValue = 0;
        } else {
            fieldTypeValue = ((int)((EFieldType) SysInfo.unbox("PriroVan.Defs.EFieldType", eUserPropertyDataType)).value__);
        }

        // The field type is rebuilt from its int value so the attribute receives a fresh
        // EFieldType object.
        attrFieldType = (EFieldType) ((new EFieldType(fieldTypeValue)).MemberwiseClone());


        //- Validate user property name
        ValidateUserPropertyName(sUserPropertyName);

        //- Validate unique user property name
        ValidateUniqueUserPropertyName(sUserPropertyName, true, 0);

        //- Validate flags
        ValidateFlags(sUserPropertyName, bVisible, bEditable, bRequired);

        //- Validate supported type
        if (!CUserProperty.IsValidTypeForUserProperty(attrDataType)) {
            // The type check runs after name and flag validation but before AddAttribute, so a
            // rejected type adds no metadata. The message formats a new EDataType built from the
            // rejected value.
            throw new ArgumentException(string.Format(CResources.GetResourceString("CUserPropertyManager_InvalidSimpleDataType", "DataType {0} is not supported for simple type user property."), (new EDataType(attrDataType.value__))));
        }

        //- Add Attribute
        _newAttrib = _entUsrPropMtd.AddAttribute(sUserPropertyName, sUserPropertyDisplayName, "", "", attrDataType, attrFieldType, iMaxLength, sUserPropertyName, -1, -1, -1);

        //instance user property
        return InternalCreateUserProperty(sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, _newAttrib.get_Id(), _entUsrPropMtd.get_Id(), -1, userPropertyType, bUserAdministrable);
    }

    /**
     * Throws ArgumentException with a resource message, falling back to the given English text,
     * whenever CUtil.isValidSourceName rejects the name.
     */
    public static void ValidateUserPropertyName(String sUserPropertyName) {
        if (CUtil.isValidSourceName(sUserPropertyName))
            return;

            throw new ArgumentException(string.Format(CResources.GetResourceString("CUserPropertyManager_InvalidUsrPropName", "'{0}' is not valid text for an user property name."), sUserPropertyName));
       
    }

    /**
     * When bIsNew is true, any existing property with the name fails. When it is false, an
     * existing entry passes only if its id equals iIdUsrProp. For example, keeping property 7's
     * own name passes, but renaming 7 to a name held by property 9 throws.
     */
    public static void ValidateUniqueUserPropertyName(String sUserPropertyName, boolean bIsNew, int iIdUsrProp) {
        Object existing = null;
        boolean _bExists = false;
        CUserProperty _oUsrProp = null;

        // The syntax check is repeated here, so callers that use only this method still reject
        // malformed names.
        if (!(CUtil.isValidSourceName(sUserPropertyName)))
            throw new ArgumentException(string.Format(CResources.GetResourceString("CUserPropertyManager_InvalidUsrPropName", "'{0}' is not valid text for an user property name."), sUserPropertyName));

        // Reading the by-name table can trigger a full database load when the cache entry is
        // missing.
        _bExists = (get_AllUserPropertiesByName().ContainsKey(sUserPropertyName));
        if (bIsNew) {
            if (_bExists)
                throw new ArgumentException(string.Format(CResources.GetResourceString("CUserPropertyManager_UsrPropNameExists", "Name '{0}' is already used by another user property."), sUserPropertyName));

                return;
           
        }
        // The item is fetched only when the key is present, so the table is never asked for a
        // missing name here.
        if (_bExists)
            existing = get_AllUserPropertiesByName().get_Item_CUserPropertyHashTable(sUserPropertyName);
        else
            existing = null;
        _oUsrProp = (CUserProperty) existing;

        if (_bExists && (_oUsrProp.get_Id() != iIdUsrProp))
            throw new ArgumentException(string.Format(CResources.GetResourceString("CUserPropertyManager_UsrPropNameExists", "Name '{0}' is already used by another user property."), sUserPropertyName));
       
    }

    /**
     * Required implies visible and editable, and editable implies visible. For example, required
     * with editable false hits the first branch, visible false with editable true and required
     * false hits the second, and all three false passes.
     */
    public static void ValidateFlags(String sUserPropertyName, boolean bVisible, boolean bEditable, boolean bRequired) {

        if (bRequired && (!bVisible || !bEditable)) {
            throw new ArgumentException(string.Format(CResources.GetResourceString("CUserPropertyManager_UsrPropReqNotVisOrEdit", "A required User Property ({0}) must be visible and editable."), sUserPropertyName));
        } else if (bEditable && !bVisible) {
            throw new ArgumentException(string.Format(CResources.GetResourceString("CUserPropertyManager_UsrPropEditNotVis", "An editable User Property ({0}) must be visible."), sUserPropertyName));
        }
    }

    /**
     * Non-throwing pre-check for a new property name of a given relation type. The sErrorMessage
     * parameter is only a local, so callers read the message from refErrorMessage.obj, which must
     * not be null. Each later check runs only while _bResp is still true, so the first failure's
     * message is the one returned.
     */
    public static boolean CheckUserPropertyName(String sUsrPropName, EUserPropertyRelationType eUsrPropType, int iIdRelatedEntity, String sErrorMessage, ByrefPtr refErrorMessage) {
        String tempAttribName = null;
        boolean _bResp = false;
        boolean result = false;
        CEntity _entUsrPropMtd = null;
        String _sName = "";
        String _sAttribName = "";
        String _sCurrent = "";
        CEntityMD _oMMRelEnt = null;
        IEnumerator mmKeysEnum = null;
        IEnumerator attribKeysEnum = null;
        IDisposable mmKeysDisposable = null;
        IDisposable attribKeysDisposable = null;

        _bResp = true;
        sErrorMessage = "";

        // Clashes are checked against the runtime WFUSER entity's fact and attribute keys, not
        // against the cached user-property tables.
        _entUsrPropMtd = get_UserPropertiesEntity();

        //Validate related entity
        if (_bResp && ((eUsrPropType.value__ == EUserPropertyRelationType.MultipleMultiple.value__) || (eUsrPropType.value__ == EUserPropertyRelationType.SingleMultiple.value__))) {
            // Multiple-multiple and single-multiple properties both need an existing related
            // entity; simple properties skip this check.
            if (!CEntityManagerMD.ExistsEntity(iIdRelatedEntity)) {
                _bResp = false;
                sErrorMessage = string.Format(CResources.GetResourceString("CUserPropertyManager_RelEntNotExists", "CUserPropertyManager - Related entity (id {0}) does not exists. "), new Int32(iIdRelatedEntity));
            }
        }

        //- Validate name depending on the type
        if (_bResp && (eUsrPropType.value__ == EUserPropertyRelationType.MultipleMultiple.value__)) {
            //Validate Fact name
            mmKeysEnum = _entUsrPropMtd.get_Facts().get_Keys().GetEnumerator_IEnumerable();
            try {
				while (mmKeysEnum.MoveNext_IEnumerator()) {
					_sName = (String) mmKeysEnum.get_Current_IEnumerator();
					// The comparison ignores case, so an existing fact "Regions" blocks the name
					// "regions".
					if (string.Compare(_sName, sUsrPropName, true) == 0) {
						_bResp = false;
						sErrorMessage = string.Format(CResources.GetResourceString("CUserPropertyManager_MMRelWithSameName", "CUserPropertyManager - There are another Multiple-Multiple relation with the same name ({0}). "), _sName);
						break;
					}
				}
            } finally {
                // The enumerator is disposed in finally even after the early break.
                mmKeysDisposable = mmKeysEnum instanceof IDisposable ? (IDisposable) mmKeysEnum:null;
                if (mmKeysDisposable != null)                    mmKeysDisposable.Dispose_IDisposable();
            }

            //Validate entity surrogate key
            if (_bResp) {
                _oMMRelEnt = CEntityManagerMD.GetEntityMD(iIdRelatedEntity);
                // Multiple-multiple relations are refused when the related entity's surrogate key
                // type is String.
                if (_oMMRelEnt.get_SurrogateKeyType().value__ == EntityKeyType.String.value__) {
                    _bResp = false;
                    sErrorMessage = string.Format(CResources.GetResourceString("CUserPropertyManager_MMRelWithNoIntKey", "CUserPropertyManager - Entity {0} does not have Int surrogate key, user property with multiple - multiple relation is not supported."), _oMMRelEnt.get_DisplayName());
                }
            }
        }

        //If Relation type is single multiple or simple, we must check the attribute/relation
        //as single multiple relations are stored as attributes
        if (_bResp && ((eUsrPropType.value__ == EUserPropertyRelationType.SingleMultiple.value__) || (eUsrPropType.value__ == EUserPropertyRelationType.None.value__))) {
            // Single-multiple properties are stored as attributes named "id" plus the name, and
            // simple ones under the name itself, matching the names the create methods add.
            if (!(eUsrPropType.value__ == EUserPropertyRelationType.SingleMultiple.value__))
                tempAttribName = sUsrPropName;
            else
                tempAttribName = string.Concat("id", sUsrPropName);
            _sAttribName = tempAttribName;
            attribKeysEnum = _entUsrPropMtd.get_Attributes().get_Keys().GetEnumerator_IEnumerable();
            try {
            	while (attribKeysEnum.MoveNext_IEnumerator()) {
                    _sCurrent = (String) attribKeysEnum.get_Current_IEnumerator();
                    // Keys that differ, ignoring case, are skipped; the first match sets the
                    // message for its relation type and stops the scan.
                    if (string.Compare(_sCurrent, _sAttribName, true) != 0) {
                    } else {
                        _bResp = false;
                        if ((eUsrPropType.value__ == EUserPropertyRelationType.SingleMultiple.value__)) {
                            sErrorMessage = string.Format(CResources.GetResourceString("CUserPropertyManager_SMRelWithSameName", "CUserPropertyManager - There are another Single-Multiple relation with the same name ({0}). "), _sAttribName);
                        }
                         else {
                            sErrorMessage = string.Format(CResources.GetResourceString("CUserPropertyManager_AtrWithSameName", "CUserPropertyManager - There are another Attribute with the same name ({0}). "), _sAttribName);
                        }
                        break;
                    }
                }
            } finally {
                // The attribute key enumerator is disposed in finally, the same way as the fact
                // enumerator above.
                attribKeysDisposable = attribKeysEnum instanceof IDisposable ? (IDisposable) attribKeysEnum:null;
                if (attribKeysDisposable != null)                    attribKeysDisposable.Dispose_IDisposable();
            }

        }
        //If the user-property relationtype is not valid
        if (!((eUsrPropType.value__ == EUserPropertyRelationType.MultipleMultiple.value__) || ((eUsrPropType.value__ == EUserPropertyRelationType.SingleMultiple.value__) || (eUsrPropType.value__ == EUserPropertyRelationType.None.value__))))
            throw new ApplicationException(CResources.GetResourceString("CUserPropertyMgr_NoRelationType", "CUserPropertyManager - RelationType not supported"));

        // Only MultipleMultiple, SingleMultiple and None reach here; any other relation type
        // throws ApplicationException just above instead of returning false.
        result = _bResp;
        refErrorMessage.obj = sErrorMessage;

        return result;
    }

    /**
     * Runs the name and flag validators and turns any exception into false plus its message in
     * refErrorMessage.obj. Uniqueness is not checked here.
     */
    public static boolean CheckUserPropertyFlags(String sUserPropertyName, boolean bVisible, boolean bEditable, boolean bRequired, String sErrorMessage, ByrefPtr refErrorMessage) {
        boolean _bResp = false;
        boolean result = false;
        exception _exc = null;

        try {
            ValidateUserPropertyName(sUserPropertyName);
            ValidateFlags(sUserPropertyName, bVisible, bEditable, bRequired);

            _bResp = true;
            sErrorMessage = "";

        } catch (Exception e) {
			// The caught exception's message becomes the error text; the exception itself is not
			// rethrown.
			_exc = exception.GetException(e);
            _bResp = false;
            sErrorMessage = _exc.get_Message();
                
		}

        result = _bResp;
        refErrorMessage.obj = sErrorMessage;

        return result;
    }

    /**
     * Looks up the id table with a boxed Int32 key, the same key type the tables are filled with.
     */
    public CUserProperty GetUserProperty(int iUserPropertyId) {
        return get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(iUserPropertyId));
    }

    /**
     * Only names, texts, order and flags can change here. The attribute, related entity, fact and
     * property type are taken from the cached instance.
     */
    public CUserProperty ModifyUserProperty(int iUserPropertyId, String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, boolean bUserAdministrable) {
        CUserProperty _upUpdate = null;

        //- Validate user property properties
        ValidateUserPropertyName(sUserPropertyName);
        // bIsNew is false so the property may keep its current name, while a name used by any
        // other id is rejected.
        ValidateUniqueUserPropertyName(sUserPropertyName, false, iUserPropertyId);
        ValidateFlags(sUserPropertyName, bVisible, bEditable, bRequired);

        // Existence is checked in the database, not in the cached table that is read next.
        if (!(m_oUserPropertyDA.ExistsUserPropertyId(iUserPropertyId)))
            throw new COrganizationException(CResources.GetResourceString("CUserPropertyMgr_NoUserProp", "CUserPropertyManager Modify - UserProperty doesn't exists."));

        // The cached instance supplies both the comparison baseline and the unchangeable relation
        // fields for InternalModifyUserProperty.
        _upUpdate = get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(iUserPropertyId));

        // _upUpdate is also passed as the old value, so an unchanged request returns this same
        // cached object.
        return InternalModifyUserProperty(_upUpdate, iUserPropertyId, sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, _upUpdate.get_UserPropertyAttribId(), _upUpdate.get_RelatedEntity().get_Id(), _upUpdate.get_RelatedFactId(), _upUpdate.get_UserPropertyType(), bUserAdministrable);
    }

    /**
     * Deletes the database row and the WFUSER fact or attribute inside one transaction, then drops
     * the property from both cached tables.
     */
    public void RemoveUserProperty(int iUserPropertyId) {
        CUserProperty _upDelete = null;
        IDataProvider _oDataProvider = null;
        exception _exc = null;

        // Missing ids fail before any transaction is opened.
        if (!(m_oUserPropertyDA.ExistsUserPropertyId(iUserPropertyId)))
            throw new COrganizationException(CResources.GetResourceString("CUserPropertyMgr_NoUserProp", "CUserPropertyManager Remove - UserProperty doesn't exists."));

        // The cached instance is read before deletion because its relation type, attribute id and
        // fact are needed afterwards.
        _upDelete = get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(iUserPropertyId));

        // System properties are refused before a data provider is created.
        if ((_upDelete.get_UserPropertyType().value__ == EUserPropertyType.System.value__))
            throw new ApplicationException(CResources.GetResourceString("CUserPropertyMgr_NoDelete", "Cannot delete a System User Property"));

        //Create data provider
        _oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

        //Start transaction
        _oDataProvider.BeginTransaction_IDataProvider();

        // The user property row is deleted inside this try, so a failure removing the row, the fact or
        // attribute rolls that delete back together with the metadata change.
        try {
            //delete user property
            m_oUserPropertyDA.DeleteUserProperty(iUserPropertyId);

            //- Invoke metadata to remove attrib or relation associated to the user property
        	if (_upDelete.get_RelationType().value__ == EUserPropertyRelationType.MultipleMultiple.value__) {
                // Multiple-multiple properties own a fact, which is deleted by its id.
                _upDelete.get_RelatedEntityMD().DeleteFact(_upDelete.get_RelatedFact().get_Id());
            }
        	else if(_upDelete.get_RelationType().value__ == EUserPropertyRelationType.SingleMultiple.value__){
        		// Single-multiple and simple properties both own an attribute, deleted by the
        		// stored attribute id.
        		_upDelete.get_RelatedEntityMD().DeleteAttribute(_upDelete.get_UserPropertyAttribId());
			}
        	else if(_upDelete.get_RelationType().value__ == EUserPropertyRelationType.None.value__) {
        		_upDelete.get_RelatedEntityMD().DeleteAttribute(_upDelete.get_UserPropertyAttribId());
        	}
        	else {
        		// Thrown inside the try, so an unknown relation type is also rolled back and
        		// rewrapped with the property id.
        		throw new COrganizationException(CResources.GetResourceString("CUserPropertyMgr_RelationTypeNotSupported", "User Property relation type not supported"));
        	}

            //Commit deleting
            _oDataProvider.Commit_IDataProvider();

        } catch (Exception e) { 
        	_exc = exception.GetException(e);
            //RollBack logical deleting
            _oDataProvider.Rollback_IDataProvider();

            // Wraps the cause with the property id, for example "Unable to remove User Property
            // 12. " followed by the inner message, and keeps the original exception as the cause.
            throw new COrganizationException(string.Format(CResources.GetResourceString("CUserPropertyMgr_NoRemove", "Unable to remove User Property {0}. {1}"), new Int32(iUserPropertyId), _exc.get_Message()), _exc);

        } finally {
            // The provider is disposed after both commit and rollback.
            if (_oDataProvider instanceof IDisposable)
                ((IDisposable) _oDataProvider).Dispose_IDisposable();
        }
        //---------------------------------------------------
        //Update Hashtable for caching
        //---------------------------------------------------
        get_AllUserProperties().InternalRemove(new Int32(_upDelete.get_Id()));
        // The cached tables change only when the commit succeeded, because every failure path
        // throws before this point.
        get_AllUserPropertiesByName().InternalRemove(_upDelete.get_UserPropertyName());

    }

    /**
     * Lower-level create used by the three public creates. It skips name, flag and type validation
     * and rejects only an empty name or a name that already exists in the database. The id
     * returned by the insert becomes the object's id and both table keys.
     */
    public CUserProperty InternalCreateUserProperty(String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, int iAttribId, int iRelatedEntityId, int iRelatedFactId, EUserPropertyType userPropertyType, boolean bUserAdministrable) {
        int _idUserProperty = 0;
        CUserProperty _upResp = null;

        if (string.get_Length(sUserPropertyName) == 0)
            throw new COrganizationException(CResources.GetResourceString("CUserPropertyMgr_InvalidParameters", "CUserPropertyManager Create - Invalid parameters."));

        // This database check is separate from the cached-name check in
        // ValidateUniqueUserPropertyName, so a name missing from the cache but present in the
        // table is still refused.
        if (!(m_oUserPropertyDA.ExistsUserPropertyName(sUserPropertyName))) {
            //Add user property to the database

            _idUserProperty = m_oUserPropertyDA.AddUserProperty(sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, iAttribId, iRelatedEntityId, iRelatedFactId, userPropertyType, bUserAdministrable);

            //Create user property object instance
            _upResp = new CUserProperty(_idUserProperty, sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, iAttribId, iRelatedEntityId, iRelatedFactId, userPropertyType, bUserAdministrable);
            //---------------------------------------------------
            //Update Hashtable for caching
            //---------------------------------------------------
            get_AllUserProperties().InternalAdd(new Int32(_upResp.get_Id()), _upResp);
            // Both tables get the same instance, so a lookup by id and a lookup by name return one
            // object.
            get_AllUserPropertiesByName().InternalAdd(_upResp.get_UserPropertyName(), _upResp);

            return _upResp;
        }

        // User property alredy exists.
        throw new COrganizationException(CResources.GetResourceString("CUserPropertyMgr_AlreadyExists", "CUserPropertyManager Create - UserProperty alredy exists."));

    }

    /**
     * Compares every field with the old instance and writes to the database only when something
     * differs.
     */
    public CUserProperty InternalModifyUserProperty(CUserProperty upOldUsrProp, int iUserPropertyId, String sUserPropertyName, String sUserPropertyDisplayName, String sUserPropertyDescription, String sUserPropertyHelpText, int iDisplayOrder, boolean bVisible, boolean bEditable, boolean bRequired, boolean bAvailableForAssignation, int iAttribId, int iRelatedEntityId, int iRelatedFactId, EUserPropertyType userPropertyType, boolean bUserAdministrable) {
        boolean unchangedTemp = false;
        boolean _bUnchanged = false;
        CUserProperty _upResp = null;

        if (string.get_Length(sUserPropertyName) == 0)
            throw new COrganizationException(CResources.GetResourceString("CUserPropertyMgr_InvalidParameters", "CUserPropertyManager Create - Invalid parameters."));

        if (!(m_oUserPropertyDA.ExistsUserPropertyId(iUserPropertyId)))
            throw new COrganizationException(CResources.GetResourceString("CUserPropertyMgr_NoUserProp", "CUserPropertyManager Remove - UserProperty doesn't exists."));

        // Attribute and fact ids that are zero or negative count as equal. For example, -1 from a
        // create and 0 from BuildInstance's null default match, so an untouched single-multiple
        // property is not rewritten.
        if ((iUserPropertyId == upOldUsrProp.get_Id()) && (string.op_Equality_Boolean(sUserPropertyName, upOldUsrProp.get_UserPropertyName())) && (string.op_Equality_Boolean(sUserPropertyDisplayName, upOldUsrProp.get_UserPropertyDisplayName())) && (string.op_Equality_Boolean(sUserPropertyDescription, upOldUsrProp.get_UserPropertyDescription())) && (string.op_Equality_Boolean(sUserPropertyHelpText, upOldUsrProp.get_UserPropertyHelpText())) && (iDisplayOrder == upOldUsrProp.get_DisplayOrder()) && (bVisible == upOldUsrProp.get_Visible()) && (bEditable == upOldUsrProp.get_Editable()) && (bUserAdministrable == upOldUsrProp.get_UserAdministrable()) && (bRequired == upOldUsrProp.get_Required()) && (bAvailableForAssignation == upOldUsrProp.get_AvailableForAssignation()) && (((iAttribId <= 0) && (upOldUsrProp.get_UserPropertyAttribId() <= 0)) || (iAttribId == upOldUsrProp.get_UserPropertyAttribId())) && (iRelatedEntityId == upOldUsrProp.get_RelatedEntity().get_Id()) && (((iRelatedFactId <= 0) && (upOldUsrProp.get_RelatedFactId() <= 0)) || (iRelatedFactId == upOldUsrProp.get_RelatedFactId()))) {
			unchangedTemp = userPropertyType.value__ == upOldUsrProp.get_UserPropertyType().value__;
		} else
			unchangedTemp = false;
        
        _bUnchanged = unchangedTemp;

        if (_bUnchanged) {
            // Nothing changed, so the existing cached object is returned without touching the
            // database or the tables.
            _upResp = upOldUsrProp;
        } else {
            //Update db
            m_oUserPropertyDA.UpdateUserProperty(iUserPropertyId, sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, iAttribId, iRelatedEntityId, iRelatedFactId, userPropertyType, bUserAdministrable);

            //Create user property object instance
            _upResp = new CUserProperty(iUserPropertyId, sUserPropertyName, sUserPropertyDisplayName, sUserPropertyDescription, sUserPropertyHelpText, iDisplayOrder, bVisible, bEditable, bRequired, bAvailableForAssignation, iAttribId, iRelatedEntityId, iRelatedFactId, userPropertyType, bUserAdministrable);
            //---------------------------------------------------
            //Update Hashtable for caching
            //---------------------------------------------------
            get_AllUserProperties().InternalUpdate(new Int32(iUserPropertyId), _upResp);
            // After a rename the entry under the old name is removed and the new name is added.
            if (string.op_Equality_Boolean(sUserPropertyName, upOldUsrProp.get_UserPropertyName())) {
                // A name that did not change keeps its key and only the stored object is replaced.
                get_AllUserPropertiesByName().InternalUpdate(_upResp.get_UserPropertyName(), _upResp);
            } else {
                get_AllUserPropertiesByName().InternalRemove(upOldUsrProp.get_UserPropertyName());
                get_AllUserPropertiesByName().InternalAdd(_upResp.get_UserPropertyName(), _upResp);
            }

        }

        // Callers receive the new instance after an update and the original one when nothing
        // changed.
        return _upResp;
    }

    /**
     * Builds a property from one database row. Nulls get defaults: display order 1, visible and
     * editable true, required, assignable, administrable and visible-only-in-dev false, and
     * attribute, entity and fact ids 0.
     */
    public static CUserProperty BuildInstance(DataRow drUser) {
        return new CUserProperty(Convert.ToInt32(drUser.get_Item("idUserProperty")),
                                    Objectpeer.ToString(drUser.get_Item("userPropertyName")),
                                    Objectpeer.ToString(drUser.get_Item("userPropertyDisplayName")),
                                    Objectpeer.ToString(drUser.get_Item("userPropertyDescription")),
                                    Objectpeer.ToString(drUser.get_Item("userPropertyHelpText")),
                                    CUtil.nullToInt(drUser.get_Item("upDisplayOrder"), 1),
                                    CUtil.nullToBool(drUser.get_Item("upVisible"), true),
                                    CUtil.nullToBool(drUser.get_Item("upEditable"), true),
                                    CUtil.nullToBool(drUser.get_Item("upRequired"), false),
                                    CUtil.nullToBool(drUser.get_Item("upAvailableForAssignation"), false),
                                    CUtil.nullToInt(drUser.get_Item("idAttrib"), 0),
                                    CUtil.nullToInt(drUser.get_Item("idEnt"), 0),
                                    CUtil.nullToInt(drUser.get_Item("idFact"), 0),
                                    (EUserPropertyType)SysInfo.unbox("PriroVan.Defs.EUserPropertyType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EUserPropertyType")), drUser.get_Item("idUserPropertyType"))),
                                    CUtil.nullToBool(drUser.get_Item("upUserAdministrable"), false), 
									CUtil.nullToBool(drUser.get_Item("upVisibleOnlyInDev"), false));
    }

    /**
     * Returns a two-element array, with the id table at index 0 and the name table at index 1. On
     * a cache miss it loads every row through a temporary manager, fills both tables and stores
     * the array in the global cache. Any failure is rethrown as COrganizationException.
     */
    public static CUserPropertyHashTable[] GetAllUserPropertiesHashes() {
        CUserPropertyHashTable[] _aoHashtables = null;
        CUserPropertyHashTable[] hashes = null;
        CUserPropertyHashTable _oAllUserPropertiesById = null;
        CUserPropertyHashTable _oAllUserPropertiesByName = null;
        CUserPropertyManager _oTmpManager = null;
        DataTable _dtUsrProps = null;
        DataRow _drUsrProp = null;
        CUserProperty _oUsrProp = null;
        exception ex = null;
        IEnumerator rowsEnum = null;
        IDisposable rowsDisposable = null;


        try {
            // Lookup uses the "OUPR" region and m_sAllPropsCacheId; a null result means the tables
            // must be rebuilt.
            _aoHashtables = ((CUserPropertyHashTable[])array.toRawArray(CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("OUPR", m_sAllPropsCacheId)));
            if (_aoHashtables == null) {
                _oAllUserPropertiesById = new CUserPropertyHashTable();
                _oAllUserPropertiesByName = new CUserPropertyHashTable();
                // A temporary manager is needed because the data-access object is an instance
                // field and this method is static.
                _oTmpManager = new CUserPropertyManager();
                _dtUsrProps = _oTmpManager.m_oUserPropertyDA.GetAllUserProperties();
                rowsEnum = _dtUsrProps.get_Rows().GetEnumerator();
                try {
                    while (rowsEnum.MoveNext_IEnumerator()) {
                        _drUsrProp = (DataRow) rowsEnum.get_Current_IEnumerator();
                        _oUsrProp = BuildInstance(_drUsrProp);
                        _oAllUserPropertiesById.InternalAdd(new Int32(_oUsrProp.get_Id()), _oUsrProp);
                        _oAllUserPropertiesByName.InternalAdd(_oUsrProp.get_UserPropertyName(), _oUsrProp);
                    }
                } finally {
                    rowsDisposable = rowsEnum instanceof IDisposable ? (IDisposable) rowsEnum:null;
                    if (rowsDisposable != null)                    rowsDisposable.Dispose_IDisposable();
                }
                // The temporary manager is released once all rows have been read.
                _oTmpManager.Dispose();

                hashes = new CUserPropertyHashTable[2];
                hashes[0] = _oAllUserPropertiesById;
                hashes[1] = _oAllUserPropertiesByName;

                _aoHashtables = hashes;

                // The array is cached only after both tables are completely filled, so readers
                // never see a half-built set.
                CCacheManager.get_GlobalCache().Add("OUPR", m_sAllPropsCacheId, _aoHashtables);
            }
        } catch (Exception e) {			
			ex = exception.GetException(e);
            throw new COrganizationException(ex.get_Message(), ex);
        }

        return _aoHashtables;
    }

    /**
     * Returns element 0 of the cached array. A failure from GetAllUserPropertiesHashes arrives
     * already as COrganizationException and is wrapped once more with the same message.
     */
    public static CUserPropertyHashTable GetAllUserProperties() {
        CUserPropertyHashTable[] _aoHashtables = null;
        CUserPropertyHashTable _oAllUserPropertiesById = null;
        exception ex = null;

        try {
            _aoHashtables = GetAllUserPropertiesHashes();

            _oAllUserPropertiesById = _aoHashtables[0];
            // Debug check that the cached array's id slot was filled.
            Debug.Assert((_oAllUserPropertiesById == null) == false);

            return _oAllUserPropertiesById;

        } catch (Exception e) { 
			ex = exception.GetException(e);
			throw new COrganizationException(ex.get_Message(), ex);
        }
        
    }

    /**
     * Returns element 1 of the cached array, with the same double wrapping of errors as the id
     * accessor.
     */
    public static CUserPropertyHashTable GetAllUserPropertiesByName() {
        CUserPropertyHashTable[] _aoHashtables = null;
        CUserPropertyHashTable _oAllUserPropertiesByName = null;
        exception ex = null;

        try {
            _aoHashtables = GetAllUserPropertiesHashes();

            _oAllUserPropertiesByName = _aoHashtables[1];
            // Debug check that the cached array's name slot was filled.
            Debug.Assert((_oAllUserPropertiesByName == null) == false);

            return _oAllUserPropertiesByName;

        } catch (Exception e) { 
			ex = exception.GetException(e);
			throw new COrganizationException(ex.get_Message(), ex);
        }
        
    }

    /**
     * No setup here; the data-access object comes from the field initializer.
     */
    public CUserPropertyManager() {	}

    /**
     * Idempotent: the first call disposes the data-access object and sets the flag, and later
     * calls return at once.
     */
    public void Dispose() {
		if(m_bDisposed)
			return;
		
        m_oUserPropertyDA.Dispose();
        m_bDisposed = true;
    }
}
