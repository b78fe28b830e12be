/*
 * Replaces the UI localization resource document. The given XML is parsed, saved one directory
 * above the service's mapped path, and cached UI resources are freed. The same XML is then passed
 * to the localization business layer.
 */
package PriroVan.Web.Services;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Xml.XmlDocument;
import system.exception;
import system.string;

	public class CWSLocalization extends CWebService
	{
        public static final String AN_iNET = "prirovan.web";
		public static String sUIResourceFileName = "PriroVan.UI.resources.xml";

		public void UpdateLocalizationDocument(String sXmlResources)
		{			
			XmlDocument oXmlDocument = null;
			exception ex = null;

			try
			{
				// Save xml resource file on the system	        	        
				oXmlDocument = new XmlDocument();
				// Do not resolve external entities
				oXmlDocument.set_XmlResolver(null);
				// Parsing runs before the save, so malformed XML writes no file.
				oXmlDocument.LoadXml(sXmlResources);			
				oXmlDocument.Save(super.get_Server().MapPath(string.Concat("../", sUIResourceFileName)));

				// Free the resources
				CResourceManager.FreeResources();

				// Update the customized localization file
				get_oBLLocalization().UpdateCustomizedLocalizationFile_IBLLocalization(sXmlResources);

			}
			catch(Exception t)
			{
				ex = exception.GetException(t);
				// Rethrows the converted exception, so callers see the failure.
				throw ex;
			}  
		}
	}
