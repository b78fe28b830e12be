/*
 * Loads every row of a metadata table as localizable transfer objects, building the SQL at run
 * time from the table's registered localizable fields. findAll sends one table id to a fixed
 * RENDEREX query, whose XML LocalizableMetadataRenderexTO parses only when first read. Any other
 * id is resolved to a PrirovanTable through a named query, and its LGMetadata list comes from
 * LocalizationManagerDA. A native select of the surrogate-key column plus those fields then runs.
 * LocalizableMetadataEntityTOAssembler turns each row into a transfer object, pairing columns with
 * the LGMetadata list by position.
 */
package PriroVan.bpm.render.localization.metadata;

import PriroVan.DA.DAUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGMetadata;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.I18NServiceLocator;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * 
 * EJB for LocalizableMetadataFacade
 * 
 *
 */
@Stateless(name = "LocalizableMetadataFacadeBean")
@EJBs({ @EJB(name = "ejb/LocalizationManagerDA", beanInterface = LocalizationManagerDA.class) })
public class LocalizableMetadataFacadeBean implements LocalizableMetadataFacade
{
	// Used for both the named PrirovanTable query and the native selects.
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;


	private Logger log;

	// The table id that findAll sends to findAllRenderex instead of the generic column query.
	public static final int RENDEREXBIZAGITABLE = 64;
	public static final int RENDERBIZAGITABLE = 63;

	public LocalizableMetadataFacadeBean()
	{
		log = LoggerFactory.getLogger(getClass());
	}
	
	/**
	 * 
	 * @param idPriroVanTable An id from a PriroVan Table that represents the metadata. For example BAEnt's id or BARender's id.
	 * @return
	 * A META PriroVanTable object
	 * metadata object.
	 */
	private PrirovanTable getPriroVanTable(int idPriroVanTable)
	{
		log.logParameters("getPriroVanTable", idPriroVanTable);
		
		PrirovanTable prirovanTable = null;
		Query PriroVanTableQuery = em.createNamedQuery("PrirovanTable.findById");
		PriroVanTableQuery.setParameter("idPriroVanTable", idPriroVanTable);
		
		try
		{
			// A missing row becomes a RuntimeException that names the id. Other query exceptions,
			// such as NonUniqueResultException for several matches, propagate unchanged.
			prirovanTable = (PrirovanTable) PriroVanTableQuery.getSingleResult();
		}
		catch (NoResultException ex)
		{//Throws Runtime Exception, this only happens if the ID is wrong, so this is not a system exception but a wrong parameter RunTimeException (Generic)
			throw new RuntimeException("Invalid PriroVanTable Id: " + idPriroVanTable, ex);
		}
		log.logReturnValue("getPriroVanTable", prirovanTable);
		
		return prirovanTable;
	}

	@Override
	public List<LocalizableMetadataEntityTO> findAll(int idPriroVanTable)
	{
		log.logParameters("findAll", idPriroVanTable);
		List<LocalizableMetadataEntityTO> instances = null;
		// Only an exact match with RENDEREXBIZAGITABLE takes the renderex path; every other id,
		// including unknown ones, goes through table lookup, which fails in getPriroVanTable.
		if (idPriroVanTable != RENDEREXBIZAGITABLE)
			instances = findAllInstancesFromDB(idPriroVanTable);
		else
			instances = findAllRenderex();

		log.logReturnValue("findAll", instances);
		return instances;
	}

	private List<LocalizableMetadataEntityTO> findAllRenderex()
	{
		log.logParameters("findAllRenderex", null);

		String sqlQuery = "SELECT idRender,rdrXML FROM RENDEREX ";
		Query query = em.createNativeQuery(sqlQuery);
		// The cast expects each native row to be a Vector holding idRender and then rdrXML. Each
		// row is copied into an ArrayList because getRenderexData takes that type.
		Vector<Vector> resultList = (Vector<Vector>) query.getResultList();
		Vector TOList = new Vector();
		LocalizableMetadataEntityTOAssembler assembler = new LocalizableMetadataEntityTOAssembler();

		for (Vector row : resultList)
		{
			List attribList = row;
			
			LocalizableMetadataEntityTO transferObject= assembler.getRenderexData(new ArrayList(attribList));
			TOList.add(transferObject);
		}

		log.logReturnValue("findAllInstances", TOList);

		return TOList;
	}

