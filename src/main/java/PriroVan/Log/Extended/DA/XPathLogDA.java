/*
 * Writes change records to BAXPATHLOG and later clears their form-data flag. save walks a list of
 * Element objects and skips those not marked as changed. For each remaining element it binds
 * eleven parameters in the order of the INSERT column list and runs the insert, all on one
 * provider created at the start. getStringValue turns the old and new values into text before they
 * are bound. removeXPathLogDA sets xlFormData to 0 on the rows of one work item whose XPath
 * contains a given substring.
 */
package PriroVan.Log.Extended.DA;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Log.Extended.Element;

import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import system.BOolean;
import system.Collections.ICollection;
import system.Convert;
import system.DBNull;
import system.DateTime;
import system.Int32;
import system.Single;
import system.array;

/** Save specification for XPath Log entries */
public class XPathLogDA 
{
    
    public void save(ArrayList elements) throws Exception
    {
        IDataProvider provider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
		
        String sql = "INSERT INTO BAXPATHLOG (XLBEANCLASS, XLBEANID, XLXPATH, XLOLDVALUE, XLNEWVALUE, XLENTRYDATE, IDWORKITEM, XLPBEANCLASS, XLPBEANID, XLXPTARGET, XLFORMDATA) ";
        // The placeholders are unnamed question marks, and the parameters below are added in the
        // same order as the column list; the tabs and spaces inside VALUES are only whitespace.
        sql += "VALUES               (?,\t\t\t?,\t\t?,\t\t? ,\t\t?,\t\t\t?,\t\t    ?,        ?        ,   ?    ,    ?,     ?)";
        try {
            Iterator iter = elements.iterator();
            while (iter.hasNext()) {
                Element item = (Element)iter.next();
                // Elements that are not marked as changed produce no row.
                if(item.isChangedElement()) {
                    provider.AddParameter_IDataProvider("XLBEANCLASS", EDataType.VarChar, 100, item.getBeanClass());
                    provider.AddParameter_IDataProvider("XLBEANID", new Int32(item.getBeanId()));
                    provider.AddParameter_IDataProvider("XLXPATH", EDataType.VarChar, 255,  Convert.ToString(item.getXPath()));
                    // The old and new values pass through getStringValue, so entities, Single
                    // values and collections are stored as fixed text rather than in raw form.
                    provider.AddParameter_IDataProvider("XLOLDVALUE", EDataType.Text, 1000, getStringValue(item.getOldValue(),item.getBeanId()));
                    provider.AddParameter_IDataProvider("XLNEWVALUE", EDataType.Text, 1000, getStringValue(item.getNewValue(),item.getBeanId()));
                    // Calendar.MONTH counts from zero, hence the +1: March is 2 in Calendar and 3
                    // for DateTime. Only fields down to seconds are copied, so milliseconds are
                    // dropped.
                    provider.AddParameter_IDataProvider("XLENTRYDATE", EDataType.DateTime, 0, new DateTime( item.getEntryDate().get(Calendar.YEAR),
                                                                                                                                     item.getEntryDate().get(Calendar.MONTH) + 1,
                                                                                                                                     item.getEntryDate().get(Calendar.DAY_OF_MONTH),
                                                                                                                                     item.getEntryDate().get(Calendar.HOUR_OF_DAY),
                                                                                                                                     item.getEntryDate().get(Calendar.MINUTE),
                                                                                                                                     item.getEntryDate().get(Calendar.SECOND)));
                                                                            
                    provider.AddParameter_IDataProvider("IDWORKITEM", new Int32(item.getIdWorkItem()));
                    if(item.getParentEntity() != null) {
                        // Only the simple class name is stored: for a class named a.b.Invoice, the
                        // text after the last dot gives "Invoice".
                        provider.AddParameter_IDataProvider("XLPBEANCLASS", EDataType.VarChar, 100, Convert.ToString(item.getParentEntity().getClass().getName().substring(item.getParentEntity().getClass().getName().lastIndexOf(".") + 1 )));
                        // The parent is cast to BaseEntity to read its id, so a parent of any
                        // other type throws ClassCastException.
                        provider.AddParameter_IDataProvider("XLPBEANID", new Int32(((BaseEntity)item.getParentEntity()).getId()));
                        provider.AddParameter_IDataProvider("XLXPTARGET", EDataType.VarChar, 100, Convert.ToString(item.getXpathTargetEntity()));
                    } else {
                        // Without a parent, all three parent columns are still bound, as DBNull,
                        // so each insert gets the same number of parameters.
                        provider.AddParameter_IDataProvider("XLPBEANCLASS", EDataType.VarChar, 100, DBNull.Value);
                        provider.AddParameter_IDataProvider("XLPBEANID", EDataType.Int, 4, DBNull.Value);
                        provider.AddParameter_IDataProvider("XLXPTARGET", EDataType.VarChar, 100, DBNull.Value);
                    }                         
          
                    BOolean formdata;

                    if(item.isFormData()) {
                        formdata = new BOolean(true);
                    } else {
                        formdata = new BOolean(false);
                    }
                    
                    provider.AddParameter_IDataProvider("XLFORMDATA", EDataType.Boolean, 0,  formdata );
                    provider.ExecuteQuery_IDataProvider(sql);
                }		
                                                                          
            }
        } catch (Exception e) {
            // Any failure is rethrown unchanged, which ends the loop; rows already inserted for
            // earlier elements are not undone here.
            throw e;
        } 
    }
  
  
  /** 
   * Sets the xlFormData flag to false for the entries of the work item whose XPath contains the given path
   * @param Path String
   */
  public void removeXPathLogDA(String Path,int iWorkItem ) throws Exception
  {
    try {
        IDataProvider provider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        String query = "UPDATE BAXPATHLOG SET xlFormData = 0 WHERE idWorkItem = ? AND xlxPath like ?";
        // The path is wrapped in % on both sides, so "Customer/Name" matches any XPath containing
        // it, such as "/Order/Customer/Name[1]". A % or _ inside Path also acts as a LIKE
        // wildcard.
        String pathPattern = "%" + Path + "%";
        provider.AddParameter_IDataProvider("IDWORKITEM", new Int32(iWorkItem));
        provider.AddParameter_IDataProvider("XLXPATH", EDataType.VarChar, pathPattern.length(), pathPattern);
        provider.RunQuery_IDataProvider(query);
    } catch (Exception e) {
      throw e;
    }

  }


  private String getStringValue(Object objvalue, int BeanId)
  {
    String result ="";
    // The class test compares the exact runtime class name, so only instances of BaseEntity itself
    // take this branch, not subclasses. The EntityId element is written empty.
    if(objvalue!= null && objvalue.getClass().getName().equals("PriroVan.EntityManager.Entities.BaseEntity")){
        result ="<Entity><EntityName>" + objvalue.getClass().getName().substring(objvalue.getClass().getName().lastIndexOf(".") + 1) + "</EntityName><EntityId></EntityId></Entity>";
    }else if(objvalue instanceof Single){
      result = objvalue.toString();
    }else if(objvalue instanceof array || objvalue instanceof Collection || objvalue instanceof ICollection){
        result = "[Byte array]";
    }else{
        result = CDAUtil.GetInsertValue(objvalue);
    }
    return result;
   }
}
