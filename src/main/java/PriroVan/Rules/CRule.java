/*
 * Holds one business rule's identity and formula, and runs that formula through CRuleContext,
 * either unchanged or after placeholders in angle brackets are rewritten. The static
 * replaceExpression overloads all find placeholders with RegExpressions.matchPriroVanExpressions.
 * Each replaces every hit with a value taken from an XPath scope, the first row of a DataTable or
 * an entity, or with generated script text that reads attributes. Placeholders shaped like
 * TYPE:NAME go to parseRule, which looks up another rule in CRuleManager, expands that rule's
 * content the same way and runs it in CRuleEngine. processRule and evalRule bracket each engine
 * call with ExtendedLog.Start/End and, when the EnableRuleProfiler setting is on, with start and
 * duration trace lines.
 */
package PriroVan.Rules;

import PriroVan.Cache.PriroVanCache;
import PriroVan.ComponentLibrary.CRuleContext;
import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.RegExpressions;
import PriroVan.bpm.rules.entities.BizRule;
import PriroVan.bpm.xpath.XPathable;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import java.util.UUID;

import system.BOolean;
import system.Collections.hashtable;
import system.DBNull;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.TimeSpan;
import system.exception;
import system.string;

// Rule representation.
public class CRule extends system.Objectpeer implements IRule, IDisposable
{
	
	// Logging string.
	public static final String AN_iNET = "prirovan.rules";
	
	
	// Rule's id.
	public int iId;
	
	// Rule's name.
	public String sName;
	
	// Rule's display name.
	public String sDisplayName;
	
	// Rule's description.
	public String sDescription;
	
	// Rule's family name.
	public String sRuleFamily;
	
	// Rule's content (formula).
	public String sRuleContent;
	
	// Indicates whether the object has been disposed.
	public boolean disposed;
	
	// Rule context. Indicates if the rule execution is
	// in the context of a case or an entity
	public Integer idContextEntity;
	/**
	 * Workflow id copied from the BizRule; it is read only through getIdContextWorkflow and may be
	 * null.
	 */
	private Integer idContextWorkflow;
	
	/**
	 * Leaves every field at its default: iId is 0, the strings and context ids are null, and
	 * disposed is false.
	 */
	public CRule ()
	{
	}
	
	public CRule (int iId, String sName, String sDisplayName, String sDescription, String sRuleFamily, String sRuleContent)
	{
		disposed = false;
		
		this.iId = iId;
		this.sName = sName;
		this.sDisplayName = sDisplayName;
		this.sDescription = sDescription;
		this.sRuleFamily = sRuleFamily;
		this.sRuleContent = sRuleContent;
	}
	
	public CRule (BizRule ruleTO)
	{
		disposed = false;
		
		this.iId = ruleTO.getIdRule();
		this.sName = ruleTO.getRuleName();
		this.sDisplayName = ruleTO.getRuleDisplayName();
		this.sDescription = ruleTO.getRuleDescription();
		
		// A rule with no family keeps sRuleFamily null instead of failing on the missing family
		// object.
		if(ruleTO.getIdRuleFamily() != null)
			this.sRuleFamily = ruleTO.getIdRuleFamily().getRuleFamName();
		this.sRuleContent = ruleTO.getRuleFormula();
		
		// Both context ids are copied as given, so either may be null when the rule is not tied to
		// an entity or workflow.
		this.idContextEntity = ruleTO.getIdContextEnt();
		this.idContextWorkflow = ruleTO.getIdWorkflow();
	}
	
