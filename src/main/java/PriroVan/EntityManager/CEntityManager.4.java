package PriroVan.EntityManager;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRelation;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.Run;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CEntityManager extends Objectpeer implements IDisposable
{
	/**
	 * Walks a data row and its child relations, creating or updating the entity
	 * instances and their facts.
	 *
	 * @param parentEnt
	 * @param childEnt
	 * @param sParentSurrogateKeyName
	 * @param dr
	 * @param iUserId
	 * @param iWorkItemId
	 * @param previousEnt
	 * @param hsRowCount
	 * @return Returns the surrogate key of childEnt when it was added, otherwise null.
	 */
	public static Object BrowseEntities(CEntity parentEnt, CEntity childEnt, String sParentSurrogateKeyName, DataRow dr, int iUserId, int iWorkItemId, 
										String previousEnt, hashtable hsRowCount)
	{
		DataColumn dc = null,rowColumn = null;
		DataRelation dRel = null,drRelations = null,drtFact = null,rowRelation = null, factChildRelation = null;
		DataRow[] bizKeyRows = null,rowsx = null,factRows = null,childRows = null,factBizKeyRows = null,nestedRows = null,rowsToProcess = null;
		String sEntityName = "", businessKeyValue = "", relatedEntName = "",factBusinessKeyValue = "",factRelatedEntName = "", sFactSurrogateKeyName = "",sloggerBizKeys = "",sSurrogateKeyName = "",EntName = "";
		CEntity parameterEnt = null, bizKeyEnt = null, entFact = null, factBizEnt = null, childOfFactEnt = null, childOfChildEnt = null;
		CEntity[] bizEntities = null,entityList = null,factBizEntities = null;
		CSOALogger errorlogger = null;
		CFact f = null;
		DataRow drChildRow = null;
		Object result = null,oSurrogateKeyValue = null, oKeyValue = null;
		boolean bAtLeastOneAttribFound = false;
		boolean bExistingEntity = false;
		arrayList visitedSurrogateKeys = null;
		int i = 0,countRows = 0,iChildRow = 0, rowIndex = 0;
		DataTable dt = null;
		IEnumerator columnsEnum = null, relationsEnum = null,factChildRelEnum = null,rowColumnsEnum = null,rowRelEnum = null,rowChildRelEnum = null;
		IDisposable columnsDisposable = null, bizRelationsDisposable = null, rowColumnsDisposable = null,rowRelDisposable = null,rowChildRelDisposable = null, relationsDisposable = null, factChildRelDisposable = null;
		Object[] keyParts = null;
		
		errorlogger = CSOALogger.getSOALogger().get_ErrorLogger();
		
		dt = dr.get_Table();

		oSurrogateKeyValue = null;
		bAtLeastOneAttribFound = false;
		visitedSurrogateKeys = new arrayList();
		i = 0;
		errorlogger.AddEntMessage(childEnt.get_Name());
		try
		{
			columnsEnum = dt.get_Columns().GetEnumerator();
			
			while(columnsEnum.MoveNext_IEnumerator())
			{
				dc = (DataColumn)columnsEnum.get_Current_IEnumerator();
				//Retrieves atributes values
				
				if (childEnt.get_Attributes().ContainsKey(vaTaNa(dc.get_ColumnName())))
				{
					errorlogger.setAtribMessages(vaTaNa(string.ToString(dc.get_ColumnName())));
					errorlogger.setAtribMessages(Objectpeer.ToString(dr.get_Item(i)));
					childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dc.get_ColumnName())).set_Value(dr.get_Item(i));
					bAtLeastOneAttribFound = true;
				}
				errorlogger.resetAtribValues();
				i++;
			}
		}
		finally
		{
			columnsDisposable = (columnsEnum instanceof IDisposable) ? (IDisposable)columnsEnum : null;
			if(columnsDisposable != null)
				columnsDisposable.Dispose_IDisposable();
		}
		
		
		try
		{
			//Resolves the related entities given by key or by business key
			relationsEnum = dt.get_ChildRelations().GetEnumerator();
			while(relationsEnum.MoveNext_IEnumerator())
			{
				dRel = (DataRelation)relationsEnum.get_Current_IEnumerator();
				
				if (dRel.get_ChildTable().get_Columns().Contains("key"))
				{
					bizKeyRows = dt.get_Rows().get_Item(0).GetChildRows(dRel);
					oKeyValue = bizKeyRows[0].get_Item("key");
					
					//get the entity using its name
					sEntityName = childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dRel.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
					parameterEnt = CEntityManager.GetEntity(sEntityName,oKeyValue);
					
					errorlogger.setAtribMessages(parameterEnt.get_SurrogateKey());
					errorlogger.setAtribMessages(Objectpeer.ToString(parameterEnt.get_SurrogateKeyValue()));
					
					childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dRel.get_ChildTable().get_TableName())).set_Value(parameterEnt.get_SurrogateKeyValue());
				}
				else if (dRel.get_ChildTable().get_Columns().Contains("businessKey"))
				{
					rowsx = dt.get_Rows().get_Item(0).GetChildRows(dRel);
					
					if (rowsx.length > 0)
					{
						businessKeyValue = Objectpeer.ToString(rowsx[0].get_Item("businessKey"));
						
						relatedEntName = childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dRel.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
						
						bizKeyEnt = CEntityManager.GetEntity(relatedEntName);
						
						//So that disabled instances can be updated too.
						if (bizKeyEnt.get_Type().value__ == 2L)
							bizKeyEnt.set_RetrieveDisabledInstances(true);
						
						bizEntities = bizKeyEnt.GetEntityList("","",businessKeyValue,"");
						
						Run.run(visitedSurrogateKeys.Add(bizKeyEnt.get_SurrogateKey()));
						
						if (bizEntities.length == 0)
						{
							errorlogger.setAtribMessages(businessKeyValue);
								errorlogger.setAtribMessages("not found filter business key value");
							throw new ApplicationException(string.Format("Business Key in {0} did not return any entity instance: {1}", bizKeyEnt.get_Name(), businessKeyValue));
						}
						else if (bizEntities.length > 1)
						{
							errorlogger.setAtribMessages(businessKeyValue);
							errorlogger.setAtribMessages("found  many rows with this business key value");
							throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", bizKeyEnt.get_Name(), businessKeyValue));
						}
						
						errorlogger.setAtribMessages(bizKeyEnt.get_SurrogateKey());
						errorlogger.setAtribMessages(Objectpeer.ToString(bizEntities[0].get_SurrogateKeyValue()));
						
						childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dRel.get_ChildTable().get_TableName())).set_Value(bizEntities[0].get_SurrogateKeyValue());
					}
				}
			}
		}
		finally
		{
			bizRelationsDisposable = (relationsEnum instanceof IDisposable) ? (IDisposable)relationsEnum : null;
			if(bizRelationsDisposable != null)
				bizRelationsDisposable.Dispose_IDisposable();
		}
		
		EnableLogRecording(childEnt,iUserId,iWorkItemId);
			
		if (parentEnt != null)
			EnableLogRecording(parentEnt,iUserId,iWorkItemId);

		if (childEnt.get_SurrogateKeyValue() == null && parentEnt != null)
		{
			//Retrieve the surrogate key in order to update the points to this entity
			oSurrogateKeyValue = childEnt.Add();
			parentEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(sParentSurrogateKeyName)).set_Value(oSurrogateKeyValue);
			Run.run(parentEnt.Update());
			UpdateCache(childEnt);
		}
		else if (childEnt.get_SurrogateKeyValue() == null && parentEnt == null)
		{
			//Adding the root entity
			oSurrogateKeyValue = childEnt.Add();
			UpdateCache(childEnt);
		}
		else
		{
			//This Update only mades sense if there is at least one Attribute exists
			if (bAtLeastOneAttribFound)
			{
				Run.run(childEnt.Update());
				UpdateCache(childEnt);
			}
		}
		
		if (dt.get_ChildRelations().get_Count() > 0)
		{
			relationsEnum = dt.get_ChildRelations().GetEnumerator();
			
			try
			{
				while(relationsEnum.MoveNext_IEnumerator())
				{
					drRelations = (DataRelation)relationsEnum.get_Current_IEnumerator();
					
					if (childEnt.get_Facts().ContainsKey(vaTaNa(drRelations.get_ChildTable().get_TableName())))
					{
						//Obtaining the  Entity using the relation of parent child
						errorlogger.AddEntMessage(vaTaNa(drRelations.get_ChildTable().get_TableName()));
						errorlogger.setRelationMessages(vaTaNa(drRelations.get_ChildTable().get_TableName()));
						factRows = dr.GetChildRows(drRelations.get_RelationName());
						
						if (factRows.length > 0)
						{
							f = childEnt.get_Facts().get_Item_CFactsHashTable(vaTaNa(drRelations.get_ChildTable().get_TableName()));
							entFact = null;
							
							if (factRows[0].get_Table().get_ChildRelations().get_Count() <= 0)
							{
								entFact = CEntityManager.GetEntity(f.get_RightEntity().get_Name(),(Object)factRows[0].get_Item(0));
								Run.run(f.get_ChildEntities().Add(entFact));
							}
							else
							{
								countRows = 0;
								factChildRelEnum = factRows[0].get_Table().get_ChildRelations().GetEnumerator();
								
								try
								{
									while(factChildRelEnum.MoveNext_IEnumerator())
									{
										drtFact = (DataRelation)factChildRelEnum.get_Current_IEnumerator();
										
										childRows = factRows[0].GetChildRows(drtFact.get_RelationName());
										bExistingEntity = false;
										
										rowsToProcess = childRows;
										
										for (rowIndex = 0; rowIndex < rowsToProcess.length; rowIndex++)
										{
											drChildRow = rowsToProcess[rowIndex];
										
											if (drChildRow.get_Table().get_Columns().Contains("key") && !Objectpeer.op_Equals(drChildRow.get_Item("key"),DBNull.Value))
											{
												//Updating with the key
												entFact = CEntityManager.GetEntity(f.get_IdRightEntity(),(Object)drChildRow.get_Item("key"));
												bExistingEntity = true;
											}
											else if (drChildRow.get_Table().get_Columns().Contains("businessKey") && !Objectpeer.op_Equals(drChildRow.get_Item("businessKey"),DBNull.Value))
											{
												//Updating by the businessKey
												keyParts = new Object[5];
												keyParts[0] = drChildRow.get_Item("businessKey");
												keyParts[1] = " AND ";
												keyParts[2] = childEnt.get_SurrogateKey();
												keyParts[3] = " = ";
												keyParts[4] = childEnt.get_SurrogateKeyValue();
												entityList = CEntityManager.GetEntity(f.get_IdRightEntity()).GetEntityList("","", string.Concat(keyParts),"");													
												if (entityList.length == 0)
												{
													//Adding the fact entity
													entFact = CEntityManager.GetEntity(vaTaNa(drChildRow.get_Table().get_TableName()));
												}
												else
												{
													if (entityList.length > 1)
													{
														errorlogger.AddEntMessage(string.ToString(entityList[0].get_Name()));
														errorlogger.setAtribMessages("bussinessKey");
														errorlogger.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item("businessKey")));
													 	throw new ApplicationException(string.Format("Business Key tried to update many rows, change the business key to update a single row: {0}", Objectpeer.ToString(drChildRow.get_Item("businessKey"))));													
													}
													else if (entityList.length == 1)
													{
														entFact = entityList[0];
														bExistingEntity = true;
													}
												}
											}
											else
											{
												//Adding the fact entity
												entFact = CEntityManager.GetEntity(f.get_IdRightEntity());
												bExistingEntity = false;
											}
											
											errorlogger.AddEntMessage(entFact.get_Name());
											
											//Updating factEntity attributes
											try
											{
												rowColumnsEnum = drChildRow.get_Table().get_Columns().GetEnumerator();
												while(rowColumnsEnum.MoveNext_IEnumerator())
												{
													rowColumn = (DataColumn)rowColumnsEnum.get_Current_IEnumerator();
													if (entFact.get_Attributes().ContainsKey(vaTaNa(rowColumn.get_ColumnName())))
													{
														errorlogger.setAtribMessages(string.ToString(rowColumn.get_ColumnName()));
														errorlogger.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item(rowColumn.get_ColumnName())));
														entFact.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(rowColumn.get_ColumnName())).set_Value(drChildRow.get_Item(rowColumn.get_ColumnName()));
													}
													errorlogger.resetAtribValues();
												}
											} finally {
												rowColumnsDisposable = (rowColumnsEnum instanceof IDisposable) ? (IDisposable) rowColumnsEnum : null;
												if (rowColumnsDisposable != null)
													rowColumnsDisposable.Dispose_IDisposable();
											}
											
											try
											{
												//Evaluates if the datarow have a child 
												rowRelEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
												while(rowRelEnum.MoveNext_IEnumerator())
												{
													rowRelation = (DataRelation)rowRelEnum.get_Current_IEnumerator();
													if (rowRelation.get_ChildTable().get_Columns().Contains("businessKey"))
													{
														factBizKeyRows = drChildRow.get_Table().get_Rows().get_Item(countRows).GetChildRows(rowRelation);
														
														if (factBizKeyRows.length > 0)
														{
															factBusinessKeyValue = Objectpeer.ToString(factBizKeyRows[0].get_Item("businessKey"));
															
															factRelatedEntName = entFact.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(rowRelation.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
															
															factBizEnt = CEntityManager.GetEntity(factRelatedEntName);
															
															//So that disabled instances can be updated too.
															if (factBizEnt.get_Type().value__ == 2L)
																factBizEnt.set_RetrieveDisabledInstances(true);
															
															factBizEntities = factBizEnt.GetEntityList("","",factBusinessKeyValue,"");
															
															Run.run(visitedSurrogateKeys.Add(factBizEnt.get_SurrogateKey()));
															
															if (factBizEntities.length == 0)
																throw new ApplicationException(string.Format("Business Key in {0} did not return any entity instance: {1}", factBizEnt.get_Name(), factBusinessKeyValue));
															else if (factBizEntities.length > 1)
																throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", factBizEnt.get_Name(), factBusinessKeyValue));
															
															entFact.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(rowRelation.get_ChildTable().get_TableName())).set_Value(factBizEntities[0].get_SurrogateKeyValue());
														}//if there is a child realated with the datarow
													}//if contins a child for businessKey
												}
											}
											finally
											{
												rowRelDisposable = (rowRelEnum instanceof IDisposable) ? (IDisposable)rowRelEnum : null;
												if (rowRelDisposable != null)
													rowRelDisposable.Dispose_IDisposable();
											}
											
											//Updating the relationship Then update/insert the conected/child entities of this fact
											if (f.get_RelationType().value__ == 2L)
												Run.run(f.get_ChildEntities().Add(entFact));
											else
												entFact.get_Attributes().get_Item_CAttributesHashTable(f.get_Source()).set_Value(childEnt.get_SurrogateKeyValue());
											
											if (bExistingEntity) // If the entity exists then Update
											{
												EnableLogRecording(entFact,iUserId, iWorkItemId);
												Run.run(entFact.Update());
												UpdateCache(entFact);
											}
											else // If the entity doesn't exist then Add it if SurrogateKey == null
											{
												EnableLogRecording(entFact,iUserId, iWorkItemId);
												
												if (entFact.get_SurrogateKeyValue() == null)
												{
													Run.run(entFact.Add());
													UpdateCache(entFact);
												}
												else
												{
													Run.run(entFact.Update());
													UpdateCache(entFact);
												}
											}
											
											if (drChildRow.get_Table().get_ChildRelations().get_Count() > 0)
											{
												rowChildRelEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
												
												try
												{
													while(rowChildRelEnum.MoveNext_IEnumerator())
													{
														factChildRelation = (DataRelation)rowChildRelEnum.get_Current_IEnumerator();
														
														nestedRows = drChildRow.GetChildRows(factChildRelation.get_RelationName());
														
														if (nestedRows.length > 0)
														{
															sFactSurrogateKeyName = vaTaNa(factChildRelation.get_ChildTable().get_TableName());
															childOfFactEnt =  entFact.get_Attributes().get_Item_CAttributesHashTable(sFactSurrogateKeyName).get_RelatedEntity();
															if (!visitedSurrogateKeys.Contains(sFactSurrogateKeyName))
															{
																for (iChildRow = 0;iChildRow < nestedRows.length;iChildRow++)
																{	
																	previousEnt = errorlogger.getLastElement();
																	Run.run(BrowseEntities(entFact,childOfFactEnt,sFactSurrogateKeyName, nestedRows[iChildRow],iUserId,iWorkItemId,previousEnt,hsRowCount));
																	errorlogger.eliminateBranch(previousEnt);
																}
															}
														}
													}
												}
												finally
												{
													rowChildRelDisposable = (rowChildRelEnum instanceof IDisposable) ? (IDisposable)rowChildRelEnum : null;
													
													if (rowChildRelDisposable != null)
														rowChildRelDisposable.Dispose_IDisposable();
												}
											}
										}//for each child row of the fact
									}//while fact relations
								}
								finally
								{
									factChildRelDisposable = (factChildRelEnum instanceof IDisposable) ? (IDisposable)factChildRelEnum : null;
									if (factChildRelDisposable != null)
										 factChildRelDisposable.Dispose_IDisposable();
								}
							}
						}
					}
					else if (childEnt.get_Attributes().Contains(vaTaNa(drRelations.get_ChildTable().get_TableName())) && childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(drRelations.get_ChildTable().get_TableName())).get_RelatedEntity() != null)
					{
						sloggerBizKeys = "";
						sSurrogateKeyName = vaTaNa(drRelations.get_ChildTable().get_TableName());
						childOfChildEnt = null;
						EntName = childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(drRelations.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
						
						ByrefPtr _ref0 = new ByrefPtr(sloggerBizKeys);
						ByrefPtr _ref1 = new ByrefPtr(errorlogger);
						childOfChildEnt = CEntityManager.checkForBizkey(EntName,drRelations.get_ChildTable(),sloggerBizKeys,_ref0,errorlogger,_ref1);
						sloggerBizKeys =  (String)_ref0.obj;
						errorlogger = (CSOALogger)_ref1.obj;
						
						if (childOfChildEnt == null)
						{
							childOfChildEnt =  childEnt.get_Attributes().get_Item_CAttributesHashTable(sSurrogateKeyName).get_RelatedEntity(); 
						}
						
						previousEnt = errorlogger.getLastElement();
						Run.run(BrowseEntities(childEnt,childOfChildEnt,sSurrogateKeyName,drRelations.get_ChildTable(),iUserId,iWorkItemId,0,false,previousEnt,hsRowCount));
						errorlogger.eliminateBranch(previousEnt);
					}
					
					if (errorlogger.get_getRelationsMessages().get_Count() > 0)
					{
						try
						{
							errorlogger.eliminateBranch(errorlogger.getRelationLastElement());
							errorlogger.resetRelationValues();
						}
						catch (Exception ex)
						{
							Exception exec = exception.GetException(ex);
							Run.run((exception)exec);
						}
					}
				}
			}
			finally
			{
				relationsDisposable = (relationsEnum instanceof IDisposable) ? (IDisposable)relationsEnum : null;
				if(relationsDisposable != null)
					relationsDisposable.Dispose_IDisposable();
			}
		}

		result = oSurrogateKeyValue;
		return result;
	}

}
