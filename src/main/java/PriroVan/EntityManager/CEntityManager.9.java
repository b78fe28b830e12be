package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.bpm.util.PrirovanIDUtil;
import Vision.Defs.EDataType;

import java.util.UUID;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.DOuble;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.ValueType;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeType;
import system.exception;
import system.string;

public class CEntityManager extends Objectpeer implements IDisposable
{

	public static CEntityManager entityManager = null;

	static void static_inet()
	{
		CEntityManager.entityManager = new CEntityManager();

	}

	public static class stEntityKeyInfo extends ValueType
	{
		public static final String AN_iNET = "prirovan.entitymanager";
		public Object oSurrogateKeyValue;
		public Object[] arroKeyAttribValues;
		public DateTime dtInstanceCacheDate = new DateTime();
		public boolean bNewEntityKeyInfo;
	}

	// Joins the key attribute values into a comma-separated string.
	private String getReplicateCompositeKey(Object[] arrKeyAttribValues)
	{
		String sKeyReplication = "";

		if (arrKeyAttribValues.length > 0)
		{
			for (int i = 0; i < arrKeyAttribValues.length; i++)
			{
				// A null element throws here, since toString is called on each value.
				sKeyReplication = sKeyReplication + arrKeyAttribValues[i].toString() + ",";
			}
			// Drops the trailing comma appended after the last value; e.g. {3, 7} builds "3,7,"
			// and returns "3,7". Skipped for an empty array so substring never gets -1.
			sKeyReplication = sKeyReplication.substring(0, sKeyReplication.length() - 1);
		}

		return sKeyReplication;
	}

	//Gets an entity from a unique global identifier.
	public static CEntity getEntity(UUID entityGuid)
	{
		int entityId = PrirovanIDUtil.getIDByUUID("Entity", "idEnt", "guidEnt", entityGuid);
		return GetEntity(entityId);
	}

	public static String GetValue(Object sVal)
	{
		String sRetVal = "";
		String sReturn = "";
		try
		{
			// Used only as a numeric test: if the conversion throws, the value is quoted instead
			// of returned bare.
			Run.run(Convert.ToDouble(sVal));
			sRetVal = Objectpeer.ToString(sVal);
		}
		catch (Exception ex)
		{
			Exception exConverted = null;
			exConverted = exception.GetException(ex);
			Run.run((exception) exConverted);
			sRetVal = string.Concat("'", sVal, "'");
		}
		sReturn = sRetVal;
		return sReturn;
	}

