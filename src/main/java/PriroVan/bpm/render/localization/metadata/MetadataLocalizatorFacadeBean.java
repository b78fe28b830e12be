/*
 * Lists localizable metadata tables and their localizable attributes, and writes per-language
 * translated values for one row of such a table. Each method fetches LocalizationManagerDA from
 * I18NServiceLocator on every call, and the two read methods return the DA's lists unchanged.
 * updateMetadataLocalizationData follows the same create, update or delete flow as
 * AttributeLocalizatorFacadeBean. It keys records by LGMetadata id, language and an Integer
 * surrogate key.
 */
package PriroVan.bpm.render.localization.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.DA.LGMDData;
import PriroVan.bpm.render.localization.DA.LGMetadata;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.I18NServiceLocator;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * 
 * EJB that contains the localization logic for the SYSTEM entities.
 * 
 *
 */
@Stateless(name = "MetadataLocalizatorFacadeBean")
@EJBs({ @EJB(name = "ejb/LocalizationManagerDA", beanInterface = LocalizationManagerDA.class) })
public class MetadataLocalizatorFacadeBean implements MetadataLocalizatorFacade
{
	private Logger log;		
	
	public MetadataLocalizatorFacadeBean()
	{
		log = LoggerFactory.getLogger(MetadataLocalizatorFacadeBean.class); 
	}		
	
	@Override
	public List<PrirovanTable> getLocalizableMetadataObjects()
	{
		log.logParameters("getLocalizableMetadataObjects",null);		
		
		List<PrirovanTable> localizableMetadataObjects = null;		
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();		
		localizableMetadataObjects = localizationManagerDA.getLocalizableEntities();
				
		log.logReturnValue("getLocalizableMetadataObjects", localizableMetadataObjects);
		
		return localizableMetadataObjects;
	}
	
	@Override
	public List<LGMetadata> getLocalizableMetadataAttributes(int idBAPriroVanTable)
	{
		log.logParameters("getLocalizableMetadataAttributes",idBAPriroVanTable);						
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();
		List<LGMetadata> attributes = localizationManagerDA.getLGMetadataFromTable(idBAPriroVanTable);
		
		log.logReturnValue("getLocalizableMetadataAttributes",attributes);		
		
		return attributes;		
	}
	
	@Override	
	public void updateMetadataLocalizationData(int idLgMetadata,int idLanguage,Object surrogateKey,String resourceValue)
	{
		log.logParameters("updateMetadataLocalizationData",idLgMetadata,idLanguage,surrogateKey,resourceValue);				
		
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();
		// The key must print as an int. toString() then Integer.valueOf accepts Long 7, but a Long
		// beyond int range or a non-numeric string throws NumberFormatException, and null throws
		// NullPointerException.
		LGMDData lgMDData = localizationManagerDA.getLgMdData(idLanguage, idLgMetadata, Integer.valueOf(surrogateKey.toString()));		
	
		if (lgMDData == null)		
		{			
			// Without a stored record, a null or empty value changes nothing; only a non-empty
			// value leads to a new record.
			if(resourceValue != null && resourceValue.length() > 0)			
			{
				lgMDData = new LGMDData();
			
				LGMetadata lgMetadata = localizationManagerDA.getLgMetadata(idLgMetadata);
				
				// These checks run only on creation. Existing records are updated or deleted
				// without revalidating metadata or language state.
				if(lgMetadata == null)				
				{
					throw new IllegalArgumentException("Invalid LGMetadata id." + idLgMetadata);
				}				
				
				LGLanguage language = localizationManagerDA.getLGLanguage(idLanguage);
				if(language == null)
		        {
		            throw new IllegalArgumentException("Invalid language id." + idLanguage);
		        }
		        if(!language.getState())
		        {
		            throw new IllegalArgumentException("Invalid language state:" + idLanguage);
		        }
				
		        lgMDData.setIdLgLanguage(language);				
		        // The new record's own id is left null; only the metadata, language and
		        // surrogate-key links are filled in here.
		        lgMDData.setIdLgMdData(null);				
		        lgMDData.setIdLgMetadata(lgMetadata);					 				      				     
		        lgMDData.setIdSurrogateKey(Integer.valueOf(surrogateKey.toString()));
			}		
		}
		
		if(lgMDData != null)		
		{			
			// Only null removes the record. An empty string on an existing record is saved as the
			// new value, whereas ExtendedLocalizatorFacadeBean deletes in that case.
			if(resourceValue != null)			
			{
				lgMDData.setResValue(resourceValue);
				localizationManagerDA.updateLGMDData(lgMDData);
			}
			else				
			{
				localizationManagerDA.deleteLGMDData(lgMDData);			
			}		
		}
	}	
}
