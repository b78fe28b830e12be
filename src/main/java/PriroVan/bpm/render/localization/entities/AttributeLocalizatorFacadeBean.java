/*
 * Reads and writes per-language localized values of entity attributes through the
 * LocalizationManagerDA that I18NServiceLocator returns, fetched again on each call.
 * getLocalizableAttributesMetadata hands back the DA's full metadata list unchanged.
 * updateAttributeLocalizationData looks up the stored record by metadata id, surrogate key and
 * language. It then creates, updates or deletes that record, depending on whether the record
 * exists and on resourceValue. Metadata id and language are validated only when a new record has
 * to be built.
 */
package PriroVan.bpm.render.localization.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGEntityData;
import PriroVan.bpm.render.localization.DA.LGEntityMetadata;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.I18NServiceLocator;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * 
 * Attribute Localization manager EJB.
 * 
 *
 */
@Stateless(name="AttributeLocalizatorFacadeBean")
@EJBs({ @EJB(name = "ejb/LocalizationManagerDA", beanInterface = LocalizationManagerDA.class) })
public class AttributeLocalizatorFacadeBean implements AttributeLocalizatorFacade
{
	private Logger log = LoggerFactory.getLogger(AttributeLocalizatorFacadeBean.class);;
	
	@Override
	public List<LGEntityMetadata> getLocalizableAttributesMetadata()
	{
	    log.logParameters("getLocalizableAttributesMetadata",null);
	    
	    List<LGEntityMetadata> lgEntityMetadata = null;
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();
		lgEntityMetadata = localizationManagerDA.getAllLGEntityMetadata();	    
	    
	    log.logReturnValue("getLocalizableAttributesMetadata", lgEntityMetadata);
		return lgEntityMetadata;
	}

	@Override
    public void updateAttributeLocalizationData(int idLgEntityMetaData,int idLanguage,Object surrogateKey,String resourceValue)
	{
	    log.logParameters("updateAttributeLocalizationData",idLgEntityMetaData,idLanguage,surrogateKey,resourceValue);
		
		LocalizationManagerDA localizationManagerDA = I18NServiceLocator.getInstance().getLocalizationManagerDA();
		// The key is matched by its toString() form, so Integer 42 and String "42" find the same
		// record, and a null key throws NullPointerException here before any validation.
		LGEntityData lgEntityData= localizationManagerDA.getLGEntityData(idLgEntityMetaData, surrogateKey.toString(), idLanguage);
				
		if (lgEntityData==null)
		{
//			If there was no data in the DataBase and the value received is not empty then we create a new Object.
			if (resourceValue!=null && resourceValue.length()>0)
			{
				lgEntityData = new LGEntityData();
				LGEntityMetadata lgEntityMetadata = localizationManagerDA.getLgEntityMetadata(idLgEntityMetaData);
				if (lgEntityMetadata==null)
				{
					throw new IllegalArgumentException("Invalid LGEntityMetadata id."+idLgEntityMetaData);
				}
				
				LGLanguage language = localizationManagerDA.getLGLanguage(idLanguage);
		        if(language == null)
		        {
		            throw new IllegalArgumentException("Invalid language id."+idLanguage);
		        }
		        // A language that exists but whose state is false is rejected, so new values are
		        // created only for active languages.
		        if(!language.getState())
		        {
		            throw new IllegalArgumentException("Invalid language state:"+idLanguage);
		        }
		        
		        lgEntityData.setIdLgEntityMetadata(lgEntityMetadata);
		        lgEntityData.setIdLgLanguage(language);
		        lgEntityData.setIdSurrogateKey(surrogateKey.toString());
			}				
		}
		
		// Reached with an existing record or one just built above. A null value deletes the
		// record. Any other value, including an empty string on an existing record, is saved
		// through updateLGEntityData, which also persists newly built records.
		if (lgEntityData!=null)
		{
//			If there's no data then we erase the object from the DB, 
//			else it's an update operation.
			if(resourceValue!=null)
			{
				lgEntityData.setResValue(resourceValue);
				localizationManagerDA.updateLGEntityData(lgEntityData);
			}
			else
			{
				localizationManagerDA.deleteLGEntityData(lgEntityData);
			}
		}		
	}
}
