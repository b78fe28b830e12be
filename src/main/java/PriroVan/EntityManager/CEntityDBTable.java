/*
 * An entity whose instance lives as a row of a database table. Delete, update, add and attribute
 * reads each pass the entity's source, surrogate key, key source, key columns and held key value
 * to the matching CEntityDA call. The disabled flag is read from a named column of a loaded row.
 */
package PriroVan.EntityManager;

import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.DA.CEntityDA;

import java.io.Serializable;

import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.DateTime;

public class CEntityDBTable extends CEntity   implements Serializable 
{

public static final String AN_iNET = "prirovan.entitymanager";

	public CEntityDBTable() {
	}

	public CEntityDBTable(int entityId) {
		super(entityId);
	}

	@Override
	public boolean DeleteEntity() 
	{

		// Deletes by the held surrogate key value; no attribute data is passed.
		return CEntityDA.DeleteEntity(super.get_Source(), super.get_SurrogateKey(), this.getEntityKeySource(), 
			super.get_KeyAttributeColumns(), m_oSurrogateKeyValue, (CAttribData[])null, super.get_SurrogateKeyType());
	}

	@Override
	public boolean UpdateEntity(boolean bClassUpdate, hashtable htUpdateCols, boolean bDisabledChange) {

		boolean bRetVal = false;

		bRetVal = true;

		// Passes the caller's columns and disabled-change flag along with the current disabled
		// state, with DateTime.MinValue as the date argument.
		bRetVal = CEntityDA.UpdateEntity(super.get_Source(), super.get_SurrogateKey(), this.getEntityKeySource(), 
				super.get_KeyAttributeColumns(), m_oSurrogateKeyValue, super.get_SurrogateKeyType(), (CAttribData[])null, htUpdateCols,
				bDisabledChange, m_bDisabled, DateTime.MinValue);

		return bRetVal;
	}

	@Override
	public Object AddEntity(boolean bClassUpdate, hashtable htAddCols)
	{

		Object oRetVal = null;
		boolean bHasDisabledFlag = false;

		oRetVal = null;
		// entity type 2 carries a disabled flag
		bHasDisabledFlag = (super.get_Type().value__ == EntityType.Parameter.value__);

		// Returns the data-access result unchanged; m_bAddExplicitSurrogateKey decides whether the
		// held key is sent explicitly.
		oRetVal = CEntityDA.AddEntity(super.get_Name(), super.get_Source(), htAddCols, super.get_SurrogateKey(),
			this.getEntityKeySource(), super.get_KeyAttributeColumns(), m_oSurrogateKeyValue, super.get_SurrogateKeyType(),
			m_bAddExplicitSurrogateKey, bHasDisabledFlag, m_bDisabled, true, DateTime.MinValue);

		return oRetVal;
	}

	@Override
	public boolean GetAttributesValues (String sColList) {

		// Loaded values land in m_dtAttribValues; the boolean result is false whatever was loaded.
		m_dtAttribValues = CEntityDA.GetEntityInstanceFromTable(super.get_Source(), super.get_SurrogateKey(), getEntityKeySource(), super.get_KeyAttributeColumns(), m_oSurrogateKeyValue, sColList, super.get_Type(), super.get_ClosedInstancesTable(), super.get_SurrogateKeyType());
		return false;
	}

	@Override
	public boolean GetDisabledFlag(DataRow drAttribValueRow)
	{

		// Convert.ToBoolean turns the value in the disabled column into the flag.
		return Convert.ToBoolean(drAttribValueRow.get_Item(super.get_DisabledColumnName()));

	}


}
