package PriroVan.EntityManager;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRelation;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

import utils.ByrefPtr;

public class CEntityManager extends Objectpeer implements IDisposable
{

    public static Object BrowseEntities(CEntity parentEnt,CEntity childEnt, String sParentSurrogateKeyName, DataTable dt, int iUserId, int iWorkItemId, int index, boolean isFact, String previousEnt, hashtable hsRowCount)
    {
    	
        	String nestedEntName ="";
            CSOALogger  dd;
            dd =CSOALogger.getSOALogger().get_ErrorLogger();

        	Object oSurrogateKeyValue = null;
            Object result = null;
        	boolean bAtLeastOneAttribFound = false;
        	CEntity parameterEnt = null, entFact = null, oEnt = null, nestedEnt = null;
            CEntity[] arrparameterEnt = null;
        	CEntity childOfFactEnt = null, entidad = null;
            String sFactSurrogateKeyName = "";
            String sloggerBizKeys = "";

            boolean bExistingEntity = false;

            //get surrogate key value
            if (parentEnt != null)
            {
            	oSurrogateKeyValue = parentEnt.get_SurrogateKeyValue();
            } else {
            	oSurrogateKeyValue = childEnt.get_SurrogateKeyValue();
            }

            int iSurrogateKey = 0;
        	bAtLeastOneAttribFound = false;
            arrayList albizrelationname = new arrayList();
      
           

        	dd.AddEntMessage(childEnt.get_Name());

        	

            if (childEnt.get_Type().value__ == 2L)
            {
                //Is not an implementation entity
                String dsblField = string.Format("{0}{1}", "dsbl", childEnt.get_Name());
                if (dt.get_Columns().Contains(dsblField))
                {
                    //Is exporting disabled column
                    childEnt.set_RetrieveDisabledColumn(true);
                    childEnt.set_Disabled(Convert.ToBoolean(FormatValue(Objectpeer.ToString(dt.get_Rows().get_Item(index).get_Item(dsblField)), EDataType.Boolean)));
                    bAtLeastOneAttribFound = true;
                }
            }

          
            
            //At first the columns of the current row are copied into the matching attributes
            IEnumerator columnEnum = dt.get_Columns().GetEnumerator();
            try
            {
                while (columnEnum.MoveNext_IEnumerator())
                {
                    DataColumn dc = (DataColumn)(DataColumn)columnEnum.get_Current_IEnumerator();

                    if (childEnt.get_Attributes().ContainsKey(vaTaNa(dc.get_ColumnName())))
                    {
                    	dd.setAtribMessages(vaTaNa(string.ToString(dc.get_ColumnName())));
                    	dd.setAtribMessages(Objectpeer.ToString(dt.get_Rows().get_Item(index).get_Item(dc.get_ColumnName())));
                    	//Assign the data to the attribute (Format value means parse to get a string according to the type)
                        childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dc.get_ColumnName())).set_Value(FormatValue(Objectpeer.ToString(dt.get_Rows().get_Item(index).get_Item(dc.get_ColumnName())), childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dc.get_ColumnName())).get_Type()));
                        bAtLeastOneAttribFound = true;
                    }
                }
            }
            finally
            {
                IDisposable columnDisposable = columnEnum instanceof IDisposable ? (IDisposable)columnEnum : null;
                if (columnDisposable != null)
                {
                    columnDisposable.Dispose_IDisposable();
                }
            }
            //Then locate in related tables
            //Check all "to" relations if they have a column called businessKey in them
            IEnumerator childRelEnum = dt.get_ChildRelations().GetEnumerator();
            try
            {
                //These are the additional related entities (Related by many to one relations)
                while (childRelEnum.MoveNext_IEnumerator())
                {
                    DataRelation dRel = (DataRelation)(DataRelation)childRelEnum.get_Current_IEnumerator();

                    if (dRel.get_ChildTable().get_Columns().Contains("businessKey"))
                    {
                        //Can search for another related business key
                        DataRow[] rows = dt.get_Rows().get_Item(index).GetChildRows(dRel);

                        if (rows.length > 0)
                        {
                            String biz = Objectpeer.ToString(rows[0].get_Item("businessKey"));
                            if (string.op_Inequality_Boolean(biz, ""))
                            {
                                //The entity associated is found by its key
                                iSurrogateKey = 0;
                                String sEntityName = (childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dRel.get_ChildTable().get_TableName())).get_RelatedEntity()).get_Name();
                                parameterEnt = GetEntity(sEntityName);
                                if (parameterEnt.get_Type().value__ == 2L)
                                {
                                    //If is a custom entity then it can have the disabled field
                                    //We do need to check before an update so all instances must be retrieved
                                    parameterEnt.set_RetrieveDisabledInstances(true);
                                }
                                arrparameterEnt = parameterEnt.GetEntityList("", "", biz, "");
                                if (arrparameterEnt.length == 0)
                                {
                                    iSurrogateKey = ((Int32)SysInfo.unbox("System.Int32", parameterEnt.Add())).value;
                                    
                                }
                                else if (arrparameterEnt.length == 1)
                                {
                                    iSurrogateKey = ((Int32)SysInfo.unbox("System.Int32", arrparameterEnt[0].get_SurrogateKeyValue())).value;
                                }
                                else if (arrparameterEnt.length > 1)
                                {
                                	dd.setAtribMessages(biz);
                                	dd.setAtribMessages("found  many rows with this business key value");
                                    throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", parameterEnt.get_Name(), biz));
                                    
                                }

                                //Assign to the attribute
                                
                                
                                dd.setAtribMessages(parameterEnt.get_SurrogateKey());
                                dd.setAtribMessages(Int32.ToString(iSurrogateKey));
                                
                                (childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dRel.get_ChildTable().get_TableName()))).set_Value(new Int32(iSurrogateKey));
                                bAtLeastOneAttribFound = true;
                            }
                            else
                            {
                                //Empty business key: the first column of the related row is assigned
                                (childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(dRel.get_ChildTable().get_TableName()))).set_Value(rows[0].get_ItemArray()[0]);
                                
                            }
                        }
                    }
                }
            }
            finally
            {
                IDisposable childRelDisposable = childRelEnum instanceof IDisposable ? (IDisposable)childRelEnum : null;
                if (childRelDisposable != null)
                {
                    childRelDisposable.Dispose_IDisposable();
                }
            }
            //Flag the entity so it can be added to logs
            EnableLogRecording(childEnt, iUserId, iWorkItemId);
            if (parentEnt != null)
            {
                //Flag parent entity
            	EnableLogRecording(parentEnt, iUserId, iWorkItemId);
            }
            //Then we assign the Surrogate Key of the parent if it is included
            if (childEnt.get_SurrogateKeyValue() == null && isFact && parentEnt != null)
            {
                //This is a fact where the column name is the ID of the parent node, then we assign the parent's ID
                CFactsHashTable facts = parentEnt.get_Facts();
                IDictionaryEnumerator factenum = facts.GetEnumerator();

                while (factenum.MoveNext_IEnumerator())
                {
                    CFact fk = (CFact)(CFact)factenum.get_Value_IDictionaryEnumerator();
                    //We will look for the correct fact in the entity determined by the function (the child entity)
                    if (string.op_Equality_Boolean(fk.get_RightEntity().get_Name(), childEnt.get_Name()))
                    {
                        //Assign it to the child (Fact name is the same in the parent and in the child)
                        childEnt.get_Attributes().get_Item_CAttributesHashTable(fk.get_Source()).set_Value(parentEnt.get_SurrogateKeyValue());
                        break;
                    }
                }
                
                Run.run( childEnt.Add());
                
                UpdateCache(childEnt);
            }
            if (childEnt.get_SurrogateKeyValue() == null && isFact)
            {
                //This is a fact (We needed ID to assign the parent)fact
                Run.run(childEnt.Add());
                
                
                UpdateCache(childEnt);
                
                
            }
            else if (childEnt.get_SurrogateKeyValue() == null && parentEnt != null)
            {
                    oSurrogateKeyValue = childEnt.Add();
                    //Now assign the parent;
                    parentEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(sParentSurrogateKeyName)).set_Value(oSurrogateKeyValue);
                    //Perform update over the parent (Update attributes is treated there)
                    Run.run(parentEnt.Update());
                    UpdateCache(childEnt);
               
            }
            else if (childEnt.get_SurrogateKeyValue() == null && parentEnt == null)
            {
                oSurrogateKeyValue = childEnt.Add();
                UpdateCache(childEnt);
            }
            else if (bAtLeastOneAttribFound)
            {
                //If we use flag as registry then previous to update we have to check if there is something to update
                Run.run(childEnt.Update());
                UpdateCache(childEnt);
            }
          
            
            
            
            if (dt.get_ChildRelations().get_Count() > 0)
            {
                IEnumerator topChildRelEnum = dt.get_ChildRelations().GetEnumerator();
                try
                {
                    //Now it gets an entity and will recursively add it the related (Restartes process)
                    while (topChildRelEnum.MoveNext_IEnumerator())
                    {
                        DataRelation drt = (DataRelation)(DataRelation)topChildRelEnum.get_Current_IEnumerator();
                        //Facts must be firts checked to ensure that a fact is not checked as a * 1 or 1 to *
                        if (childEnt.get_Facts().ContainsKey(vaTaNa(drt.get_ChildTable().get_TableName())))
                        {
                           //child table is a fact, we have one row in the child table and another row in the one related table
                            
                        	dd.AddEntMessage(vaTaNa(drt.get_ChildTable().get_TableName()));
                            
                        	dd.setRelationMessages(vaTaNa(drt.get_ChildTable().get_TableName()));
                            

                            DataRow[] factRows = dt.get_Rows().get_Item(index).GetChildRows(drt.get_RelationName());
          
                            
                            
                            if (factRows.length > 0)
                            {
                                //Starts a fact
                                 CFact f = childEnt.get_Facts().get_Item_CFactsHashTable(vaTaNa(drt.get_ChildTable().get_TableName()));
                                entFact = null;
                                //Simplest case: there is no relation under the fact table
                                if (factRows[0].get_Table().get_ChildRelations().get_Count() <= 0)
                                {
                                    entFact = GetEntity(f.get_RightEntity().get_Name(), ((factRows[0].get_Item(0))));

                                    Run.run(f.get_ChildEntities().Add(entFact));


                                   
                                }
                                else
                                {
                                    //Adds the relations that are under this fact into the child entity as a different row but in this branch
                                    //Iterate child relations that might exist in its table fact
                                    IEnumerator factChildRelEnum = factRows[0].get_Table().get_ChildRelations().GetEnumerator();
                                    try
                                    {
                                        while (factChildRelEnum.MoveNext_IEnumerator())
                                        {
                                            //Tries retrieving the relation from the row
                                            DataRelation drtFact = (DataRelation)(DataRelation)factChildRelEnum.get_Current_IEnumerator();
                                            DataRow[] childRows = factRows[0].GetChildRows(drtFact.get_RelationName());
                                            bExistingEntity = false;
                                            for (int childRowIndex = 0; childRowIndex < childRows.length; childRowIndex++)
                                            {
                                                DataRow drChildRow = childRows[childRowIndex];

                                               
                                                //Keeps the current row index of each table
                                                if (hsRowCount.get_Item(drChildRow.get_Table().get_TableName()) == null)
                                                {
                                                    hsRowCount.Add(drChildRow.get_Table().get_TableName(), new Int32(0));
                                                }
                                                else
                                                {
                                                    int currentRow = ((Int32)SysInfo.unbox("System.Int32", hsRowCount.get_Item(drChildRow.get_Table().get_TableName()))).value + 1;
                                                    hsRowCount.set_Item(drChildRow.get_Table().get_TableName(), new Int32(currentRow));
                                                }
                                                //The key column is used when it holds a value
                                                if (drChildRow.get_Table().get_Columns().Contains("key") && false==(Objectpeer.op_Equals(drChildRow.get_Item("key"), DBNull.Value)))
                                                {
                                                    entFact = GetEntity(f.get_IdRightEntity(), drChildRow.get_Item("key"));
                                                    bExistingEntity = true;
                                                }
                                                else if (drChildRow.get_Table().get_Columns().Contains("businessKey") && false == (Objectpeer.op_Equals(drChildRow.get_Item("businessKey"), DBNull.Value)))
                                                {

                                                    CEntity[] oEntList;
                                                    //If the business key is part of it, check the existence of the fact by the surrogatekey value in the table
                                                    oEntList = GetEntity(f.get_IdRightEntity()).GetEntityList("", "", string.Concat(new Object[] { drChildRow.get_Item("businessKey"), " AND ", childEnt.get_SurrogateKey(), " = ", childEnt.get_SurrogateKeyValue() }), "");
                                                    if (oEntList.length == 0)
                                                    {
                                                        entFact = GetEntity(vaTaNa(drChildRow.get_Table().get_TableName()));
                                                       
                                                        bExistingEntity = false;
                                                    }
                                                    else if (oEntList.length > 1)
                                                    {
                                                        entFact = oEntList[0];
                                                        
                                                        dd.AddEntMessage(string.ToString(entFact.get_Name()));
                                                        dd.setAtribMessages("bussinessKey");
                                                        dd.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item("businessKey")));
                                                        
                                                        throw new ApplicationException(string.Format("Business Key tried to update many rows, change the business key to update a single row: {0}", Objectpeer.ToString(drChildRow.get_Item("businessKey"))));
                                                    }
                                                    else if (oEntList.length == 1)
                                                    {
                                                        entFact = oEntList[0];
                                                        bExistingEntity = true;
                                                    }

                                                }
                                                else
                                                {
                                                    //If it has the attributes to build a business key, build a search
                                                    String sBizKeyFilter = "";
                                                    //If the entity has business key properties defined, then we can create one
                                                    //If none of them found, then we create a new one
                                                    oEnt = GetEntity(f.get_IdRightEntity());
                                                    CAttribute oAttrib = null;
                                                    CAttribute[] BizKeyAttributes = oEnt.get_BizKeyAttributes();

                                                    if ((BizKeyAttributes.length > 0))
                                                    {
                                                       
                                                        for (int attribIndex = 0; attribIndex < BizKeyAttributes.length; attribIndex++)
                                                        {
                                                            oAttrib = BizKeyAttributes[attribIndex];
                                                            sloggerBizKeys = string.Concat(sloggerBizKeys,", ",oAttrib.get_Name());
                                                            if (drChildRow.get_Table().get_Columns().Contains(oAttrib.get_Name()))
                                                            {
                                                                //Attribute found in result
                                                                if (oAttrib.get_Type().value__ == 14L || oAttrib.get_Type().value__ == 12L || oAttrib.get_Type().value__ == 20L || oAttrib.get_Type().value__ == 19L || oAttrib.get_Type().value__ == 13L || oAttrib.get_Type().value__ == 16L || oAttrib.get_Type().value__ == 18L || oAttrib.get_Type().value__ == 15L)
                                                                {
                                                                    //Quotation mark fields
                                                                    String sBizKeyValue = Objectpeer.ToString(drChildRow.get_Item(oAttrib.get_Name()));
                                                                    if (sBizKeyValue != null)
                                                                    {
                                                                        sBizKeyValue = sBizKeyValue.replace("'", "''");
                                                                    }
                                                                    sBizKeyFilter = string.Concat(new String[] { sBizKeyFilter, " AND ", oAttrib.get_Name(), " = '", sBizKeyValue, "'" });
                                                                }
                                                                else
                                                                {
                                                                    //Unquoted fields
                                                                    sBizKeyFilter = string.Concat(new String[] { sBizKeyFilter, " AND ", oAttrib.get_Name(), " = ", Objectpeer.ToString(drChildRow.get_Item(oAttrib.get_Name())) });
                                                                }
                                                               
                                                            }
                                                        }
                                                        
                                                        if (string.get_Length(sloggerBizKeys) > 0)
                                                        {
                                                        	sloggerBizKeys = string.Remove(sloggerBizKeys, 0, 2);
                                                        }
                                                        
                                                    	//If Business Key committed some columns, then we search for similar records in the BD
                                                        if (string.get_Length(sBizKeyFilter) > 0)
                                                            {
                                                            
                                                            //Quit the first five characters (" AND ")
                                                            sBizKeyFilter = string.Remove(sBizKeyFilter, 0, 5);
                                                            
                                                            CEntity[] oEntList;
                                                            oEntList = oEnt.GetEntityList("", "", sBizKeyFilter, "");
                                                            if (oEntList.length == 0)
                                                            {
                                                            	entFact = GetEntity(f.get_IdRightEntity());
                                                               
                                                                
                                                            }
                                                            else if (oEntList.length > 1)
                                                            {
                                                                	dd.AddEntMessage(oEntList[0].get_Name());
                                                                	dd.setAtribMessages("bussinessKey");
                                                                	dd.setAtribMessages(sloggerBizKeys);
                                                               
                                                                	throw new ApplicationException(string.Format("Business Key tried to update many rows, change the business key to update a single row: {0}", sBizKeyFilter));
                                                            }
                                                            else if (oEntList.length == 1)
                                                            {
                                                                //Add the entFact with its surrogatekeyvalue
                                                                entFact = oEntList[0];
                                                                bExistingEntity = true;
                                                            }
                                                        }
                                                        
                                                    }

                                                    //A new instance of the fact's entity is used
                                                    entFact = GetEntity(f.get_IdRightEntity());
                                                    bExistingEntity = false;
                                           
                                                }
                                                //Enter all columns and assign the value to the new entity
                                                dd.AddEntMessage(entFact.get_Name());
                                                IEnumerator rowColumnEnum = drChildRow.get_Table().get_Columns().GetEnumerator();
                                                try
                                                {
                                                    while (rowColumnEnum.MoveNext_IEnumerator())
                                                    {
                                                        DataColumn column = (DataColumn)(DataColumn)rowColumnEnum.get_Current_IEnumerator();

                                                        //Check attribute
                                                        if (entFact.get_Attributes().ContainsKey(vaTaNa(column.get_ColumnName())))
                                                        {
                                                        	dd.setAtribMessages(string.ToString(column.get_ColumnName()));
                                                        	dd.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item(column.get_ColumnName())));
                                                            //Assign value to attribute
                                                            (entFact.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(column.get_ColumnName()))).set_Value(drChildRow.get_Item(column.get_ColumnName()));
                                                        }
                                                    }
                                                }
                                                finally
                                                {
                                                    IDisposable rowColumnDisposable = rowColumnEnum instanceof IDisposable ? (IDisposable)rowColumnEnum : null;
                                                    if (rowColumnDisposable != null)
                                                    {
                                                        rowColumnDisposable.Dispose_IDisposable();
                                                    }
                                                }
                                                //Nested relations are resolved by their business key
                                                IEnumerator rowChildRelEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
                                                try
                                                {
                                                    while (rowChildRelEnum.MoveNext_IEnumerator())
                                                    {
                                                        DataRelation nestedRel = (DataRelation)(DataRelation)rowChildRelEnum.get_Current_IEnumerator();
                                                        if (nestedRel.get_ChildTable().get_Columns().Contains("businessKey"))
                                                        {
                                                            int countRows = ((Int32)SysInfo.unbox("System.Int32", hsRowCount.get_Item(drChildRow.get_Table().get_TableName()))).value;
                                                            DataRow[] nestedRows = null;
                                                            nestedRows = drChildRow.get_Table().get_Rows().get_Item(countRows).GetChildRows(nestedRel);
                                                            if (nestedRows.length > 0)
                                                            {
                                                                String nestedBizKey = Objectpeer.ToString(nestedRows[0].get_Item("businessKey"));
                                                                nestedEntName = ((CEntity)(entFact.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(nestedRel.get_ChildTable().get_TableName())).get_RelatedEntity())).get_Name();
                                                                nestedEnt = GetEntity(nestedEntName);
                                                                if (nestedEnt.get_Type().value__ == 2L)
                                                                {
                                                                    //If is a custom entity then it can have the disabled field
                                                                    //We do need to check before an update so all instances must be retrieved
                                                                    nestedEnt.set_RetrieveDisabledInstances(true);
                                                                }

                                                                //Adds the name of the entities to avoid loops
                                                                albizrelationname.Add(nestedEnt.get_SurrogateKey());

                                                                if (string.op_Inequality_Boolean(nestedBizKey, ""))
                                                                {

                                                                    CEntity[] nestedEntList = nestedEnt.GetEntityList("", "", nestedBizKey, "");
                                                                    if (nestedEntList.length == 0)
                                                                    {
                                                                        //When the entity is not found by the bizKey value, then exception is thrown
                                                                    	dd.setAtribMessages(nestedBizKey);
                                                                    	dd.setAtribMessages("not found filter business key value");
                                                                       
                                                                        throw new ApplicationException(string.Format("Business Key in {0} did not return any entity instance: {1}", nestedEnt.get_Name(), nestedBizKey));
                                                                    }
                                                                    else if (nestedEntList.length > 1)
                                                                    {
                                                                    	dd.setAtribMessages(nestedBizKey);
                                                                    	dd.setAtribMessages("found  many rows with this business key value");
                                                                       
                                                                        throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", nestedEnt.get_Name(), nestedBizKey));
                                                                    }
                                                                    else
                                                                    {
                                                                    	dd.setAtribMessages(nestedEnt.get_SurrogateKey());
                                                                    	dd.setAtribMessages(Objectpeer.ToString(nestedEntList[0].get_SurrogateKeyValue()));
                                                                        (entFact.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(nestedRel.get_ChildTable().get_TableName()))).set_Value(nestedEntList[0].get_SurrogateKeyValue());
                                                                    }
                                                                    
                                                                }
                                                                else
                                                                {
                                                                    //with no business key value assign the row coming from the datatable
                                                                    (entFact.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(nestedRel.get_ChildTable().get_TableName()))).set_Value(nestedRows[0].get_ItemArray()[0]);
                                                                }
                                                                
                                                            }
                                                            
                                                        }

                                                        dd.resetAtribValues();
                                                    }
                                                }
                                                finally
                                                {
                                                    IDisposable rowChildRelDisposable = rowChildRelEnum instanceof IDisposable ? (IDisposable)rowChildRelEnum : null;
                                                    if (rowChildRelDisposable != null)
                                                    {
                                                        rowChildRelDisposable.Dispose_IDisposable();
                                                    }
                                                }
                                                // END of Fact saving
                                                if (f.get_RelationType().value__ == 2L)
                                                {
                                                    //Adds to the datatable, this is ok since is a *-* relation
                                                        Run.run(f.get_ChildEntities().Add(entFact));
                                                   
                                                }
                                                else
                                                {
                                                    //otherwise the fact's source attribute points to the child entity
                                                    entFact.get_Attributes().get_Item_CAttributesHashTable(f.get_Source()).set_Value(childEnt.get_SurrogateKeyValue());
                                                }

                                                if (bExistingEntity)
                                                {
                                                    
                                                	EnableLogRecording(entFact, iUserId, iWorkItemId);

                                                        Run.run(entFact.Update());
                                                        UpdateCache(entFact);
                                                }
                                                else
                                                {
                                                    
                                                	EnableLogRecording(entFact, iUserId, iWorkItemId);

                                                    //It's a new entity and if is not in the datatable, we add it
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
                                                //If there are more children
                                                if (drChildRow.get_Table().get_ChildRelations().get_Count() > 0)
                                                {
                                                     //After a row was added, we browse the subtree for more entities
                                                    IEnumerator drtFactChildEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
                                                    try
                                                    {
                                                        while (drtFactChildEnum.MoveNext_IEnumerator())
                                                        {
                                                            DataRelation drtFactChild = (DataRelation)(DataRelation)drtFactChildEnum.get_Current_IEnumerator();
                                                            DataRow[] aChildRows = drChildRow.GetChildRows(drtFactChild.get_RelationName());
                                                            sFactSurrogateKeyName = vaTaNa(drtFactChild.get_ChildTable().get_TableName());
                                                            if (aChildRows.length > 0)
                                                            {
                                                                //The first row is either a fact or a related series, when it is related, just browse it because this means it was not reused
                                                                if (string.StartsWith(sFactSurrogateKeyName, "id"))
                                                                {
                                                                    //It's not a fact
                                                                    //Now it gets the entity that it is a son and it is out of the fact scope
                                                                        childOfFactEnt = ((CEntity)( (entFact.get_Attributes().get_Item_CAttributesHashTable(sFactSurrogateKeyName)).get_RelatedEntity()));
                                                                        //Traces for circular relations (Child to parent)
                                                                       if (!albizrelationname.Contains(sFactSurrogateKeyName))
                                                                        {
                                                                            dd.AddEntMessage(sFactSurrogateKeyName);
                                                                            
                                                                            for (int iChildRow = 0; iChildRow < aChildRows.length; iChildRow++)
                                                                            {
                                                                                previousEnt = dd.getLastElement();
                                                                                Run.run(CEntityManager.BrowseEntities(entFact, childOfFactEnt, sFactSurrogateKeyName, (aChildRows[iChildRow]), iUserId, iWorkItemId, previousEnt, hsRowCount));
                                                                                dd.eliminateBranch(previousEnt);
                                                                            }
                                                                        }
                                                                }
                                                                else
                                                                {
                                                                	//It's a fact, with the related ENTITIES we need to put them differently
                                                                	//BECAUSE the first row is a fact, and the related rows for same fact must be branches not sons of the same fact because circular relation
                                                                	CFact mm = entFact.get_Facts().get_Item_CFactsHashTable(sFactSurrogateKeyName);
                                                                	entidad = GetEntity(mm.get_IdRightEntity());
                                                                    for (int factIndex = 0; factIndex < aChildRows.length; factIndex++)
                                                                    {
                                                                        //get rows under the given row
                                                                        IEnumerator aChildRelEnum = aChildRows[factIndex].get_Table().get_ChildRelations().GetEnumerator();
                                                                        try
                                                                        {
                                                                            while (aChildRelEnum.MoveNext_IEnumerator())
                                                                            {
                                                                            	DataRow[] aChildRows2;
                                                                                DataRelation drtFactChild2 = (DataRelation)(DataRelation)aChildRelEnum.get_Current_IEnumerator();
                                                                                aChildRows2 = aChildRows[factIndex].GetChildRows(drtFactChild2.get_RelationName());
                                                                                //If there are rows under the fact's row then we save them by calling recursively
                                                                                int iCurrentRow=0;
                                                                                for (int iChildRow2 = 0; iChildRow2 < aChildRows2.length; iChildRow2++)
                                                                                {
                                                                                  
                                                                                	if (hsRowCount.get_Item(aChildRows2[0].get_Table().get_TableName()) == null)
                                                                                	{
                                                                                		hsRowCount.Add(aChildRows2[0].get_Table().get_TableName(), new Int32(0));
                                                                                	}
                                                                                	else
                                                                                	{
                                                                                		iCurrentRow = ((Int32)SysInfo.unbox("System.Int32", hsRowCount.get_Item(aChildRows2[0].get_Table().get_TableName())))
                                                                                				.value + 1;
                                                                                		hsRowCount.set_Item(aChildRows2[0].get_Table().get_TableName(), new Int32(iCurrentRow));
                                                                                	}
                                                                                	previousEnt = dd.getLastElement();
                                                                                  
                                                                                	Run.run(CEntityManager.BrowseEntities((CEntity)entFact, entidad, entidad.get_SurrogateKey(), aChildRows2[iChildRow2].get_Table(), iUserId, iWorkItemId, iCurrentRow, true, previousEnt, hsRowCount));
                                                                                	dd.eliminateBranch(previousEnt);
                                                                                	entidad = GetEntity(mm.get_IdRightEntity());

                                                                                }
                                                                            }
                                                                        }
                                                                        finally
                                                                        {
                                                                            IDisposable aChildRelDisposable = aChildRelEnum instanceof IDisposable ? (IDisposable)aChildRelEnum : null;
                                                                            if (aChildRelDisposable != null)
                                                                            {
                                                                                aChildRelDisposable.Dispose_IDisposable();
                                                                            }
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                    finally
                                                    {
                                                        IDisposable drtFactChildDisposable = drtFactChildEnum instanceof IDisposable ? (IDisposable)drtFactChildEnum : null;
                                                        if (drtFactChildDisposable != null)
                                                        {
                                                            drtFactChildDisposable.Dispose_IDisposable();
                                                        }
                                                    }
                                                } //-- If there are more children
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        IDisposable factChildRelDisposable = factChildRelEnum instanceof IDisposable ? (IDisposable)factChildRelEnum : null;
                                        if (factChildRelDisposable != null)
                                        {
                                            factChildRelDisposable.Dispose_IDisposable();
                                        }
                                    }
                                }
                            }
                            //END Of fact operation
                        }
                        else
                        {
                            //is simple, now check if it returns an entity or might be into something different
                            //If it is not a fact type entity, just sets the value
                            if (childEnt.get_Attributes().Contains(vaTaNa(drt.get_ChildTable().get_TableName())) && ((CEntity)(childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(drt.get_ChildTable().get_TableName())).get_RelatedEntity())) != null)
                            {
                            	//Calls recursively to the function
                                String sSurrogateKeyName = vaTaNa(drt.get_ChildTable().get_TableName());
                                CEntity childOfChildEnt = null;
                                if (drt.get_ChildTable().get_Columns().Contains("key"))
                                {
                                    //we need the entity valiation to continue so get the surrogate key for it
                                    childOfChildEnt = GetEntity(((CEntity)(childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(drt.get_ChildTable().get_TableName())).get_RelatedEntity())).get_Name(), drt.get_ChildTable().get_Rows().get_Item(0).get_Item("key"));
                                    //this is the surrogatekey we have to insert into the database
                                    childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(drt.get_ChildTable().get_TableName())).set_Value(childOfChildEnt.get_SurrogateKeyValue());
                                }
                                else
                                {
                                    //if we have to search it
                                    //sSurrogateKeyName is different from the entity's name
                                	ByrefPtr sloggerBizKeysRef= new ByrefPtr(sloggerBizKeys);
                                	ByrefPtr ddref =  new ByrefPtr(dd);
                                    String EntName = ((CEntity)(childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(drt.get_ChildTable().get_TableName())).get_RelatedEntity())).get_Name();
                                    childOfChildEnt = checkForBizkey(EntName,drt.get_ChildTable(),sloggerBizKeys,sloggerBizKeysRef,dd,ddref);
                                    sloggerBizKeys = (String)sloggerBizKeysRef.obj;
                                    dd = (CSOALogger)ddref.obj;
                                    if (childOfChildEnt == null)
                                    {
                                        //It did not find the entity, so the related entity of the attribute is used
                                        childOfChildEnt = ((CEntity)(childEnt.get_Attributes().get_Item_CAttributesHashTable(sSurrogateKeyName).get_RelatedEntity()));
                                    }
                                    else
                                    {
                                        //we have to update the parent entity with the match we found (1-1)
                                        childEnt.get_Attributes().get_Item_CAttributesHashTable(vaTaNa(drt.get_ChildTable().get_TableName())).set_Value(childOfChildEnt.get_SurrogateKeyValue());
                                        Run.run(childEnt.Update());
                                    }
                                }
                                //Avoids circular relations
                                if (!albizrelationname.Contains(sSurrogateKeyName))
                                {
                                    //Prevents loops
                                    Run.run(albizrelationname.Add(sSurrogateKeyName));
                                    dd.AddEntMessage(sSurrogateKeyName);
                                    previousEnt = dd.getLastElement();
                                    Run.run(CEntityManager.BrowseEntities(childEnt, childOfChildEnt, sSurrogateKeyName, drt.get_ChildTable(), iUserId, iWorkItemId, 0, false, previousEnt, hsRowCount));
                                    dd.eliminateBranch(previousEnt);
                                }


                            }
                        }     
                        
                       if (dd.get_getRelationsMessages().get_Count() > 0)
                        {
                        	String relationLastEnt = dd.getRelationLastElement();

                        	dd.eliminateBranch(relationLastEnt);
                            	dd.resetRelationValues();
                        }
                        
                    }
                }
                finally
                {
                    IDisposable topChildRelDisposable = topChildRelEnum instanceof IDisposable ? (IDisposable)topChildRelEnum : null;
                    if (topChildRelDisposable != null)
                    {
                        topChildRelDisposable.Dispose_IDisposable();
                    }
                }
            }
           
 
            result = oSurrogateKeyValue;

            return result;
        }
   
            }