	/**
	 * With null parameters the stored formula runs unchanged. Otherwise parameters[1] must be a
	 * hashtable used to rewrite the formula, and parameters[0] is passed to the engine as its only
	 * argument. The engine key is "R" plus the id, so rule 42 runs as "R42".
	 */
	public Object processRule (Object [] parameters)
	{
		String internalRuleContent = "";
		hashtable htValues = null;
		Object ruleResult = null;
		DateTime dtStart = new DateTime(); 
		DateTime dtStartParams = new DateTime(); 
		TimeSpan ts = new TimeSpan ();
		TimeSpan tsParams = new TimeSpan ();
		Object [] ruleParams = null;
		
		// Fallback formula used when the rewrite yields an empty string.
		internalRuleContent = "true";
		htValues = null;
		
		// Setup execution log
		ExtendedLog.Start (string.Concat ("rule idRule=\"", new Int32 (get_Id ()), "\" mode=\"processRule\""), "");
		
		ruleResult = null; 
		if (parameters == null)
		{
			dtStart = (DateTime)DateTime.get_Now ().MemberwiseClone ();
			if (get_RuleProfilerEnabled ())
			{
				CUtil.traceRule (string.Concat (new Int32 (iId), ","));
			}
			
			// Call engine
			try
			{
				ruleResult = CRuleContext.processRule (string.Concat ("R", new Int32 (iId)), sRuleContent);
			}
			finally
			{
				// Runs in finally, so the duration is traced even when the engine throws. For rule
				// 7 taking 15 ms the trace shows "7," at the start and "7,15" here, using the
				// Milliseconds component of ts.
				ts = (TimeSpan)DateTime.op_Subtraction_TimeSpan (DateTime.get_Now (), (DateTime)dtStart.MemberwiseClone ()).MemberwiseClone ();
				if (get_RuleProfilerEnabled ())
				{
					CUtil.traceRule (string.Concat (new Int32 (iId), ",", new Int32 (ts.get_Milliseconds ())));
				}
			}
		}
		else
		{
			// An array with fewer than two elements has no value table, so the rule reports true
			// without the engine being called.
			if (parameters.length < 2)
			{
				return new BOolean (true);
			}
			
			htValues = (hashtable)parameters [1];
			// Turns each placeholder into an m_attributes lookup and prepends the declaration of
			// that table.
			internalRuleContent = replaceFormula (sRuleContent, htValues);
			if (string.op_Equality_Boolean (internalRuleContent, ""))
			{
				internalRuleContent = "true";
			}
			dtStartParams = (DateTime)DateTime.get_Now ().MemberwiseClone ();
			if (get_RuleProfilerEnabled ())
			{
				CUtil.traceRule (string.Concat (new Int32 (iId), ","));
			}
			
			// Call engine 
			try
			{
				// Only the first caller argument reaches the engine; the hashtable is used up by
				// the rewrite step.
				ruleParams = new Object [1];
				ruleParams [0] = parameters [0];
				ruleResult = CRuleContext.processRule (string.Concat ("R", new Int32 (iId)), internalRuleContent, ruleParams);
			}
			finally
			{
				tsParams = (TimeSpan)DateTime.op_Subtraction_TimeSpan (DateTime.get_Now (), (DateTime)dtStartParams.MemberwiseClone ()).MemberwiseClone ();
				if (get_RuleProfilerEnabled ())
				{
					CUtil.traceRule (string.Concat (new Int32 (iId), ",", new Int32 (tsParams.get_Milliseconds ())));
				}
			}
		}
		
		// Close execution log
		ExtendedLog.End ("rule");
		return ruleResult;
	}
	
	/**
	 * Same flow as processRule, but it goes through CRuleContext.evalRule and reduces the result
	 * to a boolean. A missing or null second element does not short-circuit here. Instead the
	 * formula stays at its initial "true".
	 */
	public boolean evalRule (Object [] parameters)
	{
		String internalRuleContent = "";
		hashtable htValues = null;
		Object ruleResult = null;
		DateTime dtStart = new DateTime(); 
		DateTime dtStartParams = new DateTime(); 
		TimeSpan ts = new TimeSpan ();
        TimeSpan tsParams = new TimeSpan ();

        Object [] ruleParams = null;
		
		internalRuleContent = "true";
		htValues = null;
		ruleResult = null;
		
		//setup execution log
		ExtendedLog.Start (string.Concat ("rule idRule=\"", new Int32 (get_Id ()), "\" mode=\"evalRule\""), "");
		if (parameters == null)
		{
			dtStart = (DateTime)DateTime.get_Now ().MemberwiseClone ();
			if (get_RuleProfilerEnabled ())
			{
				CUtil.traceRule (string.Concat (new Int32 (iId), ","));
			}
			
			// Call engine
			try
			{
				ruleResult = CRuleContext.evalRule (string.Concat ("R", new Int32 (iId)), sRuleContent);
			}
			finally
			{
				ts = (TimeSpan)DateTime.op_Subtraction_TimeSpan (DateTime.get_Now (), (DateTime)dtStart.MemberwiseClone ()).MemberwiseClone ();
				if (get_RuleProfilerEnabled ())
				{
					CUtil.traceRule (string.Concat (new Int32 (iId), ",", new Int32 (ts.get_Milliseconds ())));
				}
			}
		}
		else
		{
			// Without a value table, internalRuleContent stays "true". So a call like
			// evalRule({x}) evaluates the literal "true" with x, not sRuleContent.
			if (parameters.length > 1 && parameters [1] != null)
			{
				htValues = (hashtable)parameters [1];
				internalRuleContent = replaceFormula (sRuleContent, htValues);
				if (string.op_Equality_Boolean (internalRuleContent, ""))
				{
					internalRuleContent = "true";
				}
			}
			dtStartParams = (DateTime)DateTime.get_Now ().MemberwiseClone ();
			if (get_RuleProfilerEnabled ())
			{
				CUtil.traceRule (string.Concat (new Int32 (iId), ","));
			}
			
			// Call engine 
			try
			{
				ruleParams = new Object [1];
				ruleParams [0] = parameters [0];
				ruleResult = CRuleContext.evalRule (string.Concat ("R", new Int32 (iId)), internalRuleContent, ruleParams);
			}
			finally
			{
                tsParams = (TimeSpan)DateTime.op_Subtraction_TimeSpan (DateTime.get_Now (), (DateTime)dtStartParams.MemberwiseClone ()).MemberwiseClone ();
				if (get_RuleProfilerEnabled ())
				{
					CUtil.traceRule (string.Concat (new Int32 (iId), ",", new Int32 (tsParams.get_Milliseconds ())));
				}
			}
		}
		// Close execution log
		ExtendedLog.End ("rule");
		// A null or DBNull result counts as true. Any other result is unboxed as System.Boolean
		// and cast to BOolean, so it must be a boolean value.
		if (ruleResult != null && !Objectpeer.op_Equals (ruleResult, DBNull.Value))
		{
			return ((BOolean)SysInfo.unbox ("System.Boolean", ruleResult)).value;
		}
		else
		{
			return true;
		}
	}
	
	
	/**
	 * Passes a null base, so XPaths are used exactly as written inside the braces.
	 */
	public static String replaceExpression (String sExpression, CaseScope scope)
	{
		return replaceExpression (sExpression, scope, null);
	}
	
