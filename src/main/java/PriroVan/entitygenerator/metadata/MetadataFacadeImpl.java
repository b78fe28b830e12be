/*
 * Implements the metadata lookups over one entity manager, taken from the DataManager singleton
 * when each instance is created. It mixes named JPQL queries, ad hoc JPQL, a native SQL query
 * mapped to BAEnvParamValueProvider, and a merge inside a resource-local transaction. The two
 * Oracle methods bypass the entity manager: each loads the Oracle JDBC driver, connects with the
 * supplied DBProperties and copies result rows by hand into new objects that no entity manager
 * tracks. Only updateProviderXML begins and commits a transaction. Failures reach callers as
 * runtime exceptions, except that getECMAttrib turns a missing row into null.
 */
package PriroVan.entitygenerator.metadata;

import PriroVan.entitygenerator.metadata.entities.BAECMAttrib;
import PriroVan.entitygenerator.metadata.entities.BAEnvParamValueProvider;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.metadata.entities.Provider;
import PriroVan.entitygenerator.persistence.DataManager;
import PriroVan.entitygenerator.persistence.defs.DBProperties;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class MetadataFacadeImpl implements MetadataFacade {
    private static final Logger log = LoggerFactory.getLogger(MetadataFacadeImpl.class);
    /**
     * This is filled per instance, so each new MetadataFacadeImpl holds whatever entity manager
     * DataManager returns at that moment; MetadataHelper creates one for every cache miss.
     */
    private EntityManager em = DataManager.getInstance().getEntityManager();

    public MetadataFacadeImpl() {
        
    }

    /**
     * Uses the named query BAECMAttrib.findByIdAttrib. An absent id returns null instead of
     * throwing, while more than one match still throws NonUniqueResultException from
     * getSingleResult.
     */
    public BAECMAttrib getECMAttrib(int idAttrib) {
        log.logParameters("getECMAttrib", idAttrib);
        BAECMAttrib ecmAttrib = null;
        Query query = em.createNamedQuery("BAECMAttrib.findByIdAttrib");
        query.setParameter("idAttrib", idAttrib);
        try{
            ecmAttrib = (BAECMAttrib)query.getSingleResult();
        }
        catch(NoResultException ex) {
            ecmAttrib = null; 
        }

        return ecmAttrib;
    }

    
    /**
     * Runs the named query DBColumnMetadata.findByTableName; when nothing matches, getResultList
     * gives an empty list, not null. MetadataHelper caches this list per table.
     */
    public List<DBColumnMetadata> getColumnsFromEntity(String tableName){
        Query query = em.createNamedQuery("DBColumnMetadata.findByTableName");
        query.setParameter("tableName", tableName);
        
        List<DBColumnMetadata> ret = query.getResultList();        
        
        return ret;
    }
        
    @SuppressWarnings("unchecked")
    public List<DBColumnMetadata> getAllColumnsEntity(List<String> entityList){

        // JPA treats a List bound as a single parameter value as a collection-valued parameter,
        // such as the operand of an IN clause.
        Query query = em.createNamedQuery("DBColumnMetadata.findByEntityList");
        query.setParameter("entityList", entityList);
        
        List<DBColumnMetadata> ret = query.getResultList();        
        
        return ret;

    }    
    
    @SuppressWarnings("unchecked")
    public Entity getEntity(Object pk) {
        // Primary-key lookup that returns null when no row has this key; a pk whose type does not
        // match Entity's id type makes find throw IllegalArgumentException.
        log.logParameters("find", pk);
        Entity ret = em.find(Entity.class,pk);
        log.logReturnValue("find", ret);
        return ret;
    }
    @SuppressWarnings("unchecked")
    public List<Entity> getAllEntities(){
        log.logParameters("findAll");
                       
        // Loads every Entity row in one unordered query, so the whole table sits in memory and the
        // list order is whatever the database returns.
        List result = em.createQuery("select object(o) from Entity as o").getResultList();
        log.logReturnValue("findAll", result);
        return result;
    }

    
    public List<BAEnvParamValueProvider> getRemoteDataProvidersMSSqlServer(){

        List<BAEnvParamValueProvider> providersInfo = new ArrayList<BAEnvParamValueProvider>();
        
        log.logParameters("getRemoteDataProviders");
        
        // Selects provider parameter value rows whose provider has a matching source system, for
        // the current environment and idEnvParamProvider 1, ordered by idProvider. The environment
        // subquery compared with = must yield at most one row, or the database rejects the
        // statement. The escaped tab is only whitespace to SQL.
        String stringQuery = "SELECT envvalprob.* FROM System s, Provider p, " +
                   "BAENVPARAMVALUEPROVIDER envvalprob " +
                   "where s.IdSystem = p.idSrcSystem  " +
                   "and envvalprob.idProvider\t= p.idProvider  " +
                   "and envvalprob.idBAEnvironment =  " +
                       "(select idBAEnvironment from BAENVIRONMENT where isCurrentEnv = 1) " +
                   "and envvalprob.idEnvParamProvider = 1 " +
                   "order by envvalprob.idProvider asc";
                   
        // Mapping the native query to BAEnvParamValueProvider makes the results managed entities,
        // unlike the hand-built objects of the Oracle variant.
        Query query = em.createNativeQuery(stringQuery, BAEnvParamValueProvider.class);
        providersInfo = query.getResultList();
        log.logReturnValue("getRemoteDataProviders", providersInfo);
        return providersInfo; 
    }
    
    public List<Entity> getVirtuallizationAndReplicationProvidersMSSqlServer(){
        // Returns managed entities chosen by the named query Entity.getVirtAndRepliProviders; the
        // Oracle counterpart builds untracked Entity objects with only two fields filled.
        return em.createNamedQuery("Entity.getVirtAndRepliProviders").getResultList();
        
    }

    @SuppressWarnings("unchecked")
    public List<Provider> findAllProviders() {
        log.logParameters("findAllProviders");                       
        // Loads every Provider row in one unordered query.
        List result = em.createQuery("select object(o) from Provider as o").getResultList();
        log.logReturnValue("findAllProviders", result);
        return result;
    }


   
    /**
     * The merge runs in its own resource-local transaction. Any failure rolls the transaction back
     * and is rethrown to the caller as a RuntimeException.
     */
    public void updateProviderXML(BAEnvParamValueProvider provider) {
        try {
            // Logging reads provider before the transaction starts, so a null argument fails here
            // with a NullPointerException; the catch wraps it like any other failure, and no
            // rollback happens because nothing is active.
            log.logParameters("updateProviderXML", provider.getParamValue());
            // Calling begin while another transaction is active on the same entity manager throws,
            // and that exception is also handled by the catch below.
            em.getTransaction().begin();
            // merge copies a detached argument's state onto a managed instance and does not keep
            // the returned copy; objects from getRemoteDataProvidersOracle are detached in this
            // way.
            em.merge(provider);
            // Flushing sends the SQL before commit, so database errors surface inside the try
            // while the transaction is still active and can be rolled back.
            em.flush();
            em.getTransaction().commit();
            
        }
        catch(Exception e) {
            e.printStackTrace();
            // Rollback runs only when begin succeeded and commit did not finish; calling rollback
            // on an inactive transaction throws IllegalStateException, which would hide the
            // original error.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            // The original exception becomes the cause, so callers keep its type and stack trace.
            throw new RuntimeException(e);
        } 
    }

    public BAEnvParamValueProvider findByIdEnvParamValueProviderById(Integer idEnvParamValueProvider) {
        Query query = em.createNamedQuery("BAEnvParamValueProvider.findByIdEnvParamValueProvider");
        query.setParameter("idEnvParamValueProvider", idEnvParamValueProvider);
        // Unlike getECMAttrib, a missing id throws NoResultException to the caller, and duplicate
        // matches throw NonUniqueResultException.
        BAEnvParamValueProvider ret = (BAEnvParamValueProvider)query.getSingleResult();
        return ret;
    }

    
    /**
     * Runs the same SQL as getRemoteDataProvidersMSSqlServer, but over a direct JDBC connection to
     * the database described by dbParams. Seven columns of each row are copied into a new
     * BAEnvParamValueProvider.
     */
    public List<BAEnvParamValueProvider> getRemoteDataProvidersOracle(DBProperties dbParams) {
        PreparedStatement ps = null;
        ResultSet res = null;
        List<BAEnvParamValueProvider> result = new ArrayList<BAEnvParamValueProvider>();
        
        String strQuery = " SELECT envvalprob.* FROM System s, Provider p, " +
                "BAENVPARAMVALUEPROVIDER envvalprob " +
                "where s.IdSystem = p.idSrcSystem  " +
                "and envvalprob.idProvider\t= p.idProvider  " +
                "and envvalprob.idBAEnvironment =  " +
                "(select idBAEnvironment from BAENVIRONMENT where isCurrentEnv = 1) " +
                "and envvalprob.idEnvParamProvider = 1 " +
                "order by envvalprob.idProvider asc ";
        
        try {
            // Loads the driver class so DriverManager can find it; if the driver jar is missing,
            // ClassNotFoundException reaches the generic catch below.
            Class.forName("oracle.jdbc.driver.OracleDriver");
            
            // Builds a thin-driver URL in host:port:name form; for example, host db1, port 1521
            // and name ORCL give jdbc:oracle:thin:@db1:1521:ORCL.
            Connection connection = DriverManager.getConnection(
                    "jdbc:oracle:thin:@" + dbParams.getHostName() + ":" + dbParams.getPortNumber() + ":" + dbParams.getDbName(),dbParams.getUserName(),dbParams.getPassword());            
            
            ps = connection.prepareStatement(strQuery);
            
            res = ps.executeQuery();
            
            // Column names are read in upper case; getInt returns 0 and getString returns null for
            // SQL NULL, so a NULL id becomes 0 in the copied object.
            while(res.next()) {
                
                BAEnvParamValueProvider tmpDummy = new BAEnvParamValueProvider();
                tmpDummy.setParamValue(res.getString("PARAMVALUE"));
                tmpDummy.setIdProvider(res.getInt("IDPROVIDER"));
                tmpDummy.setDplyBAEnvParamValueProvider(res.getInt("DPLYBAENVPARAMVALUEPROVIDER"));
                tmpDummy.setGuidBAEnvParamValueProvider(res.getString("GUIDBAENVPARAMVALUEPROVIDER"));
                
                tmpDummy.setIdBAEnvironment(res.getInt("IDBAENVIRONMENT"));
                tmpDummy.setIdEnvParamProvider(res.getInt("IDENVPARAMPROVIDER"));
                tmpDummy.setIdEnvParamValueProvider(res.getInt("IDENVPARAMVALUEPROVIDER"));
                
                result.add(tmpDummy);
            }
            // Closing on the success path and then clearing the variables lets the finally block
            // see null and skip a second close.
            ps.close();
            res.close();                                
            
            ps = null;
            res = null;
            
            connection.close();
            
        }
        catch(SQLException e) {
            throw new RuntimeException(e.getCause());
        }
        catch(Exception e) {
            throw new RuntimeException(e.getCause());
        }
        finally {
            // Runs on both paths; after a failure in the middle of reading, the statement and
            // result set still set are closed here, and a close error is only printed, so it never
            // replaces the exception already thrown.
            try {
                if(ps!=null) {
                  ps.close();
                }
                if(res!=null) {
                  res.close();
                }
                
                ps = null;
                res = null;
                
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    
    /**
     * Reads Entity rows whose source provider appears in the same current-environment provider
     * filter used above. Only idSrcProvider and entReplicated are read from each row into a new
     * Entity.
     */
    public List<Entity> getVirtuallizationAndReplicationProvidersOracle(DBProperties dbParams) {
        PreparedStatement ps = null;
        ResultSet res = null;
        List<Entity> result = new ArrayList<Entity>();
        
        // Rows are grouped by provider; within a provider, a flag of 0 sorts before 1 under the
        // ascending order.
        String strQuery = " SELECT ent.idEnt, ent.idSrcProvider, ent.entReplicated " +
                " FROM Entity ent " +
                " where ent.idSrcProvider in (" +
                " SELECT envvalprob.idProvider" +
                " FROM System s, Provider p," +
                " BAENVPARAMVALUEPROVIDER envvalprob " +
                " where s.IdSystem = p.idSrcSystem " +
                " and envvalprob.idProvider\t= p.idProvider\t   " +
                " and envvalprob.idBAEnvironment =  " +
                "(select idBAEnvironment from BAENVIRONMENT where isCurrentEnv = 1)" +
                " and envvalprob.idEnvParamProvider = 1)" +
                " order by ent.idSrcProvider ,ent.entReplicated asc ";
        
        try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
            
            Connection connection = DriverManager.getConnection(
                    "jdbc:oracle:thin:@" + dbParams.getHostName() + ":" + dbParams.getPortNumber() + ":" + dbParams.getDbName(),dbParams.getUserName(),dbParams.getPassword());            
            
            ps = connection.prepareStatement(strQuery);
            
            res = ps.executeQuery();
            
            while(res.next()) {
                
                Entity tmpDummy = new Entity();
                tmpDummy.setIdSrcProvider(res.getInt("IDSRCPROVIDER"));
                // getBoolean reads 0 as false and 1 as true, and SQL NULL also reads as false.
                tmpDummy.setEntReplicated(res.getBoolean("ENTREPLICATED"));
                
                result.add(tmpDummy);
            }
            ps.close();
            res.close();                                
            
            ps = null;
            res = null;
            
            connection.close();
            
        }
        catch(SQLException e) {
            throw new RuntimeException(e.getCause());
        }
        catch(Exception e) {
            throw new RuntimeException(e.getCause());
        }
        finally {
            try {
                if(ps!=null) {
                  ps.close();
                }
                if(res!=null) {
                  res.close();
                }
                
                ps = null;
                res = null;
                
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        
        return result;
    }
}