	public static XmlDocument JoinToXmlDocument(XmlDocument[] xmlEntitiesArray)
	{
		system.Text.StringBuilder sXmlContent = null;
		XmlDocument xmlEntities = null;
		XmlDocument xmlEnt = null;
		XmlDocument xmlResult = null;
		int i = 0;

		sXmlContent = new system.Text.StringBuilder();
		xmlEntities = new XmlDocument();

		for (i = 0; i < xmlEntitiesArray.length; i++)
		{
			xmlEnt = xmlEntitiesArray[i];

			// With more than one child node the first is taken to be the XML declaration, so the
			// second node is used as the entity content.
			if (xmlEnt.get_ChildNodes().get_Count() > 1)
				Run.run(sXmlContent.Append(xmlEnt.get_ChildNodes().get_ItemOf(1).get_OuterXml()));
			else if (xmlEnt.get_ChildNodes().get_Count() > 0)
				Run.run(sXmlContent.Append(xmlEnt.get_ChildNodes().get_ItemOf(0).get_OuterXml()));
		}
		// The wrapper and declaration are inserted only after all entity fragments are appended,
		// so every fragment ends up inside <Entities>.
		Run.run(sXmlContent.Insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><PriroVanWSResponse><Entities>"));
		Run.run(sXmlContent.Append("</Entities></PriroVanWSResponse>"));

		xmlEntities.LoadXml(sXmlContent.ToString());

		xmlResult = xmlEntities;
		return xmlResult;
	}

	public static void EnableLogRecording(CEntity ent, int iUserId, int iWorkItemId)
	{
		ent.set_IdUser(iUserId);
		ent.set_IdWorkitem(iWorkItemId);
	}

	public static void DisableLogRecording(CEntity ent)
	{

		ent.set_IdUser(-1);

		ent.set_IdWorkitem(-1);
	}

	public static Object FormatValue(String sValue, EDataType eDataType)
	{
		double dValue = 0;
		Object oVal = null;
		Object oResult = null;
		EDataType dataType = new EDataType();

		oVal = null;

		dataType = (EDataType) eDataType.MemberwiseClone();

		switch ((int)dataType.value__)
		{
			case 2:
				if (CUtil.isEmpty(sValue))
					oVal = DBNull.Value;
				else
					oVal = new Int32(Convert.ToInt32(sValue));
				break;

			case 6:
			case 7:
			case 8:
				if (CUtil.isEmpty(sValue))
				{
					oVal = DBNull.Value;
				}
				else
				{
					oVal = Convert.ToDecimal(sValue);
				}
				break;

			case 12:
				if (CUtil.isEmpty(sValue))
					oVal = DBNull.Value;
				else
					oVal = Convert.ToDateTime(sValue);
				break;

			case 5:
				if (string.op_Equality_Boolean(sValue, "0"))
				{
					oVal = new BOolean(false);
				}
				else if (string.op_Equality_Boolean(sValue, "1"))
				{
					oVal = new BOolean(true);
				}
				else
				{
					// Only "0" and "1" are checked directly; any other text goes to
					// Convert.ToBoolean, which may throw.
					oVal = new BOolean(Convert.ToBoolean(sValue));
				}
				break;

			// Unlike the other numeric cases, an empty value here becomes 0 rather than DBNull.
			case 10:
				if (CUtil.isEmpty(sValue))
					dValue = 0;
				else
					dValue = (double) Convert.ToDouble(sValue);

				oVal = new DOuble(dValue);

				break;

			default:
				oVal = sValue;
				break;
		}
		oResult = oVal;
		return oResult;
	}

	public static void TableNames(XmlNode xmlnode, hashtable htTableNames)
	{
		XmlNode nodo;

		IEnumerator en = null;

		int iCount = 0;
		en = xmlnode.get_ChildNodes().GetEnumerator();

		while (en.MoveNext_IEnumerator())
		{
			nodo = (XmlNode) en.get_Current_IEnumerator();

			// An element whose first child is text holds a value, not a table, so it is counted
			// only when its first child is another node.
			if (nodo.get_HasChildNodes() && !nodo.get_FirstChild().get_NodeType().equals(XmlNodeType.Text))
			{
				if (!htTableNames.ContainsKey(nodo.get_Name()))
				{
					htTableNames.Add(nodo.get_Name(), 1);
				}
				else
				{

					iCount = Convert.ToInt32(htTableNames.get_Item(nodo.get_Name())) + 1;
					htTableNames.set_Item(nodo.get_Name(), iCount);
				}
			}
			else if ((!nodo.get_HasChildNodes()) && (nodo.get_Attributes() != null)) 
			{
				if (!htTableNames.ContainsKey(nodo.get_Name()))
				{
					htTableNames.Add(nodo.get_Name(), 1);
				}
				else
				{
					iCount = Convert.ToInt32(htTableNames.get_Item(nodo.get_Name())) + 1;
					htTableNames.set_Item(nodo.get_Name(), iCount);
				}
			}
			// Recurses into every child, so names are counted at all depths.
			TableNames(nodo, htTableNames);

		}

	}

	// Removes the segment that runs from "__-__" through "-_-" from the table name.
	public static String vaTaNa(String tableName)
	{

		String sResult = "";

		// The check needs the marker after position 0; a name that starts with "__-__" is left
		// unchanged. The removed length is end index minus start plus 3, the length of "-_-".
		if (string.IndexOf(tableName, "__-__") > 0)
			tableName = string.Remove(tableName, string.IndexOf(tableName, "__-__"),
					string.IndexOf(tableName, "-_-") - string.IndexOf(tableName, "__-__") + 3);

		sResult = tableName;
		return sResult;
	}

	public static void UpdateCache(CEntity entity)
	{
		int iEntityId = 0;

		// Only entities of type 2 or 3 are removed from the global cache; all others return
		// without change.
		if (entity.get_Type().value__ != 2L && entity.get_Type().value__ != 3L)
			return;

		iEntityId = entity.get_Id();
		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(iEntityId));
	}
}