	public static String replaceExpression (String sExpression, XPathable scope, String xpathBase)
	{
		String sReplacedFormula = "";
		String val = "";
		String sValue = "";
		String sXpath = "";
		RegExpressions.Matches matches = null;
		Object oValue = null;
		
		// Normalises the base to end with a dot, so "case" becomes "case." and "case." stays as
		// is; a null or empty base is left alone.
		if (xpathBase != null && string.get_Length (xpathBase) > 0 && !string.EndsWith (xpathBase, "."))
			xpathBase = string.Concat (xpathBase, ".");
		
		//All business rule expressions in the view will be between <> braces
		sReplacedFormula = sExpression;
		matches = RegExpressions.matchPriroVanExpressions (sReplacedFormula);
		
		while (matches.hasNext ())
		{
			val = matches.nextValue ();
			
			// check if the rule it's of format <RULE:GUID> and replace the expression with the RULE
			boolean ruleHasGuid = false;
			// A GUID contains hyphens, which \w does not match, so "RULE:" followed by a GUID
			// would fail the pattern check below. This explicit parse lets such rules through.
			if( val.contains( ":" ) )
			{
				// If nothing follows the colon, ruleDef[1] throws inside the try. The catch then
				// leaves ruleHasGuid false, as it does for any text that is not a valid UUID.
				String [] ruleDef = val.replace( "<", "" ).replace( ">", "" ).split( ":" );

			    try
			    {
			    	UUID guidRule = UUID.fromString( ruleDef[1] );

			        //it parsed so the format was ok
			    	if( guidRule != null && ruleDef[0].equals( "RULE" ) )
			    		ruleHasGuid = true;
			    }
			    catch( Exception ex)
			    {
			    		//parsing was not ok
			    }

			}
			
			// Pairs such as "<RULE:Discount>" are resolved as nested rules. Everything else is
			// treated as an XPath into the scope.
			if (Regex.IsMatch (val, "<\\w+?\\:\\w+?>", RegexOptions.IgnoreCase) || ruleHasGuid == true)
			{
				sReplacedFormula = string.Replace (sReplacedFormula, val, parseRule (val, scope, xpathBase));
			}
			else
			{
				// Get the value to replace the rule formula
				sValue = "null";
				// Remove the braces around an attribute in order to get its value later on
				sXpath = string.Replace (string.Replace (val, "<", ""), ">", "");
				
				// The base is inserted just after the first parenthesis. For example,
				// "count(items)" with base "case." becomes "count(case.items)", and plain "total"
				// becomes "case.total".
				if (string.IndexOf (sXpath, "(") > - 1)
				{
					sXpath = string.Concat (string.Substring (sXpath, 0, string.IndexOf (sXpath, "(") + 1), xpathBase, string.Substring (sXpath, string.IndexOf (sXpath, "(") + 1));
				}
				else
				sXpath = string.Concat (xpathBase, sXpath);
				
				
				oValue = scope.getXPath (sXpath);
				
				// An entity value is reduced to its numeric id, converted with java2net, so the
				// formula receives the id rather than the object.
				if (oValue instanceof BaseEntity)
					oValue = BAPropertyUtils.java2net (new Int32 (((BaseEntity)oValue).getId ()));
				
				sValue = CUtil.getValue (oValue);
				
				// An unresolved placeholder that is a known HTML tag is kept as the tag itself.
				// For example, "<TD>" is lowercased to "<td>", matches, and stays in the text.
				if (string.op_Equality_Boolean (sValue, "null") && isHTMLTAG (string.ToLower (val)))
				{
					//If the attribute does not have a value, the value will be the same as the HTML tag
					sValue = val;
				}
				
				// string.Replace swaps every occurrence of the placeholder, so a repeated
				// placeholder is resolved once and later duplicate matches find nothing left to
				// replace.
				sReplacedFormula = string.Replace (sReplacedFormula, val, sValue);
			}
		}
		
		return sReplacedFormula;
	}
	
