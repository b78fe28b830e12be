package PriroVan.EntityManager.DA;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.CAttribData;
import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;
import system.Collections.DictionaryEntry;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataColumn;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/// <summary>
///		Entity data access object.
/// </summary>
public class CEntityDA extends Objectpeer implements IDisposable	
{

		/// <summary>
		///		Creates and run a query to get a list of entity instances info.
		/// </summary>
		public static DataTable GetEntityInstancesTable(String sEntSrc, String sKeyColumn, String sEntityKeySrc, String[] arrsKeyColumns, String sDisplayColumn, 
			String sFilterColumn, Object oFilterValue, String sOrderColumn, String sFilterText, String sIDsList, boolean bFillSchema, EntityType eEntType, EntityKeyType eKeyType, 
			EntitySourceType eEntSrcType, boolean bClosedInstancesTable, hashtable htParameters, 
			CAttribData attDataFilterCol, CAttribData attDataOrderCol, int iTopReturnRows)
		{
			IDataProvider m_oDataProvider = null;

			DataTable dtResult = null;

			system.Text.StringBuilder sbSQL = new system.Text.StringBuilder();
			system.Text.StringBuilder sbReplace = null;

			arrayList arrDisplayColumns = null;

			boolean bAddKeyColumns = false;

			if(eKeyType.value__ == 4L)
				bAddKeyColumns = true;
			else
				bAddKeyColumns = string.op_Inequality_Boolean(sDisplayColumn, "*");
            
			boolean bEntityKeyColumns = bAddKeyColumns;

			IDisposable disposable = null;
		
			m_oDataProvider = CEntityDA.getDataProvider();

			try
			{
				sbSQL.Append("SELECT ");

				// Adds TOP clause for every provider except Oracle (provider type 5)
				if(iTopReturnRows > 0 && m_oDataProvider.get_ProviderType_IDataProvider().value__ != 5L)
					sbSQL.Append("TOP ").Append(Int32.ToString(iTopReturnRows)).Append(" ");			

				// Key columns.
				if (bEntityKeyColumns)	// If all columns, cannot add key column and * for entity table.
				{
					sbSQL.Append("<BAKeyTable>").Append(".").Append(sKeyColumn).Append(",");
				}

				// Entity columns.
				if (string.op_Inequality_Boolean(sDisplayColumn,"*"))	// Add display columns.
				{
					// Init collection to add columns.
					arrDisplayColumns = new arrayList();
					// Split display column expression by comma.
                    String[] displayColumns = sDisplayColumn.split(",");
                    for (String displayColumn : displayColumns) {
                        arrDisplayColumns.Add(displayColumn);
                    }
				
					if (string.get_Length(sFilterColumn) > 0)	// Filter column.
					{
						if (!arrDisplayColumns.Contains(sFilterColumn))
						{
							arrDisplayColumns.Add(sFilterColumn);
						}
					}
					if (string.get_Length(sOrderColumn) > 0)	// Order column.
					{
						if (!arrDisplayColumns.Contains(sOrderColumn))
						{
							arrDisplayColumns.Add(sOrderColumn);
						}
					}

					// Add columns.
					for (int i = 0; i < arrDisplayColumns.get_Count(); i++)
					{
						if (i > 0)
						{
							sbSQL.Append(",");
						}
						sbSQL.Append("<BAEntityTable>").Append(".").Append(Objectpeer.ToString(arrDisplayColumns.get_Item(i)));
					}				
				}
				else	// All columns.
				{
					sbSQL.Append("<BAEntityTable>").Append(".*");
				}
			
				// Disabled column.
				boolean bAddDisabledColumn = false;
				if (eEntType.value__ == 2L)
				{
					switch((int) eKeyType.value__)
					{
						case 1:
						case 2:
						case 3:
							bAddDisabledColumn = string.op_Inequality_Boolean(sDisplayColumn,"*");
							break;
					
						case 4:	// Always add disabled column.
							bAddDisabledColumn = true;
							break;

						default:
							break;
					}
				}
				if (bAddDisabledColumn)	// Add disabled column for base entities.
				{
					sbSQL.Append(",").Append("<BAKeyTable>").Append(".").Append(string.Concat("dsbl",sEntSrc));
				}

				if (bEntityKeyColumns && eEntSrcType.value__ != 1L)	// If add *, cannot add entity key columns twice.
				{
					sbSQL.Append(",").Append("<BAKeyTable>").Append(".").Append("BAInstanceCacheDate");
				}

				// From.
				sbSQL.Append(" FROM ").Append("<BAEntityTable>");
				if (eKeyType.value__ == 4L)
				{
					sbSQL.Append(",").Append(sEntityKeySrc);
				}

				// Where filter.
				String sSQLWhereFilter = "";
				String sSQLIDsFilter = "";

				if ((string.get_Length(sFilterColumn) > 0) || 
					(string.get_Length(sFilterText) > 0))
				{
					// Filter column.
					if (string.get_Length(sFilterColumn) > 0)
					{
						sSQLWhereFilter = string.Format("{0}.{1} = {2}", "<BAEntityTable>", sFilterColumn, string.Concat("@", sFilterColumn));
				
						// Attributes with Id -1 are added as key column parameters.
						if(attDataFilterCol.get_Id() == -1)
							CEntityDA.AddKeyColumnParameter(m_oDataProvider, string.Concat("@",sFilterColumn), attDataFilterCol, eKeyType);
						else
							CEntityDA.AddParameter(m_oDataProvider, string.Concat("@",sFilterColumn), attDataFilterCol);
					}
					// Filter query.
					if (string.get_Length(sFilterText) > 0)
					{
						sSQLWhereFilter = string.Concat(sSQLWhereFilter, (string.get_Length(sSQLWhereFilter) > 0)?" AND ":"", sFilterText);
						
						//Adds parameters to the query
						IEnumerator myEnum = htParameters.GetEnumerator();
						while (myEnum.MoveNext_IEnumerator())
						{
														
							//If the current element is a DictionaryEntry, it contains Key and Value
							DictionaryEntry oDicEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry",myEnum.get_Current_IEnumerator())).MemberwiseClone();
														
							CAttribData attDataParam = (CAttribData) oDicEntry.get_Value();							
														
							// Attributes with Id -1 are added as key column parameters.
							if(attDataParam.get_Id() == -1)
								CEntityDA.AddKeyColumnParameter(m_oDataProvider, string.Concat("@",(Object) oDicEntry.get_Key()), attDataParam, eKeyType);
							else
								CEntityDA.AddParameter(m_oDataProvider, string.Concat("@",(Object) oDicEntry.get_Key()), attDataParam);
						}
					}
				}
				// IDs list.
				if (string.get_Length(sIDsList) > 0)
				{
					sSQLIDsFilter = string.Format("{0}.{1} IN ({2})", "<BAKeyTable>", sKeyColumn, sIDsList);
				}
				// Virtual instances.
				if (eEntSrcType.value__ == 3L)
				{
					String sSeparator = " ";
					if (string.get_Length(sSQLWhereFilter) > 0)
					{
						sSeparator = " AND ";
					}
					sSQLWhereFilter = string.Concat(sSQLWhereFilter, sSeparator, string.Format("{0}.{1} = @{1}", "<BAKeyTable>", "BAInstanceVirtualState"));
					AddParameter(m_oDataProvider, "@BAInstanceVirtualState", EDataType.Int, 0, new Int32(100));
				}
				// Add filters.			
				if (string.get_Length(sSQLWhereFilter) > 0 || 
					string.get_Length(sIDsList) > 0)
				{
					sbSQL.Append(" WHERE ").Append(sSQLWhereFilter);

					sbSQL.Append(((string.get_Length(sSQLWhereFilter) > 0 &&
						string.get_Length(sSQLIDsFilter) > 0)?" AND ":"")).Append(sSQLIDsFilter);
				}
			
				if (eKeyType.value__ == 4L)
				{
					sbSQL.Append(( (string.get_Length(sSQLWhereFilter) > 0 || 
								string.get_Length(sIDsList) > 0)?" AND ":" WHERE "));

					CEntityDA.AddEntityKeyJoinClauses(sbSQL, sEntSrc, sEntityKeySrc, arrsKeyColumns, true);
				}

				// Adds the WHERE condition for ORACLE in order to limit query results
				if(iTopReturnRows > 0 && m_oDataProvider.get_ProviderType_IDataProvider().value__ == 5L)
				{
					sbSQL.Append(((string.get_Length(sSQLWhereFilter) > 0 || 
						string.get_Length(sIDsList) > 0)?" AND ":" WHERE "));
					sbSQL.Append("ROWNUM <= ").Append(Int32.ToString(iTopReturnRows)).Append(" ");
				}
			
				// Order.
				sbSQL.Append(" ORDER BY ");
				if (string.get_Length(sOrderColumn) > 0)
				{
					if (attDataOrderCol.get_Type().value__ == 15L)
					{
						sbSQL.AppendFormat(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("OrderByStringTemplate"), sOrderColumn);
					}
					else
					{
						sbSQL.Append("<BAEntityTable>.").Append(sOrderColumn);
					}
				}
				else
				{
					sbSQL.Append("1");
				}

				//////////////////////////////////////////////////////////////////////////////////
				//Replaces entity instances template tokens by the actual entity instances table 
				//Replaces <BAEntityTable> and <BAKeyTable> from the tables if exist.
				CEntityDA.ReplaceEntityInstanceTokens(sbSQL,sEntSrc,sEntityKeySrc, arrsKeyColumns, 
									eEntType, bClosedInstancesTable);
				
				//////////////////////////////////////////////////////////////////////////////////
				//Executes query on the database
				DataTable dtEntities = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(),"ENTITYLIST",sEntSrc, bFillSchema).get_Tables().get_Item("ENTITYLIST");
			
				boolean bRequery = false;

				//For base entities the result may hold the guid + EntityName
				//and dply + EntityName columns, which are not returned.
				if((eEntType.value__ == 2L) && 
					(dtEntities.get_Columns().Contains(string.Concat("guid",sEntSrc))))
				{
					if(string.op_Equality_Boolean(sDisplayColumn,"*") && dtEntities.get_Columns().Contains(string.Concat("dsbl",sEntSrc)) &&
						dtEntities.get_Columns().get_Item(string.Concat("dsbl",sEntSrc)).get_Ordinal() == (dtEntities.get_Columns().get_Count()-1))
					{
						//All columns (*) were requested: the query is run again
						//with every column except guid+EntityName and dply+EntityName.
						bRequery = true;
					}
					else
					{
						//The user has specified fields names to get from the db.
						//So, it is only necessary to remove the guid+EntityName field.
						dtEntities.get_Columns().Remove(string.Concat("guid", sEntSrc));
					}
				}

				if((eEntType.value__ == 2L) && 
					(dtEntities.get_Columns().Contains(string.Concat("dply", sEntSrc))))
				{
					
					//All columns (*) were requested: the query is run again
					//with every column except guid+EntityName and dply+EntityName.
					if(string.op_Equality_Boolean(sDisplayColumn,"*") && dtEntities.get_Columns().Contains(string.Concat("dply",sEntSrc)) &&
						dtEntities.get_Columns().get_Item(string.Concat("dply",sEntSrc)).get_Ordinal() == (dtEntities.get_Columns().get_Count()-1))
					{
						bRequery = true;
					}
					else
						dtEntities.get_Columns().Remove(string.Concat("dply",sEntSrc));					
				}

				if(bRequery==true)
				{
					sbReplace = new system.Text.StringBuilder();

					IEnumerator columnEnum = dtEntities.get_Columns().GetEnumerator();
					try
					{
						while (columnEnum.MoveNext_IEnumerator())
						{
							DataColumn _dcCol = (DataColumn)columnEnum.get_Current_IEnumerator();
							if(string.op_Inequality_Boolean(string.ToUpper(_dcCol.get_ColumnName()),string.Concat(string.ToUpper("guid"),string.ToUpper(sEntSrc))) &&
								string.op_Inequality_Boolean(string.ToUpper(_dcCol.get_ColumnName()),string.Concat(string.ToUpper("dply"),string.ToUpper(sEntSrc))))
								sbReplace.Append(string.Concat(_dcCol.get_ColumnName(),", "));
						}
					}
					finally
					{
						disposable = columnEnum instanceof IDisposable ? (IDisposable) columnEnum : null;
						if (disposable != null)
						{
							disposable.Dispose_IDisposable();
						}
					}
				
					sbReplace.Remove(sbReplace.get_Length()-2, 2);
					sbSQL.Replace(string.Concat(sEntSrc,".*"), sbReplace.ToString());

					
					dtEntities = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(),"ENTITYLIST",sEntSrc, bFillSchema).get_Tables().get_Item("ENTITYLIST");
				}
				dtEntities.set_PrimaryKey(new DataColumn[]{dtEntities.get_Columns().get_Item(sKeyColumn)});
				
