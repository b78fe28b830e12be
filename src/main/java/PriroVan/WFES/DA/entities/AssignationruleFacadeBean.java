/*
 * Stateless EJB implementing AssignationruleFacade. The CRUD methods and the enabled-rules-by-task
 * lookup go through the PriroVan.RenderPU EntityManager, while getCandidates bypasses JPA and runs
 * raw SQL over a JDBC connection from the PriroVanJava data source. getCandidates builds a SELECT
 * of enabled, assignable WFUSER ids from caller-supplied fragments, can first run a batch of
 * temporary-table statements on the same Statement, and returns the rows as Integer ids. Each call
 * opens and closes its own connection.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import Vision.DA.CConfiguration;

import Vision.Defs.EProviderType;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

/**
 * Assignationrule facade bean.
 */
@Stateless(name = "AssignationruleFacadeBean")
@Resources({
	@Resource(name = "PriroVanJava", type = javax.sql.DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
})
public class AssignationruleFacadeBean implements AssignationruleFacade 
{
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(AssignationruleFacadeBean.class);
    
    @Resource(name = "PriroVanJava", type = javax.sql.DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
    private DataSource dataSource;

    @Override
    public void create(Assignationrule assignationrule) 
    {
   	 	log.logParameters("create", new Object[]{assignationrule});
        em.persist(assignationrule);
    }

    @Override
    public void edit(Assignationrule assignationrule) 
    {
   	 	log.logParameters("edit", new Object[]{assignationrule});
        em.merge(assignationrule);
    }

    @Override
    public void remove(Assignationrule assignationrule) 
    {
   	 	log.logParameters("remove", new Object[]{assignationrule});
        // The argument is merged first because EntityManager.remove accepts only managed
        // instances.
        em.remove(em.merge(assignationrule));
    }

    @Override
    public Assignationrule find(Object id) 
    {
   	 	log.logParameters("find", new Object[]{id});
   	 	Assignationrule ret = em.find(Assignationrule.class, id);
   	 	log.logReturnValue("find", ret);
   	 	return ret;
    }

    @Override
    @SuppressWarnings("unchecked")
    public java.util.List<Assignationrule> findAll() 
    {
   	 	log.logParameters("findAll", new Object[]{});
   	 	List<Assignationrule> ret = em.createQuery("select object(o) from Assignationrule as o").getResultList();
   	 	log.logReturnValue("findAll", ret);
   	 	return ret;
    }
    
    @Override
	public List<Assignationrule> findByTask(int idTask) 
	{
  	 	log.logParameters("findByTask", new Object[]{idTask});
  	 	List<Assignationrule> ret = em.createNamedQuery("Assignationrule.findByIdTask")
  	 		.setParameter("idTask", idTask).getResultList();
  	 	log.logReturnValue("findByTask", ret);
  	 	return ret;
	}

	// NOT_SUPPORTED makes the container suspend any caller transaction, so the JDBC work below is
	// not enlisted in it.
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Integer> getCandidates(String sTables, String sJoinInfo,
			String sOuterJoinInfo, String sFilters, 
			String sTempTablesCreationQuery, String sTempTablesDeletionQuery)  
	{
	   	log.logParameters("getCandidates", sTables, sJoinInfo, 
	   			sOuterJoinInfo, sFilters, sTempTablesCreationQuery, sTempTablesDeletionQuery);
	   	
        List<Integer> candidates = null;
        StringBuilder sb = new StringBuilder();
        Connection connection = null;
        ResultSet resultset = null;
        List ret = new ArrayList();
        Statement statement = null;
        try 
        {
            connection = dataSource.getConnection();
            // The same Statement runs the optional temporary-table batch and then the final query,
            // so the batch executes on this connection before the SELECT.
            statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            if (sTempTablesCreationQuery != null && !sTempTablesCreationQuery.isEmpty())
            {
           	 // The creation text is split at each semicolon and empty pieces are skipped, so a
           	 // trailing ';' adds no empty statement to the batch.
           	 String[] statetements = sTempTablesCreationQuery.split(";");
           	 for (String query : statetements) 
           	 {
           		 if (!query.isEmpty())
           		 {
           			 statement.addBatch(query);
           		 }
           	 }
           	 statement.executeBatch();
            }
            else
            {
           	 // Para el proveedor 5, divide la lista de usuarios de los filtros en
           	 // cláusulas IN de máximo 1000 elementos unidas con OR.
           	 if (CConfiguration.get_ProviderType().value__ == EProviderType.Oracle.value__)
           	 {
           		// When there are more than 1000 comma-separated filter items, sFilters is rebuilt
           		// from them, with a closing parenthesis and a new WFUSER.idUser IN clause inserted
           		// after each group. Tracing the counter: items 1 to 999 are followed by a comma
           		// and item 1000 by the separator. The counter then restarts at 1, so the next
           		// group closes after 999 more items, and 2500 items give groups of 1000, 999 and
           		// 501.
           		int iMaxItemsInSentence = 1000;
           		int iItemCounter = 0;
           		StringBuilder sbIdUsersClause = new StringBuilder();
           		 String [] filtros = sFilters.split(",");
           		 if (filtros != null && filtros.length > iMaxItemsInSentence)
           		 {
           			 for (String arg : filtros) {
           				iItemCounter++;
           				sbIdUsersClause.append(arg);
           				if (iItemCounter < iMaxItemsInSentence) {
           					sbIdUsersClause.append(",");
           				} else {
           					iItemCounter = 1;
           					sbIdUsersClause.append(") OR WFUSER.idUser IN (");
           				}
           			}
           			// Drops the last character, normally the comma after the final item. If the
           			// final item closed a group, that character is the '(' of an empty IN clause,
           			// and the check below also removes the rest of the 22-character ') OR
           			// WFUSER.idUser IN ' separator. Example: 1999 items end exactly on a group
           			// boundary, so both deletions apply.
           			sbIdUsersClause.delete(sbIdUsersClause.length() - 1, sbIdUsersClause.length());
           			if (sbIdUsersClause.toString().endsWith("OR WFUSER.idUser IN ")) {
           				sbIdUsersClause.delete(sbIdUsersClause.length() - 22, sbIdUsersClause.length());
           			}
           			sFilters = sbIdUsersClause.toString();
           		 }
           	 }
	        }
            // The fragments are appended with no separators between them: outer joins and tables
            // after FROM WFUSER, join conditions and filters after the fixed WHERE, and the
            // deletion text after ORDER BY. Each fragment must therefore supply its own spacing
            // and connecting keywords; the 1 = 1 lets the appended conditions begin with AND.
            sb.append(" SELECT DISTINCT WFUSER.idUser");
            sb.append(" FROM WFUSER ").append(sOuterJoinInfo).append(sTables);
            sb.append(" WHERE 1 = 1 AND WFUSER.enabled = 1 AND enabledForAssignation = 1 ");
            sb.append(sJoinInfo);
            sb.append(sFilters);
            sb.append(" ORDER BY WFUSER.idUser ");
            sb.append(sTempTablesDeletionQuery);
            resultset = statement.executeQuery(sb.toString());
            // Each id is read with getInt, which yields 0 for an SQL NULL.
            while (resultset.next()) {
           	 	Integer idUser = resultset.getInt(1);
           	 	ret.add(idUser);
            }
            if (resultset != null)
            {
           	 resultset.close();
           	 resultset = null;
            }
        }
        catch (Exception ex) 
        {
       	 // Any failure, including an SQL error from the batch or from the query, is rethrown
       	 // unchecked with the original as its cause, and the finally block still closes the
       	 // statement and the connection.
       	 throw new RuntimeException(ex);
        }
        finally
        {
       	 	try 
       	 	{
       	 		if (statement != null)
       	 		{
       	 			statement.close();
            	 statement = null;
            }
            if (connection != null)
            {
           	 connection.close();
            }
          }
          catch (SQLException ex) 
          {
          	 throw new RuntimeException(ex);
          }
        }
        // The rows collected above are always Integer, so this branch applies whenever any row
        // came back. The List branch converts rows held as lists by taking the first value of
        // each, leaving null where that value is not a Number. No rows gives a new empty list,
        // never null.
        if (ret.size() > 0 && ((ret.get(0) instanceof Integer)))
        {
       	 candidates = ret;
        }
        else if (ret.size() > 0 && ((ret.get(0) instanceof List)))
        {
       	 	candidates = new ArrayList<Integer>();
       	 	for (Iterator itRows = ret.iterator(); itRows.hasNext();) 
       	 	{
       		 	List list = (List) itRows.next();
       		 	Object number = list.get(0);
       		 	Integer idUser = null;
       		 	if (number instanceof Number)
       		 	{
       			 	idUser = ((Number)number).intValue();
       		 	}
       		 	candidates.add(idUser);
       	 	}
        } 
        else if (ret.size() == 0) 
        {
       	 candidates = new ArrayList<Integer>();
        } 
        else 
        {
       	 throw new RuntimeException("Unable to get candidates.");
        }
    	log.logReturnValue("getCandidates", candidates);
        return candidates;
	}

	
}
