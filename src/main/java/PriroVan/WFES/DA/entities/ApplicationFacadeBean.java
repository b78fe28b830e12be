/*
 * Serves application lookups as a stateless session bean. Create, edit, remove, find and findAll
 * go straight to the container-managed EntityManager of the render persistence unit; the
 * single-row lookups run named queries declared on Application and turn NoResultException into
 * null. findUUIDsJoinsApplication alone uses plain JDBC on the injected data source to resolve a
 * GUID across the application, class and workflow levels. Every method logs its arguments first.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

@Stateless(name = "ApplicationFacadeBean")
public class ApplicationFacadeBean implements ApplicationFacade
{

	/**
	 * Each business method runs in a container transaction by default, so persist, merge and
	 * remove reach the database at commit.
	 */
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;
	/**
	 * Used only by findUUIDsJoinsApplication, which runs SQL directly instead of going through the
	 * EntityManager.
	 */
	@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
	DataSource dataSource;
	private Logger log = LoggerFactory.getLogger(ApplicationFacadeBean.class);
	
	@Override
	public void create(Application application)
	{
		this.log.logParameters("create",new Object[] {application});
		em.persist(application);
	}

	@Override
	public void edit(Application application)
	{
		this.log.logParameters("edit",new Object[] {application});
		em.merge(application);
	}

	@Override
	public void remove(Application application)
	{
		this.log.logParameters("remove",new Object[] {application});
		// The argument is merged first because remove accepts only a managed instance.
		em.remove(em.merge(application));
	}

	@Override
	public Application find(Object id)
	{
		this.log.logParameters("find",new Object[] {id});
		Application ret = em.find(Application.class, id);
		this.log.logReturnValue("find",ret);
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Application> findAll()
	{
		this.log.logParameters("findAll",new Object[] {});
		// Loads every row in no set order; findApplications gives the display-name order.
		List<Application> ret = (List<Application>) em.createQuery("select object(o) from Application as o").getResultList();
		this.log.logReturnValue("findAll",ret);
		return ret;
	}
	
	@Override
	public Application findByApplicationName(String appName)
	{
		this.log.logParameters("appName",new Object[] {appName});
		Query query = em.createNamedQuery("Application.findByAppName");
		query.setParameter("appName", appName);
		
		Application application = null;
		
		try
		{
			// No match becomes null; more than one match throws NonUniqueResultException, which is
			// not caught.
			application = (Application)query.getSingleResult();
		}
		catch (NoResultException e)
		{
			application = null;
		}
		
		this.log.logReturnValue("find",application);
		return application;
	}

	public Application findByUUID(String uuid) {
		this.log.logParameters("uuid", new Object[] {uuid});
		Query query = em.createNamedQuery("Application.findByGuidApplication");
		query.setParameter("guidApplication", uuid);
		
		Application application = null;
		try
		{
			application = (Application)query.getSingleResult();
		}
		catch (NoResultException e)
		{
			application = null;
		}	
		this.log.logReturnValue("findByUUID",application);
		return application;
	}

	@SuppressWarnings("unchecked")
	public List<Application> findApplications() {
		this.log.logParameters("uuid", new Object[] {});
		Query query = em.createNamedQuery("Application.findApplications");
		// The order comes from the named query, by appDisplayName.
		return (List<Application>) query.getResultList();
	}
	
	public UUID[] findUUIDsJoinsApplication(UUID uuidObject) {
		// A null uuidObject throws NullPointerException here, before any query runs.
		this.log.logParameters("uuidObject",new Object[] {uuidObject.toString()});
		
		// Always three slots: 0 holds the workflow GUID, 1 the class GUID, 2 the application GUID;
		// unmatched slots stay null.
		UUID[] uuidsFound = new UUID[3];
		
		StringBuilder sql = new StringBuilder("");
		// Left joins walk from application to category to class to workflow, and the same GUID is
		// tested at all three levels, so one call returns the chain from whichever level owns the
		// GUID.
		sql.append("SELECT WORKFLOW.guidWorkflow, WFCLASS.guidWfClass, APPLICATION.guidApplication FROM APPLICATION ");
		sql.append("LEFT JOIN CATEGORY ON CATEGORY.idApplication = APPLICATION.idApplication ");
		sql.append("LEFT JOIN WFCLASS ON WFCLASS.idCategory = CATEGORY.idCategory ");
		sql.append("LEFT JOIN WORKFLOW ON WORKFLOW.idWFClass = WFCLASS.idWfClass ");
		sql.append("WHERE APPLICATION.guidApplication = ? ");
		sql.append("OR WFCLASS.guidWfClass = ? ");
		sql.append("OR WORKFLOW.guidWorkflow = ? ");
		
		PreparedStatement ps = null;
		ResultSet res = null;
		Connection connection = null;
		
		try
		{
			connection = dataSource.getConnection();
			ps = connection.prepareStatement(sql.toString());
			ps.setString(1, uuidObject.toString());
			ps.setString(2, uuidObject.toString());
			ps.setString(3, uuidObject.toString());
			
			res = ps.executeQuery();
			
			// Each row overwrites the slots, so only the last row counts: for an application GUID
			// with two workflows, the result holds whichever workflow row comes last, and no ORDER
			// BY fixes which.
			while(res.next()){
				// A LEFT JOIN with no workflow or class yields a null column, which is kept as a
				// null entry.
				String guidWorkflow = res.getString("guidWorkflow");
				String guidWfClass = res.getString("guidWfClass");
				String guidApplication = res.getString("guidApplication");
				// UUID.fromString throws IllegalArgumentException on a malformed column value,
				// which lands in the catch below.
				uuidsFound[0] = guidWorkflow == null ? null : UUID.fromString(guidWorkflow);
				uuidsFound[1] = guidWfClass == null ? null : UUID.fromString(guidWfClass);
				uuidsFound[2] = guidApplication == null ? null : UUID.fromString(guidApplication);
			}

			ps.close();
			res.close();
			ps = null;
			res = null;
			connection.close();
			connection = null;
		}
		catch(Exception e)
		{
			// Any failure yields three nulls, the same result as finding no row.
			uuidsFound[0] = null;
			uuidsFound[1] = null;
			uuidsFound[2] = null;
		}
		finally
		{
			try
			{
				if(ps != null || res != null)
				{
					ps = null;
					res = null;
				}
				// Release the connection if the query failed before closing it
				if(connection != null)
				{
					connection.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	
		this.log.logReturnValue("findUUIDsJoinsApplication", uuidsFound.toString());
		return uuidsFound;
	}
	
	public Application findUUIDApplicationByEntity(int idApplicationEntity) {
		this.log.logParameters("idApplicationEntity", new Object[] {idApplicationEntity});
		// The named query returns the application whose appName equals the entName of the entity
		// with this id.
		Query query = em.createNamedQuery("Application.findUUIDApplicationByEntity");
		query.setParameter("idApplicationEntity", idApplicationEntity);
		
		Application application = null;
		try
		{
			application = (Application)query.getSingleResult();
		}
		catch (NoResultException e)
		{
			application = null;
		}	
		this.log.logReturnValue("findUUIDApplicationByEntity",application);
		return application;
	}
	
	public Entity findEntityByIdApplication(int idApplication) {
		this.log.logParameters("idApplication", new Object[] {idApplication});
		Query query = em.createNamedQuery("Application.findEntityByIdApplication");
		query.setParameter("idApplication", idApplication);
		
		Entity entity = null;
		try
		{
			// The query selects the Entity side of the name join, hence the cast to the imported
			// Entity type.
			entity = (Entity)query.getSingleResult();
		}
		catch (NoResultException e)
		{
			entity = null;
		}	
		this.log.logReturnValue("findEntityByIdApplication",entity);
		return entity;
	}
}
