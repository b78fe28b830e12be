/*
 * Stateless session bean that reports which database vendor backs the PriroVanJava data source.
 * getDatabaseProvider opens a connection, reads the product name from the JDBC metadata, maps it
 * to a ServerType constant and returns that constant's name.
 */
package PriroVan.bpm.entitymanager.deploy;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

@Stateless(name = "DeploymentFacadeBean")
@Resource(
    name = "PriroVanJava",
    type = javax.sql.DataSource.class,
    authenticationType = Resource.AuthenticationType.CONTAINER,
    shareable = true,
    mappedName = "PriroVanJava")
public class DeploymentFacadeBean implements DeploymentFacade {


    /**
     * The container injects the data source declared by the class-level resource entry, using
     * container-managed authentication.
     */
    @Resource(
        name = "PriroVanJava",
        type = javax.sql.DataSource.class,
        authenticationType = Resource.AuthenticationType.CONTAINER,
        shareable = true,
        mappedName = "PriroVanJava")   
    private DataSource dataSource;
    
    
    public DeploymentFacadeBean() {
    }

    @Override
    public void deploy(Map<String,byte[]> classes) {      
    }

    private ServerType getServerType() {
        Connection conn = null;
        try {
            conn = dataSource.getConnection();
            DatabaseMetaData dmd = conn.getMetaData();
            String dbms = dmd.getDatabaseProductName();

            conn.close();

            ServerType type = ServerType.getServerType(dbms);
            return type;
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                // connectionを切断できないのは重大な問題であるから、例外とする
                throw new EJBException(e);
            }
        }
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public String getDatabaseProvider(){
        ServerType type  = getServerType();
        
        return type.toString();
    }
}
