package PriroVan.PAL.Util;

import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntitiesList;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.Log.Extended.XPathLog;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import Vision.DA.CDAUtil;
import Vision.Util.CString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import system.DBNull;
import system.string;

public class BACEntityManagerUtil
{
	private static final Logger log = LoggerFactory.getLogger(BACEntityManagerUtil.class);

	
	/**
	 * Obtiene Hecho de EM.
	 * @param oEntity
	 * @param sAttPath
	 * @return
	 * @see BACEntityManagerUtil#GetEMFactXPath
	 */
	public static CFact GetEMFactXPath(CEntity oEntity, String sAttPath)
	{
		// Filters such as [id=5] are stripped before splitting, so a fact is looked up by its bare
		// name and no surrogate key ever reaches the lookup.
		String sTempAttPath = getXPathWithoutFilter(sAttPath);
		String[] aEnt = GetAttPathArray(sTempAttPath);
		CEntity oEnt = oEntity;
		CFact factInfo = null; 
		// Attribute segments move to the related entity when there is one. Fact segments move to
		// the fact's right entity. Only a fact in the last segment is returned, and null is
		// returned if the path ends on an attribute.
		for (int i = 0; i < aEnt.length; i++)
		{
 			if (oEnt.get_Attributes().Contains(aEnt[i]))
			{
				CEntity oRel = oEnt.get_Attributes().get_Item_CAttributesHashTable(aEnt[i]).get_RelatedEntity();
				if (oRel != null)
					oEnt = oRel;
			}
			else
			{		 
				//Revisar el XPath si contiene identificadores
				try
				{
					Object oSurrogateKey = null;
					String sFactName = aEnt[i];
					if (sFactName.indexOf("[") >= 0)
					{
						//Se ignoran los campos que tienen que ver con llave subrrogada
						sFactName = sFactName.substring(0, sFactName.indexOf("["));
					}

					CFact fact = null;
					// oSurrogateKey is always null at this point, so the first branch is the one
					// that runs.
					if (oSurrogateKey == null)
					{
						fact = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName);
						oEnt = CEntityManager.GetEntity(fact.get_RightEntity().get_Id()); 
					}
					else
					{
						fact = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName);
						oEnt = CEntityManager.GetEntity(fact.get_RightEntity().get_Id(), oSurrogateKey);
					}
					
					if (i == aEnt.length - 1)
						factInfo = fact;
				}
				catch(Exception ex)
				{
					// Fallback lookup that uses the raw segment as the fact name. If that also
					// fails, the exception propagates to the caller.
					oEnt = CEntityManager.GetEntity(oEnt.get_Facts().get_Item_CFactsHashTable(aEnt[i]).get_RightEntity().get_Id()); 
				}
			}
		}
		
		return factInfo;
		
	}

	/**
	 *  Obtiene la entidad en una ruta.
	 * @param oEntity
	 * @param sAttPath
	 * @return
	 * @see BACEntityManagerUtil#GetEMEntityXPath
	 */
	public static CEntity GetEMEntityXPath(CEntity oEntity, String sAttPath)
	{
		// A path equal to the entity's own name resolves to the entity itself.
		if (oEntity.get_Name().equals(sAttPath))
			return oEntity;

		CEntity oEnt = oEntity;
		String[] aEnt = GetAttPathArray(sAttPath);

		for (int i = 0; i < aEnt.length; i++)
		{
			// A segment naming the surrogate key column is skipped without moving.
			if (oEnt.get_SurrogateKey().equals(aEnt[i]))
				continue;

 			if (oEnt.get_Attributes().Contains(aEnt[i]))
			{
				CEntity oRel = oEnt.get_Attributes().get_Item_CAttributesHashTable(aEnt[i]).get_RelatedEntity();
				if (oRel != null)
					oEnt = oRel;
			}
			else
			{
				//Revisar el XPath si contiene identificadores
				try
				{
					Object oSurrogateKey = null;
					int index = -1;
					String sFactName = aEnt[i];
					// "fact[key=7]" selects by surrogate key "7". "fact[2]" selects child number 2
					// by one-based position, passed to GetRelatedEntity as a zero-based index. A
					// non-numeric index makes parseInt throw and sends control to the fallback below.
					if (sFactName.indexOf("[") >= 0)
					{
						if (aEnt[i].indexOf("=") >= 0)
							oSurrogateKey = aEnt[i].substring(aEnt[i].indexOf("=") + 1, aEnt[i].indexOf("]"));
						else
							index = Integer.parseInt(aEnt[i].substring(aEnt[i].indexOf("[") + 1, aEnt[i].indexOf("]"))) - 1;
						sFactName = sFactName.substring(0, sFactName.indexOf("["));
					}
				
					oEnt=GetRelatedEntity(oEnt, oSurrogateKey, index, sFactName);
					
				}
				catch(Exception ex)
				{
					oEnt = CEntityManager.GetEntity(oEnt.get_Facts().get_Item_CFactsHashTable(aEnt[i]).get_RightEntity().get_Id()); 
				}
			}
		}
		return oEnt;
	}
	/**
	 * ObtenerEntidad relacionadas
	 * @param oEnt
	 * @param oSurrogateKey
	 * @param index
	 * @param sFactName
	 * @return
	 * @see BACEntityManagerUtil#GetRelatedEntity
	 */
	public static CEntity GetRelatedEntity(CEntity oEnt,Object oSurrogateKey,int index,String sFactName)
	{
		CEntity oReturnEnt=oEnt;
		// A surrogate key takes precedence over an index. With neither, the fact's right entity is
		// fetched with no key.
		if (oSurrogateKey == null)
		{
			if (index >= 0)
			{
				CFact fact = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName);
				// index is passed straight to GetByIndex, so it counts from zero here;
				// GetEMEntityXPath turns the one-based position of the path into it.
				oReturnEnt = (CEntity) fact.get_ChildEntities().GetByIndex(index);
			}
			else
			{
				oReturnEnt = CEntityManager.GetEntity(oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_RightEntity().get_Id());
			}
		}
		else
		{
			CFact fact = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName);
			oReturnEnt= CEntityManager.GetEntity(fact.get_RightEntity().get_Id(), oSurrogateKey);
		}
		
		return oReturnEnt;
	}
	/**
	 * Convierte el atributo
	 * @param xpath
	 * @return
	 * @see BACEntityManagerUtil#convertXPathToMetadata
	 */
	public static String convertXPathToMetadata(String xpath){
		String ret = xpath;
		// Removes every bracketed filter, for example "a[id=3].b[2].c" becomes "a.b.c". Brackets
		// are assumed to be paired and not nested.
		while (ret.indexOf("[") > -1 ){		
			ret = ret.substring(0,ret.indexOf("[")) +  ret.substring(ret.indexOf("]") + 1,ret.length());
		}
		return ret;
	}
	
	/**
	 * Obtiene atributo en EM.
	 * @param oEntity
	 * @param sAttPath
	 * @return
	 * @see BACEntityManagerUtil#GetEMAttXPath
	 */
	public static CAttribute GetEMAttXPath(CEntity oEntity, String sAttPath)
	{
		return GetEMAttXPath(oEntity, sAttPath, false);
	}

	
	public static CAttribute GetEMAttXPath(CEntity oEntity, String sAttPath, boolean bRemoveFilters)
	{
		String entityXPath = "";
		String attribute = "";
		// "__" is treated as a separator equivalent to ".". The text after the last dot is the
		// attribute and the rest is the entity path. A path with no dot, or one starting with a
		// dot, reads the attribute on oEntity itself.
		sAttPath = sAttPath.replaceAll("__", ".");
		if (bRemoveFilters) 
			sAttPath = convertXPathToMetadata(sAttPath);
		if (sAttPath.indexOf(".") > 0)
		{
			entityXPath = sAttPath.substring(0, sAttPath.lastIndexOf("."));
			attribute = sAttPath.substring(sAttPath.lastIndexOf(".") + 1);
		}
		else
		{
			entityXPath = "";
			attribute = sAttPath;			
		}
		return GetEMEntityXPath(oEntity, entityXPath).get_Attributes().get_Item_CAttributesHashTable(attribute);
	}

	/**
	 * Obtiene Valor relacionado con EntidadManager.
	 * @param oEntity
	 * @param sAttPath
	 * @return
	 * @see BACEntityManagerUtil#GetEMValueXPath
	 */
	public static Object GetEMValueXPath(CEntity oEntity, String sAttPath)
	{
		// The disabled column is not a regular attribute, so its value comes from the entity's
		// disabled flag, converted to the .NET boolean form.
		if (oEntity.get_DisabledColumnName() != null && oEntity.get_DisabledColumnName().equals(sAttPath))
		{
			return BAPropertyUtils.java2net(new Boolean(oEntity.get_Disabled()));
		}
		return GetEMAttXPath(oEntity, sAttPath).get_Value();
	}

	/**
	 * Converte una ruta al índice.
	 * @param oEnt
	 * @param path
	 * @return
	 * @see BACEntityManagerUtil#ConvertXPathToIndexes
	 */
	private static String ConvertXPathToIndexes(CEntity oEnt, String path)
	{
		// Rewrites surrogate-key filters into 1-based positions for logging. For example,
		// "f[id=9]" becomes "f[3]" when the child with key 9 is third. Paths without '=' are
		// returned unchanged.
		if (path.indexOf('=') < 0)
			return path;
		path = CommonUtil.replaceAll(path, "__", ".");
		StringTokenizer tokenizer = new StringTokenizer(path, ".");
		String sPathRet = "";
		while (tokenizer.hasMoreElements())
		{
			String sAtt = new String(tokenizer.nextToken());
			if (oEnt.get_Attributes().Contains(sAtt))
			{
				CAttribute oAtt = oEnt.get_Attributes().get_Item_CAttributesHashTable(sAtt);
				oEnt = oEnt.get_Attributes().get_Item_CAttributesHashTable(oAtt.get_Name()).get_RelatedEntity();
			}
			else
			{
				String sFactName = sAtt;
				String sSurrogateKey = null;
				if (sFactName.indexOf("[") > - 1)
				{
					if (sFactName.indexOf("=") > - 1)
						sSurrogateKey = sFactName.substring(sFactName.indexOf("=") + 1, sFactName.indexOf("]"));
					else
						sSurrogateKey = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName.substring(0, sFactName.indexOf("["))).get_ChildEntities().GetByIndex_CEntitiesList(Integer.parseInt(sFactName.substring(sFactName.indexOf("[") + 1, sFactName.indexOf("]"))) - 1).get_SurrogateKeyValue().toString();
					sFactName = sFactName.substring(0, sFactName.indexOf("["));
				}

				CEntity oEntRel = CEntityManager.GetEntity(oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_RightEntity().get_Id(), sSurrogateKey);

				CEntitiesList entList = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_ChildEntities();
				int i;
				// If no child matches, i ends at the child count, so the written position is
				// count+1.
				for (i = 0; i < entList.get_Count(); i ++)
				{
					if (string.Equals(sSurrogateKey, entList.GetByIndex_CEntitiesList(i).get_SurrogateKeyValue().toString()))
						break;
				}

				sAtt = sFactName + "[" + (i + 1) + "]";
				oEnt = oEntRel;
			}
			if (sPathRet.length() > 0)
				sPathRet += ".";
			sPathRet += sAtt;			
		}
		return sPathRet;
	}

	/**
	 * Añade un valor en la entidad.
	 * @param oEntity
	 * @param sAttPath
	 * @param ovalue
	 * @throws LogExtendedException
	 * @see BACEntityManagerUtil#SetEMValueXPath
	 */
	public static void SetEMValueXPath(CEntity oEntity, String sAttPath, Object ovalue) throws LogExtendedException
	{
		String[] aEnt = GetAttPathArray(sAttPath);
		CEntity oEnt = oEntity;
		
		String disabledColumn = oEnt.get_DisabledColumnName();		
		
		// Walks every segment except the last one, which is the attribute that will receive the
		// value. Intermediate nodes may be created along the way.
		for (int i = 0; i < aEnt.length - 1; i ++)
		{
			if (oEnt.get_Attributes().Contains(aEnt[i]))
			{
				CAttribute oAtt = oEnt.get_Attributes().get_Item_CAttributesHashTable(aEnt[i]);
				
				// An empty relation attribute gets a new related entity. It is added, linked, and
				// persisted before the walk continues into it.
				if (!CUtil.isNull(oAtt.get_Value()))
					oEnt = oEnt.get_Attributes().get_Item_CAttributesHashTable(oAtt.get_Name()).get_RelatedEntity();
				else
				{
					//Solo para cuando se encuentra un vacio
					CEntity oEntAdd = CEntityManager.GetEntity(oAtt.get_IdRelatedEntity());
					oAtt.set_Value(oEntAdd.Add());
					oEnt.Update();
					oEnt = oEntAdd;
					
				}
			}
			else
			{
				String sFactName = aEnt[i];
	
				//Revisar el XPath si contiene identificadores
				Object oSurrogateKey = null;
				Object oIndex  = null;
				if (sFactName.indexOf("[") > - 1)
				{
					if (sFactName.indexOf("=") > 0)						
					{				
						oSurrogateKey = sFactName.substring(sFactName.indexOf("=") + 1, sFactName.indexOf("]"));
					}
					else
					{
						oIndex = sFactName.substring(sFactName.indexOf("[") + 1, sFactName.indexOf("]"));
					}
					sFactName = sFactName.substring(0, sFactName.indexOf("["));
				}
					
				
				if (oSurrogateKey != null)
				{
					oEnt = CEntityManager.GetEntity(oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_RightEntity().get_Id(), oSurrogateKey);
				}
				else if (oIndex == null)
					oEnt = CEntityManager.GetEntity(oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_RightEntity().get_Id());				
				else
				{
					//check if the number of childEntities is bigger that the index, and if it is bigger use it.
					CEntitiesList entList = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_ChildEntities();
					// The index is 1-based. If it is beyond the current child count, a single new
					// child linked through the fact's source attribute is added, whatever the size
					// of the gap.
					if (entList.get_Count() >= Integer.parseInt(oIndex.toString()))
					{
						oEnt = entList.GetByIndex_CEntitiesList(Integer.parseInt(oIndex.toString()) - 1);
					}
					else // if it is not bigger adds a new related entity, with the IdRelationship reference
					{
						CEntity oEntRel = CEntityManager.GetEntity(oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_RightEntity().get_Id());
						String sAttName = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).get_Source();
						oEntRel.get_Attributes().get_Item_CAttributesHashTable(sAttName).set_Value(oEnt.get_SurrogateKeyValue());
						oEntRel.Add();
						oEnt.get_Facts().get_Item_CFactsHashTable(sFactName).Refresh();
						oEnt = oEntRel;
					}
				}
			}
		}
		
		Object oldValue = null;		
		// Writing to the disabled column sets the flag instead of an attribute. That case is also
		// excluded from the XPath and extended logging below.
		if (disabledColumn != null && disabledColumn.equals(aEnt[aEnt.length - 1]))
		{
				// Es el campo deshabilitado
				oEnt.set_Disabled(((Boolean)BAPropertyUtils.net2java(ovalue)).booleanValue());								
		}
		else
		{
			oldValue = oEnt.get_Attributes().get_Item_CAttributesHashTable(aEnt[aEnt.length - 1]).get_Value();
			oEnt.get_Attributes().get_Item_CAttributesHashTable(aEnt[aEnt.length - 1]).set_Value(ovalue);
		}
		oEnt.Update();
		
		if (disabledColumn == null || (disabledColumn != null && !disabledColumn.equals(aEnt[aEnt.length - 1])))
		{
			// Genera log del xml path
			int surrogateKeyValue = ((Integer)BAPropertyUtils.net2java(oEntity.get_SurrogateKeyValue())).intValue();
			if (oldValue == null || DBNull.Value.Equals(oldValue))
				oldValue = "";
			// Filters that use keys are logged as positions so that the log records where the
			// value sits.
			if (sAttPath.indexOf('[') > 0)
				sAttPath = ConvertXPathToIndexes(oEntity, sAttPath);
			XPathLog.logXPath(oEntity.get_Name(), surrogateKeyValue, sAttPath, oldValue, ovalue, false);
			
			ExtendedLog.Start("setXPath", "<xpath>" + sAttPath + "</xpath><newValue>" + getStringValue(ovalue == null ? "" : ovalue.toString(), oEntity.get_Id()) + "</newValue><oldValue>" + getStringValue(oldValue.toString(), oEntity.get_Id()) + "</oldValue>");
		}
		// End is called even when Start was skipped for the disabled column.
		ExtendedLog.End("setXPath");
	
	}

	/**
	 * Obtiene Ruta de archivos: Mapea valores a arreglo.
	 * @param sAttPath
	 * @return
	 * @see BACEntityManagerUtil#GetAttPathArray
	 */
	public static String[] GetAttPathArray(String sAttPath)
	{
		// An empty path gives no segments. A single trailing "__" is dropped so that no empty last
		// segment is produced.
		if (sAttPath.length() == 0)
			return new String[0];
		
		//Convertir los puntos por doble guión bajo
		if (sAttPath.endsWith("__"))
			sAttPath = sAttPath.substring(0, sAttPath.length() - 2);
		
		sAttPath = CommonUtil.replaceAll(sAttPath, ".", "__");
		
		String[] pathRet =  CString.Split(sAttPath, "__");
		//Un segmento numérico se une al anterior como filtro [id=...]
		ArrayList lst = new ArrayList();
		for (int x = 0; x < pathRet.length; x ++)
		{
			String pathItem = pathRet[x];
			// A numeric segment becomes the preceding segment's filter, for example "a__12__b"
			// gives ["a[id=12]", "b"]. The numeric segment is consumed.
			if (x < pathRet.length - 1 && BAUtil.isNumber(pathRet[x + 1]))
			{
				long id = Long.parseLong(pathRet[x + 1]);
				pathItem += "[id=" + id + "]";
				x ++;
			}
			lst.add(pathItem);
		}
		
		return (String[]) lst.toArray(new String[0]);
	}
	
	private static String getStringValue(String objvalue, int objId)
	{
	
		// objId is not used. Only the value text is written, with an empty EntityId.
		String result = "<Entity>"+"<EntityName>"+objvalue+"</EntityName>" + "<EntityId></EntityId></Entity>";
		return result;

	}
	/**
	 * Determina si es atributo o no en el xpath
	 * @param oEntity
	 * @param xPath
	 * @return
	 * @see BACEntityManagerUtil#IsEMXPathAttribute
	 */
	public static boolean IsEMXPathAttribute(CEntity oEntity, String xPath){
		log.logParameters("IsEMXPathAttribute", oEntity, xPath);
		
		String entityXPath = "";
		String attribute = "";
		
		xPath = CommonUtil.replaceAll(xPath, "__", ".");
		xPath = convertXPathToMetadata(xPath);  // Se retira los filtros del xpath para poder evaluar la condicion directa
				
		if (xPath.indexOf(".") > 0)
		{
			entityXPath = xPath.substring(0, xPath.lastIndexOf("."));
			attribute = xPath.substring(xPath.lastIndexOf(".") + 1);
		}
		else
		{
			entityXPath = "";
			attribute = xPath;			
		}
		
		CEntity oRelEnt = GetEMEntityXPath(oEntity, entityXPath);
		
		// The filters were removed above, so this only checks whether the name is an attribute of
		// the resolved entity, not whether the instance exists.
		Boolean isAttribute = oRelEnt.get_Attributes().Contains(attribute);
		
		log.logReturnValue("IsEMXPathAttribute", isAttribute);
		return isAttribute;
	}

	/**
	 * Obtiene ruta sin filtros.
	 * @param xPath
	 * @return
	 * @see BACEntityManagerUtil#getXPathWithoutFilter
	 */
	private static String getXPathWithoutFilter(String xPath){
		int filterIndex = xPath.indexOf('[');
		while(filterIndex != -1){
			// The first ']' in the whole string is used, so this assumes each '[' is closed before
			// the next bracket pair.
			int filterEndIndex = xPath.indexOf(']');
			xPath = xPath.substring(0, filterIndex) + xPath.substring(filterEndIndex+1, xPath.length());
			filterIndex = xPath.indexOf('[');		
		}
		return xPath;
	}

	
	/**
	 * Obtiene instancia de la entidad, contenida en el businessKeyValues
	 * @param idEntity
	 * @param businessKeyValues
	 * @return CEntity
	 * @see CEntity 
	 * @see CAttribute
	 * 
	 * @link BACEntityManagerUtil#GetEntityInstanceFromBusinessKey
	 */
	public static CEntity GetEntityInstanceFromBusinessKey(int idEntity, java.util.HashMap<String, String> businessKeyValues){
		CEntity oSelectedInstance = null;
		StringBuilder filterText = new StringBuilder();
		CEntity oEntityDef = CEntityManager.GetEntity(idEntity);
		
		for(String attributeName : businessKeyValues.keySet()){
			// Only known attribute names are put into the filter text, and values are quoted
			// through CDAUtil. An empty map gives an empty filter.
			if(attributeName == null || !oEntityDef.get_Attributes().Contains(attributeName))
				throw new RuntimeException("Unknown attribute in business key: " + attributeName);
			
			if(filterText.length() > 0)
				filterText.append(" AND ");
			
			String oVal = businessKeyValues.get(attributeName);
			
			filterText.append(attributeName + " = " + CDAUtil.GetQuotedValue(oVal));
		}
		
		CEntity ent[] = oEntityDef.GetEntityList( "", "",filterText.toString(), "");
		// Exactly one match is required. None or several cause a runtime exception.
		if (ent.length == 1){
			oSelectedInstance = ent[0];
		}
		else{
			if (ent.length == 0){
				throw new RuntimeException("Unable to find entity with the given business key");
			}
			else{
				throw new RuntimeException("Unable to find unique entity with the given business key");
			}
		}
		
		return oSelectedInstance;
	}

	public static boolean isEntityOrAttribute(int idEntity, String xpath)
	{
		CEntity centity = CEntityManager.GetEntity(idEntity);
		CAttribute cattribute = GetEMAttXPath(centity, xpath);
		// True when the attribute at xpath is a relation to another entity, false for a plain
		// value.
		if (cattribute.get_RelatedEntity() != null)
			return true; // Is an entity
		return false;
	}
}
