package PriroVan.Web.Services;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.WFES.CWorkItemFilters;
import PriroVan.WFES.CWorkflowManager;

import system.DateTime;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.StreamReader;
import system.RuntimeTypeHandle;
import system.Text.Encoding;
import system.Type;
import system.Xml.Serialization.XmlSerializer;
import system.Xml.XmlDocument;
import system.exception;

	public class CWSAlerts extends CWebService
	{
        public static final String AN_iNET = "prirovan.web";
		
        /**
         * Any exception becomes an error document from CUtil.buildErrorXml instead of propagating.
         */
        public XmlDocument GetActivities(String sDomain, String sUserName) {
            XmlDocument rss = null;		// Xml document containing RSS information
            XmlDocument activities = null;
            XmlDocument result = null;
            CWorkItemFilters filters = null;	// Filters used for getting filtered information
            FileStream fsr = null;		// FileStream used to open rss transform file
            StreamReader reader = null;		// Stream reader used to convert data to a UTF8 byte array
            String sXml = "";		// String containing stylesheet xml information
            byte[] oXsl = null;	// Byte array containing Xsl used for transforming xml information to proper rss format
            exception ex = null;
            try {
                rss = new XmlDocument();

                // Load activities
                filters = new CWorkItemFilters(sDomain, sUserName, "", "", "", "", "", DateTime.MinValue, DateTime.MinValue, DateTime.MinValue, DateTime.MinValue);
                // The collection type is resolved from its name string, so renaming
                // CWorkItemCollection fails here at run time.
                activities = CUtil.toXmlDocument(new XmlSerializer(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.WFES.CWorkItemCollection"))), CWorkflowManager.WfManager.getWorkItems(filters));

                // Load stylesheet from a file
                fsr = new FileStream(super.get_Server().MapPath("pendings-rss.xsl"), FileMode.Open, FileAccess.Read, FileShare.Read);
                // The stylesheet is read from pendings-rss.xsl, resolved through the server path,
                // and is read in full before the transform.
                reader = new StreamReader(fsr);
                sXml = reader.ReadToEnd();

                // Close objects
                reader.Close();
                fsr.Close();
			
                // Transform xml and return
                oXsl = Encoding.get_UTF8().GetBytes(sXml);
                rss = CUtil.transformXml_U1(activities, oXsl);

                result = rss;
			
            } catch (Exception t) {	
                ex = exception.GetException(t);
                result = CUtil.buildErrorXml(ex);
            }	
            return result;
        }

	}