	/**
	 * Resolves plain placeholders from columns of the table's first row only. A missing column, or
	 * a table with no rows, yields "null". Only word:word pairs are treated as nested rules here;
	 * the GUID form is not recognised.
	 */
	public static String replaceExpression (String sExpression, DataTable dtValues)
	{
		String sColumnValue = null;
		String sReplacedFormula = "";
		String val = "";
		String sValue = "";
		RegExpressions.Matches matches = null;
		
		
		//All business rule expressions in the view will be between <> braces
		sReplacedFormula = sExpression;
		matches = RegExpressions.matchPriroVanExpressions (sReplacedFormula);
		
		while (matches.hasNext ())
		{
			val = matches.nextValue ();
			if (Regex.IsMatch (val, "<\\w+?\\:\\w+?>", RegexOptions.IgnoreCase))
			{
				sReplacedFormula = string.Replace (sReplacedFormula, val, parseRule (val, dtValues));
			}
			else
			{
				//Get the value to replace the rule formula
				sValue = "null";
				// The column name is the placeholder text without braces, so "<Amount>" reads
				// column "Amount".
				if (dtValues.get_Columns ().Contains (string.Replace (string.Replace (val, "<", ""), ">", "")))
				{
					//Get a column value from the datatable
					if (dtValues.get_Rows ().get_Count () <= 0)
					{
						sColumnValue = "null";
					}
					else
					{
						sColumnValue = string.ToString (CUtil.getValue (dtValues.get_Rows ().get_Item (0).get_Item (string.Replace (string.Replace (val, "<", ""), ">", ""))));
					}
					sValue = sColumnValue;
				}
				if (string.op_Equality_Boolean (sValue, "null") && isHTMLTAG (string.ToLower (val)))
				{
					//If the attribute does not have a value, the value will be the same as the HTML tag
					sValue = val;
				}
				
				sReplacedFormula = string.Replace (sReplacedFormula, val, sValue);
			}
			
		}
		return sReplacedFormula;
	}
	
	/**
	 * Builds script rather than values. Each resolved placeholder declares a variable En_pfx0,
	 * En_pfx1 and so on, bound to the entity with key oKeyValue, and is replaced by a read of that
	 * variable's attribute. The declarations come before the rewritten formula.
	 */
	public static String replaceExpression (String sFormula, int iEntId, Object oKeyValue, boolean bIsHtmlCode, boolean bUseAsUpdateRule)
	{
		String sReplacedFormula = "";
		String val = "";
		String sValue = "";
		String sAttributeName = "";
		String sLastAttrib = "";
		RegExpressions.Matches matches = null;
		int iEntityCounter = 0;
		int i = 0;
		system.Text.StringBuilder sbEntities = null;
		CEntity oEntity = null;
		CEntity entity = null;
		
		
		//All business rule expressions in the view will be between <> braces
		sReplacedFormula = sFormula;
		matches = RegExpressions.matchPriroVanExpressions (sReplacedFormula);
		iEntityCounter = 0;
		sbEntities = new system.Text.StringBuilder ();
		while (matches.hasNext ())
		{
			val = matches.nextValue ();
			sValue = "";
			
			//Replace the braces around the attribute in order to get its value later on
			sAttributeName = string.Replace (string.Replace (val, "<", ""), ">", "");
			if (string.IndexOf (val, ".") >= 0)
			{
				oEntity = CEntityManager.GetEntity (iEntId);
				// LastIndexOf is taken on val, whose leading brace shifts it one past the dot in
				// sAttributeName. For "<Customer.Name>" it gives 9, and sAttributeName from 9 is
				// "Name".
				sLastAttrib = string.Substring (sAttributeName, string.LastIndexOf (val, "."));
				// For "<Customer.Name>" on an entity named "Order" this declares a variable loaded
				// from path "Order.Customer" with the key oKeyValue spliced in as text.
				sbEntities.AppendFormat ("var {0} = CEntityManager.GetEntityFromPath(\"{1}\",{2});", string.Concat ("En_pfx", Int32.ToString (iEntityCounter)), string.Concat (oEntity.get_Name (), ".", string.Substring (sAttributeName, 0, string.LastIndexOf (sAttributeName, "."))), oKeyValue);
				sValue = string.Format ("{0}.Attributes[\"{1}\"].Value", string.Concat ("En_pfx", Int32.ToString (iEntityCounter)), sLastAttrib);
			}
			else
			{
				//Declare the entity in the generated script and reference the attribute
				if (!bIsHtmlCode)
				{
					sbEntities.AppendFormat ("var {0} = CEntityManager.GetEntity({1},{2});", string.Concat ("En_pfx", Int32.ToString (iEntityCounter)), new Int32 (iEntId), oKeyValue);
					sValue = string.Format ("{0}.Attributes[\"{1}\"].Value", string.Concat ("En_pfx", Int32.ToString (iEntityCounter)), sAttributeName);
				}
				else
				{
					entity = CEntityManager.GetEntity (iEntId);
					// In HTML mode, names that are not attributes of the entity are left as
					// written, so markup survives the rewrite.
					if (!entity.get_Attributes ().ContainsKey (sAttributeName))
					{
						// its an html tag so don't replace it.
						sValue = val;
					}
					else
					{
						sbEntities.AppendFormat ("var {0} = CEntityManager.GetEntity({1},{2});", string.Concat ("En_pfx", Int32.ToString (iEntityCounter)), new Int32 (iEntId), oKeyValue);
						sValue = string.Format ("{0}.Attributes[\"{1}\"].Value", string.Concat ("En_pfx", Int32.ToString (iEntityCounter)), sAttributeName);
					}
				}
			}
			
			//Remove breaks and line feeds
			sValue = string.Replace (sValue, "\r\n", " ");
			sValue = string.Replace (sValue, "\r", " ");
			sValue = string.Replace (sValue, "\n", " ");
			
			sReplacedFormula = string.Replace (sReplacedFormula, val, sValue);
			// The counter only advances when a declaration was emitted. Markup left unchanged
			// therefore uses no index, and the indices 0..iEntityCounter-1 match the declared
			// variables.
			if (string.op_Inequality_Boolean (sValue, val))
			{
				iEntityCounter ++;
			}
		}
		
		
		
		sbEntities.Append (sReplacedFormula);
		// For update rules, each declared entity is saved after the formula runs: added when it
		// has no surrogate key, updated otherwise.
		if (bUseAsUpdateRule)
		{
			sbEntities.Append ("\n");
			for (i = 0; i < iEntityCounter; i++)
			{
				// Save changes
				sbEntities.AppendFormat ("if ({0}.SurrogateKeyValue == null){0}.Add();else {0}.Update();", string.Concat ("En_pfx", Int32.ToString (i)));
			}
			
		}
		return sbEntities.ToString ();
	}
	
