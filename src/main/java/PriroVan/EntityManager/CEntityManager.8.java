package PriroVan.EntityManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.CEntityClassInterfaceException;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.ApplicationException;
import system.ArgumentNullException;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.IO.MemoryStream;
import system.IO.StreamReader;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Text.Encoding;
import system.Type;
import system.ValueType;
import system.Xml.XmlNode;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CEntityManager extends Objectpeer implements IDisposable
{
	/** 
	 Contains the Entity Key Info for the entity instance.
	 
	 @remarks Used in the internal EntityManager functions.
	*/
	public static class stEntityKeyInfo extends ValueType
	{
		public static final String AN_iNET = "prirovan.entitymanager";
		/** 
		 Surrogate key value for the entity.
		*/
		public Object oSurrogateKeyValue;
		/** 
		 Key attribute column/values for the instance.
		*/
		public Object[] arroKeyAttribValues;
		/** 
		 Date on which the entity instance was cached.
		*/
		public DateTime dtInstanceCacheDate = new DateTime();
		/** 
		 True if the BAEntityKey was not found on the database cache table.
		 The stEntityKeyInfo was retrieved once the entity instance was
		 obtained from the original source.
		*/
		public boolean bNewEntityKeyInfo;
	};
	
	/** 
	 Get the surrogate key info and set of key attribute values for an entity instance.
	 
	 @param  idEntity Entity identifier.
	 @param  arrKeyAttribValues Entity key attribute column values.
	 @param  bRepEntRelated True if a missing instance of a replicated entity must stop the save.
	 @remarks Used by the internal EntityManager functions to get the
	 surrogate key value for an entity.
	*/
	public stEntityKeyInfo GetSurrogateKeyInfoFromKeyAttribs(int idEntity, Object[] arrKeyAttribValues, boolean bRepEntRelated)
	{
		CEntity oEmptyEnt = null; //empty entity object
		IEntityVirtualDA oEntityDAClass = null; //entity DA object
		IProviderVirtualDA oProviderDAClass = null; //provider DA object
		DataTable dtSurrogateKey = null; //surrogate keys datatable
		stEntityKeyInfo oEntityKeyInfo = new stEntityKeyInfo();
		stEntityKeyInfo keyInfo = new stEntityKeyInfo();
		String sKeyAttribValues = null; //key attribute values just for error messages
		String sKeyReplication = ""; // Key values for replication.
		
		//get empty entity object
		oEmptyEnt = CEntityManager.GetEntity(idEntity);

		oEntityDAClass = null;
		oProviderDAClass = null;
		dtSurrogateKey = null;

		//try to get surrogate key value for the entity instance. If not found then CEntityDA.GetEntityKeyInfoFromKeyAttribs()
		//will throw the exception.
		//get surrogate key and instance cache date
		oEntityKeyInfo = new stEntityKeyInfo();

		//build the quoted key attribute values list
		String[] arrsKeyAttribValues = new String[arrKeyAttribValues.length];
		int iAttribKeyValueIdx = 0;
		for (Object keyValue : arrKeyAttribValues)
		{
			arrsKeyAttribValues[iAttribKeyValueIdx] = CEMUtil.GetQuotedValue(keyValue, oEmptyEnt.get_KeyAttributes()[iAttribKeyValueIdx].get_Type());
			iAttribKeyValueIdx ++;
		}
		sKeyAttribValues = string.Join(",", arrsKeyAttribValues);

		try
		{
			try
			{
				if (arrKeyAttribValues.length != oEmptyEnt.get_KeyAttributes().length)
				{
					throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityMgr_KeyAttrib", "CEntityManager (Entity ID {0} Keys {1}) - Key attributes values supplied don\'t match key attributes list for entity."), new Int32(idEntity), sKeyAttribValues));
				}

				dtSurrogateKey = CEntityDA.GetEntityKeyInfoFromKeyAttribs(oEmptyEnt.get_Source(), oEmptyEnt.get_SurrogateKey(), oEmptyEnt.get_KeyAttributeColumns(), arrKeyAttribValues, oEmptyEnt.get_Type(), oEmptyEnt.get_SourceType(), oEmptyEnt.get_ClosedInstancesTable(), oEmptyEnt.getEntityKeySource());
				DataRow drSurrogateKey = dtSurrogateKey.get_Rows().get_Item(0);

				oEntityKeyInfo.oSurrogateKeyValue = drSurrogateKey.get_Item(oEmptyEnt.get_SurrogateKey());

				//the instance cache date is only read for external entities
				if (oEmptyEnt.get_SourceType().value__ == 3L)
				{
					oEntityKeyInfo.bNewEntityKeyInfo = false;
					oEntityKeyInfo.dtInstanceCacheDate = ((DateTime)(CEMUtil.GetInstanceCacheDate(drSurrogateKey.get_Item("BAInstanceCacheDate")).MemberwiseClone()));
				}

				keyInfo = ((stEntityKeyInfo)(oEntityKeyInfo.MemberwiseClone()));
			}
			catch (CEntityManagerException e)
			{
				// only a missing key of a non replicated external entity is looked up in the external source
				if ((e.get_InnerException() instanceof ArgumentNullException ? (ArgumentNullException)e.get_InnerException() : null) == null || oEmptyEnt.get_SourceType().value__ != 3L || oEmptyEnt.get_Replicated())
				{
					if (oEmptyEnt.get_Replicated())
					{
						// The entity RelatedEntInstance don't exists, so we stop the save.
						if (bRepEntRelated)
						{
							sKeyReplication = this.getReplicateCompositeKey(arrKeyAttribValues);
							throw new CEntityManagerException("For Entity Related: " + oEmptyEnt.get_Source() + " don't exist BussinesKey: " + sKeyReplication);
						}
						else // The entity instance don't exists, so a set all the parameters.
						{
							oEntityKeyInfo.dtInstanceCacheDate = ((DateTime)(DateTime.get_Now().MemberwiseClone()));
							oEntityKeyInfo.oSurrogateKeyValue = CEntityDA.AddEntityKeyInfo(oEmptyEnt.get_Name(), oEmptyEnt.get_Source(), oEmptyEnt.get_SurrogateKey(), oEmptyEnt.getEntityKeySource(), oEmptyEnt.get_KeyAttributeColumns(), arrKeyAttribValues, oEntityKeyInfo.dtInstanceCacheDate);
							oEntityKeyInfo.bNewEntityKeyInfo = true;
							keyInfo = ((stEntityKeyInfo)(oEntityKeyInfo.MemberwiseClone()));
						}
					}
					else
					{
						throw e;
					}
				}
				else
				{
					// external entity not in BACacheI table, check in external source
					try
					{
						oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(oEmptyEnt.get_ProviderName(), oEmptyEnt.get_AssemblyProviderName(), oEmptyEnt.get_ClassProviderName(), oEmptyEnt.get_ProviderMetadata());
						oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, oEmptyEnt.get_AssemblyEntityName(), oEmptyEnt.get_ClassEntityName(), oEmptyEnt.get_FullClassEntityName(), oEmptyEnt.get_EntityMetadata());
						if (oEntityDAClass.ExistsEntityInstance_IEntityVirtualDA(oEmptyEnt.get_ExternalSource(), oEmptyEnt.get_KeyAttributeExternalSources(), arrKeyAttribValues))
						{
							oEntityKeyInfo.bNewEntityKeyInfo = true;
							oEntityKeyInfo.dtInstanceCacheDate = ((DateTime)(DateTime.get_Now().MemberwiseClone()));
							oEntityKeyInfo.oSurrogateKeyValue = CEntityDA.AddEntityKeyInfo(oEmptyEnt.get_Name(), oEmptyEnt.get_Source(), oEmptyEnt.get_SurrogateKey(), oEmptyEnt.getEntityKeySource(), oEmptyEnt.get_KeyAttributeColumns(), arrKeyAttribValues, oEntityKeyInfo.dtInstanceCacheDate);

							keyInfo = ((stEntityKeyInfo)(oEntityKeyInfo.MemberwiseClone()));
						}
						else
						{
							throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityMgr_KeyAttribNotFound", "CEntityManager (Entity ID {0} Keys {1}) - Key attributes values not found."), new Int32(idEntity), sKeyAttribValues));
						}
					}
					catch (Exception oEx)
					{
						Exception oApp = exception.GetException(oEx);

						Run.run((exception)oApp);
						throw new CEntityClassInterfaceException("", new ArgumentNullException());
					}
				}
			}
		}
		finally
		{
			if (oEmptyEnt != null)
			{
				oEmptyEnt.Dispose();
			}
			if (oEntityDAClass != null)
			{
				oEntityDAClass.Dispose_IDisposable();
			}
			if (oProviderDAClass != null)
			{
				oProviderDAClass.Dispose_IDisposable();
			}

			if (dtSurrogateKey != null)
			{
				dtSurrogateKey.Dispose();
			}
		}
		return keyInfo;
	}
	public static CEntity checkForBizkey(String firstEntityName, DataTable Table, String sloggerBizKeys, utils.ByrefPtr bizKeysRef, CSOALogger errorlogger, utils.ByrefPtr loggerRef)
	{
		CEntity parentEntity = null;
		String sBizKeyFilter = "";
		
			String sValue = "";
	
			CEntity oEnt =GetEntity(firstEntityName);
			//Let some Disabled instances be retrieved
			if (oEnt.get_Type().value__ == 2L)
			{
				oEnt.set_RetrieveDisabledColumn(true);
				oEnt.set_RetrieveDisabledInstances(true);
			}
			CAttribute[] BizKeyAttributes =oEnt.get_BizKeyAttributes();
	
			if (BizKeyAttributes.length > 0)
			{
				boolean hasSubBizkeys =false;
				//analize
				for (CAttribute oAttrib : BizKeyAttributes)
				{
					hasSubBizkeys = false;
	
					arrayList arEnts = new arrayList();
					DataTable table = Table;
					String columnName =oAttrib.get_Name();
					CEntity rootEnt =GetEntity(firstEntityName);
					sValue = "";
	
					arEnts.Add(rootEnt.get_Name());
					while (table.get_ChildRelations().get_Count() > 0 && table.get_ChildRelations().Contains(table.get_TableName() + "_" + columnName))
					{
						rootEnt = rootEnt.get_Attributes().get_Item_CAttributesHashTable(columnName).get_RelatedEntity();
						table = table.get_ChildRelations().get_Item(table.get_TableName() + "_" + columnName).get_ChildTable();
	
						if (rootEnt.get_BizKeyAttributes().length > 0)
						{
							//Ask for sub biz keys
							ByrefPtr bizKeysHolder = new ByrefPtr(sloggerBizKeys);
							ByrefPtr loggerHolder = new ByrefPtr(errorlogger);
							rootEnt = checkForBizkey(rootEnt.get_Name(), table, sloggerBizKeys, bizKeysHolder, errorlogger, loggerHolder);
							sloggerBizKeys = (String)bizKeysHolder.obj;
							errorlogger = (CSOALogger)loggerHolder.obj;
	
							sBizKeyFilter = sBizKeyFilter + " AND " + columnName + " = " + rootEnt.get_SurrogateKeyValue();
							hasSubBizkeys = true;
						}
						else
						{
							arEnts.Add(rootEnt.get_Name());
							//TODO: Remove hardcoding, get PK
							columnName = table.get_Columns().get_Item(0).get_ColumnName();
						}
					}
	
					if (!hasSubBizkeys)
					{
						sValue = table.get_Rows().get_Item(0).get_Item(columnName).toString();
						//Dynamic populate
						int lastIndex = arEnts.get_Count() - 1;
						ByrefPtr valueHolder = new ByrefPtr(sValue);
						getBizKeyValue(sValue, valueHolder, rootEnt, table, columnName, firstEntityName, arEnts, lastIndex);
						sValue = (String)valueHolder.obj;
	
						//Append the biz key value request for the errorlogger
						sloggerBizKeys = string.Concat(sloggerBizKeys, ", ", oAttrib.get_Name());
	
						if (oAttrib.get_Type().value__ == 14L || oAttrib.get_Type().value__ == 12L || oAttrib.get_Type().value__ == 20L || oAttrib.get_Type().value__ == 19L || oAttrib.get_Type().value__ == 13L || oAttrib.get_Type().value__ == 16L || oAttrib.get_Type().value__ == 18L || oAttrib.get_Type().value__ == 15L)
						{
							sBizKeyFilter = sBizKeyFilter + " AND " + oAttrib.get_Name() + " = '" + sValue + "'";
						}
						else
						{
							sBizKeyFilter = sBizKeyFilter + " AND " + oAttrib.get_Name() + " = " + sValue;
						}
					}
				}
				//Remove the leading separator
				if (string.get_Length(sloggerBizKeys) > 0)
				{
					sloggerBizKeys = string.Remove(sloggerBizKeys, 0, 2);
				}
	
				//Get the selected entity instance
				if (string.get_Length(sBizKeyFilter) > 0)
				{
					//Remove the first AND
					sBizKeyFilter = string.Remove(sBizKeyFilter, 0, 5);
	
					//Try to get entity instances, the filter is applied to the whole record list
					CEntity[] oEntList =oEnt.GetEntityList("", "", sBizKeyFilter, "");
	
					if (oEntList.length == 0)
					{
						//No instance matches the business key
						bizKeysRef.obj = sloggerBizKeys;
						loggerRef.obj = errorlogger;
						return null;
	
					}
					else if (oEntList.length > 1)
					{
						errorlogger.AddEntMessage(string.ToString(firstEntityName));
						errorlogger.setAtribMessages("bussinessKey");
						errorlogger.setAtribMessages(sloggerBizKeys);
	
						throw new ApplicationException("Invalid Action, try to update many rows, change the business key to update a single row");
					}
					else
					{
						parentEntity = oEntList[0];
					}
				}
	
			}
		
		
	
		bizKeysRef.obj = sloggerBizKeys;
		loggerRef.obj = errorlogger;
		return parentEntity;
	}
	
	public static void getBizKeyValue(String sValue, utils.ByrefPtr valueRef, CEntity oEnt, DataTable table, String columnName, String rootTableName, arrayList arEnts, int index)
	{
		CAttribute attrib = null;
		CEntity[] oEntList = null;
		String relName = "";
		String sMessage = "";
		DataColumn newColumn = null;
		DateTime dateValue = new DateTime();
	
	
	
			//Attribute is not primary key of the table
			if (string.op_Inequality_Boolean(oEnt.get_Name(), rootTableName))
			{
				attrib = oEnt.get_Attributes().get_Item_CAttributesHashTable(columnName);
	
				//Get the filter and the primary key name
				oEntList = null;
				if (attrib.get_Type().value__ == 15L || attrib.get_Type().value__ == 16L || attrib.get_Type().value__ == 12L || attrib.get_Type().value__ == 18L || attrib.get_Type().value__ == 14L || attrib.get_Type().value__ == 20L || attrib.get_Type().value__ == 19L || attrib.get_Type().value__ == 13L)
				{
					if (attrib.get_Type().value__ == 12L || attrib.get_Type().value__ == 13L)
					{
						dateValue = ((DateTime)(Convert.ToDateTime(sValue).MemberwiseClone()));
						sValue = dateValue.ToString();
					}
					oEntList = oEnt.GetEntityList("", "", string.Concat(attrib.get_Name(), " = '", sValue, "'"), "");
				}
				else
				{
					oEntList = oEnt.GetEntityList("", "", string.Concat(attrib.get_Name(), " = ", sValue), "");
				}
				if (oEntList.length == 1)
				{
					//After the id is obtained go to the next table
					sValue = Objectpeer.ToString(oEntList[0].get_SurrogateKeyValue());
					index--;
					//If is not the last table, continue with the next one (Already validated the amount of data)
					oEnt = GetEntity((String)(String)arEnts.get_Item(index));
					relName = table.get_ParentRelations().get_Item(0).get_RelationName();
					columnName = string.Substring(relName, string.IndexOf(relName, "_") + 1);
					ByrefPtr valueHolder = new ByrefPtr(sValue);
					getBizKeyValue(sValue, valueHolder, oEnt, table.get_ParentRelations().get_Item(0).get_ParentTable(), columnName, rootTableName, arEnts, index);
					sValue = (String)valueHolder.obj;
				}
				else
				{
					sMessage = string.Format("Parameter value is not found or is more than once:Entity={0}, Attrib={1}, Value={2}", oEnt.get_Name(), attrib.get_Name(), sValue);
					throw new exception(CResources.GetResourceString("CScopesXMLHelper_BizParameterNotFound", sMessage));
				}
				//Release resources
				oEnt = null;
				attrib = null;
				oEntList = null;
				valueRef.obj = sValue;
			}
			else
			{
				//If the table is the same as the root table (Just in case, it could only be one and is not related with other tables
				if (table.get_ChildRelations().Contains(string.Concat(table.get_TableName(), "_", columnName)))
				{
					//Search if exists a new column in the primary table with the name of the attribute, 
					//if not we create it, then change the relation attribute by the new column and set the value
					table.get_ChildRelations().Remove(string.Concat(table.get_TableName(), "_", columnName));
	
					//add a new columns
					newColumn = new DataColumn(columnName, Type.GetType("System.String", "prirovan.entitymanager"));
					table.get_Columns().Add(newColumn);
					//Update the value
					table.get_Rows().get_Item(0).set_Item(columnName, sValue);
					valueRef.obj = sValue;
	
				}
				else
				{
					//Primary key is already the related value the nothing more to do
					valueRef.obj = sValue;
				}
			}
	
	}
	
	/** 
	 Resolve entity filters according to xml representation.
	 
	 @param  ent entity
	 @param  xmlFilters filter xml node
	 @remarks Each filter is a table named after an attribute or the surrogate key,
	 with a "value" column (values separated by '|' are joined with OR)
	 or "minValue"/"maxValue" columns.
	*/
	public static String ResolveFilters(CEntity ent, XmlNode xmlFilters)
	{
		String sValue = "";
		String sMinValue = "";
		String sMaxValue = "";
		system.Text.StringBuilder sFilters = null;
		system.Text.StringBuilder sbOrs = null;
		String sFilterName = "";
		DataSet ds = null;
		boolean bIsSurrogateKey = false;
		String sRetFilters = null;
		String retValue = "";
		int i = 0;
		int iRow = 0;
		int j = 0;
		DataTable dtFilter = null;
		String[] sValues = null;
		char[] delimiters = null;
	
		sFilterName = "";
		sRetFilters = null;
	
		sFilters = new system.Text.StringBuilder();
		ds = new DataSet();
		bIsSurrogateKey = false;
	
		if (xmlFilters != null)
		{
			Run.run(ds.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(xmlFilters.get_OuterXml())))));
	
			if (ds.get_Tables().get_Count() > 0)
			{
				for (i = 0; i <= ds.get_Tables().get_Count() - 1; i++)
				{
					dtFilter = ds.get_Tables().get_Item(i);
	
					for (iRow = 0; iRow <= dtFilter.get_Rows().get_Count() - 1; iRow++)
					{
						if (ent.get_Attributes().ContainsKey(dtFilter.get_TableName()) || string.op_Equality_Boolean(ent.get_SurrogateKey(), dtFilter.get_TableName()))
						{
							bIsSurrogateKey = string.op_Equality_Boolean(ent.get_SurrogateKey(), dtFilter.get_TableName());
							sFilterName = dtFilter.get_TableName();
							if (dtFilter.get_Columns().Contains("value"))
							{
								//Match value
								sValue = Objectpeer.ToString(dtFilter.get_Rows().get_Item(iRow).get_Item("value"));
								if (string.IndexOf(sValue, "|") >= 0)
								{
									sbOrs = new system.Text.StringBuilder();
	
									//is a multiple-choice ex: ids = get both ids (12|40|500)
									delimiters = new char[1];
									delimiters[0] = '|';
	
									sValues = string.Split(sValue, delimiters);
									for (j = 0; j <= sValues.length - 1; j++)
									{
										if (bIsSurrogateKey)
										{
											sValue = sValues[j];
										}
										else
										{
											sValue = GetValue(sValues[j], ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
										}
										Run.run(sbOrs.AppendFormat(" {0} = {1} OR", sFilterName, sValue));
									}
									Run.run(sbOrs.Remove(sbOrs.get_Length() - 2, 2));
									Run.run(sFilters.AppendFormat("AND ({0}) ", sbOrs.ToString()));
								}
								else
								{
									if (bIsSurrogateKey)
									{
										sValue = Objectpeer.ToString(dtFilter.get_Rows().get_Item(iRow).get_Item("value"));
									}
									else
									{
										sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("value"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
									}
									Run.run(sFilters.AppendFormat("AND {0} = {1} ", sFilterName, sValue));
								}
							}
							else if (dtFilter.get_Columns().Contains("minValue") && dtFilter.get_Columns().Contains("maxValue"))
							{
								if (bIsSurrogateKey)
								{
									sMinValue = Objectpeer.ToString(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"));
									sMaxValue = Objectpeer.ToString(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"));
								}
								else
								{
									sMinValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
									sMaxValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
								}
								Run.run(sFilters.AppendFormat("AND {0} >= {1} AND {0} <= {2} ", sFilterName, sMinValue, sMaxValue));
							}
							else if (dtFilter.get_Columns().Contains("minValue"))
							{
								if (bIsSurrogateKey)
								{
									sValue = Objectpeer.ToString(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"));
								}
								else
								{
									sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
								}
								Run.run(sFilters.AppendFormat("AND {0} > {1} ", sFilterName, sValue));
							}
							else if (dtFilter.get_Columns().Contains("maxValue"))
							{
								if (bIsSurrogateKey)
								{
									sValue = Objectpeer.ToString(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"));
								}
								else
								{
									sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
								}
								Run.run(sFilters.AppendFormat("AND {0} < {1} ", sFilterName, sValue));
							}
						}
					}
				}
	
				if (sFilters.get_Length() > 0)
				{
					Run.run(sFilters.Remove(0, 4));
				}
	
				sRetFilters = sFilters.ToString();
			}
		}
		retValue = sRetFilters;
		return retValue;
	}
	
	public static String GetValue(Object sVal, EDataType type)
	{
		String sRetVal = "";
		String retValue = "";
		EDataType typeCopy = new EDataType();
		typeCopy = ((EDataType)(type.MemberwiseClone()));
		switch((int) typeCopy.value__)
		{
			// these data types are quoted
			case 12:
			case 14:
			case 15:
			case 16:
				sRetVal = string.Concat("'", Objectpeer.ToString(sVal), "'");
				break;
			default:
				sRetVal = Objectpeer.ToString(sVal);
				break;
		}
		retValue = sRetVal;
		return retValue;
	}
}
