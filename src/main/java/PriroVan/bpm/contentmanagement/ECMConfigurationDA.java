/*
 * Builds ECM connection settings for an attribute by reading folder and repository parameter rows
 * through the ECMMetadataFacade EJB, found via ContentManagerServiceLocator. The rows are mapped
 * by parameter name into an ECMConfigurationParameters object. It also passes render metadata
 * lookups straight to the same facade. It keeps one static WebDAV configuration, built lazily from
 * two application settings.
 */
package PriroVan.bpm.contentmanagement;

import PriroVan.Defs.CUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanager.BAECMAttrib;
import PriroVan.bpm.contentmanager.BAECMFolderParameterValue;
import PriroVan.bpm.contentmanager.BAECMMetadata;
import PriroVan.bpm.contentmanager.BAECMRepParameterValue;
import PriroVan.bpm.contentmanager.ECMMetadataFacade;

import Vision.Settings.CSettingsFactory;

import java.util.List;

/**
 * This class is used to get the configuration parameters to connect to ECM,
 * this information is stored in prirovan default database
 * 
 */
public class ECMConfigurationDA {

    /**
     * Content manager logger
     */
    private static final Logger log = LoggerFactory
            .getLogger(ECMConfigurationDA.class);
    
    /**
     * Shared by all instances. It stays null until both WebDAV settings are present and non-empty.
     */
    private static WebDavConfiguration webDavConfiguration = null;
    /**
     * Defines the base constructor for this class
     */
    ECMConfigurationDA() {
    }

    /**
     * This method get the parameters to connect to external manager for a
     * particular attribute defined in prirovan.
     * 
     * @param idAttrib id param to get a potential external content manager
     *            attached.
     * @return The details of the active configuration for the given attribute,
     *         otherwise {@code null}.
     */
    public ECMConfigurationParameters getRepositoryFolderByIdAttrib(int idAttrib) 
    {
        log.logParameters("getRepositoryFolderByIdAttrib", idAttrib);        
        ECMConfigurationParameters parametersTO = null;

        ECMMetadataFacade facade = ContentManagerServiceLocator.getInstance().getECMMetadataFacade();        
        
        // With no ECM attribute row the method returns null, which ContentManagerFacadeBean caches
        // as "not configured".
        BAECMAttrib ecmAttrib = facade.getECMAttrib(idAttrib);
        if (ecmAttrib != null)
        {
            parametersTO = new ECMConfigurationParameters();
            parametersTO.setDocumentTypeId(ecmAttrib.getEcmType());
            
            // The folder is taken from the attribute; the repository is then reached through that
            // folder, not directly from the attribute.
            int idFolder = ecmAttrib.getIdBAECMFolder().getIdBAECMFolder();
            
            List<BAECMFolderParameterValue> folderParameters = facade.getFolderParameters(idFolder);
            
            // Only the "FolderExternalId" row is used. If it appears more than once, the last
            // value wins; if it is absent, the folder id stays unset.
            for(BAECMFolderParameterValue parameter:folderParameters)
            {
                if (parameter.getIdBAFolderParameter().getParamName().equals("FolderExternalId"))
                    parametersTO.setFolderId(parameter.getParameterValue());
            }
            int idRepository = ecmAttrib.getIdBAECMFolder().getIdBAECMRepository().getIdBAECMRepository();
            
            List<BAECMRepParameterValue> repositoryParameters = facade.getRepositoryParameters(idRepository);
            
            // Rows are matched by exact parameter name; unknown names are ignored and any missing
            // name leaves its field unset.
            for(BAECMRepParameterValue parameter:repositoryParameters)
            {
                if (parameter.getIdBARepParameter().getParamName().equals("RepositoryURL"))
                    parametersTO.setUrl(parameter.getParameterValue());
                else if (parameter.getIdBARepParameter().getParamName().equals("RepositoryExternalId"))
                    parametersTO.setEcmRespositoryId(parameter.getParameterValue());
                else if (parameter.getIdBARepParameter().getParamName().equals("UserName"))
                    parametersTO.setUser(parameter.getParameterValue());
                else if (parameter.getIdBARepParameter().getParamName().equals("Password"))
                {
                    String password = parameter.getParameterValue();
                    // The stored value goes through CUtil.DecryptString before it is put into the
                    // parameters.
                    password = CUtil.DecryptString(password);
                    parametersTO.setPassword(password);
                }
            }
            
        }
        
        log.logReturnValue("getRepositoryFolderByIdAttrib", parametersTO);
        return parametersTO;
    }
    
    public List<BAECMMetadata> getEcmMetadataByIdRender(int idRender)
    {
        log.logParameters("getEcmMetadataByIdRender", idRender);
        ECMMetadataFacade metadataFacade = ContentManagerServiceLocator.getInstance().getECMMetadataFacade();
        List<BAECMMetadata> metadata = metadataFacade.getEcmMetadataByIdRender(idRender);
        log.logReturnValue("getEcmMetadataByIdRender", metadata);
        return metadata;
    }
    
    public static WebDavConfiguration getWetDavConfiguration() 
    {
        log.logParameters("WebDavConfiguration");
        
        
        // Settings are read only while no configuration exists. If either setting is missing or
        // empty, the field stays null and the settings are read again on the next call.
        if (webDavConfiguration == null)
        {
            synchronized(ECMConfigurationDA.class)
            {
                String webDavURL = CSettingsFactory.getSettings().get_Item_CAppSettings("WebDavUrl");
                String webDavfolder = CSettingsFactory.getSettings().get_Item_CAppSettings("WebDavFolder");
                
                // Both the URL and the folder must be non-null and non-empty; a configuration with
                // only one of them is never built.
                if (webDavURL !=null && webDavfolder!=null && !webDavURL.isEmpty() && !webDavfolder.isEmpty())
                {
                    webDavConfiguration = new WebDavConfiguration();
                    webDavConfiguration.setPath(webDavfolder);
                    webDavConfiguration.setUrl(webDavURL);
                }
            }
        }
        
        log.logReturnValue("WebDavConfiguration", webDavConfiguration);
        return webDavConfiguration;
    }
}
