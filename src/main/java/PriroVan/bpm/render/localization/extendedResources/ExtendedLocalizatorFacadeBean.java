package PriroVan.bpm.render.localization.extendedResources;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.DA.LGResource;
import PriroVan.bpm.render.localization.DA.LGResourceData;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.I18NServiceLocator;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * 
 * EJB that contains the logic to update localization data and to get the extended resources.
 * 
 *
 */
@Stateless(name="ExtendedLocalizatorFacadeBean")
@EJBs({ @EJB(name = "ejb/LocalizationManagerDA", beanInterface = LocalizationManagerDA.class) })
public class ExtendedLocalizatorFacadeBean implements ExtendedLocalizatorFacade
{
	private Logger log = LoggerFactory.getLogger(ExtendedLocalizatorFacadeBean.class);
	@Override
	public void updateExtendedResource(int idLgResource, int idLanguage, String value)
	{
	    log.logParameters("updateExtendedResource",idLgResource,idLanguage,value);
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();
		// There is at most one data row for each resource and language pair.
		LGResourceData lgResourceData = localizationManagerDA.getLGResourceData(idLgResource, idLanguage);
		
		// Nothing is created when no row exists and the value is null or empty.
		if (lgResourceData==null)
		{
//			If there was no data in the DataBase and the value received is not empty then we create a new Object.
			if (value!=null && value.length()>0)
			{
				lgResourceData = new LGResourceData();
				LGResource lgResource = localizationManagerDA.getLGResource(idLgResource);
				if (lgResource==null)
				{
					throw new IllegalArgumentException("Invalid resource id."+idLgResource);
				}
				
				LGLanguage language = localizationManagerDA.getLGLanguage(idLanguage);
		        if(language == null)
		        {
		            throw new IllegalArgumentException("Invalid language id."+idLanguage);
		        }
		        // A language whose state is false cannot receive new values.
		        if(!language.getState())
		        {
		            throw new IllegalArgumentException("Invalid language state:"+idLanguage);
		        }
		        
		        lgResourceData.setIdLgLanguage(language);
		        lgResourceData.setIdLgResource(lgResource);
		        // The id is left null so that the update call stores this as a new row.
		        lgResourceData.setIdLgResourceData(null);
			}					
		}
		
		// A null or empty value deletes an existing row, so empty strings are never stored here.
		if (lgResourceData!=null)
		{
//			If there's no data or if it's an empty string then we erase the object from the DB, 
//			else it's an update operation.
			if (value!=null && value.length()>0)
			{
				lgResourceData.setResValue(value);
				localizationManagerDA.updateLGResourceData(lgResourceData);
			}
			else
			{
				localizationManagerDA.deleteLGResourceData(lgResourceData);
			}
		}		
	}
	
	@Override
	public List<LGResource> getExtendedResources()
	{
	    log.logParameters("getExtendedResources",null);
	    
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();
		List<LGResource> resources =  localizationManagerDA.getAllLGResources();
	    
	    log.logReturnValue("getExtendedResources",resources);
		return resources;
	}

}
