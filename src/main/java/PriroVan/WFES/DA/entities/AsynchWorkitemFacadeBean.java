package PriroVan.WFES.DA.entities;

import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

/**
 * Facade bean for Asynchworkitem entity.
 * 
 */

@SuppressWarnings("unchecked")
@Stateless(name = "AsynchWorkitemFacadeBean")
@EJBs( @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class) )
@Resource(	
		name							= "PriroVanJava",
		type							= DataSource.class,
		authenticationType				= Resource.AuthenticationType.CONTAINER,
		shareable						= true,
		mappedName						= "PriroVanJava")
public class AsynchWorkitemFacadeBean implements AsynchWorkitemFacade
{
	/**
	 * The EntityManager is bound to the same persistence unit as the other facades in this
	 * package.
	 */
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	/** Max number of jobs to retrieve per each try. */
	private final int numJobsToRetrieve = 10;

	private static final Logger log = LoggerFactory.getLogger(AsynchWorkitemFacadeBean.class);

	public AsynchWorkitemFacadeBean()
	{
	}

	/**
	 * Creates an asynchWorkitem entry.
	 * 
	 * @param asynchworkitem
	 */
	@Override
	public void create(Asynchworkitem asynchworkitem)
	{
		log.logParameters("create", new Object[] {asynchworkitem});
		em.persist(asynchworkitem);
		// The flush makes constraint errors show up in this call rather than at commit.
		em.flush();
	}

	/**
	 * Edits an asynchWorkitem entry.
	 * 
	 * @param asynchworkitem
	 */
	@Override
	public void edit(Asynchworkitem asynchworkitem)
	{
		log.logParameters("edit", new Object[] {asynchworkitem});
		em.merge(asynchworkitem);
		em.flush();
	}

	/**
	 * Removes an asynchWorkitem entry.
	 * 
	 * @param asynchworkitem
	 */
	@Override
	public void remove(Asynchworkitem asynchworkitem)
	{
		log.logParameters("remove", new Object[] {asynchworkitem});
		// A detached entity is merged so that remove gets a managed instance.
		this.em.remove(this.em.merge(asynchworkitem));
	}

	/**
	 * Finds an asynchWorkitem entry by ID.
	 * 
	 * @return
	 */
	@Override
	public Asynchworkitem find(Object id)
	{
		log.logParameters("find", new Object[] {id});
		Asynchworkitem ret = em.find(Asynchworkitem.class, id);
		log.logReturnValue("find", ret);
		return ret;
	}

	/**
	 * Lista los workitems de una clase Fabrica para volver a ejecutarlos
	 * 
	 * @param idWfclass id de la clase
	 * @return List<Asynchworkitem>
	 * 
	 */
	@Override
	public List<Asynchworkitem> findDisabled(int idWfclass)
	{
		log.logParameters("findDisabled", idWfclass);
		List<Asynchworkitem> asynchItems = null;

        // Create Disabled asynch work items parameterized query, pass parameter and execute.
        Query query = this.em.createNamedQuery("Asynchworkitem.findDisabledByWfClass");
		query.setParameter("idWfClass", idWfclass);
		asynchItems = query.getResultList();

        log.logReturnValue("findDisabled", asynchItems);
		return asynchItems;
	}

	/**
	 * Lista los workitems de determinado SubProcess para volver a ejecutarlos
	 * 
	 * @param idWfclass Id de La clase fabrica del subProcess
	 * @param idTask 	id de la task que estaba timebound
	 * @return List<Asynchworkitem> 
	 * 
	 */
	@Override
	public List<Asynchworkitem> findDisabled(int idWfclass, int idTask)
	{
		// Only idWfclass is logged; idTask is not.
		log.logParameters("findDisabled", idWfclass);
		List<Asynchworkitem> asynchItems = null;

		// Create Disabled asynch work items parameterized query, pass parameter and execute.
		Query query = this.em.createNamedQuery("Asynchworkitem.findDisabledByWfClassAndTask");
		query.setParameter("idWfClass", idWfclass);
		query.setParameter("idTask", idTask);
		asynchItems = query.getResultList();

        log.logReturnValue("findDisabled", asynchItems);
		return asynchItems;
	}

	@Override
	public List<Asynchworkitem> findAll()
	{
		log.logParameters("findAll");
		List<Asynchworkitem> ret = this.em.createQuery("select object(o) from Asynchworkitem as o").getResultList();
		log.logReturnValue("findAll", ret);
		return ret;
	}

