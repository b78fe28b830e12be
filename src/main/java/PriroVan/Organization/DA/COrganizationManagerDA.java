/*
 * Builds organization DataTables from persistence-layer entities rather than from SQL. Each public
 * lookup gets ORG entities from one of three sources: one entity by id through the persistence
 * manager, every ORG entity through its metadata entity id, or a user's organizations through the
 * org facade. It hands them to the private getDataTable overloads, which map each entity to one
 * row of a table with six fixed columns. getOrganizationProcess instead reads the organization id
 * stored on a workflow case. The class keeps no state, and Dispose does nothing.
 */
package PriroVan.Organization.DA;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.ORG;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.List;

import system.Data.DataRow;
import system.Data.DataTable;
import system.RuntimeTypeHandle;
import system.Type;

public  class COrganizationManagerDA  {

    public COrganizationManagerDA() {}
    
    public DataTable getOrganization(int iOrganizationId)
    {
        // find is keyed by the entity name "ORG" and the id. Its single result goes to the Object
        // overload of getDataTable, which wraps it in a one-element list.
        Object org = PersistenceManagerFactory.getPersistenceManager().find("ORG", iOrganizationId);
        return getDataTable(org);
    }

    /**
     * Get all the organizations
     * @return DataTable
     */
    public DataTable getOrganization()
    {
        EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        // The metadata entity named "ORG" supplies the numeric entity id that getEntities needs in
        // order to list the stored ORG entities.
        Entity ent = entityFacade.findByEntName("ORG");
        List<BaseEntity> orgs = PersistenceManagerFactory.getPersistenceManager().getEntities(ent.getIdEnt().intValue());
        return getDataTable(orgs);
    }

    public DataTable getUserOrganizations(int iUserId){
        OrgFacade orgFacade = OrgServiceLocator.getInstance().getOrgFacade();
        List<ORG> orgs = orgFacade.findByIdUser(iUserId);
        return getDataTable(orgs);
    }

    public int getOrganizationProcess(int idProcess){
        WfcaseFacade wfcaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        Wfcase wfcase = wfcaseFacade.find(idProcess);
        // The case's organization id is returned directly as an int.
        return wfcase.getIdOrg();
    }

    /**
     * No provider or other resource is held, so there is nothing to release.
     */
    public  void Dispose() 
    {  
        
    }

    /**
     * Every element is cast to ORG, so the list must hold only ORG entities. A list of n entities
     * gives n rows in list order, and an empty list gives a table with the columns but no rows.
     */
    private DataTable getDataTable(List orgs){
        DataTable res = new DataTable();
        res.get_Columns().Add("idOrg", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        res.get_Columns().Add("orgName", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
        res.get_Columns().Add("idHolidaySchema", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        res.get_Columns().Add("idTimeZone", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        res.get_Columns().Add("idWorkingTimeSchema", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        res.get_Columns().Add("orgCreationDate", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DateTime")));
        for(Object objOrg : orgs){
          ORG org = (ORG)objOrg;
          DataRow row = res.NewEmptyRow();
          row.set_Item("idOrg", BAPropertyUtils.java2net(Integer.valueOf(org.getId())));
          row.set_Item("orgName", BAPropertyUtils.java2net(org.getOrgName()));
          row.set_Item("idHolidaySchema", BAPropertyUtils.java2net(org.getIdHolidaySchema()));
          // Time zone and working time schema are references to other entities. When a reference
          // is null, its cell is left unset in the new row; otherwise the referenced entity's id
          // is converted with java2net and stored.
          if(org.getIdTimeZone() != null)
              row.set_Item("idTimeZone", BAPropertyUtils.java2net(Integer.valueOf(org.getIdTimeZone().getId())));
          if(org.getIdWorkingTimeSchema() != null)
              row.set_Item("idWorkingTimeSchema", BAPropertyUtils.java2net(Integer.valueOf(org.getIdWorkingTimeSchema().getId())));
          row.set_Item("orgCreationDate", BAPropertyUtils.java2net(org.getOrgCreationDate()));
          res.AddRow(row);
        }
        return res;
    }

    /**
     * Wraps one entity so that getOrganization(int) reuses the list mapping and returns a one-row
     * table.
     */
    private DataTable getDataTable(Object org){
        List orgs = new ArrayList();
        orgs.add(org);
        return getDataTable(orgs);
    }

}
