package PriroVan.Authorization.DA;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * 
 * This clas gets the users by conditions, this class is used by the user group to filter users
 * 
 */
public class CUserGroupFilterDA extends Objectpeer
{
   public static final String AN_iNET = "prirovan.authorization";
   
   /**
    * Gets the users that satisfies the condition
    * @param aConditionsData : arrayList that contains all the data about the joins and the conditions
    */
   public DataTable GetUsers(arrayList aConditionsData)
   {
      /** String who saves the separator */   
      String separator = null;
      
      /** Result of appending the separator */   
      Object o = null;
      
      /** IDataProvider */   
      IDataProvider dataProvider = null;
      
      /** StringBuilder with the date to query */   
      system.Text.StringBuilder sbQuery = null;
      
      /** StringBuilder with the filter and joins */   
      system.Text.StringBuilder sbWhere = null;
      
      /** UserGroupConditionData to unbox the UserGroupConditionData */   
      UserGroupConditionData oConditionData = new UserGroupConditionData();
      
      /** DataTable where we load the result */   
      
      /** IEnumerator to iterate the aConditionsData */   
      IEnumerator enumerator = null;
      
      /** Object array with the parameters to add to the query */   
       Object[] params = null;
      
      /** IDisposable where we get the enumerator */   
      IDisposable disposable = null;
      
      dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
      
      sbQuery = new system.Text.StringBuilder();
      
      sbWhere = new system.Text.StringBuilder();
      
      sbQuery.Append("SELECT WFUSER.idUser ");
      
      sbQuery.Append("FROM WFUSER ");
      
      if (aConditionsData.get_Count() > 0)
      {
	  enumerator = aConditionsData.GetEnumerator();
	  
	  try{
	      while (enumerator.MoveNext_IEnumerator() )
	      {
		  // Each element is unboxed and copied before its fields are read.
		  oConditionData = ((UserGroupConditionData)((UserGroupConditionData) SysInfo.unbox("PriroVan.Authorization.DA.UserGroupConditionData",enumerator.get_Current_IEnumerator())).MemberwiseClone());
		  
		  // A condition with an empty table name adds only its WHERE text and relies on tables
		  // joined earlier. Names and condition text go into the SQL verbatim.
		  if (string.op_Inequality_Boolean(oConditionData.m_sTableName, ""))
		  {
		      sbQuery.AppendFormat(" INNER JOIN {0}", oConditionData.m_sTableName);
		      
		      params = new Object[4];
		       params[0] = oConditionData.m_sTableName;
		      
		      params[1] = oConditionData.m_sTableAttribute;
		      
		      params[2] = oConditionData.m_sParentTable;
		      
		      params[3] = oConditionData.m_sParentAttribute;
		      
		      sbQuery.AppendFormat(" ON {0}.{1} = {2}.{3}", params);
		  }
		  
		  // The first condition opens the WHERE clause, and later ones are joined with AND.
		  if (sbWhere.get_Length() != 0)
		  {
		      separator = " AND ";
		  }
		  else
		  {
		      separator = " WHERE ";
		  }
		  
		  o = sbWhere.Append(separator);
		  
		  sbWhere.AppendFormat(" {0}", oConditionData.m_sCondition);
	      }
	  }
	  finally{
	      disposable = (enumerator instanceof IDisposable)?(IDisposable) enumerator:null;
	      
	      if (disposable != null)
	      {
		  disposable.Dispose_IDisposable();
	      }
	  }
	  
	  // GROUP BY merges the repeated users that one-to-many joins produce. It is added only when
	  // there are conditions.
	  sbWhere.Append(" GROUP BY WFUSER.idUser");
      }
      
      // Joins are gathered in sbQuery and conditions in sbWhere, so every JOIN comes before the
      // WHERE clause when the two are concatenated here.
      return dataProvider.RunQuery_IDataProvider(string.Concat(sbQuery.ToString(), sbWhere.ToString()), "WFUSER").get_Tables().get_Item("WFUSER");
   }
   
   
	public CUserGroupFilterDA()
	{
	}
	
	
	public boolean disposed= false;
	
	public void Dispose()
	{
		if (this.disposed)
		{
			return ;
		}
		
		this.disposed = true;
		GC.SuppressFinalize(this);
	}
	
	public void Finalize()
	{
		try
		{
			this.Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}
}
