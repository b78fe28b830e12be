/*
 * Turns an XML string into the customized render resources file, then drops cached resources.
 * UpdateCustomizedLocalizationFile parses the string, saves it under the application base
 * directory with the name held in sRenderResourceFileName, and then calls FreeResources.
 * FreeResources hands the clearing to CResourceManager, so later lookups no longer use entries
 * loaded from the old file. The interface methods and Dispose_IDisposable only forward to the
 * public methods of the same name.
 */
package PriroVan.BL;

import PriroVan.Defs.IBLLocalization;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.AppDomain;
import system.Objectpeer;
import system.Xml.XmlDocument;
import system.string;

 public class CBLLocalization extends Objectpeer implements IBLLocalization 
{

   //Assembly name
   public static final String AN_iNET = "prirovan.bl";
	
   /*----------------------------------------------------------------------------------------------------------*/
    /*                                    Interface Functions                                                    */
    /*----------------------------------------------------------------------------------------------------------*/
	@Override
	public void UpdateCustomizedLocalizationFile_IBLLocalization(String sXmlDocument)
	{
		// Forwards unchanged, so callers through IBLLocalization get the same parse, save and
		// cache-clear sequence.
		UpdateCustomizedLocalizationFile (sXmlDocument);
	}
	@Override
	public void FreeResources_IBLLocalization()
	{
		FreeResources ();
	}
	public void Dispose_IDisposable()
	{
		Dispose();
	}

   /*----------------------------------------------------------------------------------------------------------*/
    /*                                    Public Functions                                                       */
    /*----------------------------------------------------------------------------------------------------------*/
	
    //Overwrites the render resources file with the given XML document
	public void UpdateCustomizedLocalizationFile(String sXmlDocument)
	{
        XmlDocument oXmlDocument = null;
		
        oXmlDocument = new XmlDocument();
        
        // Parsing comes before Save, so input that fails to parse stops the method before the file
        // is overwritten or the cache is cleared.
        oXmlDocument.LoadXml(sXmlDocument);
        
        //Overwrites the render resources file
        oXmlDocument.Save(string.Concat(AppDomain.get_CurrentDomain().get_BaseDirectory(), sRenderResourceFileName));
        //Frees the cached resources
        FreeResources();        
	}


	//Frees the cached render resources
	public void FreeResources()
	{
		CResourceManager.FreeResources();
	}

	
   /*----------------------------------------------------------------------------------------------------------*/
    /*                                    Constructor/Destructor                                                 */
    /*----------------------------------------------------------------------------------------------------------*/
    public static String sRenderResourceFileName; 
	
	public CBLLocalization()
    {
    }

    /**
     * Holds nothing to release; it runs only through Dispose_IDisposable.
     */
    public void Dispose()
    {
    }

	static void static_inet() {
		// Appended directly to the base directory path by string.Concat, with no separator added
		// in between.
		sRenderResourceFileName = "PriroVan.Render.resources.xml";
	}
	static {
		static_inet();
	}

}
