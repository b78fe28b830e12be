package PriroVan.EntityManager;
import PriroVan.Defs.CUtil;

import system.ApplicationException;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataSet;
import system.IDisposable;
import system.IO.MemoryStream;
import system.IO.StreamReader;
import system.Objectpeer;
import system.Run;
import system.Text.Encoding;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeType;
import system.exception;
import system.string;

public class CEntityManager extends Objectpeer implements IDisposable
{
	public static Object SaveEntitiesFromXml(XmlNode xmlEntities, CEntity parentEntity, int iUserId, int iWorkItemId)
	{
		DataSet dsEntities = new DataSet();
		CSOALogger logger = null;		
		CSOALogger errorlogger = null;

		String sXmlSchema = "";
		String sXslName = "";
		String sXmlContent = "";
        String sResponseError = "";
		
		// AdditionalInfo
		XmlDocument newdoc = null;
		XmlNode newNode = null;

		XmlNode xmlEntitiesTransformed = null;
		 
		byte[] bXsl = null;

// Return
		Object newData = null;
		Object resXML = null;

// Handle the error
		exception ex = null;
		arrayList alErrors = null;
		arrayList atribInfo = null;
		int i = 0;
		
		logger = CSOALogger.getSOALogger();
			
		// Entity and attribute buffers are cleared before parsing, so error paths built below
		// reflect only this call.
		logger.resetAtribValues();
		logger.resetEntValues();
		
		errorlogger = logger.get_ErrorLogger();
				
		//<Entities XmlSchema = 'abc' XslName = 'abc' >
		sXmlSchema = CUtil.getParamFromXml( xmlEntities,  "/PriroVanWSParam/Entities/@XmlSchema", false, "");
		sXslName = CUtil.getParamFromXml( xmlEntities,  "/PriroVanWSParam/Entities/@XslName", false, "");
		
		// If the PriroVanWSParam wrapper carries no XmlSchema and XslName,
		// read them from the Entities element itself (with its namespace cleared)

		if (string.op_Equality_Boolean(sXmlSchema, "") && string.op_Equality_Boolean(sXslName, ""))
		{
			// Clearing the default namespace lets the unprefixed XPath "/Entities/@..." match on
			// the copy; the original node keeps its namespace.
			sXmlContent = xmlEntities.get_OuterXml().replace("<Entities", "<Entities xmlns=\"\"");
			newdoc = new XmlDocument();
			newdoc.LoadXml(sXmlContent);

			newNode = xmlEntities.get_OwnerDocument().CreateNode(XmlNodeType.Element, "dummyAttrib", "");
			newNode.set_InnerText("dummyVal");

			// The dummy element is added to the caller's node itself, not the copy, so the later
			// ReadXml of that node also reads it.
			Run.run(xmlEntities.AppendChild(newNode));

			sXmlSchema = CUtil.getParamFromXml( newdoc,  "/Entities/@XmlSchema",false, "");
			sXslName = CUtil.getParamFromXml( newdoc,  "/Entities/@XslName",false,"");
		}

		// Turn the XmlEntities into a DataSet in case there's no Xsl to transform
		if (string.op_Equality_Boolean(sXslName, ""))
		{
			Run.run(dsEntities.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(xmlEntities.get_OuterXml())))));
		}
		else
		{
			// Transform de XmlEntities received
			bXsl = parentEntity.GetXsl(sXmlSchema, sXslName);

			if (bXsl != null)
			{
				xmlEntitiesTransformed = null;
				try
				{
					// If the transform fails, the exception is handed to Run.run and the raw
					// entities are loaded instead.
					xmlEntitiesTransformed = CUtil.transformXml_U1(xmlEntities, bXsl);
				}
				catch (Exception exc)
				{
					exception Ex = (exception) exception.GetException(exc);
					Run.run(Ex);
					// Fall back to the untransformed entities
					xmlEntitiesTransformed = xmlEntities;
				}

				dsEntities = new DataSet();
				
				Run.run(dsEntities.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(xmlEntitiesTransformed.get_OuterXml())))));
			}
		}

		try
		{
			if (logger.get_FlagSOA() == 0)
			{
				// Only the first table is browsed. If the Xsl lookup returned null, the DataSet
				// has no tables, this lookup throws, and the catch below builds the error
				// response.
				newData = CEntityManager.BrowseEntities( null, parentEntity, null, dsEntities.get_Tables().get_Item(0), iUserId, iWorkItemId, 0, false, "/", new hashtable());
				return newData;
			}
			else
			{
				newData = CEntityManager.BrowseEntities( null, parentEntity, null, dsEntities.get_Tables().get_Item(0), iUserId, iWorkItemId ,0, false, "/", new hashtable());

				resXML = newData;

				// In SOA mode the result is also logged, wrapped in an element named after the
				// parent entity.
				CSOALogger.getSOALogger().AddEntMessage(string.Concat(new String[] { "<", parentEntity.get_Name(), ">", Objectpeer.ToString(resXML), "</", parentEntity.get_Name(), ">" }));

				return resXML;
			}			
		}
		catch (Exception ex1)
		{
			ex = (exception) exception.GetException(ex1);

			// Builds "<Path>id.../name/.../</Path>" from the logged entity entries, each followed
			// by "/".
			sResponseError = "<Path>";

			alErrors = errorlogger.get_getEntMessages();
			for (i = 0; i <= errorlogger.get_getEntMessages().get_Count() - 1; i++)
			{
				// An "id" entry is followed by its value, which is skipped
				if (string.StartsWith(Objectpeer.ToString(alErrors.get_Item(i)), "id"))
				{
					sResponseError = string.Concat(sResponseError, Objectpeer.ToString(alErrors.get_Item(i)), "/");
					i = i + 1;
				}
				else
				{
					sResponseError = string.Concat(sResponseError, Objectpeer.ToString(alErrors.get_Item(i)), "/");
				}
			}

			sResponseError = string.Concat(sResponseError, "</Path>");

			if (errorlogger.get_getAtribMessages().get_Count() > 0)
			{
				// atribInfo [["atribName", "atribValue"]]
				atribInfo = errorlogger.get_getAtribMessages();
				// Only the last name/value pair is reported: the last two entries are taken as the
				// attribute name and then its value.
				sResponseError = string.Concat(sResponseError, "<Atrib>", Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 2)), "</Atrib>");
				sResponseError = string.Concat(sResponseError, "<Value>", Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 1)), "</Value>");
			}

			//Mensaje de la excepción 
			sResponseError = string.Concat(sResponseError, "<Detail>", string.ToString(ex.get_Message()), "</Detail>");
			logger.AddEntMessage(sResponseError);

			// The caller gets only this generic message; the original exception text is kept in
			// the logged Detail element.
			throw new ApplicationException("error saving data");
		}
		finally
		{
			// Runs on success and on failure, so the error logger's entity and attribute lists
			// never carry over into the next call.
			errorlogger.resetAtribValues();
			errorlogger.resetEntValues();
		}
	}

}
