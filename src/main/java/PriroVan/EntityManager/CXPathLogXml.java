/*
 * Builds a tree of nodes from dotted attribute paths and stores, at the node where a path ends,
 * one XML element per attribute with its new value, old value, type and display text. addElement
 * walks each path segment except the last, reusing or creating children under the current node.
 * Bracketed segments name a fact, whose right-hand entity is read from the database through
 * GetRightEntityFromFact, and carry either an "id=N" surrogate key or a numeric index. Children
 * live in a SortedList under the plain name or the name plus a five-digit zero-padded number, and
 * addChild and getChild must pad the same way so lookups find what was added. addValue overwrites
 * the element already stored for an attribute name instead of adding a second one.
 */
package PriroVan.EntityManager;

import PriroVan.Defs.EFieldType;

import PriroVan.Defs.EntityType;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.Collections.SortedList;
import system.Collections.arrayList;
import system.Convert;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CXPathLogXml extends system.Objectpeer
{

    public static final String AN_iNET = "prirovan.entitymanager";
    public arrayList alValue = new arrayList();	
    public arrayList alNewValue = new arrayList();	
    public SortedList htChildren = new SortedList();
    /**
     * A value of -1, set by the constructor and also passed by addElement for segments without a
     * bracket, means the node has no positional index.
     */
    public int m_iIndex;
    public String sKey;	
    /**
     * 0 means no surrogate key, and addElement treats any value below 1 as absent.
     */
    public int iSurrogateKeyValue;


    public String get_Key()
	{
		return sKey; 
	} 
	
	public void set_Key(String value)
	{ 
		sKey = value; 
	} 
	
	public int get_SurrogateKeyValue()
	{
		return iSurrogateKeyValue; 
	} 
	
	public void set_SurrogateKeyValue(int value)
	{ 
		iSurrogateKeyValue = value; 
	} 

    public int get_Index()
    {
        return m_iIndex;
    }
    public void set_Index(int value)
    {
        m_iIndex = value;
    }

	public arrayList get_Value()
	{
		return alValue; 
	} 
	
	public void set_Value(arrayList value)
	{ 
		alValue = value; 
	} 
	
	public SortedList get_Children()
	{
		return htChildren; 
	} 
	
	public void set_Children(SortedList value)
	{ 
		htChildren = value; 
	} 
	
    public CXPathLogXml()
    {
        iSurrogateKeyValue=0;m_iIndex = -1;
    }
    /**
     * Looks up the name of the fact's right-hand entity by joining FACT to ENTITY on
     * idRightEntity, using a new provider from the database factory on each call, and returns the
     * scalar result as text.
     */
    public String GetRightEntityFromFact(String sFact)
    {
        /// Connection to db provider
        IDataProvider oDataProvider = null;
        Object oEntityName = null;
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        // Quotes in the fact name are doubled so they stay inside the SQL literal
        oEntityName = oDataProvider.RunQueryScalar_IDataProvider("SELECT ENTITY.entName FROM FACT INNER JOIN ENTITY ON FACT.idRightEntity = ENTITY.idEnt " +
                                                      "WHERE (FACT.factName = '" +
                                                      sFact.replace("'", "''") +
                                                      "')");
        return Objectpeer.ToString(oEntityName);
    }





    /**
     * Records one attribute change under the node reached by sXPath, where segments are separated
     * by dots and the last segment is the attribute name. ent follows the path so that the final
     * attribute is looked up on the entity the path ends at.
     */
    public void addElement (CEntity appEntity, String sEntName, int iSurrogateKey, String sXPath,
		String sOldValue, String sValue, String sParentEntityName, int iParentEntitySurrKey, String sFactXPath)
    {
        String sAttribName = "";
        String sAttribType = "";
        String sAttribDisplayType = "";
        String sEntityName = "";
        String sDisplayValue = "";
		String sRealEntityName = "";
		String sRealPath = "";
		String sFactName = "";
		String factValue = "";
        String sCurrentAttribName = "";
		String sFact = "";
		String sParenthesisContent = "";
        CEntity ent  = null;
        CEntity relEnt  = null;
        CEntity relEntOldValue  = null;
        CAttribute att = null;
		String[] arrAttribs = null;
		boolean bIsAFact = false;
		CXPathLogXml parent = null;
		CXPathLogXml child = null;
		int j = 0;
        int iIndex = 0;
        int iSurrogateKeyV = 0;
        int iIndexStart = 0;
        int iIndexEnd = 0;


        sAttribName = "";sAttribType = "";sAttribDisplayType = "";sEntityName = "";sDisplayValue = "";
        // The walk starts from the entity instance named by sEntName and iSurrogateKey, and the
        // attributes of that instance decide where each ordinary segment leads.
        ent  = CEntityManager.GetEntity(sEntName, new Int32(iSurrogateKey));
        att = null;
        sFactName = "";
        factValue = "";
        bIsAFact = false;
        sRealEntityName = sEntName;
	    sRealPath = sXPath;      
        // A path without a dot names an attribute recorded on this node directly, and no tree walk
        // takes place.
        if (string.IndexOf(sRealPath, ".") >= 0)
        {
			char[] dotChars = new char[1];
			dotChars[0] = '.';
            arrAttribs = string.Split(sXPath, dotChars);
			parent = this;
			child = null;
            
            // The last segment is the attribute itself, so only the segments before it create or
            // select nodes.
            for(j = 0; j < arrAttribs.length - 1; j++)
            {                            
                sCurrentAttribName = arrAttribs[j];
                iIndex = -1;
                iSurrogateKeyV = 0;                

                // A segment such as Orders[id=7] or Orders[2] is a fact. For Orders[id=7], '[' is
                // at 6 and ']' at 11, so sFact is Orders, sParenthesisContent is id=7 and
                // iSurrogateKeyV becomes 7. For Orders[2], iIndex becomes 2.
                if (string.IndexOf(sCurrentAttribName,'[') > 0)
			    {
				    iIndexStart = string.IndexOf(sCurrentAttribName,'[') + 1;
                    iIndexEnd = string.IndexOf(sCurrentAttribName,']') - 1;
				    sFact = string.Substring(sCurrentAttribName,0, iIndexStart -1);

                    sParenthesisContent = string.Substring(sCurrentAttribName,iIndexStart, (iIndexEnd + 1) - iIndexStart);

                    if (string.IndexOf(sParenthesisContent, "id") >= 0)
				        iSurrogateKeyV = Convert.ToInt32(string.Substring(sParenthesisContent,string.IndexOf(sParenthesisContent, "=") + 1));
                    else
                        iIndex = Convert.ToInt32(sParenthesisContent);

				    // The segment name becomes the fact's right-hand entity. The instance node
				    // added next therefore sits under a node keyed by the fact name and is itself
				    // keyed by that entity name.
				    sCurrentAttribName = GetRightEntityFromFact(sFact);
				    bIsAFact = true;
				    child = parent.getChild(sFact);
                
                    if (child == null)
				    {
                        child = new CXPathLogXml();
                        child.set_Key(sFact);
					    parent.addChild(sFact, child);                
				    }                
				    parent = child;          
			    }
            

			    // Picks the lookup key: the plain name when neither selector was given, otherwise
			    // the name plus the padded index or surrogate key. The add below repeats the same
			    // choice, so a later call with the same path reuses the node.
			    if (iIndex < 0 && iSurrogateKeyV < 1)
				    child = parent.getChild(sCurrentAttribName);
			    else if (iIndex > 0)
				    child = parent.getChild(sCurrentAttribName, iIndex);
                else if (iSurrogateKeyV > 0)
				    child = parent.getChild(sCurrentAttribName, iSurrogateKeyV);
                
                if (child == null)
			    {
                    child = new CXPathLogXml();
                    child.set_Key(sCurrentAttribName);
					if (iSurrogateKeyV > 0)
				        child.set_SurrogateKeyValue(iSurrogateKeyV);
				    else
					    child.set_Index(iIndex);

				    if (iIndex < 0 && iSurrogateKeyV < 1)
				        parent.addChild(sCurrentAttribName, child);
					else if (iIndex > 0)
					    parent.addChild(sCurrentAttribName, iIndex, child);
				    else if (iSurrogateKeyV > 0)
					    parent.addChild(sCurrentAttribName, iSurrogateKeyV, child);
			    }                
                
			    parent = child;
                
			    // For an ordinary segment, ent moves only when the attribute exists and has a
			    // related entity, and otherwise stays where it is. After a fact segment, ent
			    // becomes the fact's entity and the flag is cleared for the next segment.
			    if (!bIsAFact)                
                {
                    
                	if (ent.get_Attributes().ContainsKey(sCurrentAttribName) && ent.get_Attributes().get_Item_CAttributesHashTable(sCurrentAttribName).get_RelatedEntity() != null)
                        ent = ent.get_Attributes().get_Item_CAttributesHashTable(sCurrentAttribName).get_RelatedEntity();

                }
			    else                
                {
				    ent = CEntityManager.GetEntity(sCurrentAttribName);
				    bIsAFact = false;
                }
		    } //for

		    sAttribName = arrAttribs[arrAttribs.length - 1];
		    if (bIsAFact)                
            {
			    if (string.op_Equality_Boolean(sFactName,sAttribName))
			    {
				    child = parent.getChild(sAttribName);
				    if (child == null)
				    {
					    child = new CXPathLogXml();
					    child.set_Key(sAttribName);
					    parent.addChild(sAttribName, child);
				    }
                    parent = child;
				    child = parent.getChild(sEntName, iSurrogateKey);
				    if (child == null)
				    {
					    child = new CXPathLogXml();
					    child.set_Key(sEntName);
					    child.set_SurrogateKeyValue(iSurrogateKey);
					    parent.addChild(sEntName, iSurrogateKey, child);
				    }
				    sAttribName = sXPath;
			    }
            }
        }

	    else
            sAttribName = string.op_Equality_Boolean(sKey,ent.get_Name())?sXPath:sKey;

        // Type and display-type names come from the attribute's enum values. An attribute the
        // final entity lacks is still recorded, with empty type and display fields.
        if (ent.get_Attributes().ContainsKey(sAttribName))
        {
            att = ent.get_Attributes().get_Item_CAttributesHashTable(sAttribName);
            sAttribType = new EDataType(att.get_Type().value__).ToString();
             sAttribDisplayType = new EFieldType(att.get_DisplayType().value__).ToString();
            if (att.get_RelatedEntity() != null)
            {
                sEntityName = att.get_RelatedEntity().get_Name();

                // For Parameter entities, the values are surrogate keys of parameter rows, and
                // each value that is not NULL is loaded and shown as its display attribute's
                // value. "NULL" is a literal text marker, not a Java null. When the new value is
                // NULL, it takes the old key before the old value becomes display text, so sValue
                // keeps the raw key while sOldValue holds the text.
                if (att.get_RelatedEntity().get_Type().value__ == EntityType.Parameter.value__)
                {
                       
                           
                    if (string.op_Inequality_Boolean(sValue, "NULL"))
                    {
                        relEnt = CEntityManager.GetEntity(sEntityName, new Int32(Convert.ToInt32(sValue)));
                        sDisplayValue = Objectpeer.ToString((relEnt.get_Attributes().get_Item_CAttributesHashTable(relEnt.get_DisplayAttrib())).get_Value());
                    }
                        
                    if (string.op_Inequality_Boolean(sOldValue, "NULL"))
                    {
                        if (string.op_Equality_Boolean(sValue, "NULL"))
                            sValue = sOldValue;

                        relEntOldValue = CEntityManager.GetEntity(sEntityName, new Int32(Convert.ToInt32(sOldValue)));
                        sOldValue = Objectpeer.ToString((relEntOldValue.get_Attributes().get_Item_CAttributesHashTable(relEntOldValue.get_DisplayAttrib())).get_Value());
                    }

                }
                else if (string.op_Inequality_Boolean(sOldValue, "NULL") && string.op_Equality_Boolean(sValue, "NULL"))
                    sValue = sOldValue;
            }
        }
         
     
        // arrAttribs is set only for dotted paths, and in that case child holds the node the walk
        // ended on.
        if (arrAttribs != null)
            child.addValue( sAttribName,  sValue,  sOldValue,  sAttribType,  sAttribDisplayType,  sEntityName,  sDisplayValue,  factValue);
        else
            addValue( sAttribName,  sValue,  sOldValue,  sAttribType,  sEntityName,  sAttribDisplayType,  sDisplayValue,  factValue);
    }

    public void addChild(String sKey, CXPathLogXml child)
    {
        htChildren.Add(sKey, child);
    }

    /**
     * For example, key Orders with 42 gives Orders00042. Padding to five digits keeps these keys
     * in numeric order within the SortedList for numbers up to 99999.
     */
    public void addChild(String sKey, int iSurrogateKeyValue, CXPathLogXml child)
	{
		String sOrder = "";

            sOrder = Int32.ToString(iSurrogateKeyValue);

            while (string.get_Length(sOrder) < 5)
            {
                sOrder = string.Concat("0",sOrder);
            }
            
            htChildren.Add(string.Concat(sKey, sOrder), child);
	}

    public CXPathLogXml getChild(String sKey)
    {
        CXPathLogXml child = null;

        if (htChildren.ContainsKey(sKey))
			child = (CXPathLogXml) htChildren.get_Item(sKey);

		return child;
    }

    /**
     * Pads exactly as addChild does; any difference would make a node added with a number
     * impossible to find.
     */
    public CXPathLogXml getChild(String sKey, int iSurrogateKeyValue)
    {
        CXPathLogXml child = null;
		String sOrder = "";
		child = null;

		sOrder = Int32.ToString(iSurrogateKeyValue);

            while (string.get_Length(sOrder) < 5)
            {
                sOrder = string.Concat("0",sOrder);
            }

		if (htChildren.ContainsKey(string.Concat(sKey, sOrder)))
			child = (CXPathLogXml) htChildren.get_Item(string.Concat(sKey, sOrder));

		return child;
    }

    /**
     * The template uses only placeholders 0, 1, 2, 3 and 5. Existing elements are matched by "<key
     * " with a trailing space, so an entry for Name is not taken for one for NameX. A match is
     * overwritten in place and keeps its position; otherwise the new element is appended.
     */
    public void addValue(String sKey, String sValue, String sOldValue, String sAttribType, String sAttribDisplayType, String sEntityName,	String sDisplayValue, String FactValue)
    {
		boolean bFound = false;
		String sNewContent = "";
		String sContent = "";
		int i = 0;
		bFound = false;
		Object[] formatArgs = new Object[] {sKey, escapeXml(sValue), escapeXml(sOldValue), escapeXml(sAttribType), escapeXml(sEntityName), escapeXml(sDisplayValue), escapeXml(sAttribDisplayType), escapeXml(FactValue)};
		sNewContent = string.Format("<{0} attribType=\"{3}\" displayValue=\"{5}\" OldValue=\"{2}\">{1}</{0}>", formatArgs);
		
		for (;i < alValue.get_Count();)
		{
			sContent = Objectpeer.ToString(alValue.get_Item(i));
			if (string.IndexOf(sContent, string.Format("<{0} ", sKey)) >= 0)
			{
				alValue.set_Item(i, sNewContent);
				bFound = true;
				break;
			}
			i++;
		}
		if (bFound)
			return;
        alValue.Add(sNewContent);
    }

    /**
     * Returns null for null input and otherwise replaces the five XML special characters, so
     * values fit in element text and in double-quoted attributes. For example, a<"b" becomes
     * a&lt;&quot;b&quot;.
     */
    private static String escapeXml(String s)
    {
        if (s == null)
            return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++)
        {
            char c = s.charAt(k);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
