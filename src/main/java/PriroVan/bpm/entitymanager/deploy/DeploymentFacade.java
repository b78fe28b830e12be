/*
 * Local EJB contract for deploying classes and reporting the database vendor.
 */
package PriroVan.bpm.entitymanager.deploy;

import java.util.Map;

import javax.ejb.Local;

@Local
public interface DeploymentFacade {

    void deploy(Map<String,byte[]> classes);
    
    String getDatabaseProvider();
   

}