	/**
	 * Rewrites every placeholder as an m_attributes lookup on the base-qualified path, behind a
	 * declaration of m_attributes built from Me. For example, "<total>" with base "order" becomes
	 * m_attributes["order.total"].
	 */
	public static String replaceExpression ( String sFormula, String xpathBase, boolean bIsHtmlCode, boolean bUseAsUpdateRule )
	{
		system.Text.StringBuilder baseDeclaration = null;
		String sReplacedFormula = "";
		String val = "";
		String newValue = "";
		RegExpressions.Matches matches = null;
		
		baseDeclaration = new system.Text.StringBuilder ();
		
		baseDeclaration.Append ("var m_attributes = new CRuleAttributeHashTable(Me);\n;var m___ = null;\n");
		
		if (xpathBase != null && string.get_Length (xpathBase) > 0 && !string.EndsWith (xpathBase, "."))
			xpathBase = string.Concat (xpathBase, ".");
		
		//All business rule expressions in the view will be between <> braces
		sReplacedFormula = sFormula;
		matches = RegExpressions.matchPriroVanExpressions (sReplacedFormula);
		
		while (matches.hasNext ())
		{
			val = matches.nextValue ();
			
			//Replace the braces around the attribute in order to get its value later on
			newValue = string.Replace (string.Replace (val, "<", ""), ">", "");
			
			// The parenthesis test uses val, but the split uses the index within newValue, so
			// "<sum(lines)>" with base "order." becomes "sum(order.lines)".
			if (string.IndexOf (val, "(") > - 1)
			{
				newValue = string.Concat (string.Substring (newValue, 0, string.IndexOf (newValue, "(") + 1), xpathBase, string.Substring (newValue, string.IndexOf (newValue, "(") + 1));
			}
			else
			newValue = string.Concat (xpathBase, newValue);
			
			sReplacedFormula = string.Replace (sReplacedFormula, val, string.Format ("m_attributes[\"{0}\"]", newValue));
		}
		
		return baseDeclaration.Append (sReplacedFormula).ToString ();
	}
	
	/**
	 * Finds dotted identifiers and drops a trailing ".id", so "customer.address.id" becomes
	 * "customer.address". Identifiers without that suffix are left alone.
	 */
	public static String replaceFilterExpression (String sFormula)
	{
		String sReplacedFormula = "";
		String val = "";
		MatchCollection matches = null;
		int i = 0;
		
		// Strip the ".id" suffix from dotted paths
		sReplacedFormula = sFormula;
		matches = Regex.Matches (sFormula, "(\\w+\\.)+\\w+", RegexOptions.IgnoreCase);
		
		for (i = 0; i < matches.get_Count (); i++)
		{
			val = matches.get_Item (i).get_Value ();
			if (string.EndsWith (val, ".id"))
			{
				sReplacedFormula = string.Replace (sReplacedFormula, val, string.Substring (val, 0, string.get_Length (val) - 3));
			}
		}
		return sReplacedFormula;
	}
	
