/*
 * Loads authorization configuration data as DataTables. Groups and roles are read through facades
 * from the service locator and converted with DataTableConverter. Administrable entities come from
 * a direct SQL query on a data provider created per call. The dispose methods only set a flag and
 * suppress finalization, and no query method reads that flag.
 */
package PriroVan.Authorization.DA;

import PriroVan.Util.DataTableConverter;
import PriroVan.bpm.baas.BAAuthConfigurationGroupFacade;
import PriroVan.bpm.baas.BAAuthConfigurationRoleFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.BAAuthConfigurationGroup;
import PriroVan.bpm.baas.entities.BAAuthConfigurationRole;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import java.util.List;

import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

public class CAuthorizationConfigurationManagerDA extends Objectpeer implements IDisposable
{
   public static final String AN_iNET= "prirovan.authorization";
   
   public DataTable GetAllAuthorizationGroups()
   {
       DataTable ret = null;
       
       /** BAAuthConfigurationGroupFacade */
       BAAuthConfigurationGroupFacade facade = BaasServiceLocator.getInstance().
               getBAAuthConfGroupFacade();
       
       
       /** All data */       
       List<BAAuthConfigurationGroup> listConfGroup = facade.findAll();
       
       // An empty group list leaves ret null, so callers must handle null rather than an empty
       // table.
       if(listConfGroup.size()>0)
       {
           DataTableConverter converter = new DataTableConverter();
           ret = converter.getDataTable(listConfGroup);
       }       
        
       return ret;
   }
   
   public DataTable GetAllAuthorizationRoles()
   {
       DataTable ret = null;
       
       /** BAAuthConfigurationRoleFacade Facade*/
       BAAuthConfigurationRoleFacade facade = BaasServiceLocator.getInstance().
               getBAAuthConfRoleFacade();
       
       /** All data */       
       List<BAAuthConfigurationRole> listConfRole = facade.findAll();

       // As with groups, no roles gives null, not an empty table.
       if(listConfRole.size()>0)
       {
           DataTableConverter converter = new DataTableConverter();
           ret = converter.getDataTable(listConfRole);
       }
       
       return ret;       
   }
   
   
   public DataTable GetAdministrableEntities()
   {
       /** IDataProvider */   
      IDataProvider dataProvider = null;
      
      /** Query string */   
      String sQuery = "";
      
      /** System.Data.DataTable */   
      
      
      dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
      
      sQuery = "SELECT idEnt FROM ENTITY WHERE entType = 2 AND entAdministrable = 1";
      
      // The name passed to the query is the key used to pull the table back out of the returned
      // DataSet, so the two strings must match.
      return dataProvider.RunQuery_IDataProvider(sQuery,"ADMINENTITIES").get_Tables().get_Item("ADMINENTITIES");
   }
   
	public CAuthorizationConfigurationManagerDA()
	{
	}
	
	@Override
	public void Dispose_IDisposable()
	{
		// The IDisposable entry point forwards to Dispose, so both routes share the same disposed
		// flag.
		this.Dispose();
	}
	
	public boolean disposed= false;
	
	public void Dispose()
	{
		// Repeated calls return here, so SuppressFinalize runs at most once.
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
			// The finally block makes sure base Objectpeer finalization still runs even if Dispose
			// throws.
			this.Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}
}
