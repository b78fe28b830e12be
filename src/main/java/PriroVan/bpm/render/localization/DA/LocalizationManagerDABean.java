/*
 * Reads and writes localization records for a stateless EJB through a container-managed JPA
 * EntityManager. Lookups are marked NOT_SUPPORTED and use named queries or find, and most of them
 * turn a missing single result into null. Each update method first draws a new key from the key
 * generator when the server is Oracle and the entity's id is unset, then merges the entity. Each
 * delete method removes the entity it is given. Update and delete methods carry no transaction
 * annotation, so they take the container default of REQUIRED. Every method logs its parameters on
 * entry, and lookups and updates also log what they return.
 */
package PriroVan.bpm.render.localization.DA;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;

import java.util.List;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless (name="LocalizationManagerDABean")
@EJBs ({
    @EJB (name="ejb/ConfigurationManager", beanInterface=ConfigurationManager.class),
    @EJB (name="ejb/BAGeneratorTableFacade", beanInterface=BAGeneratorTableFacade.class),

})
public class LocalizationManagerDABean implements LocalizationManagerDA {

	// The container injects this for the PriroVan.RenderPU unit. It is transaction-scoped by
	// default, so entities returned from the NOT_SUPPORTED lookups are detached once the call
	// ends, and changes to them are saved only by passing them to an update method.
	@PersistenceContext (unitName = "PriroVan.RenderPU")
	private EntityManager em;
	
	private Logger log = LoggerFactory.getLogger(LocalizationManagerDABean.class);