				dtResult = dtEntities;

				return dtResult;
			}	
			finally
			{
				DisposeDataProvider(m_oDataProvider);
			}
		}

		/// <summary>
		///		Gets the entity changes logs info for a set of work items.
		/// </summary>
		public static DataTable GetEntitiesChangedByWorkItems(arrayList alWorkItems)
		{
			String sSQL = "";

			IDataProvider m_oDataProvider = null;

			DataTable dtResult = null;

			//Gets the entities changed by the work items
			sSQL = string.Format("SELECT DISTINCT ENTITYLOG.idEnt, ENTITYLOG.idSurrogateKey " +
								// From.
								"FROM ENTITYLOG " +
								// Where.
								"WHERE ENTITYLOG.idWorkItem IN ({0}) ", JoinIDsList(alWorkItems));

			// Execute.
			m_oDataProvider = getDataProvider();
			try
			{
				dtResult = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITIESCHANGED").get_Tables().get_Item("ENTITIESCHANGED");
				return dtResult;
			}
			finally
			{
				DisposeDataProvider(m_oDataProvider);
			}
		}

            /// <summary>
            ///		Get work items where a entity instance have been changed.
            /// </summary>
            public static DataTable GetWorkItemsChangedEntity(int idEntity, Object oKeyValue, arrayList alWorkItems)
            {
                String sSQL = "";

                IDataProvider m_oDataProvider = null;

                DataTable dtResult = null;

                sSQL = string.Format("SELECT DISTINCT ENTITYLOG.idWorkItem " + "FROM ENTITYLOG " + 
                        // Where.
                        "WHERE ENTITYLOG.idEnt = {0} AND ENTITYLOG.idSurrogateKey = {1} AND ENTITYLOG.elEntryDate >= ( " + 
                        // Subquery.
                        "\tSELECT MIN(ENTITYLOG.elEntryDate) " + "\tFROM ENTITYLOG " + "\tWHERE ENTITYLOG.idWorkItem IN ({2}) ) ", 
                        // Parameters.
                        new Int32(idEntity), CDAUtil.GetQuotedValue(oKeyValue),  
                        JoinIDsList(alWorkItems));

                // Run query.
                m_oDataProvider = getDataProvider();
                try
                {
                    dtResult = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYCHANGES").get_Tables().get_Item("ENTITYCHANGES");

                    return dtResult;
                }
                finally
                {
                    DisposeDataProvider(m_oDataProvider);
                }
            }
	
}