	/**
	 * Nested rules are resolved against the entity's data table. Dotted paths are fetched through
	 * CEntityManager using the entity's name and surrogate key. Plain names are read from the
	 * entity's own attribute table.
	 */
	public static String replaceExpression (String sFormula, CEntity ent)
	{
		String sReplacedFormula = "";
		String val = "";
		String sValue = "";
		RegExpressions.Matches matches = null;
		
		//All business rule expressions in the view will be between <> braces
		sReplacedFormula = sFormula;
		matches = RegExpressions.matchPriroVanExpressions (sFormula);
		
		while (matches.hasNext ())
		{
			val = matches.nextValue ();
			
			//Check if it is a rule and if so parse the rule and replace it.
			if (Regex.IsMatch (val, "<\\w+?\\:\\w+?>", RegexOptions.IgnoreCase))
			{
				sReplacedFormula = string.Replace (sReplacedFormula, val, parseRule (val, ent.GetDataTable ()));
			}
			else
			{
				// Removes braces around an attribute in order to get its value
				if (string.IndexOf (val, ".") >= 0)
				{
					sValue = CUtil.getValue (CEntityManager.getAttrib (ent.get_Name (), ent.get_SurrogateKeyValue (), string.Replace (string.Replace (val, "<", ""), ">", "")));
				}
				else
				{
					sValue = CUtil.getValue (ent.get_Attributes ().get_Item_CAttributesHashTable (string.Replace (string.Replace (val, "<", ""), ">", "")).get_Value ());
				}
				
				//Remove breaks and line feeds
				sValue = string.Replace (sValue, "\r\n", " ");
				sValue = string.Replace (sValue, "\r", " ");
				sValue = string.Replace (sValue, "\n", " ");
				
				sReplacedFormula = string.Replace (sReplacedFormula, val, sValue);
			}
		}
		
		return sReplacedFormula;
	}
	
	/**
	 * Uses an empty value table, so the output is the same rewrite as the two-argument form.
	 */
	public static String replaceFormula (String sFormula)
	{
		return replaceFormula (sFormula, new hashtable ());
	}
	
	/**
	 * Each placeholder becomes a lookup on the text between its first and last characters, so
	 * "<amount>" becomes m_attributes["amount"]. The declaration is prepended even when nothing
	 * matches, so the result is never empty.
	 */
	public static String replaceFormula ( String sFormula, hashtable htValues )
	{
		String sReplacedFormula = "";
		String val = "";
		system.Text.StringBuilder baseDeclaration = null;
		RegExpressions.Matches matches = null;

	    sReplacedFormula = sFormula;

	    baseDeclaration = new system.Text.StringBuilder("var m_attributes = new CRuleAttributeHashTable(Me);\n;var m___ = null;\n");
	    matches = RegExpressions.matchPriroVanExpressions( sFormula );

	    while ( matches.hasNext() )
	    {
	        val = matches.nextValue();
	        sReplacedFormula = string.Replace( sReplacedFormula, val, string.Format( "m_attributes[\"{0}\"]", string.Substring( val, 1, string.get_Length( val ) - 2 ) ) );
	    }

		return baseDeclaration.Append (sReplacedFormula).ToString ();
	}
	