	// NOT_SUPPORTED suspends any caller transaction, so this read, and each other read marked the
	// same way, never takes part in the caller's unit of work.
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<LGLanguage> getSupportedLangages()
	{
		log.logParameters("getSupportedLangages", null);
		// The filter is defined in the named query's mapping. When no rows match, getResultList
		// gives an empty list, not null.
		Query supportedLanguagesQuery = em.createNamedQuery("LGLanguage.supportedLanguages");
		List<LGLanguage> supportedLanguages = supportedLanguagesQuery.getResultList();		
		log.logReturnValue("getSupportedLangages", supportedLanguages);
		return supportedLanguages;		
	}	
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<LGEntityMetadata> getAllLGEntityMetadata()
	{
		log.logParameters("getAllLGEntityMetadata", null);
		Query lgEntityMetadataQuery = em.createNamedQuery("LGEntityMetadata.findAll");
		List<LGEntityMetadata> lgEntityMetadataList = lgEntityMetadataQuery.getResultList();		
		log.logReturnValue("getAllLGResources", lgEntityMetadataList);
		return lgEntityMetadataList;
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGEntityData getLGEntityData(int idLgEntityMetadata, String surrogateKey, int idLanguage)
	{
		log.logParameters("getLGEntityData", idLgEntityMetadata, surrogateKey, idLanguage);
		// A row is found only when all three parameters match. No match throws NoResultException,
		// which is turned into null below. More than one match throws NonUniqueResultException,
		// which is not caught and reaches the caller.
		Query resourceQuery = em.createNamedQuery("LGEntityData.findResource");
		resourceQuery.setParameter("idLgEntityMetadata", idLgEntityMetadata);
		resourceQuery.setParameter("idSurrogateKey", surrogateKey);
		resourceQuery.setParameter("idLgLanguage", idLanguage);
		LGEntityData entityData = null;
		try
		{
			entityData = (LGEntityData) resourceQuery.getSingleResult();
		}
		catch (NoResultException ex)
		{
			entityData = null;
		}
		
		log.logReturnValue("getLGEntityData", entityData);
		return entityData;
	}

	public LGEntityData updateLGEntityData(LGEntityData lgEntData)
	{
		log.logParameters("updateLGEntityData", lgEntData);
		// The server type is read on every call and never cached, so the Oracle branch always
		// follows the current configuration.
		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		// A key is drawn only when the server is Oracle and the entity has no id yet. An entity
		// that already has an id keeps it, and on other servers merge runs with the id still null.
		if(dataBaseProperties.getServerType().equals(ServerType.ORACLE) && lgEntData != null && lgEntData.getIdLgEntityData() == null)
		{
			// On Oracle, new rows get their key from the key generator before merging.
			lgEntData.setIdLgEntityData(BAKeyGenerator.getKey("LGENTITYDATA"));
		}
		// merge returns a managed copy instead of attaching the argument, so the copy is what gets
		// returned. Callers must use this return value, which carries any key assigned above.
		lgEntData = em.merge(lgEntData);
		log.logReturnValue("updateLGEntityData", lgEntData);
		return lgEntData;
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGLanguage getLGLanguage(Locale locale)
	{
		log.logParameters("getLGLanguage", locale);
		LGLanguage language = null;
		Query languageQuery = em.createNamedQuery("LGLanguage.findByCultureName");
		// The culture name is the lowercase language, plus a dash and the uppercase country when a
		// country is set. For example, Locale("pt","br") gives "pt-BR", and Locale("fr") gives
		// "fr".
		String cultureName = locale.getLanguage().toLowerCase();
				
		if (locale.getCountry() != null && !locale.getCountry().isEmpty())
		{
			cultureName = cultureName + "-" + (locale.getCountry().toUpperCase());			
		}		
		
		languageQuery.setParameter("cultureName", cultureName);
		// No match returns null. Several rows with the same culture name throw
		// NonUniqueResultException to the caller.
		try
		{
			language = (LGLanguage) languageQuery.getSingleResult();
		}
		catch (NoResultException ex)
		{
			language = null;
		}

		log.logReturnValue("getLGLanguage", language);
		return language;
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGLanguage getLGLanguage(int idLanguage)
	{
		log.logParameters("getLGLanguage", idLanguage);
		LGLanguage language = null;
		Query languageQuery = em.createNamedQuery("LGLanguage.findByIdLanguage");
		languageQuery.setParameter("idLgLanguage", idLanguage);
		// Here only NonUniqueResultException is turned into null. When no row has the id, the
		// NoResultException from getSingleResult is not caught and reaches the caller.
		try
		{
			language = (LGLanguage) languageQuery.getSingleResult();
		}
		catch (NonUniqueResultException ex)
		{
			language = null;
		}

		log.logReturnValue("getLGLanguage", language);
		return language;
	}	

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<PrirovanTable> getLocalizableEntities()
	{				
		log.logParameters("getLocalizableEntities", null);
		// Returns the tables the named query marks as localizable, or an empty list when there are
		// none.
		Query resourcesQuery = em.createNamedQuery("PrirovanTable.findLocalizableEntities");
		List<PrirovanTable> tables = resourcesQuery.getResultList();		
		log.logReturnValue("getLocalizableEntities", tables);
		return tables;
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<LGResource> getAllLGResources()
	{
		log.logParameters("getAllLGResources", null);
		Query resourcesQuery = em.createNamedQuery("LGResource.findAll");
		List<LGResource> resources = resourcesQuery.getResultList();		
		log.logReturnValue("getAllLGResources", resources);
		return resources;
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGResourceData getLGResourceData(int idLgResource, int idLgLanguage)
	{
		log.logParameters("getLGResourceData", idLgResource, idLgLanguage);
		// Looks up the text of one resource in one language. The result is null when that pair has
		// no row.
		Query resourceQuery = em.createNamedQuery("LGResourcedata.findResourceValue");
		resourceQuery.setParameter("idLgResource", idLgResource);
		resourceQuery.setParameter("idLgLanguage", idLgLanguage);
		LGResourceData resourcedata = null;
		try
		{
			resourcedata = (LGResourceData) resourceQuery.getSingleResult();
		}
		catch (NoResultException ex)
		{
			resourcedata = null;
		}
		
		log.logReturnValue("getAllLGResources", resourcedata);
		return resourcedata;
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGResource getLGResource(int idLgResource)
	{
		log.logParameters("getLGResource", idLgResource);
		Query resourceQuery = em.createNamedQuery("LGResource.findById");
		resourceQuery.setParameter("idLgResource", idLgResource);
		LGResource resource = null;
		try
		{
			resource = (LGResource) resourceQuery.getSingleResult();
		}
		catch (NoResultException ex)
		{
			resource = null;
		}
		log.logReturnValue("getLGResource", resource);
		return resource;		
	}
	
	// Uses the same draw-a-key-then-merge sequence as updateLGEntityData, with the key drawn under
	// the LGRESOURCEDATA name.
	public LGResourceData updateLGResourceData(LGResourceData lgResData)
	{
		log.logParameters("updateLGResourceData", lgResData);
		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		if(dataBaseProperties.getServerType().equals(ServerType.ORACLE) && lgResData != null && lgResData.getIdLgResourceData() == null)
		{
			// On Oracle, new rows get their key from the key generator before merging.
			lgResData.setIdLgResourceData(BAKeyGenerator.getKey("LGRESOURCEDATA"));
		}		
		lgResData = em.merge(lgResData);
		log.logReturnValue("updateLGResourceData", lgResData);
		return lgResData;
	}

	// Uses the same draw-a-key-then-merge sequence, with the key drawn under the LGMDDATA name.
	public LGMDData updateLGMDData(LGMDData lgMdData)
	{
		log.logParameters("updateLGMDData", lgMdData);
		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		if(dataBaseProperties.getServerType().equals(ServerType.ORACLE) && lgMdData != null && lgMdData.getIdLgMdData() == null)
		{
			// On Oracle, new rows get their key from the key generator before merging.
			lgMdData.setIdLgMdData(BAKeyGenerator.getKey("LGMDDATA"));
		}
		lgMdData = em.merge(lgMdData);
		log.logReturnValue("updateLGMDData", lgMdData);
		return lgMdData;
	}

	// Runs in the default REQUIRED transaction. JPA's remove accepts only an instance managed by
	// the current persistence context and throws IllegalArgumentException for a detached one. The
	// row is deleted at flush or commit.
	public void deleteLGMDData(LGMDData lgMdData)
	{
		log.logParameters("deleteLGMDData", lgMdData);
		em.remove(lgMdData);		
	}
	
	// Has the same precondition as deleteLGMDData: the instance passed in must be managed by the
	// current persistence context.
	public void deleteLGEntityData(LGEntityData lgEntityData)
	{
		log.logParameters("deleteLGResourceData", lgEntityData);
		em.remove(lgEntityData);		
	}
	
	public void deleteLGResourceData(LGResourceData lgResourceData)
	{
		log.logParameters("deleteLGResourceData", lgResourceData);
		em.remove(lgResourceData);		
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<LGMetadata> getLGMetadataFromTable(int idBAPriroVanTable)
	{
		log.logParameters("getLGMetadataFromTable", idBAPriroVanTable);
		// Returns every localizable metadata row tied to the given table id, or an empty list when
		// there are none.
		Query metadataQuery = em.createNamedQuery("LGMetadata.findByTable");
		metadataQuery.setParameter("idPrirovanTable", idBAPriroVanTable);
		List<LGMetadata> lgMetadata = metadataQuery.getResultList();		
		log.logReturnValue("getLGMetadataFromTable", lgMetadata);
		return lgMetadata;
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGMetadata getLgMetadata(int idLgMetadata)
	{
		log.logParameters("getLgMetadata", idLgMetadata);
		// find returns null when no row has that primary key, so no exception handling is needed
		// here.
		LGMetadata lgMetadata = em.find(LGMetadata.class, idLgMetadata);
		log.logReturnValue("getLgMetadata", lgMetadata);
		return lgMetadata;
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGMDData getLgMdData(int idLgLanguage, int idLgMetadata, int idSurrogateKey)
	{
		log.logParameters("getLgMdData", idLgLanguage, idLgMetadata, idSurrogateKey);
		// Matching works as in getLGEntityData: no row gives null, and duplicate rows throw
		// NonUniqueResultException to the caller.
		Query resourceQuery = em.createNamedQuery("LGMDData.findResource");
		resourceQuery.setParameter("idLgLanguage", idLgLanguage);
		resourceQuery.setParameter("idLgMetadata", idLgMetadata);
		resourceQuery.setParameter("idSurrogateKey", idSurrogateKey);
		LGMDData lgMdData = null;
		try
		{
			lgMdData = (LGMDData) resourceQuery.getSingleResult();
		}
		catch (NoResultException ex)
		{
			lgMdData = null;
		}
		
		log.logReturnValue("getLgMdData", lgMdData);
		return lgMdData;
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public LGEntityMetadata getLgEntityMetadata(int idLgEntityMetadata)
	{
		log.logParameters("getLgEntityMetadata", idLgEntityMetadata);
		// As in getLgMetadata, find returns null for an unknown id.
		LGEntityMetadata lgEntityMetadata = em.find(LGEntityMetadata.class, idLgEntityMetadata);
		log.logReturnValue("getLgEntityMetadata", lgEntityMetadata);
		return lgEntityMetadata;
	}
	
}
