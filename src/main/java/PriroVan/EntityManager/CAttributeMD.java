package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.DA.CAttributeDA;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.IDisposable;
import system.Objectpeer;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

// ************************************************************************
// Class CAttributeMD : Represents a Attribute metadata object
// ;
// Represents an instance on Attribute metadata on a specific entity
// table.
// **************************************************************************

public class CAttributeMD extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.entitymanager";

    //Table idAttrib
    public int m_idAttrib;

    //Table attribName
    public String m_sName;

    //Table attribDisplayName
    public String m_sDisplayName;

    //Table attribDescription
    public String m_sDescription;

    //Table attribHelpText
    public String m_sHelpText;

    //Table attribType
    public EDataType m_eType = new EDataType();

    //Table attribAttributeType
    public EFieldType m_eDisplayType = new EFieldType();

    //This is not a table field, this is calculated
    public int m_iMaxLength;

    //Table attribSrc
    public String m_sSource;

    //Table idEnt
    public int m_idEntity;

    //Table idEntRelated
    public int m_idEntRelated;

    //Table idCalcRule
    public int m_idCalcRule;

    //Table idConstraintRule
    public int m_idConstraintRule;

    //This is not a table field, this is calculated
    public Object m_oDefaultValue;

    //Table attribExtSrc
    public String m_sExternalSource;

    //Table attribExclExtSrc
    public boolean m_bExcludeFromExternalSource;

    //Table attribAutoExtSrc
    public boolean m_bAutoFillFromExternalSource;

    //Internal references
    public CEntityMD m_oEntityMD;
    public boolean m_bChanged;
    public boolean m_bDisposed;
    public boolean m_bIsNew;
    public EDataType m_eOldType = new EDataType();
    public String m_sOldSource;
    public int m_iOldMaxLength;
    public Object m_oOldDefaultValue;
    public CAttributeDA m_oAttributeDA;

    // **************************************************************
    // Constructor
    // **************************************************************
    public CAttributeMD()
    {
    }

    @Override
    public void Dispose_IDisposable()
    {
      Dispose();
    }

    //----------------------------
    // Overloaded Constructors
    //----------------------------
    // ********************************************************************
    // CAttributeMD : Creation of an empty attribute
    // ********************************************************************
    public CAttributeMD(CEntityMD oContainingEntity)
    {
        InitializeMembers();

        m_oEntityMD = oContainingEntity;

        //Indicate that the attribute is new
        m_bIsNew = true;
    }

    // ********************************************************************
    // New atribute using a DataRow
    // ********************************************************************
    public CAttributeMD(DataRow drAttributeMD, CEntityMD oContainingEntity)
    {
        InitializeMembers();

        // The fields are loaded from the row before the containing entity is attached; the loading
        // does not use the entity.
        SetFieldsFromDataRow(drAttributeMD);

        m_oEntityMD = oContainingEntity;

        //Indicate that the attribute is no new
        m_bIsNew = false;
    }

    //----------------------------
    // Public Methods
    //----------------------------

    //----------------------------
    // Dispose
    //----------------------------
    public void Dispose()
    {
        //Dispose only if necessary
        if (m_bDisposed)
        {
            return;
        }

        //Release objects
        m_oAttributeDA.Dispose();

        //Indicate that the object was disposed
        m_bDisposed = true;
    }

    //----------------------------
    // Public Properties
    //----------------------------

    //Id
    public int get_Id()
    {
        return m_idAttrib;
    }

    //Name
    public String get_Name()
    {
        return m_sName;
    }

    public void set_Name(String value)
    {
        String oldName = "";
        String newName = "";
        CEntityMD entityMd = null;

        oldName = m_sName;
        newName = value;

        m_sName = newName;
        m_bChanged = true;

        //I need to change the entity displaye attribute if it refers to the same entity
        if (m_idEntity <= 0) {
            return;
        }

        entityMd = CEntityManagerMD.GetEntityMD(m_idEntity);
        // The comparison ignores case, so a display attribute spelled differently still follows
        // the rename.
        if (string.Compare(entityMd.get_DisplayAttrib(), oldName, true) != 0)
        {
            return;
        }
        entityMd.set_DisplayAttrib(newName);

        // This persists the entity immediately, even though the attribute itself is only marked
        // changed and not yet saved.
        entityMd.Update();

    }

    //DisplayName
    public String get_DisplayName()
    {
        return m_sDisplayName;
    }

    public void set_DisplayName(String value)
    {
        m_sDisplayName = value;
        m_bChanged = true;
    }

    //Description
    public String get_Description()
    {
        return m_sDescription;
    }

    public void set_Description(String value)
    {
        m_sDescription = value;
        m_bChanged = true;
    }

    //HelpText
    public String get_HelpText()
    {
        return m_sHelpText;
    }

    public void set_HelpText(String value)
    {
        m_sHelpText = value;
        m_bChanged = true;
    }

    //Type
    public EDataType get_Type()
    {
        return (EDataType) m_eType.MemberwiseClone();
    }

    public void set_Type(EDataType value)
    {
        //if the method was called from a new CAttributeMD construction, then initialice the memebr variable
        if (m_bIsNew)
        {
            // For a new attribute, the old value is kept in step with the new one so that the
            // first Update does not try to alter a physical column that does not exist yet.
            m_eOldType = (EDataType) value.MemberwiseClone();
        }
        m_eType = (EDataType) value.MemberwiseClone();
        //Reset the max length if the new type does not allow one
        if (!CDAUtil.TypeHasLength(m_eType))
        {
            m_iMaxLength = 0;
        }

        m_bChanged = true;
    }

    //DisplayType
    public EFieldType get_DisplayType()
    {
        return (EFieldType) m_eDisplayType.MemberwiseClone();
    }

    public void set_DisplayType(EFieldType value)
    {
        m_eDisplayType = (EFieldType) value.MemberwiseClone();
        m_bChanged = true;
    }

    //MaxLength
    public int get_MaxLength()
    {
        return m_iMaxLength;
    }

    public void set_MaxLength(int value)
    {
        //Never assign negative values or zero
        if (value <= 0)
        {
            return;
        }

        //Set the property only if the type members
        if (CDAUtil.TypeHasLength(m_eType))
        {
            if (m_bIsNew)
            {
                m_iOldMaxLength = value;
            }
            m_iMaxLength = value;
            m_bChanged = true;

            //It does not support other than char and binary types
        }
        else
        {
            throw (new CEntityManagerException(CResources.GetResourceString("CAttributeMD_MaxLength", "CAttribute MD - Max length property can only be set to char and binary attributes.")));
        }

    }

    //Source
    public String get_Source()
    {
        return m_sSource;
    }

    public void set_Source(String value)
    {
        if (m_bIsNew)
        {
            m_sOldSource = value;
        }
        m_sSource = value;
        m_bChanged = true;
    }

    //InternalIdEntity
    public int get_InternalIdEntity()
    {
        return m_idEntity;
    }

    public void set_InternalIdEntity(int value)
    {
        m_idEntity = value;
    }

    //IdEntity
    public int get_IdEntity()
    {
        return m_idEntity;
    }

    //IdRelatedEntity
    public int get_IdRelatedEntity()
    {
        return m_idEntRelated;
    }

    public void set_IdRelatedEntity(int value)
    {
        //Assign the property only if has a positive value (previously it has been set
        //						to -1, that has the meaning of primitive attribute)
        if (value > 0 || value == -1)
        {
            m_idEntRelated = value;
            m_bChanged = true;
        }

    }

    //IdCalcRule
    public int get_IdCalcRule()
    {
        return m_idCalcRule;
    }

    public void set_IdCalcRule(int value)
    {
        //-1 values can be assigned too
        if (value > 0 || value == -1)
        {
            m_idCalcRule = value;
            m_bChanged = true;
        }

    }

    //IdConstraintRule
    public int get_IdConstraintRule()
    {
        return m_idConstraintRule;
    }

    public void set_IdConstraintRule(int value)
    {
        //-1 values can be assigned too
        if (value > 0 || value == -1)
        {
            m_idConstraintRule = value;
            m_bChanged = true;
        }

    }

    //DefaultValue
    public Object get_DefaultValue()
    {
        return m_oDefaultValue;
    }

    public void set_DefaultValue(Object value)
    {
        if (m_bIsNew)
        {
            // The old value stores the raw input, while the current value is converted by type.
            // Set the type first so the conversion uses the right one.
            m_oOldDefaultValue = value;
        }
        m_oDefaultValue = CEMUtil.GetNewValue(value, m_eType);
        m_bChanged = true;

    }

    //RelatedEntity
    public CEntityMD get_RelatedEntity()
    {
        CEntityMD result = null;

        if (m_idEntRelated > 0)
        {
            // A new entity object is built on each call, and the result is null for -1 and 0.
            result = new CEntityMD("", m_idEntRelated);
        }
        else
        {
            result = null;
        }

        return result;
    }

    //Changed
    public boolean get_Changed()
    {
        return m_bChanged;
    }

    //IsNew
    public boolean get_IsNew()
    {
        return m_bIsNew;
    }

    //QuotedSource
    public String get_QuotedSource()
    {
        return CDAUtil.get_DefaultDP().GetQuotedName_IDataProvider(m_sSource);
    }

    //ExternalSource
    public String get_ExternalSource()
    {
        return m_sExternalSource;
    }

    public void set_ExternalSource(String value)
    {
        m_sExternalSource = value;
        m_bChanged = true;
    }

    //ExcludeFromExternalSource
    public boolean get_ExcludeFromExternalSource()
    {
        return m_bExcludeFromExternalSource;
    }

    public void set_ExcludeFromExternalSource(boolean value)
    {
        m_bExcludeFromExternalSource = value;
        m_bChanged = true;
    }

    //AutoFillFromExternalSource
    public boolean get_AutoFillFromExternalSource()
    {
        return m_bAutoFillFromExternalSource;
    }

    public void set_AutoFillFromExternalSource(boolean value)
    {
        m_bAutoFillFromExternalSource = value;
        m_bChanged = true;
    }

    //ContainingEntity
    public CEntityMD get_ContainingEntity()
    {
        return m_oEntityMD;
    }

    //InternalId
    public int get_InternalId()
    {
        return m_idAttrib;
    }

    public void set_InternalId(int value)
    {
        m_idAttrib = value;
    }

    //InternalChanged
    public boolean get_InternalChanged()
    {
        return m_bChanged;
    }

    public void set_InternalChanged(boolean value)
    {
        m_bChanged = value;
        // Setting this property also ends the "new" state, so later setters stop syncing the
        // old-value snapshot.
        m_bIsNew = false;
    }

    // **************************************************************
    // Update
    // **************************************************************
    public boolean Update()
    {
        int resultCode = 0;
        boolean advancedResult = false;

        //Nothing to update if the attribute has not changed
        if (!m_bChanged)
        {
            // An unchanged attribute makes Update return false, the same as a failure, so callers
            // cannot tell "nothing to do" from an error by the result alone.
            resultCode = 0;
        }
        else
        {
            //Update the attribute
            if (InternalUpdate())
            {
                // The advanced metadata is written only after the main update succeeds. A failed
                // InternalUpdate throws rather than returning false.
                advancedResult = UpdateAdvanced();
            }
            else
            {
                advancedResult = false;
            }
            resultCode = (advancedResult ? 1 : 0);
        }

        return resultCode != 0;
    }

    //----------------------------
    // Public Functions
    //----------------------------
    //IsUsed
    public boolean IsUsed()
    {
        return m_oAttributeDA.SearchAttribute(m_idAttrib);
    }

    // **************************************************************
    // InitializeMembers
    // **************************************************************
    public void InitializeMembers()
    {
        //Just to be a litle less repetitive
        String empty = "";

        //Initialize members
        m_sName = empty;
        m_sDisplayName = empty;
        m_sDescription = empty;
        m_sHelpText = empty;
        // A new attribute starts as Int with no related entity (-1) and a null default.
        m_eType = (EDataType) EDataType.Int.MemberwiseClone();
        m_sSource = empty;
        m_idEntRelated = -1;
        m_oDefaultValue = DBNull.Value;
        m_sExternalSource = empty;
        m_bExcludeFromExternalSource = false;
        m_bAutoFillFromExternalSource = false;
        m_bChanged = false;

        //Create the DA
        m_oAttributeDA = new CAttributeDA();
    }

    // ****************************************************************************************
    // ChangeAttribType: method that change an Attribute type and length in a physical table
    // ****************************************************************************************
    public boolean ChangeAttribType(CEntityMD oEnt, String attrSource, EDataType attrType, int attrLength)
    {
        // Only the column name is quoted here. ChangeAttribSource receives the raw names.
        m_oAttributeDA.ChangeAttribType(oEnt.get_Source(), CDAUtil.get_DefaultDP().GetQuotedName_IDataProvider(attrSource), attrType, attrLength);

        // For an entity whose type value is 0, a second "closed items" table mirrors the columns
        // and gets the same change.
        if ((oEnt.get_Type().value__ == EntityType.Application.value__))
        {
            m_oAttributeDA.ChangeAttribType(CEMUtil.GetClosedItemsTable(oEnt.get_Source(), oEnt.get_Type()), CDAUtil.get_DefaultDP().GetQuotedName_IDataProvider(attrSource), attrType, attrLength);
        }
        return true;
    }

    // ************************************************************************************
    // ChangeAttribSource: method that change an Attribute name in a physical table
    // ************************************************************************************
    public boolean ChangeAttribSource(CEntityMD oEnt, String attrOldSource, String attrNewSource)
    {
        m_oAttributeDA.ChangeAttribSource(oEnt.get_Source(), attrOldSource, attrNewSource);

        if ((oEnt.get_Type().value__ == EntityType.Application.value__))
        {
            m_oAttributeDA.ChangeAttribSource(CEMUtil.GetClosedItemsTable(oEnt.get_Source(), oEnt.get_Type()), attrOldSource, attrNewSource);
        }
        // When the surrogate key type value is 4 and this is a key attribute, the key source table
        // is renamed as well.
        if (((oEnt.get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__) && oEnt.IsKeyAttribute(this)))
        {
            m_oAttributeDA.ChangeAttribSource(oEnt.get_sEntityKeySource(), attrOldSource, attrNewSource);
        }
        return true;
    }

    // ************************************************************************************
    // ChangeAttribDefault: method that change an Attribute default in a physical table
    // ************************************************************************************
    public boolean ChangeAttribDefault(CEntityMD oEnt, Object attrOldDefault, Object attrNewDefault)
    {
        m_oAttributeDA.ChangeAttribDefaultValue(oEnt.get_Source(), get_QuotedSource(), attrOldDefault, attrNewDefault);

        if ((oEnt.get_Type().value__ == EntityType.Application.value__))
        {
            m_oAttributeDA.ChangeAttribDefaultValue(CEMUtil.GetClosedItemsTable(oEnt.get_Source(), oEnt.get_Type()), get_QuotedSource(), attrOldDefault, attrNewDefault);
        }
        return true;
    }

    // **************************************************************************************
    // InternalUpdate : Updates the entity and rollbacks if there are any errors
    // **************************************************************************************
    public boolean InternalUpdate()
    {
        //Local cariables
        CEntityMD oEnt = null;
        String sSourceTable = "";
        EntityType eEntType = new EntityType();

        //This is taken so many times, so I better take it only once
        oEnt = CEntityManagerMD.GetEntityMD(m_idEntity);
        sSourceTable = oEnt.get_Source();
        eEntType = (EntityType) oEnt.get_Type().MemberwiseClone();

        //If there are changes in the data type or Max Length
        if (!(Objectpeer.op_Equals(m_eOldType, m_eType)) || (m_iOldMaxLength != m_iMaxLength))
        {

            //First of all we must change the default to null temporarily, in order to
            //Allow source and type change
            if (!CUtil.isNull(m_oOldDefaultValue))
            {
                // The drop uses the old column name because the column has not been renamed yet;
                // the type change below also runs against the old name, since renaming only
                // happens afterwards.
                m_oAttributeDA.ChangeAttribDefaultValue(sSourceTable, m_sOldSource, m_oOldDefaultValue, DBNull.Value);

                // After this the old default is treated as null, so the default step sees a
                // change and re-applies the current default (one the caller did not touch too)
                // after the type change, and any rollback sees the column as having no default.
                m_oOldDefaultValue = DBNull.Value;
            }

            //Change the type in a physical level

            ChangeAttribType(oEnt, m_sOldSource, m_eType, m_iMaxLength);
        }

        //If the source has changed then change the name in a physical level
        if ((string.op_Inequality_Boolean(m_sOldSource, m_sSource)))
        {
            //Change the name in a physical level
            try
            {
                // A failed rename undoes only the type change, because the default step has not
                // run yet at this point.
                ChangeAttribSource(oEnt, m_sOldSource, m_sSource);
            }
            catch (Exception sourceEx)
            {
                Exception sourceCause = exception.GetException(sourceEx);

                // The cause is passed to Run.run before the rollback and rethrown after it, so the
                // caller gets the original error rather than one raised during the undo.
                Run.run((exception) sourceCause);

                //Restore previous state between the attempting to change the fields
                //In this case we have attemted to change source, and type+length, source could affect default, so restore default as well
                if (!(Objectpeer.op_Equals(m_eOldType, m_eType)) || (m_iOldMaxLength != m_iMaxLength))
                {
                    // The type rollback still targets the old name because the rename did not
                    // happen.
                    ChangeAttribType(oEnt, m_sOldSource, m_eOldType, m_iOldMaxLength);
                }
                throw ((exception) sourceCause);
            }
        }

        //If the default value has changed
        if (((CUtil.isNull(m_oOldDefaultValue) != CUtil.isNull(m_oDefaultValue)) || (!CUtil.isNull(m_oOldDefaultValue) && !Objectpeer.Equals(m_oOldDefaultValue, m_oDefaultValue))))
        {
            //update the new default in a physical level
            try
            {
                ChangeAttribDefault(oEnt, m_oOldDefaultValue, m_oDefaultValue);
            }
            catch (Exception defaultEx)
            {
                Exception defaultCause = exception.GetException(defaultEx);

                Run.run((exception) defaultCause);

                //Restore previous state between the fields
                if (string.op_Inequality_Boolean(m_sOldSource, m_sSource))
                {
                    // Renaming back must come before the type rollback, since ChangeAttribType is
                    // addressed by the old column name.
                    ChangeAttribSource(oEnt, m_sSource, m_sOldSource);
                }

                if (!(Objectpeer.op_Equals(m_eOldType, m_eType)) || (m_iOldMaxLength != m_iMaxLength))
                {
                    ChangeAttribType(oEnt, m_sOldSource, m_eOldType, m_iOldMaxLength);
                }

                throw ((exception) defaultCause);
            }
        }

        //Try to commit changes in metadata System
        try
        {
            // Metadata is written last, so a failure here undoes every physical change in reverse
            // order: default, then source, then type.
            m_oAttributeDA.UpdateAttributeMetadata(m_idAttrib, m_sName, m_sDisplayName, m_sDescription, m_sHelpText, m_eType, m_eDisplayType, m_sSource, m_idEntity, m_idEntRelated, m_idCalcRule, m_idConstraintRule);
        }
        catch (Exception updateEx)
        {
            Exception updateCause = exception.GetException(updateEx);

            Run.run((exception) updateCause);

            //Restore previous state between the fields
            if ((CUtil.isNull(m_oOldDefaultValue) != CUtil.isNull(m_oDefaultValue)) || (!CUtil.isNull(m_oOldDefaultValue) && !Objectpeer.Equals(m_oOldDefaultValue, m_oDefaultValue)))
            {
                // The default is rolled back from the new value to the old one, which is the
                // reverse of the arguments used going forward.
                ChangeAttribDefault(oEnt, m_oDefaultValue, m_oOldDefaultValue);
            }

            if (string.op_Inequality_Boolean(m_sOldSource, m_sSource))
            {
                ChangeAttribSource(oEnt, m_sSource, m_sOldSource);
            }

            if (!(Objectpeer.op_Equals(m_eOldType, m_eType)) || (m_iOldMaxLength != m_iMaxLength))
            {
                ChangeAttribType(oEnt, m_sOldSource, m_eOldType, m_iOldMaxLength);
            }

            throw ((exception) updateCause);
        }

        //If everything goes fine, then synch the member variables

        m_eOldType = (EDataType) m_eType.MemberwiseClone();
        m_sOldSource = m_sSource;
        m_iOldMaxLength = m_iMaxLength;
        m_oOldDefaultValue = m_oDefaultValue;
        // Clearing the flag makes a later Update a no-op until some setter marks the attribute
        // changed again.
        m_bChanged = false;

        return true;
    }

    public boolean UpdateAdvanced()
    {
        //Commit changes to the advanced metadata
        m_oAttributeDA.UpdateAttributeAdvancedMetadata(m_idAttrib, m_sExternalSource, m_bExcludeFromExternalSource, m_bAutoFillFromExternalSource);

        return true;
    }

    // **************************************************************
    // SetFieldsFromDataRow : Sets the m_ar variables coming from
    // a CAttributeMD DataRow
    // **************************************************************
    public void SetFieldsFromDataRow(DataRow drAttributeMD)
    {
        int relatedEntityId = 0;
        int calcRuleId = 0;
        int constraintRuleId = 0;
        int displayTypeValue = 0;
        Object oDisplayType = null;

        //Initialize members
        m_idAttrib = Convert.ToInt32(drAttributeMD.get_Item("idAttrib"));
        m_sName = (String) drAttributeMD.get_Item("attribName");
        m_sDisplayName = (String) drAttributeMD.get_Item("attribDisplayName");
        m_sDescription = CUtil.nullToStr(drAttributeMD.get_Item("attribDescription"));
        m_sHelpText = CUtil.nullToStr(drAttributeMD.get_Item("attribHelpText"));

        // A null type column is mapped through nullToEnum before unboxing.
        m_eType = (EDataType) ((EDataType) SysInfo.unbox("Vision.Defs.EDataType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")), drAttributeMD.get_Item("attribType")))).MemberwiseClone();

        m_sSource = (String) drAttributeMD.get_Item("attribSrc");
        m_idEntity = Convert.ToInt32(drAttributeMD.get_Item("idEnt"));

        //idEntRelated has the following meaning:
        //							-  0 => Attribute is primitive and doesn't belongs to an included or closed entity
        //							- -1 => Attribute is primitive and belongs to an included or closed entity
        //							- >0 => Attribute belongs to an included entity which metadata has id

        //If the entRelatedId field is null then attribute is primitive
        if (CUtil.isNull(drAttributeMD.get_Item("idEntRelated")))
        {
            // Null becomes -1, so loaded primitives always read -1 here, never 0.
            relatedEntityId = -1;
            //primitive field, associated to a normal entity

        }
        else
        {
            relatedEntityId = Convert.ToInt32(drAttributeMD.get_Item("idEntRelated"));
        }

        m_idEntRelated = relatedEntityId;
        //If the calcRuleId field is null then attribute does not have a calc Rule
        if (CUtil.isNull(drAttributeMD.get_Item("idCalcRule")))
        {
            calcRuleId = -1;
        }
        else
        {
            calcRuleId = Convert.ToInt32(drAttributeMD.get_Item("idCalcRule"));
        }

        m_idCalcRule = calcRuleId;
        //If the constraintRuleId field is null then attribute does not have a Constraint Rule
        if (CUtil.isNull(drAttributeMD.get_Item("idConstraintRule")))
        {
            constraintRuleId = -1;
        }
        else
        {
            constraintRuleId = Convert.ToInt32(drAttributeMD.get_Item("idConstraintRule"));
        }

        m_idConstraintRule = constraintRuleId;

        //A null display type falls back to 0
        oDisplayType = CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EFieldType")), drAttributeMD.get_Item("attribAttributeType"));
        if (oDisplayType == null)
        {
            displayTypeValue = 0;
        }
        else
        {
            displayTypeValue = (int) ((EFieldType) SysInfo.unbox("PriroVan.Defs.EFieldType", oDisplayType)).value__;
        }
        // A null display type falls back to enum value 0.
        m_eDisplayType = (EFieldType) new EFieldType(displayTypeValue).MemberwiseClone();

        //This is not a field directly
        m_iMaxLength = CUtil.nullToInt(drAttributeMD.get_Item("CHARACTER_MAXIMUM_LENGTH"));

        m_sExternalSource = CUtil.nullToStr(drAttributeMD.get_Item("attribExtSrc"));
        // Only a stored value of exactly 1 counts as true.
        m_bExcludeFromExternalSource = (Convert.ToInt32(drAttributeMD.get_Item("attribExclExtSrc")) == 1);
        m_bAutoFillFromExternalSource = (Convert.ToInt32(drAttributeMD.get_Item("attribAutoExtSrc")) == 1);

        //Default value
        if (CUtil.isNull(drAttributeMD.get_Item("COLUMN_DEFAULT")))
        {
            m_oDefaultValue = DBNull.Value;
        }
        else
        {
            // The stored default expression is parsed according to the attribute's type, so the
            // type must be loaded first.
            m_oDefaultValue = CEMUtil.GetDefaultValueFromExpression(Objectpeer.ToString(drAttributeMD.get_Item("COLUMN_DEFAULT")), m_eType);
        }

        //Save current values to check the changes if any in this entity ( in the update
        m_eOldType = (EDataType) m_eType.MemberwiseClone();
        m_sOldSource = m_sSource;
        m_iOldMaxLength = m_iMaxLength;
        m_oOldDefaultValue = m_oDefaultValue;
    }
}