	/**
	 * Compares exactly, so callers lowercase the text first. Only the listed tags match. For dt,
	 * hr and br only the opening form is listed.
	 */
	public static boolean isHTMLTAG (String sValue)
	{
		if (!string.op_Equality_Boolean (sValue, "<td>") && !string.op_Equality_Boolean (sValue, "</td>") && !string.op_Equality_Boolean (sValue, "<tr>") && !string.op_Equality_Boolean (sValue, "</tr>") && !string.op_Equality_Boolean (sValue, "<th>") && !string.op_Equality_Boolean (sValue, "</th>") && !string.op_Equality_Boolean (sValue, "<h1>") && !string.op_Equality_Boolean (sValue, "</h1>") && !string.op_Equality_Boolean (sValue, "<h2>") && !string.op_Equality_Boolean (sValue, "</h2>") && !string.op_Equality_Boolean (sValue, "<h3>") && !string.op_Equality_Boolean (sValue, "</h3>") && !string.op_Equality_Boolean (sValue, "<h4>") && !string.op_Equality_Boolean (sValue, "</h4>") && !string.op_Equality_Boolean (sValue, "<h5>") && !string.op_Equality_Boolean (sValue, "</h5>") && !string.op_Equality_Boolean (sValue, "<h6>") && !string.op_Equality_Boolean (sValue, "</h6>") && !string.op_Equality_Boolean (sValue, "<li>") && !string.op_Equality_Boolean (sValue, "</li>") && !string.op_Equality_Boolean (sValue, "<ol>") && !string.op_Equality_Boolean (sValue, "</ol>") && !string.op_Equality_Boolean (sValue, "<dl>") && !string.op_Equality_Boolean (sValue, "</dl>") && !string.op_Equality_Boolean (sValue, "<ul>") && !string.op_Equality_Boolean (sValue, "</ul>") && !string.op_Equality_Boolean (sValue, "<b>") && !string.op_Equality_Boolean (sValue, "</b>") && !string.op_Equality_Boolean (sValue, "<i>") && !string.op_Equality_Boolean (sValue, "</i>") && !string.op_Equality_Boolean (sValue, "<u>") && !string.op_Equality_Boolean (sValue, "</u>") && !string.op_Equality_Boolean (sValue, "<p>") && !string.op_Equality_Boolean (sValue, "</p>") && !string.op_Equality_Boolean (sValue, "<a>") && !string.op_Equality_Boolean (sValue, "</a>") && !string.op_Equality_Boolean (sValue, "<img>") && !string.op_Equality_Boolean (sValue, "</img>") && !string.op_Equality_Boolean (sValue, "<dt>") && !string.op_Equality_Boolean (sValue, "<hr>") && !string.op_Equality_Boolean (sValue, "<br>") && !string.op_Equality_Boolean (sValue, "<table>") && !string.op_Equality_Boolean (sValue, "</table>") && !string.op_Equality_Boolean (sValue, "<font>") && !string.op_Equality_Boolean (sValue, "</font>") && !string.op_Equality_Boolean (sValue, "<strong>") && !string.op_Equality_Boolean (sValue, "</strong>"))
		{
			return false;
		}
		return true;
	}
	
	
	/**
	 * Splits the placeholder at ':' into a type and a name. The placeholder must contain a colon,
	 * or reading the second token fails. Only type RULE, in any case, is evaluated. Any other
	 * type, or an unknown rule name, returns the text without braces, so "<DATE:today>" becomes
	 * "DATE:today".
	 */
	public static String parseRule (String match, DataTable dtValues)
	{
		String sRuleValue = null;
		String sValue = "";
		String sType = "";
		String sEvalString = "";
		String sParsedValue = "";
		String sCode = "";
		String [] arrMainTokens = null;
		IRule rule = null;
		Object oRetVal = null;
		char [] splitChars = null;
		
		sValue = string.Replace (string.Replace (match, "<", ""), ">", "");
		splitChars = new char [1];
		splitChars [0] = ':';
		arrMainTokens = string.Split (sValue, splitChars);
		sType = arrMainTokens [0];
		sEvalString = arrMainTokens [1];
		sParsedValue = sValue;
		
		//If it is a rule, call the rule engine to get its value and replace it
		if (string.Equals (string.ToUpper (sType), "RULE"))
		{
			rule = CRuleManager.getRule (sEvalString);
			try
			{
				if (rule != null)
				{
					// The nested rule's content is expanded against the same table, so rules can
					// reference other rules recursively.
					sCode = replaceExpression (rule.get_RuleContent_IRule (), dtValues);
					oRetVal = CRuleEngine.processCode (sCode);
					// A null engine result becomes an empty string, so the placeholder disappears
					// from the surrounding formula.
					if (oRetVal != null)
					{
						sRuleValue = Objectpeer.ToString (oRetVal);
					}
					else
					{
						sRuleValue = "";
					}
					sParsedValue = sRuleValue;
				}
			}
			catch (Exception e)
			{
                exception.GetException(e);
				// The exception is passed to exception.GetException and the placeholder is
				// replaced by an inline error marker rather than rethrown.
				sParsedValue = string.Format ("[Rule {0} has errors]", rule.get_Name_IRule ());
			}
		}
		
		return sParsedValue;
	}
	