	private List<LocalizableMetadataEntityTO> findAllInstancesFromDB(int idPriroVanTable)
	{
		log.logParameters("findAllInstances", idPriroVanTable);
		
		List<LocalizableMetadataEntityTO> TOList = null;
		PrirovanTable baPriroVanTable = getPriroVanTable(idPriroVanTable);
		// The id stored on the PrirovanTable, not the caller's argument, selects the LGMetadata
		// list. getAttribList rejects null or non-positive values.
		List<LGMetadata> mdList = getAttribList(baPriroVanTable.getIdPriroVanTables());
		
		Query query = getMetadataQuery(mdList, baPriroVanTable.getTableName());
		

		// Each Object[] holds the surrogate key at index 0, followed by one value per LGMetadata
		// in mdList order, matching the select built by getMetadataQueryString.
		List<Object[]> resultList = query.getResultList();
		TOList = new Vector<LocalizableMetadataEntityTO>();
		
		LocalizableMetadataEntityTOAssembler assembler = new LocalizableMetadataEntityTOAssembler();
		// For each table result
		for (Object[] attribList : resultList)
		{
			LocalizableMetadataEntityTO transferObject = assembler.getMetadataEntityTO(mdList, attribList);
			TOList.add(transferObject);
		}

		log.logReturnValue("findAllInstances", TOList);
		
		return TOList;
	}
	
	private Query getMetadataQuery(List<LGMetadata> mdList, String tableName)
	{
		log.logParameters("getMetadataQuery",mdList,tableName);
		
		Query query = null;
		String sSql = "";
		// A null or empty name is rejected before any SQL is built, so no query is ever created
		// with nothing after From.
		if (tableName == null || tableName.isEmpty())
		{
			throw new IllegalArgumentException("PrirovanTable's name cannot be null or an empty String");
		}
		sSql = getMetadataQueryString(mdList, tableName);
		query = em.createNativeQuery(sSql);
		
		log.logReturnValue("getMetadataQuery", query);
		
		return query;
	}

	// For key column idEnt, fields entDisplayName and entDescription, and table ENT, the result is
	// "Select idEnt,entDisplayName,entDescription From ENT". With an empty mdList it becomes
	// "Select idEnt From ENT", and each transfer object gets an empty attribute map.
	private String getMetadataQueryString(List<LGMetadata> mdList, String tableName)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Select ");
		sb.append(getSurrogateKeyColumnName(tableName));
		sb.append(getAttribListAsString(mdList));
		sb.append(" From " + tableName);
		return sb.toString();
	}

	private String getSurrogateKeyColumnName(String tableName)
	{
		log.logParameters("getSurrogateKeyColumnName", tableName);
		DAUtil daUtil = new DAUtil();
		String columnName = null;
		try
		{
			// DAUtil resolves the primary-key column through the same EntityManager. A
			// NoResultException becomes an IllegalArgumentException that names the table.
			columnName = daUtil.getTableSurrogateKeyName(tableName, em);
		}
		catch (NoResultException ex)
		{  //Table Does not exist anymore, so we throw System RunTime exception.
			throw new IllegalArgumentException("Cannot find " + tableName + "'s PK column.", ex);
		}
		log.logReturnValue("getSurrogateKeyColumnName", columnName);
		
		return columnName;
	}
	private List<LGMetadata> getAttribList(Integer idBaPriroVanTable)
	{
		log.logParameters("getAttribList", idBaPriroVanTable);
		if (idBaPriroVanTable == null)
		{
			throw new IllegalArgumentException("PrirovanTable's id cannot be null");
		}
		else if (idBaPriroVanTable <= 0)
		{
			throw new IllegalArgumentException("Invalid PrirovanTable's id value: " + idBaPriroVanTable);
		}

		I18NServiceLocator sl = I18NServiceLocator.getInstance();
		LocalizationManagerDA locManager = sl.getLocalizationManagerDA();
		List<LGMetadata> mdList = locManager.getLGMetadataFromTable(idBaPriroVanTable);
	
		log.logReturnValue("getAttribList", mdList);
	
		return mdList;
	}
	
	// Each field name is prefixed with a comma so the result can follow the key column directly.
	// An empty list yields an empty string.
	private String getAttribListAsString(List<LGMetadata> mdList)
	{
		StringBuilder sb = new StringBuilder();
		for (LGMetadata md : mdList)
		{
			sb.append(",");
			sb.append(md.getFieldName());
		}
		return sb.toString();
	}
}
