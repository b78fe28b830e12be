package PriroVan.Authorization.DA;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * 
 * 
 * This class is used to give access to the user groups data
 * 
 */
public class CUserGroupDA extends Objectpeer
{
   public static final String AN_iNET = "prirovan.authorization";
   
   /**
    * This function gets the user group data from the database
    * 
    * @param iUserGroupId : Id of the user group to get the data
    */
   public DataSet GetUserGroupData(int iUserGroupId)
   {
      /** IDataProvider */   
      IDataProvider dataProvider = null;
      
      /** Select query of the user groups to get */   
      String sGroupUsersQuery = "";
      
      /** Select query of the filters to get */   
      String sFilterQuery = "";
      
      /** Select query of the conditions to get */   
      String sConditionsQuery = "";
      
      /** Select query of the users to get */   
      String sUsersQuery = "";
      
      /** DataSet where the data is saved */   
      DataSet dsGroupData = null;
      
      /** DataSet where the user group data is loaded */   
      
      
      dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
      
      sGroupUsersQuery = (string.Concat("SELECT  BAUSERGROUP.* FROM BAUSERGROUP WHERE idBAUserGroup = ",Int32.ToString(iUserGroupId)) );
      
      sFilterQuery = (string.Concat("SELECT  BAUSERGROUPFILTER.* FROM BAUSERGROUPFILTER WHERE idBAUserGroup = ",Int32.ToString(iUserGroupId)) );
      
      // Only enabled conditions are returned, and only those whose filter belongs to this group
      // through the join on idBAUserGroupFilter.
      sConditionsQuery = (string.Concat("SELECT BAUSERGROUPCONDITION.* FROM BAUSERGROUPCONDITION,BAUSERGROUPFILTER WHERE BAUSERGROUPCONDITION.idBAUserGroupFilter = BAUSERGROUPFILTER.idBAUserGroupFilter AND BAUSERGROUPCONDITION.ugConditionEnabled = 1 AND BAUSERGROUPFILTER.idBAUserGroup = ",Int32.ToString(iUserGroupId)) );
      
      sUsersQuery = (string.Concat("SELECT  BAUSERGROUPUSER.* FROM BAUSERGROUPUSER WHERE idBAUserGroup = ",Int32.ToString(iUserGroupId)) );
      
      // The filter query must run first because this call creates the DataSet. The three calls
      // after it pass false and dsGroupData so their tables are added to it.
      dsGroupData = dataProvider.RunQuery_IDataProvider(sFilterQuery,"BAUSERGROUPFILTER");
      
      dataProvider.RunQuery_IDataProvider(sConditionsQuery, "BAUSERGROUPCONDITION", false, dsGroupData);
      
      dataProvider.RunQuery_IDataProvider(sUsersQuery, "BAUSERGROUPUSER", false, dsGroupData);
      
      dataProvider.RunQuery_IDataProvider(sGroupUsersQuery, "BAUSERGROUP", false, dsGroupData);
      
      return dsGroupData;
   }
   
   
   /**
    * The id is bound as a 4-byte Int parameter. The result is true when at least one row matches.
    */
   public boolean ExistsUserGroup(int iIdBAUserGroup)
   {
      /** IDataProvider */   
      IDataProvider dataProvider = null;
      
      try{
	  dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
	  
	  /** Select query to get the number of user groups with this id */	   
	  String sQuery = "SELECT count(*) FROM BAUSERGROUP WHERE idBAUserGroup = @iIdBAUserGroup";
	  
	  dataProvider.AddParameter_IDataProvider("@iIdBAUserGroup",EDataType.Int,4,Integer.valueOf(iIdBAUserGroup));
	  
	  /** Number of user groups */	   
	  int iResult = Convert.ToInt32(dataProvider.RunQueryScalar_IDataProvider (sQuery));
	  boolean bExists = (iResult > 0);
	  
	  return bExists;
      }
      finally{
	  
	  // The provider is disposed even when the query throws. The null check covers a failure
	  // inside createDataProvider, which leaves dataProvider unset.
	  if (dataProvider != null)
	  {
	      dataProvider.Dispose_IDisposable();
	  }
      }
   }
   
   
   /**
    * Returns distinct group ids in first-seen order. Contains scans the list, so removing repeats
    * takes time quadratic in the row count.
    */
   public arrayList GetAllUserGroupsIDs()
   {
      /** IDataProvider */   
      IDataProvider dataProvider = null;
      
      /** ArrayList with the data */   
      arrayList alUserGroupsIDs = null;
      
      /** ArrayList with the data */   
      
      /** select query of the ids to get */   
      String sUsersQuery = "";
      
      /** DataTable */   
      DataTable dtUserGroupData = null;
      
      /** DataRow */   
      DataRow drGroup = null;
      
      /** Id to check */   
      int idUserGroup = 0;
      
      /** Iterator */   
      IEnumerator enumerator = null;
      
      /** IDisposable to remove the Enumerator */   
      IDisposable disposable = null;
      
      dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
      
      alUserGroupsIDs = new arrayList();
      
      sUsersQuery = "SELECT  BAUSERGROUP.IDBAUserGroup FROM BAUSERGROUP";
      
      dtUserGroupData = dataProvider.RunQuery_IDataProvider(sUsersQuery, "BAUSERGROUP").get_Tables().get_Item("BAUSERGROUP");
      
      enumerator = dtUserGroupData.get_Rows().GetEnumerator();
      
      try{
	  while (enumerator.MoveNext_IEnumerator() )
	  {
	      drGroup = ((DataRow) enumerator.get_Current_IEnumerator());
	      
	      // The id is read by position 0, so it must stay the first column of the select list.
	      idUserGroup = Convert.ToInt32(drGroup.get_Item(0));
	      
	      // Skip ids already collected
	      if (alUserGroupsIDs.Contains(new Int32(idUserGroup)))
	      {
		  continue;
	      }
	      
	      alUserGroupsIDs.Add(new Int32(idUserGroup));
	  }
      }
      finally{
	  disposable = (enumerator instanceof IDisposable)?(IDisposable) enumerator:null;
	  
	  if (disposable != null)
	  {
	      disposable.Dispose_IDisposable();
	  }
      }
      
      return alUserGroupsIDs;
   }

		/**
	   * Get user group id's
	   * @return DataTable
	   * */
	   public DataTable GetUserGroupIds(){	   

		   /** IDataProvider */   
		   IDataProvider dataProvider = null;

		   /** Query string */   
		   String sQuery = "";

		   /** System.Data.DataTable */   


		   dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();

		   // Unlike GetAllUserGroupsIDs, this returns the raw table and does not remove repeated
		   // ids.
		   sQuery = "SELECT idBAUserGroup FROM BAUSERGROUP";

		   return dataProvider.RunQuery_IDataProvider(sQuery,"BAUSERGROUP").get_Tables().get_Item("BAUSERGROUP");
	   }
   
   
	public CUserGroupDA()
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