	/**
	 * The name is first tried as a UUID and looked up by id. UUID.fromString throws for anything
	 * else, and the catch falls back to a lookup by name. The nested rule is expanded with the
	 * same scope and base before it runs.
	 */
	public static String parseRule (String match, XPathable scope, String xpathBase)
	{
		String sValue = "";
		String sType = "";
		String sEvalString = "";
		String sParsedValue = "";
		String sCode = "";
		String [] arrMainTokens = null;
		IRule rule = null;
		char [] splitChars = null;
		
		sValue = string.Replace (string.Replace (match, "<", ""), ">", "");
		splitChars = new char [1];
		splitChars [0] = ':';
		arrMainTokens = string.Split (sValue, splitChars);
		sType = arrMainTokens [0];
		sEvalString = arrMainTokens [1];
		sParsedValue = sValue;
		
		//If it is a rule, call the rule engine to get its value and replace it
		if (string.Equals (string.ToUpper (sType), "RULE"))
		{
			try
			{
				UUID guidRule = UUID.fromString( sEvalString );

		    	if( guidRule != null )
		    		rule = CRuleManager.getRule( guidRule );//search by rule Id
		    	else
		    		rule = CRuleManager.getRule( sEvalString );//search by rule name
			}
			catch( Exception ex )
			{
				rule = CRuleManager.getRule( sEvalString );//search by rule name
			}
			
			try
			{
				if (rule != null)
				{
					sCode = replaceExpression (rule.get_RuleContent_IRule (), scope, xpathBase);
					
					// This call is inside the try, so a reflection failure wrapped in
					// RuntimeException also ends up as the error marker.
					Object currentAPIWorkitem = retrieveCurrentAPIWorkitem();
					Object retVal = null;
					// When a current workitem exists it is passed as the engine's only parameter;
					// otherwise the code runs with no parameters.
					if (currentAPIWorkitem != null){
						Object[] parameters = {currentAPIWorkitem};
						retVal = CRuleEngine.processCode(sCode, parameters);
					}
					else{
						retVal = CRuleEngine.processCode(sCode);
					}
					sParsedValue = retVal == null ? "" : retVal.toString();
				}
			}
			catch (Exception e)
			{
                exception.GetException(e);
				sParsedValue = string.Format ("[Rule {0} has errors]", rule.get_Name_IRule ());
			}
		}
		
		return sParsedValue;
	}
	
	
	public int get_Id ()
	{
		return this.iId;

	}

	
	public String get_Name ()
	{
		return this.sName;

	}

	
	public String get_DisplayName ()
	{
		return this.sDisplayName;

	}

	
	public String get_Description ()
	{
		return this.sDescription;

	}

	
	public String get_RuleFamily ()
	{
		return this.sRuleFamily;

	}

	
	public String get_RuleContent ()
	{
		return this.sRuleContent;

	}

	
	/**
	 * Reads the setting on every call, and each profiled execution asks up to four times. Only the
	 * exact text "1" turns profiling on; null, "0" or "true" leave it off.
	 */
	public boolean get_RuleProfilerEnabled ()
	{
		String sEnableRuleProfiler = "";
		
		sEnableRuleProfiler = CSettingsFactory.getSettings().get_Item_CAppSettings("EnableRuleProfiler");
		
		if (sEnableRuleProfiler != null && string.Equals (sEnableRuleProfiler, "1"))
		{
			return true;
		}
		else 
		{
			return false;
		}
	}

	
	/**
	 * The _IRule and _IDisposable members only forward to the plain methods of the same name.
	 */
	@Override
	public
	Object processRule_IRule ( Object[] parameters )
	{
		return processRule(parameters);
	}

	
	@Override
	public
	boolean evalRule_IRule ( Object[] parameters )
	{
		return evalRule(parameters);
	}

	
	@Override
	public
	int get_Id_IRule (  )
	{
		return get_Id(  );
	}

	
	@Override
	public
	String get_Name_IRule (  )
	{
		return get_Name(  );
	}

	
	@Override
	public
	String get_DisplayName_IRule (  )
	{
		return get_DisplayName(  );
	}

	
	@Override
	public
	String get_Description_IRule (  )
	{
		return get_Description(  );
	}

	
	@Override
	public
	String get_RuleFamily_IRule (  )
	{
		return get_RuleFamily(  );
	}

	
	@Override
	public
	String get_RuleContent_IRule (  )
	{
		return get_RuleContent(  );
	}

	
	@Override
	public
	void Dispose_IRule (  )
	{
		Dispose(  );
	}

	
	// Implementation of IDisposable
	public
	void Dispose (  )
	{
		// Calling it more than once has no further effect; it only sets the flag and releases
		// nothing.
		if (disposed)
		{
			return;
		}
		disposed = true;
	}

	
	@Override
	public
	void Dispose_IDisposable (  )
	{
		Dispose(  );
	}

	
	// Implementation for IRule
	@Override
	public
	Integer getIdContextEntity (  )
	{
		return idContextEntity;
	}

	
	public
	Integer getIdContextWorkflow (  )
	{
		return idContextWorkflow;
	}
	
    /**
     * Reads the "CURRENT_WORKITEM" entry from the cache and calls its public get_APIWorkItem
     * method by reflection, so any stored type with that no-argument method works. No stored entry
     * gives null. A missing method or a failed invocation is rethrown as a RuntimeException.
     */
    private static Object retrieveCurrentAPIWorkitem() {
    	Object apiWorkitem = null;
    	try {
	    	Object workitem = PriroVanCache.getInstance().peekState("CURRENT_WORKITEM");
	    	
	    	if(workitem != null)
	    		apiWorkitem = workitem.getClass().getMethod("get_APIWorkItem").invoke(workitem);

    	} catch(Exception e){
    		throw new RuntimeException(e);
    	}
    	
    	return apiWorkitem;
    }	
}
