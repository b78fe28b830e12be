/*
 * Web-service operations that clear server-side caches. CleanUpCacheEntries passes each prefix/key
 * pair to CleanUpCache. CleanUpCache clears the entry in the business cache layer and drops the
 * IBLCache reference. For the prefix "*" it also reloads and cleans configuration parameters and
 * clears all metadata. For form-related prefixes it deletes the cached metadata of the one form
 * whose id is the key. Other methods reset the rule cache, free localization resources and refresh
 * the portal theme. Errors in cleanParameters and UpdatePortal are converted and not rethrown.
 */
package PriroVan.Web.Services;

import PriroVan.BL.CBLConfiguration;
import PriroVan.BL.CBLLocalization;
import PriroVan.BL.CBLWorkPortal;
import PriroVan.Configuration.ConfigurationManager;
import PriroVan.Defs.IBLCache;
import PriroVan.Defs.IBLConfiguration;
import PriroVan.Defs.IBLLocalization;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.PAL.Util.ServerUtility;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Workportal.CThemeManager;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;

import system.Objectpeer;
import system.exception;
import system.string;

	public class CWSCache extends CWebService {
		public static final String AN_iNET  = "prirovan.web";
		private static final Logger log = LoggerFactory.getLogger(CWSCache.class);
		
		/**
		 * One prefix/key pair for CleanUpCacheEntries; both fields default to empty strings.
		 */
		public static class CacheEntry extends Objectpeer
		{
			public static final String AN_iNET = "prirovan.web";
			public String prefix="";
			public String key="";		
		}
		
        public void CleanUpCacheEntries(CacheEntry[] entries)
        {
            CacheEntry entry = null;
            CacheEntry copy[] = null;
            int i = 0;

            copy = entries;
            // Entries are cleaned in array order; an empty array does nothing.
            for (i = 0; i < copy.length; i++)
            {
                entry = copy[i];
                this.CleanUpCache(entry.prefix, entry.key);
            }
        }

        public void CleanUpCache(String sPrefix, String sKey) {
        	get_oBLCache().CleanUpCache_IBLCache(sPrefix, sKey);
            // Clears the stored IBLCache reference right after the call that uses it.
            set_oBLCache((IBLCache)null); // Reset oBLCache

            MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();
            
            // "*" asks for a full clean: configuration parameters and all form metadata are
            // dropped as well as the cache entry.
            if (string.op_Equality_Boolean(sPrefix, "*")) {
                this.cleanParameters();
                metadataService.clearMetadata();
            }
            
            //Delete cached maps by id form.
            if (sPrefix!=null && (sPrefix.equals("UFRM") || sPrefix.equals("URDR") || sPrefix.equals("FGVI") || sPrefix.equals("URVA") || sPrefix.equals("URBV") || sPrefix.equals("URAC") || sPrefix.equals("URAT"))) {
            	Integer idForm = null;
            	if(sKey == null){
            		// With a null key no single form can be identified, so form metadata is left
            		// untouched; the business cache was already cleaned above.
            		return;
            	}
            	// The key must be a decimal integer such as "1042", which gives form id 1042. A
            	// non-numeric key throws NumberFormatException out of this method after the cache
            	// call has already run.
            	idForm = new Integer(sKey);
            	
            	metadataService.deleteFormMDById(idForm);
            }
        }

        public boolean cleanUpRuleCache() {
        	boolean result = false;

        	result = get_oBLCache().cleanUpRuleCache_IBLCache();
        	// Same reset of the cached IBLCache reference as in CleanUpCache.
        	set_oBLCache((IBLCache)null); // Reset oBLCache

        	return result;
        }

        public void FreeLocalizationResources () {
        	CResourceManager.FreeResources();
            // Frees the UI resource manager first, then the localization layer's resources.
            get_oBLLocalization().FreeResources_IBLLocalization();
        }

        /// <summary>
        /// Clears the configuration's parameters from cache.
        /// </summary>
        public void cleanParameters() {
        	String serverName;
        	log.logParameters("cleanParameters");
        	IBLConfiguration oBLConfiguration = null;
        	try {
        		//Management configuration's parameters
        		oBLConfiguration = new CBLConfiguration();
        		//Obtener el servidor
        		serverName=ServerUtility.getServerName(get_Server(),get_Context());
        		if(log.isDebugEnabled()) {
        			log.debug("WebServer Name: %s",serverName);
        		}
        		// Settings are loaded for this server before ConfigurationManager cleans its
        		// parameters.
        		oBLConfiguration.LoadSettingsForAppWeb(serverName, get_Server(), get_Context()); //WebService
        		// Clean the parameters
        		ConfigurationManager.getConfigurationManager().Clean();
        	} catch(Exception t) {
        		// The exception is converted but discarded, so callers of cleanParameters never
        		// see a failure.
        		exception.GetException(t);
        	} finally {
        		if(oBLConfiguration != null) {
        			oBLConfiguration=null;
        		}
        	}
        }

        /**
         * Downloads the current portal theme and frees the UI resources
         */
        public void UpdatePortal() {
            IBLWorkPortal oBLWorkPortal = null;
            IBLLocalization oBLLocalization = null;
            CThemeManager oThemeManager = null;
            oBLWorkPortal=null;
            oBLLocalization=null;

            try {
                //Management file portal
                oBLWorkPortal=new CBLWorkPortal();
                oBLLocalization=new CBLLocalization();
                //Trae y Guarda las imagenes en el servidor
                oThemeManager = new CThemeManager();
                // Downloads the current theme through the work portal layer. If the download
                // throws, the catch runs and the UI resources below are not freed.
                oThemeManager.DownloadCurrentTheme(oBLWorkPortal);
                // Free the resources
                CResourceManager.FreeResources();

            }
            catch(Exception t) {
                exception.GetException(t);
            }
            finally {
                if(oBLWorkPortal != null) {
                    oBLWorkPortal=null;
                }
            }
        }
	}