	/**
	 * Obtiene la lista de actividades asincronas proesadas de un caso
	 * específico
	 */
	@Override
	public List<Asynchworkitem> findProcessedByIdCase(int idCase)
	{
		log.logParameters("findProcessedByIdCase", idCase);
		Query query = em.createNamedQuery("Asynchworkitem.findProcessedByIdCase");
		query.setParameter("idCase", idCase);
		List<Asynchworkitem> ret = query.getResultList();
		
		log.logReturnValue("findProcessedByIdCase", ret);
		return ret;
	}

	/**
	 * Obtiene la actividad asincrona de un workitem especificado
	 */
	@Override
	public Asynchworkitem findProcessedByWorkItem(int idWorkitem)
	{
		log.logParameters("findProcessedByWorkItem", idWorkitem);
		Query query = em.createNamedQuery("Asynchworkitem.findProcessedByWorkItem");
		query.setParameter("idWorkitem", idWorkitem);
		Asynchworkitem ret = null;
		
		try
		{
			ret = (Asynchworkitem) query.getSingleResult();
		}
		catch (NoResultException e)
		{
			ret = null;
		}
		
		log.logReturnValue("findProcessedByWorkItem", ret);
		return ret;
	}
	
	@Override
	public Asynchworkitem findByWorkItem(int idWorkitem)
	{
		log.logParameters("findByWorkItem", idWorkitem);
		Query query = em.createNamedQuery("Asynchworkitem.findByIdWorkitem");
		query.setParameter("idWorkitem", idWorkitem);
		Asynchworkitem ret = null;
		
		try
		{
			ret = (Asynchworkitem) query.getSingleResult();
		}
		catch (NoResultException e)
		{
			ret = null;
		}
		
		log.logReturnValue("findByWorkItem", ret);
		return ret;
	}

    /**
     * Gets the next pending asynch work items through the
     * {@code spBA_WFE_GetNextAsyncWIForRun} stored procedure,
     * running outside of a container transaction.
     *
     * @return List<Asynchworkitem>
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Asynchworkitem> findPendingAsynchWorkitems()
	{
		log.logParameters("findPendingAsynchWorkitems");
		List<Asynchworkitem> asynchWorkItems = new ArrayList<Asynchworkitem>();

		java.sql.Connection connection = null;
		CallableStatement cs = null;
        
        try
		{
			DataSource ds = WorkFlowServiceLocator.getInstance().getDataSource();
			// This JDBC connection comes from the service locator, apart from the EntityManager;
			// both are closed or released separately.
			connection = ds.getConnection();
			
			// Call 'spBA_WFE_GetNextAsyncWIForRun' stored procedure to get the next pending asynch work items.
			cs = connection.prepareCall("{call spBA_WFE_GetNextAsyncWIForRun(?,?,?,?)}");
			
			// The asynch WIs are enabled?
			cs.setBoolean("iAwEnabled", true);
			
			// BatchProcessing state
			long awState = EAsynchWorkitemState.BatchProcessing.value__;
			// The enum value is a long and is narrowed to int for the procedure parameter.
			cs.setInt("iAwState", (int)awState);
			
			// Max number of jobs to retrieve.
			cs.setInt("nNumWIsToRetrive", numJobsToRetrieve);
			
			// Output list of elements
			cs.registerOutParameter("sIdsList", Types.VARCHAR);
			
			// Execute sp with returned parameters
			cs.executeUpdate();
			
			String list = cs.getString("sIdsList");

            // A null or empty id list leaves the result as the empty list made above.
            if (list != null && list.length() > 0)
            {

                // The procedure's output string is spliced into the IN clause as given, so it must
                // be a comma-separated list of ids, for example "12,15,20".
                Query query = em.createNativeQuery("SELECT * FROM ASYNCHWORKITEM WHERE idAsynchWorkitem IN(" + list + ")", Asynchworkitem.class);

                asynchWorkItems = query.getResultList();

            }
		} catch (SQLException ex)
		{
			// Only SQLException is wrapped; the finally block still closes the statement and
			// connection.
			throw new PriroVanRuntimeException("Unable to get pending async work items", ex);
		} finally
		{
			// Close connections
			if (cs != null)
			{
				try
				{
					cs.close();
				} catch (SQLException ex)
				{
					// Close failures are logged and not rethrown, so they cannot hide the result
					// or the first exception.
					log.error(ex.getMessage(), ex);
				}
			}
			
			if (connection != null)
			{
				try
				{
					connection.close();
				} catch (SQLException ex)
				{
					log.error(ex.getMessage(), ex);
				}
			}
		}

		List<Asynchworkitem> ret = asynchWorkItems;
		log.logReturnValue("findPendingAsynchWorkitems", ret);
		return ret;
	}

	/**
	 * Removes asynch work item from running database table.
	 * 
	 * @param idAsynchWorkitem
	 */
	@Override
	public void removeAsyncWorkItemRunning(int idAsynchWorkitem) 
	{
		log.logParameters("removeAsyncWorkItemRunning", idAsynchWorkitem);
		
		// The id is an int, so concatenating it can only add digits and a sign to the SQL.
		javax.persistence.Query query = em.createNativeQuery("DELETE ASYNCHWORKITEMRUNNING WHERE IDASYNCHWORKITEM = " + idAsynchWorkitem);
		query.executeUpdate();
	}

