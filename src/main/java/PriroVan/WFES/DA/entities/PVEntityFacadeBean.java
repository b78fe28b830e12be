/*
 * Stateless bean that archives a case's properties with native SQL. closeProperties derives two
 * table names from the application name, then copies every row of the case from the open table
 * into the closed one, leaving the source rows in place. The bean also offers a generic persist on
 * the PriroVan.EntitiesPU unit.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name = "PVEntityFacadeBean")
public class PVEntityFacadeBean implements PVEntityFacade{

	@PersistenceContext(unitName = "PriroVan.EntitiesPU")
	private EntityManager em;
	
	private Logger log;
	
	public PVEntityFacadeBean() {
		log  = LoggerFactory.getLogger(PVEntityFacadeBean.class);
	}
	
	public void persist(Object object){
	    log.logParameters("persist", new Object[]{object});
		em.persist(object);
	}
	
	private String getPropsTableName(String applicationName) {
	    log.logParameters("getPropsTableName", new Object[]{applicationName});
	    
        // Example: application name Sales gives table PVSales.
        String ret = new StringBuilder("PV").append(applicationName).toString();
        
        log.logReturnValue("getPropsTableName", ret);
        return ret;
    }
	
	private String getClosedPropsTableName(String applicationName) {
	    log.logParameters("getClosedPropsTableName", new Object[]{applicationName});
        // Obtener el nombre de la tabla de propiedades cerradas (a partir del nombre de aplicacion)
        String ret = new StringBuilder("PVCL").append(applicationName).toString();
        
        // Example: application name Sales gives table PVCLSales.
        log.logReturnValue("getClosedPropsTableName", ret);
        return ret;
    }
	
	@Override
	public void closeProperties(int procId, String applicationName) {
	    log.logParameters("closeProperties", procId, applicationName);
	    
	    String propsTableName = getPropsTableName(applicationName);
        String closedPropsTableName = getClosedPropsTableName(applicationName);
        
        // Archivar las variables del caso en la tabla de propiedades cerradas.
        String pvclQuery = "INSERT INTO " + closedPropsTableName + " SELECT * FROM " + propsTableName + " WHERE idCase = " + procId;
        // INSERT ... SELECT * requires both tables to have the same columns in the same order. The
        // statement runs in the caller's container transaction, and the count of copied rows that
        // executeUpdate returns is discarded.
        Query query = em.createNativeQuery(pvclQuery);
        query.executeUpdate();
	}
	
}
