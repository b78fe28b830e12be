/*
 * Gives callers one entry point for localization data, such as languages, localizable attributes,
 * metadata and extended resources, and for updating it. Each data method fetches its facade or
 * data-access object from the I18NServiceLocator singleton at call time and passes the call
 * through, logging the arguments and the result. The class keeps no state beyond its logger, so
 * any instance can be created and discarded freely. Two methods do local work instead: one turns a
 * language's culture name into a Locale, and one stamps the current time into the global cache.
 */
package PriroVan.bpm.render.localization;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGEntityMetadata;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.DA.LGMetadata;
import PriroVan.bpm.render.localization.DA.LGResource;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.entities.AttributeLocalizatorFacade;
import PriroVan.bpm.render.localization.extendedResources.ExtendedLocalizatorFacade;
import PriroVan.bpm.render.localization.metadata.LocalizableMetadataEntityTO;
import PriroVan.bpm.render.localization.metadata.LocalizableMetadataFacade;
import PriroVan.bpm.render.localization.metadata.MetadataLocalizatorFacade;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocalizationManager {

	private Logger log = LoggerFactory.getLogger(LocalizationManager.class);	
	
	public LocalizationManager() {
		
	}
	
	/**
	 * getLocalizableAttributesMetadata
	 * @return List of localizable attribute metadata
	 */
	public List<LGEntityMetadata> getLocalizableAttributesMetadata(){
		log.logParameters("getLocalizableAttributesMetadata");
		// The facade is looked up again on every call, so each call pays for a JNDI lookup. A
		// lookup failure surfaces here as the locator's RuntimeException.
		AttributeLocalizatorFacade attributeLocalizatorFacade = I18NServiceLocator.getInstance().getAttributeLocalizatorFacade();
		List<LGEntityMetadata> attributes = attributeLocalizatorFacade.getLocalizableAttributesMetadata();		
		log.logReturnValue("getLocalizableAttributesMetadata", attributes);
		return attributes;
	}
	
	/**
	 * updateAttributeLocalizationData
	 * @param idLgEntityMetaData
	 * @param idLanguaje
	 * @param surrogateKey
	 * @param resourceValue
	 */
	public void updateAttributeLocalizationData(int idLgEntityMetaData,int idLanguaje,Object surrogateKey,String resourceValue) {
			log.logParameters("updateAttributeLocalizationData", idLgEntityMetaData, idLanguaje, surrogateKey, resourceValue);
			AttributeLocalizatorFacade attributeLocalizatorFacade = I18NServiceLocator.getInstance().getAttributeLocalizatorFacade();		
			// Returns nothing. Whatever the facade does with an unknown metadata id, language or
			// key is not checked at this level.
			attributeLocalizatorFacade.updateAttributeLocalizationData(idLgEntityMetaData, idLanguaje, surrogateKey, resourceValue);	
	}
	
	/**
	 * getSupportedLanguages
	 * @return List of supported languages
	 */
	public List<LGLanguage> getSupportedLanguages(){
		log.logParameters("getSupportedLanguages");
		LocalizationManagerDA da = I18NServiceLocator.getInstance().getLocalizationManagerDA();		 
		List<LGLanguage> supportedLanguages = da.getSupportedLangages();
		log.logReturnValue("getSupportedLanguages", supportedLanguages);
		return supportedLanguages;
	}
	
	/**
	 * getLanguage
	 * @param locale
	 * @return LGLanguage
	 */
	public LGLanguage getLanguage(Locale locale){
		log.logParameters("getLanguage", locale);
		LocalizationManagerDA da = I18NServiceLocator.getInstance().getLocalizationManagerDA();		 
		LGLanguage language = da.getLGLanguage(locale);
		log.logReturnValue("getLanguage", language);
		return language;
	}
	
	/**
	 * The result is passed back exactly as the data-access object returns it.
	 * LocalizationManagerHelper.getUserCulture dereferences it straight away, so a missing
	 * language fails there.
	 */
	public LGLanguage getLanguage(int idLanguaje) {
		log.logParameters("getLanguage", null);
		LGLanguage language = null;
		LocalizationManagerDA da = I18NServiceLocator.getInstance().getLocalizationManagerDA();		 
		language = da.getLGLanguage(idLanguaje);
		log.logReturnValue("getLanguage", language);
		return language;
	}
	
	public List<PrirovanTable> getLocalizableMetadataObjects(){
		log.logParameters("getLocalizableMetadataObjects", null);
		MetadataLocalizatorFacade metadataLocalizatorFacade = I18NServiceLocator.getInstance().getMetadataLocalizatorFacade();		 
		List<PrirovanTable> localizableMetadataObjects =  metadataLocalizatorFacade.getLocalizableMetadataObjects();
		log.logReturnValue("getLocalizableMetadataObjects", localizableMetadataObjects);
		return localizableMetadataObjects;
	}
	
	public List<LGMetadata> getLocalizableMetadataAttributes(int idBAPriroVanTable){
		log.logParameters("getLocalizableMetadataAttributes", idBAPriroVanTable);
		MetadataLocalizatorFacade metadataLocalizatorFacade = I18NServiceLocator.getInstance().getMetadataLocalizatorFacade();
		List<LGMetadata> attributes = metadataLocalizatorFacade.getLocalizableMetadataAttributes(idBAPriroVanTable);
		log.logReturnValue("getLocalizableMetadataAttributes", attributes);
		return attributes;
	}	
	
	public void updateMetadataLocalizationData(int idLgMetadata,int idLanguage,Object surrogateKey,String resourceValue){
		log.logParameters("updateMetadataLocalizationData", idLgMetadata, idLanguage, surrogateKey, resourceValue);
		MetadataLocalizatorFacade metadataLocalizatorFacade = I18NServiceLocator.getInstance().getMetadataLocalizatorFacade();
		metadataLocalizatorFacade.updateMetadataLocalizationData(idLgMetadata, idLanguage, surrogateKey, resourceValue);
	}	
	
	public List<LGResource> getExtendedResources(){
		log.logParameters("getExtendedResources", null);
		ExtendedLocalizatorFacade extendedLocalizatorFacade = I18NServiceLocator.getInstance().getExtendedLocalizatorFacade();
		List<LGResource> resources = extendedLocalizatorFacade.getExtendedResources();
		log.logReturnValue("getExtendedResources", resources);
		return resources;
	}
	
	public void updateExtendedResource(int idResource,int idLanguage,String value){
		log.logParameters("updateExtendedResource", idResource, idLanguage, value);
		ExtendedLocalizatorFacade extendedLocalizatorFacade = I18NServiceLocator.getInstance().getExtendedLocalizatorFacade();
		extendedLocalizatorFacade.updateExtendedResource(idResource, idLanguage, value);		
	}

	public List<LocalizableMetadataEntityTO> getLocalizableMetadataInstances(int idPriroVanTable){
		log.logParameters("getLocalizableMetadataInstances", idPriroVanTable);
		LocalizableMetadataFacade metadataFacade = I18NServiceLocator.getInstance().getLocailizableMetadataFacade();		
		// The table id goes to findAll unchanged. The list holds whatever entities the facade
		// returns for that table.
		List<LocalizableMetadataEntityTO> list = metadataFacade.findAll(idPriroVanTable);
		log.logReturnValue("getLocalizableMetadataInstances", list);
		return list;
	}
	
	/***
	 * Builds a Locale from the language's culture name ("language" or "language-country").
	 */
	public Locale getLanguageLocale(LGLanguage language){
		log.logParameters("getLanguageLocale", language);
	    // A null language or a null culture name throws NullPointerException here.
	    String fullCultureName = language.getCultureName();
	    // Only the first two hyphen-separated parts are used. For example, "ca-ES" gives
	    // ["ca","ES"] and so new Locale("ca","ES"), while "en" gives ["en"] and so new
	    // Locale("en"). Any third part is ignored.
	    String[] languageDefinition = fullCultureName.split("\\-");
	    String languageName = languageDefinition[0];
	    Locale locale = null;
	    if(languageDefinition.length > 1){
	    	String cultureName = languageDefinition[1];
		    locale = new Locale(languageName, cultureName);
	    }
	    else{
	    	locale = new Locale(languageName);
	    }    
	    log.logReturnValue("getLanguageLocale", locale);
	    return locale;
	}
	
	/***
	 * Stores the current time as the last resources update date in the global cache.
	 */
	public void cleanResourcesCache(){
			log.logParameters("cleanResourcesCache", null);
			// Removes nothing from the cache. It only overwrites the I18N/LastResourcesUpdateDate
			// global entry with the current time in milliseconds since the epoch.
			long lastPriroVanUpdate = new Date().getTime();
		    PriroVanCache.getInstance().setGlobalData("I18N", "LastResourcesUpdateDate", Long.valueOf(lastPriroVanUpdate));
		}
	
}