	/**
	 * Lista todos los Asynchworkitem deshabilitados.
	 */
	@Override
	public List<Asynchworkitem> findDisabled()
	{
		log.logParameters("findDisabled");
		
		//SQL
		Query query = em.createNativeQuery("SELECT  ASYNCHWORKITEM.IDASYNCHWORKITEM,ASYNCHWORKITEM.IDWORKITEM,ASYNCHWORKITEM.AWCURRENTRETRIES,ASYNCHWORKITEM.AWENABLED,ASYNCHWORKITEM.AWCREATIONDATE,ASYNCHWORKITEM.AWLASTPROCESSDATE,ASYNCHWORKITEM.AWSTATE,ASYNCHWORKITEM.AWPROCESSING,ASYNCHWORKITEM.IDCASE,ASYNCHWORKITEM.IDTASK,ASYNCHWORKITEM.IDWORKITEMSCOPE FROM ASYNCHWORKITEM INNER JOIN VWBA_WFE_WFCASE WF ON ASYNCHWORKITEM.idCase = WF.idCase WHERE awEnabled = 0 AND awState <> 0 ORDER BY awLastProcessDate DESC", Asynchworkitem.class);
		List<Asynchworkitem> ret = query.getResultList();

		log.logReturnValue("findDisabled", ret);
		return ret;
	}

	/**
	 * Corrige campos en Asynchworkitem que deberán reprogramarse para volver a 
	 * ejecutarse en la siguiente ejecución del scheduler.
	 * 
	 */
	public void fixLostAsynchWorkitems()
	{
		log.logParameters("fixLostAsynchWorkitems");
		//Gets the function prefix from the DataBase Properties of the Configuration Manager
		String sFnPrefix = (String) ConfigurationServiceLocator.getInstance().getConfigurationManager().getDataBaseProperties().getDataBaseProperty("FunctionPrefix");
		
		StringBuilder sSQL = new StringBuilder("UPDATE ASYNCHWORKITEM ");
		sSQL.append(" SET awState = ?1, ");
		sSQL.append(" awProcessing = ?2 ");
		// A row is reset when it is processing and its last process date is older than the
		// threshold, or when it is in state 1 and its creation date is older than the threshold.
		sSQL.append(String.format(" WHERE (%sfnBA_DB_DateDifference(?3, awLastProcessDate) > ?4 AND awProcessing = ?6) OR ", sFnPrefix));
		sSQL.append(String.format(" (%sfnBA_DB_DateDifference(?3, awCreationDate) > ?4 AND awState = ?5)", sFnPrefix));
	
		// Getting query
		javax.persistence.Query query = em.createNativeQuery(sSQL.toString());
		// ?1 sets awState to 2 and ?2 clears awProcessing.
		query.setParameter(1, 2);
		query.setParameter(2, false);
		query.setParameter(3, Calendar.getInstance().getTime());
		
		Calendar calendar = Calendar.getInstance();
		// ?4 is compared against the output of fnBA_DB_DateDifference, so the threshold is passed
		// as a date on 1900-01-01 with the time of day set below.
		calendar.set(Calendar.YEAR, 1900);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar.HOUR_OF_DAY is the 24-hour field, so the threshold is always 01:00.
		// Milliseconds are not reset.
		calendar.set(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		query.setParameter(4, calendar.getTime());
		query.setParameter(5, 1);
		query.setParameter(6, true);
		
		query.executeUpdate();
	}
}
