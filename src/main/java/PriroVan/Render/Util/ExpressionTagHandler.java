/*
 * Turns tag keys into display text for RTF, HTML or plain-text output. Keys can name case data,
 * work item data, attribute values, grids, rule results, file attachments or generated letters. A
 * constructor binds an instance to one case process, its root entity and a context path inside it;
 * RenderTag then classifies each key with getExpressionType, unescapes it, fetches the value
 * through the matching helper and passes it through formatValue. Attribute values come from the
 * work item or case scope when the process definition supports scopes, and from the entity manager
 * otherwise. File and letter tags can write uploaded data into a per-entity folder under the
 * configured upload path and add those files to the message's attachments. RenderTag can replace
 * the shared context entity during an attribute lookup, so later calls on the same instance see
 * that entity.
 */
package PriroVan.Render.Util;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.PAL.Util.CommonUtil;
import PriroVan.PAL.Util.Format.ExpressionFormatUtil;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.Messaging.CMessage;
import PriroVan.WFES.Messaging.SystemMessages;
import PriroVan.WFES.Util.CCulture;
import PriroVan.WFES.Util.CHTMLRenderTable;
import PriroVan.WFES.Util.CRTFRenderTable;
import PriroVan.WFES.Util.CRTFTableHelper;
import PriroVan.bpm.defs.DataType;

import Vision.Defs.EDataType;
import Vision.RTF.RTFUtils;
import Vision.Settings.CSettingsFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import system.AppDomain;
import system.Drawing.color;
import system.Globalization.CultureInfo;
import system.Reflection.Assembly;
import system.Reflection.MethodInfo;
import system.Type;
import system.activator;

/**
 * Expression Tag Handler
 */
public class ExpressionTagHandler
{
	/**
	 * Culture for RTF grid tables and getTodayDate; the notification constructor sets it to the
	 * current UI culture.
	 */
	private CultureInfo m_cultureInfo;
	/**
	 * Culture passed to the letter generator and to both table renderers; HTML tables receive it
	 * for both of their culture arguments.
	 */
	private CultureInfo m_currencyCulture;
	/**
	 * Date pattern that getTodayDate uses only when no culture is set.
	 */
	private String m_dateFormat;
	/**
	 * Dot-separated path inside the case entity that keys are resolved against; it must not be
	 * null, since the constructor splits it.
	 */
	private String m_xpathContext;
	/**
	 * Work item being rendered, or null when rendering against the case alone; branches fall back
	 * to the case scope, the process id or an empty value when it is null.
	 */
	private CWorkItem m_workItem;
	/**
	 * Root entity of the case; every metadata xpath lookup in this class starts from it.
	 */
	private CEntity m_pvEntity;
	/**
	 * Entity at the resolved context path; it starts as the root, is narrowed by the constructor
	 * and can be replaced by an attribute lookup in RenderTag.
	 */
	private CEntity m_contextEntity;

	/**
	 * Root entity id and surrogate key, read before the context is narrowed and used only for RTF
	 * grid tables; the key stays 0 when the surrogate key value is null.
	 */
	private int m_idEntity;
	private int m_idEntityKey;

	/**
	 * RTF template that receives the colours and fonts registered while an RTF grid table is
	 * built.
	 */
	private RTFUtils m_oRTFTemplate;
	/**
	 * One of the RNT_ constants; it selects the grid builder and the case-link form.
	 */
	private int m_RenderType;
	private CProcess m_process;

	/**
	 * Null unless the notification constructor supplied it; only when it is set are files written
	 * to disk and added as attachments.
	 */
	private CMessage m_message;

	/**
	 * Set only by the notification constructor and read only by the HTML and text branch of
	 * getGrid; null with the other constructor.
	 */
	private String m_sFactName;
	private String m_sForm;
	private String m_sFormVersion;
	private String m_sParams;
	/**
	 * Longest prefix of the context path that resolves to a fact, or empty when none does.
	 */
	private String contextPath;

	/**
	 * RNT_RTF builds RTF grid tables; RNT_HTML builds HTML tables with HTML formatting; RNT_TEXT
	 * uses the HTML table builder with that formatting off. Every type other than RNT_HTML gets
	 * the RTF case link.
	 */
	public final static int RNT_RTF = 0;
	public final static int RNT_HTML = 1;
	public final static int RNT_TEXT = 2;

	/**
	 * Tag kinds returned by getExpressionType and compared in RenderTag; ELM_ATTRIBUTE is the
	 * fallback for any key that matches none of the others.
	 */
	private static final int ELM_TODAYDATE = 0;
	private static final int ELM_RADNUMBER = 1;
	private static final int ELM_GRID = 2;
	private static final int ELM_ATTRIBUTE = 3;
	private static final int ELM_RULE = 4;
	private static final int ELM_FILEATTACH = 5;
	private static final int ELM_LETTER = 6;
	private static final int ELM_IDCASE = 7;
	private static final int ELM_CASELINK = 8;
	private static final int ELM_CREATOR_FULLNAME = 9;
	private static final int ELM_CREATOR_EMAIL = 10;
	private static final int ELM_CREATOR_USERNAME = 11;
	private static final int ELM_CREATOR_DOMAIN = 12;
	private static final int ELM_CAS_CREATION_DATE = 13;
	private static final int ELM_CAT_DISPLAYNAME = 14;
	private static final int ELM_PROCDEF_DISPLAYNAME = 15;
	private static final int ELM_TASK_NAME = 16;
	private static final int ELM_TASK_ENTRYDATE = 17;
	private static final int ELM_PHASE_NAME = 18;

        /**
         * Formatter for non-string values; the first constructor creates it with true and the
         * notification constructor replaces it with one created with false.
         */
        ExpressionFormatUtil formatUtil = null;

        /**
         * @param currentCulture
         * @param dateFormat
         * @param xpathContext
         * @param workItem
         * @param idCase
         * @param oRTFTemplate
         * @param currencyCulture
         * @param renderType
         */
        public ExpressionTagHandler (
			CultureInfo currentCulture,
			String dateFormat,
			String xpathContext,
			CWorkItem workItem,
			int idCase,
			RTFUtils oRTFTemplate,
			CultureInfo currencyCulture,
			int renderType)
	{
		m_cultureInfo = currentCulture;
		m_dateFormat = dateFormat;
		m_xpathContext = xpathContext;
		m_oRTFTemplate = oRTFTemplate;
		m_currencyCulture = currencyCulture;
		m_workItem = workItem;

		// Without a work item the process is loaded by idCase; either way it must be non-null,
		// because the next statement dereferences it.
		if (m_workItem != null)
		{
			m_process = m_workItem.get_Process();
		}
		else
		{
			m_process = CProcessManager.getProcessInstance(null, idCase);
		}

		// Root entity is looked up by the application name of the process category and the process
		// id.
		m_pvEntity =
			CEntityManager.GetEntity(m_process.get_ProcessDefinition().get_Category().get_Application().get_Name(),
					new Integer(m_process.get_Id()));

		m_RenderType = renderType;

		// The id captured next is always the root's, since it is read before the context is
		// narrowed below.
		m_contextEntity = m_pvEntity;
		m_idEntity = m_contextEntity.get_Id();
		// The surrogate key is cast to Integer only when it is present. The guarded assignment
		// below repeats it for processes that do not use scopes.
		if (!CUtil.isNull(m_contextEntity.get_SurrogateKeyValue()))
			m_idEntityKey = (Integer) BAPropertyUtils.net2java(m_contextEntity.get_SurrogateKeyValue());

		// Only get surrogate key from surrogate key value if not using scopes
		if (!m_process.get_ProcessDefinition().get_SupportsScopes() &&
			!CUtil.isNull(m_contextEntity.get_SurrogateKeyValue()))
		{
			m_idEntityKey = (Integer) BAPropertyUtils.net2java(m_contextEntity.get_SurrogateKeyValue());
		}
		//Iterate through the context, looking for a valid entity attribute
		String[] xPathParts = m_xpathContext.split("\\.");
		String currentXPath = "";
		contextPath = "";
		String fullXPath = "";
		for (String xPathPart : xPathParts)
		{
			currentXPath = (currentXPath.length() == 0) ? xPathPart : currentXPath + "." + xPathPart;
			fullXPath = (fullXPath.length() == 0) ? xPathPart : fullXPath + "." + xPathPart;
			String attPath = BACEntityManagerUtil.convertXPathToMetadata(fullXPath);
			CFact oFact = BACEntityManagerUtil.GetEMFactXPath(m_pvEntity, attPath);
			if (oFact != null)
			{
				contextPath = fullXPath;
				currentXPath = "";
			}
		}

		// With no matching prefix the root stays the context entity.
		if (contextPath.length() > 0)
		{
			m_contextEntity =
				BACEntityManagerUtil.GetEMEntityXPath(m_pvEntity,
						BACEntityManagerUtil.convertXPathToMetadata(contextPath));
		}

		formatUtil = new ExpressionFormatUtil(true);
	}

	//Special for user notifications creation
	public ExpressionTagHandler (
			CMessage message,
			String sFactName,
			String sForm,
			String sFormVersion,
			String sParams,
			String xpathContext,
			CWorkItem workItem,
			int idCase,
			int renderType)
	{
		// Runs the full context resolution of the main constructor with null cultures and no RTF
		// template, then overrides the cultures, date pattern and formatter.
		this(null, null, xpathContext, workItem, idCase, null, null, renderType);

		m_sFactName = sFactName;
		m_sForm = sForm;
		m_sFormVersion = sFormVersion;
		m_sParams = sParams;
		m_message = message;

		// Both cultures become the current UI culture, and the date pattern becomes its full
		// date-time pattern.
		m_currencyCulture = CCulture.get_CurrentUICulture();
		m_cultureInfo = CCulture.get_CurrentUICulture();
		m_dateFormat = m_currencyCulture.get_DateTimeFormat().get_FullDateTimePattern();
		m_xpathContext = xpathContext;

		formatUtil = new ExpressionFormatUtil(false);
	}

	/**
	 * @param sKey
	 * @return
	 * @throws Exception
	 */
	public String RenderTag (String sKey) throws Exception
	{
		// Defaults: a kind that sets nothing renders as an empty string, and values are formatted
		// as Text unless a branch picks another type.
		Object oVal = "";
		EDataType attribType = EDataType.Text;
		String sEntityContext = m_xpathContext;
		// The type is taken from the raw key, before the entity unescaping in parseExpression. A
		// key written with "&gt;" or "&lt;" is matched in its escaped form.
		int expType = getExpressionType(sKey);
		sKey = parseExpression(sKey);

		// Only one of the following blocks runs, since each tests a different code; the value is
		// collected in oVal and formatted once at the end.
		if (expType == ELM_TODAYDATE)
		{
			oVal = new Date();
			attribType = EDataType.DateTime;
		}
		if (expType == ELM_RADNUMBER)
		{
			oVal = new String(m_process.get_RadicationNumber());
		}
		if (expType == ELM_IDCASE)
		{
			oVal = new Integer(m_process.get_Id());
		}
		if (expType == ELM_CASELINK)
		{
			SystemMessages systemMessager = new SystemMessages();
			// Only RNT_HTML gets the plain case link; RTF and text output both get the RTF form.
			if (m_RenderType == 1)
			{
				oVal = new String(systemMessager.getCaseLink(m_process));
			}
			else
			{
				oVal = new String(systemMessager.getCaseLinkRTF(m_process));
			}
		}
		if (expType == ELM_CREATOR_FULLNAME)
		{
			oVal = m_process.get_Creator().get_FullName();
		}
		if (expType == ELM_CREATOR_EMAIL)
		{
			oVal = m_process.get_Creator().get_Email();
		}
		if (expType == ELM_CREATOR_USERNAME)
		{
			oVal = m_process.get_Creator().get_UserName();
		}
		if (expType == ELM_CREATOR_DOMAIN)
		{
			oVal = m_process.get_Creator().get_Domain();
		}
		if (expType == ELM_CAS_CREATION_DATE)
		{
			// Process and work item dates are converted to Java values and marked DateTime, so
			// formatValue renders them as dates.
			oVal = m_process.get_CreationDate();
			oVal = BAPropertyUtils.net2java(oVal);
			attribType = EDataType.DateTime;
		}
		if (expType == ELM_CAT_DISPLAYNAME)
		{
			oVal = m_process.get_ProcessDefinition().getCategory ().get_DisplayName();
		}
		if (expType == ELM_PROCDEF_DISPLAYNAME)
		{
			oVal = m_process.get_ProcessDefinition().get_DisplayName();
		}
		if (expType == ELM_TASK_NAME)
		{
			// Task name, entry date and phase name need a work item and render as empty without
			// one.
			if (m_workItem != null)
			{
				oVal = m_workItem.get_Task().get_DisplayName();
			}
			else
			{
				oVal = "";
			}
		}
		if (expType == ELM_TASK_ENTRYDATE)
		{
			if (m_workItem != null)
			{
				oVal = m_workItem.get_EntryDate();
				oVal = BAPropertyUtils.net2java(oVal);
				attribType = EDataType.DateTime;
			}
			else
			{
				oVal = "";
			}
		}

		if (expType == ELM_PHASE_NAME)
		{
			if (m_workItem != null)
			{
				oVal = m_workItem.get_Task().getPhase().get_Name();
			}
			else
			{
				oVal = "";
			}
		}

		if (expType == ELM_GRID)
		{
			oVal = getGrid(sKey, sEntityContext);
			if (oVal == "")
			{
				oVal = " ";
			}
		}

		if (expType == ELM_RULE)
		{
			// The first five characters, the rule prefix, are dropped and the rest is the rule
			// name, e.g. "Rule:Total" evaluates the rule "Total".
			oVal = evalRule(sKey.substring("RULE:".length()));
		}

		if (expType == ELM_ATTRIBUTE)
		{
                    // Scope choice: the work item's scope when its process definition supports
                    // scopes, otherwise the case scope when the process definition does; otherwise
                    // scope stays null and the entity-manager path below is used.
                    CaseScope scope = null;
                    if(m_workItem != null && m_workItem.get_Process().get_ProcessDefinition().get_SupportsScopes()){
                        scope = m_workItem.get_Scope();
                    }else if(m_process!=null&& m_process.get_ProcessDefinition().get_SupportsScopes()){
                        scope = m_process.get_caseScope();
                    }
			if (scope != null)
			{   
                            				//Access Scopes Variables
                                        String sEntityKey = sKey;
                                        if(sEntityContext != null && sEntityContext.length() > 0)
                                        {
                                                sEntityKey = sEntityContext + "." + sEntityKey;
                                        }                                        
                                        // Three lookups are tried in turn, e.g. with context
                                        // "A.B.C" and key "X": "A.B.C.X", then "X" alone, then
                                        // "N.X" where N is the name of the entity at "A.B".
                                        // Exceptions from the first two are swallowed but not from
                                        // the third, so a key found nowhere makes RenderTag throw.
                                        boolean oValAssigned = false;
                                        try
                                        {           
 						oVal = scope.getXPath(sEntityKey);
                                                // A single file record is wrapped in a list so that
                                                // the collection branch below attaches it.
                                                if (oVal instanceof FileUploadRecord)
                                                {
                                                    ArrayList tmpOVal = new ArrayList();
                                                    tmpOVal.add(oVal);
                                                    oVal = tmpOVal;
                                                }
                                                oValAssigned = true;
                                        }
                                        catch(Exception mie){
                                        }
                                        if(!oValAssigned){
                                            try 
                                            {
                                                oVal = scope.getXPath(sKey);
                                                oValAssigned = true;
                                            }
                                            catch(Exception mie)
                                            {                                                    
                                            }                                            
                                        }
                                        //If the field has not been found, then probably it belongs to an
                                        // "AggregateGrid"
                                        if(!oValAssigned){                                            
                                            if (m_xpathContext != null && !m_xpathContext.isEmpty())
                                            {
                                                // Drops the last part of the context path, e.g.
                                                // "A.B.C" gives "A.B". A context with no '.' makes
                                                // lastIndexOf return -1 and gives an empty path.
                                                sEntityContext = m_xpathContext.lastIndexOf('.') > -1 ? m_xpathContext.substring(0,m_xpathContext.lastIndexOf('.')) : "";
                                            }
                                            // Overwrites the shared context entity, so
                                            // GetEDataTypeForXPath just below and later HTML grids
                                            // on this instance use the entity at the parent path.
                                            m_contextEntity =
						BACEntityManagerUtil.GetEMEntityXPath(m_pvEntity,
								BACEntityManagerUtil.convertXPathToMetadata(sEntityContext));
                                            sEntityContext = m_contextEntity.get_Name();
                                            //Access Scopes Variables
                                            sEntityKey = sEntityContext + "." + sKey;
                                            // This fallback reads from the same scope as the
                                            // lookups above.
                                            oVal = scope.getXPath(sEntityKey);
                                        }
                                        // The type is looked up from the bare key;
                                        // GetEDataTypeForXPath adds the context itself in its
                                        // fallback.
                                        attribType = GetEDataTypeForXPath(sKey);
			}
			else
			{
				// Without scopes, an attribute that cannot be resolved leaves the type as Text
				// while the value is still read through getValueXPath.
				CAttribute attrib = getAttribute(sKey, sEntityContext);
				if (attrib != null)
				{
					attribType = attrib.get_Type();
				}
				oVal = getAttributeValue(sKey, sEntityContext);
			}

			// An empty collection renders as empty, and a non-empty one whose first element is a
			// file record is replaced by the attachment result. Any other non-empty collection is
			// passed to formatValue unchanged.
			if (oVal instanceof Collection)
			{
				Collection oValCollection = (Collection) oVal;
				if (oValCollection.size() > 0)
				{
					Object firstelement = oValCollection.toArray()[0];

					if (firstelement instanceof FileUploadRecord)
					{
						oVal = attachFiles(sKey, sEntityContext, false);
					}
				}
				else
				{
					oVal = "";
				}
			}
			else if (oVal instanceof LetterUploadRecord)
			{

				// generateLetter returns an empty string on success or a string starting with
				// "Error:", so only a successful generation goes on to attach the letter's first
				// file.
				oVal = generateLetter(sKey, sEntityContext);

				if (oVal instanceof String && !((String) oVal).startsWith("Error:"))
				{

					//IF the letter is generated correctly, attach it to the message in case is a fax or mail
					oVal = attachFiles(sKey, sEntityContext, true);

				}

			}
			else
			{
				//If is a currency atribute it renders like a Money Datatype
				EDataType atttype = GetEDataTypeForXPath(sKey);
				// A Money type from the path overrides the type found above; any other path type
				// leaves it unchanged.
				if (atttype == EDataType.Money)
				{
					attribType = EDataType.Money;
				}

			}
		}

		if (expType == ELM_FILEATTACH)
		{
			// File tags attach every matching file, unlike letters, which attach only the first.
			oVal = attachFiles(sKey, sEntityContext, false);
		}

		if (expType == ELM_LETTER)
		{
			oVal = generateLetter(sKey, sEntityContext);

			if (oVal instanceof String && !((String) oVal).startsWith("Error:"))
			{
				//IF the letter is generated correctly, attach it to the message in case is a fax or mail
				oVal = attachFiles(sKey, sEntityContext, true);
			}
		}

		//Format the data to return
		oVal = formatValue(expType, oVal, attribType);

		return oVal.toString();
	}

	/**
	 * @param xPath
	 * @return
	 */
	private EDataType GetEDataTypeForXPath (String xPath)
	{
		// Without a context entity the type is always Text.
		EDataType retval = EDataType.Text;

		if (m_contextEntity != null)
		{
			try
			{
				// First choice is the data type of the attribute in the work item's scope. Any
				// exception, including the one raised when there is no work item, falls back to
				// the entity-manager attribute at the context-qualified path, and a failure there
				// returns Text.
				return m_workItem.get_Scope().getScopeAttribute(xPath).getItemDefinition().getDataType();
			}
			catch(Exception mie)
			{
                                String sEntityContext = m_xpathContext;
                                String sEntityKey = xPath;
				if (sEntityContext != null && sEntityContext.length() > 0)
				{
					sEntityKey = sEntityContext + "." + sEntityKey;
				}
                                
                                try
                                {
                                    return BACEntityManagerUtil.GetEMAttXPath(m_contextEntity, sEntityKey).get_Type();
                                }
                                catch(Exception otherex)
                                {
                                    return EDataType.Text;
                                }
			}
		}

		return retval;
	}

	/**
	 * @param sKey
	 * @param sEntityContext
	 * @return
	 */
	private String generateLetter (String sKey, String sEntityContext)
	{
		try
		{
			// The letter is produced by a .NET type loaded by reflection from an assembly in the
			// current domain's relative search path.
			final String ASSEMBLY_NAME = "PriroVan.UI.dll";
			final String TYPE_NAME = "PriroVan.UI.WFBiz.CLetter";

			final String METHOD_NAME_BUILD = "BuildHTMLFromTemplate";
			final String METHOD_NAME_INICIO = "Inicio";

			Assembly assembly =
				Assembly.LoadFrom(AppDomain.get_CurrentDomain().get_RelativeSearchPath() + File.separator + ASSEMBLY_NAME);

			if (assembly != null)
			{
				boolean isScopeEnabled = m_process.get_ProcessDefinition().get_SupportsScopes();
				int idCase = m_process.get_Id();
				int idWFClass = m_process.get_ProcessDefinition().get_WorkflowClassId();

				// Attribute path is the context plus everything after the first ':', e.g. context
				// "Cust" and "Letter:Welcome" give "Cust.Welcome" with owning entity path "Cust";
				// a key with no ':' is used whole.
				String sXPathAttrib = sEntityContext + (sEntityContext.length() > 0 ? "." : "") + sKey.substring(sKey.indexOf(":") + 1);

				String sXPathEntity;

				//Get the xpath to the entity that owns the attribute
				if (sXPathAttrib.indexOf(".") > -1)
				{
					sXPathEntity = sXPathAttrib.substring(0, sXPathAttrib.lastIndexOf("."));
				}
				else
				{
					sXPathEntity = "";
				}

				//Get entity object
				CEntity oEnt =
					BACEntityManagerUtil.GetEMEntityXPath(m_pvEntity,
							BACEntityManagerUtil.convertXPathToMetadata(sXPathAttrib));

				//Get attribute object
				CAttribute oAtt =
					BACEntityManagerUtil.GetEMAttXPath(m_pvEntity,
							BACEntityManagerUtil.convertXPathToMetadata(sXPathAttrib));

				//Get attribute id
				int idAttrib = oAtt.get_Id();

				LetterUploadRecord record;

				// The record comes from the work item scope, or from the case scope when there is
				// no work item; a value of another type makes the cast throw, which ends in an
				// "Error:" string.
				if (m_workItem != null)
					record = (LetterUploadRecord) m_workItem.get_Scope().getXPath(sXPathAttrib);
				else
					record = (LetterUploadRecord) m_process.get_caseScope().getXPath(sXPathAttrib);

				// A missing record is created from a fresh instance of the owning entity and bound
				// into the work item scope, or the case scope when there is no work item.
				if (record == null)
				{

					//Create a new instance of Letter Uppload Record and bounds to scope
					BaseEntity base = (BaseEntity) BAPropertyUtils.createEntityInstance(oEnt.get_Name());
					record = (LetterUploadRecord) base.getXPath(oAtt.get_Name());
					if (m_workItem != null)
						m_workItem.get_Scope().setXPath(sXPathAttrib, record);
					else
						m_process.get_caseScope().setXPath(sXPathAttrib, record);
				}

				//The file is not yet generated -> generate the letter
				if (record.getXPath("data") == null)
				{
					// Reached only while the record has no data, so a record that already holds
					// data is not regenerated.
					int idLetter = record.getIdTemplate();
					int idEntity = oEnt.get_Id();
					int idKey;

					//Get entity primary key
					String idXpath = sXPathEntity;

					// The owning entity's key is read from "id" under its path in the scope, e.g.
					// "Cust.Welcome" reads "Cust.id"; a top-level attribute uses the process id
					// instead.
					if (idXpath.length() > 0)
					{
						idXpath += ".id";
						if (m_workItem != null)
							idKey = (Integer) BAPropertyUtils.net2java(m_workItem.get_Scope().getXPath(idXpath));
						else
							idKey = (Integer) BAPropertyUtils.net2java(m_process.get_caseScope().getXPath(idXpath));
					}
					else
					{
						idKey = m_process.get_Id();
					}

					//Call user defined dll to convert template and data to html
					Type type = assembly.GetType(TYPE_NAME);

					// The generator is constructed with the case id, workflow class id, attribute
					// id, letter template id, entity id and entity key, in that order, each
					// converted to a .NET value.
					Object oInstance =
						activator.CreateInstance(type,
								new Object[] { BAPropertyUtils.java2net(new Integer(idCase)),
								BAPropertyUtils.java2net(new Integer(idWFClass)),
								BAPropertyUtils.java2net(new Integer(idAttrib)),
								BAPropertyUtils.java2net(new Integer(idLetter)),
								BAPropertyUtils.java2net(new Integer(idEntity)),
								BAPropertyUtils.java2net(new Integer(idKey)) });

					// Inicio receives the same six ids, then the work item id, the scope flag, the
					// scope id, the attribute path, three flags and the culture; its result is
					// ignored.
					MethodInfo method_inicio = type.GetMethod(METHOD_NAME_INICIO);

					// Set latest parameter (dummyXML) to false
					final boolean dummyXML = false;

					if (m_workItem != null)
					{
						// With a work item, its id is passed, and its scope id when scopes are on,
						// otherwise 0.
						method_inicio.Invoke(oInstance,
								new Object[] { BAPropertyUtils.java2net(
							        new Integer(idCase)),
							        BAPropertyUtils.java2net(new Integer(idWFClass)),
							        BAPropertyUtils.java2net(new Integer(idAttrib)),
							        BAPropertyUtils.java2net(new Integer(idLetter)),
							        BAPropertyUtils.java2net(new Integer(idEntity)),
							        BAPropertyUtils.java2net(new Integer(idKey)),
							        BAPropertyUtils.java2net(new Integer(m_workItem.get_Id())), BAPropertyUtils.java2net(new Boolean(isScopeEnabled)),
							        BAPropertyUtils.java2net(new Integer(isScopeEnabled ? m_workItem.get_Scope().getId() : 0)), sXPathAttrib,
							        BAPropertyUtils.java2net(new Boolean(
							                true)), /*Using the caseworkitem scope, must be from its session, so it has to be added to the scope*/
							        BAPropertyUtils.java2net(new Boolean(false)),
							        BAPropertyUtils.java2net(
							                new Boolean(
							                        dummyXML)),
							                        /*Using the caseworkitem scope, not the specific scope that contains the attribute*/
							                        m_currencyCulture
						});
					}
					else
					{
						// Without a work item, the work item id is 0 and the scope id is the case
						// scope's when scopes are on, otherwise 0.
						method_inicio.Invoke(oInstance,
								new Object[] { BAPropertyUtils.java2net(
							        new Integer(idCase)),
							        BAPropertyUtils.java2net(new Integer(idWFClass)),
							        BAPropertyUtils.java2net(new Integer(idAttrib)),
							        BAPropertyUtils.java2net(new Integer(idLetter)),
							        BAPropertyUtils.java2net(new Integer(idEntity)),
							        BAPropertyUtils.java2net(new Integer(idKey)), BAPropertyUtils.java2net(new Integer(0)),
							        BAPropertyUtils.java2net(new Boolean(isScopeEnabled)),
							        BAPropertyUtils.java2net(
							                new Integer(isScopeEnabled ? m_process.get_caseScope().getId() : 0)), sXPathAttrib,
							        BAPropertyUtils.java2net(new Boolean(
							                true)), /*Using the caseworkitem scope, must be from its session, so it has to be added to the scope*/
							        BAPropertyUtils.java2net(new Boolean(false)),
							        BAPropertyUtils.java2net(
							                new Boolean(
							                        dummyXML)),
							                        /*Using the caseworkitem scope, not the specific scope that contains the attribute*/
							                        m_currencyCulture

						});

					}
				}
			}

			// Reached on success, when the record already held data, or when the assembly loaded
			// as null.
			return "";
		}
		//Template does not exist or another unexpected error occurred when generating the letter
		catch(Exception e)
		{
			// Any exception, such as an unresolved attribute or a failed load, becomes a string
			// starting with "Error: ", which RenderTag checks for.
			return "Error: " + e.getMessage();
		}

	}

	/**
	 * @param expressionType
	 * @param value
	 * @param attribType
	 * @return
	 */
	private Object formatValue (int expressionType, Object value, EDataType attribType)
	{
		// Strings pass through unformatted, including empty results and "Error:" messages. Other
		// values are formatted with the data type converted through its numeric code, and
		// attribute formatting applies only to ELM_ATTRIBUTE. E.g. TodayDate gives a Date
		// formatted as DateTime, while idCase gives an Integer formatted with the default Text
		// type.
		if (! (value instanceof String))
		{
                    DataType jeeDataType = DataType.convertValue((byte)attribType.value__);                     
                    value = formatUtil.formatValue (expressionType == ELM_ATTRIBUTE, value, jeeDataType);
		}

		return value;
	}

	/**
	 * @param sKey
	 * @param sEntityContext
	 * @return
	 * @throws Exception
	 */
	private CAttribute getAttribute (String sKey, String sEntityContext) throws Exception
	{
		//Si el Attributo es Dependiente, le agregamos la entidad y el punto.
		if (sEntityContext != null && sEntityContext.length() > 0)
		{
			sKey = sEntityContext + "." + sKey;
		}

		// Any lookup failure becomes null, so RenderTag keeps its default Text type.
		try
		{
			return BACEntityManagerUtil.GetEMAttXPath(m_pvEntity, sKey);
		}
		catch(Exception e)
		{
		}
		return null;
	}

	/**
	 * @param sKey
	 * @param sEntityContext
	 * @return
	 * @throws Exception
	 */
	private Object getAttributeValue (String sKey, String sEntityContext) throws Exception
	{
		// Qualifies the key with the context, e.g. "Cust" and "Name" give "Cust.Name", then reads
		// it through getValueXPath.
		if (sEntityContext != null && sEntityContext.length() > 0)
		{
			sKey = sEntityContext + "." + sKey;
		}

		return getValueXPath(sKey);
	}

	/**
	 * @param sKey
	 * @param sEntityContext
	 * @return
	 */
	private String getGrid (String sKey, String sEntityContext)
	{

		// The scope id is 0 when the process definition does not support scopes; otherwise it is
		// the work item scope's id or the case scope's id.
		boolean bSupportScopes = m_process.get_ProcessDefinition().get_SupportsScopes();

		int idScope = 0;

		if (bSupportScopes)
		{
			if (m_workItem != null)
			{
				idScope = m_workItem.get_Scope().getId();
			}
			else
			{
				idScope = m_process.get_caseScope().getId();
			}
		}

		if (m_RenderType == RNT_RTF)
		{
			// RTF tables are keyed by the root entity id and surrogate key captured in the
			// constructor; the key passed still carries its "Grid:" prefix.
			CRTFRenderTable oRenderTable =
				new CRTFRenderTable(m_idEntity, m_idEntityKey, m_cultureInfo, m_currencyCulture, bSupportScopes, idScope, sEntityContext);

			// The two delegates let the table builder register colours and fonts in the RTF
			// template through its AddColor and AddFont methods.
			String rtfTableString =
				oRenderTable.CreateRTFTable(sKey, new CRTFTableHelper.AddColorToTableDelegate(m_oRTFTemplate, MethodInfo
						.GetMethodInfo(RTFUtils.class, "AddColor", new Class[] { color.class } )),
						new CRTFTableHelper.AddFontToTableDelegate(m_oRTFTemplate, MethodInfo.GetMethodInfo(RTFUtils.class, "AddFont",
								new Class[] { String.class } )));

			return rtfTableString;
		}
		else
		{
			// HTML and text use the current context entity, which an earlier attribute lookup may
			// have replaced. The table is built from the fact name and form fields set by the
			// notification constructor rather than from sKey.
			CHTMLRenderTable oHTMLTable =
				new CHTMLRenderTable(m_contextEntity, m_currencyCulture, m_currencyCulture, bSupportScopes, idScope, sEntityContext);

			// Text output uses the same builder with HTML formatting switched off.
			oHTMLTable.set_HTMLFormat(m_RenderType == RNT_HTML);
			return oHTMLTable.CreateHTMLTable(parseExpression(m_sFactName), m_sForm, m_sFormVersion, m_sParams);
		}

	}

	/**
	 * @param expression
	 * @return
	 */
	private int getExpressionType (String expression)
	{
		// Fixed names match case-insensitively, with or without a "Case:" prefix, and the first
		// matching test wins.
		if (expression.equalsIgnoreCase("TodayDate"))
		{
			return ELM_TODAYDATE;
		}
		//CaseNumber remains for external compatibility
		else if (expression.equalsIgnoreCase("Case:RadNumber") || expression.equalsIgnoreCase("RadNumber") || expression.equalsIgnoreCase("CaseNumber")) //Case:FieldName
		{
			return ELM_RADNUMBER;
		}
		else if (expression.equalsIgnoreCase("Case:idCase") || expression.equalsIgnoreCase("idCase")) //Case:FieldName
		{
			return ELM_IDCASE;
		}
		else if (expression.equalsIgnoreCase("Case:CaseLink") || expression.equalsIgnoreCase("CaseLink")) //Case:FieldName
		{
			return ELM_CASELINK;
		}
		else if (expression.equalsIgnoreCase("Case:CreatorFullName") || expression.equalsIgnoreCase("CreatorFullName")) //Case:FieldName
		{
			return ELM_CREATOR_FULLNAME;
		}
		else if (expression.equalsIgnoreCase("Case:CreatorEmail") || expression.equalsIgnoreCase("CreatorEmail")) //Case:FieldName
		{
			return ELM_CREATOR_EMAIL;
		}
		else if (expression.equalsIgnoreCase("Case:CreatorEmail") || expression.equalsIgnoreCase("CreatorEmail")) //Case:FieldName
		{
			return ELM_CREATOR_EMAIL;
		}
		else if (expression.equalsIgnoreCase("Case:CreatorUserName") || expression.equalsIgnoreCase("CreatorUserName")) //Case:FieldName
		{
			return ELM_CREATOR_USERNAME;
		}
		else if (expression.equalsIgnoreCase("Case:CreatorDomain") || expression.equalsIgnoreCase("CreatorDomain")) //Case:FieldName
		{
			return ELM_CREATOR_DOMAIN;
		}
		else if (expression.equalsIgnoreCase("Case:casCreationDate") || expression.equalsIgnoreCase("casCreationDate")) //Case:FieldName
		{
			return ELM_CAS_CREATION_DATE;
		}
		else if (expression.equalsIgnoreCase("Case:categoryDisplayName") || expression.equalsIgnoreCase("categoryDisplayName")) //Case:FieldName
		{
			return ELM_CAT_DISPLAYNAME;
		}
		else if (expression.equalsIgnoreCase("Case:procDefDisplayName") || expression.equalsIgnoreCase("procDefDisplayName")) //Case:FieldName
		{
			return ELM_PROCDEF_DISPLAYNAME;
		}
		else if (expression.equalsIgnoreCase("Case:taskName") || expression.equalsIgnoreCase("taskName")) //Case:FieldName
		{
			return ELM_TASK_NAME;
		}
		else if (expression.equalsIgnoreCase("Case:taskEntryDate") || expression.equalsIgnoreCase("taskEntryDate")) //Case:FieldName
		{
			return ELM_TASK_ENTRYDATE;
		}
		else if (expression.equalsIgnoreCase("Case:phaseName") || expression.equalsIgnoreCase("phaseName")) //Case:FieldName
		{
			return ELM_PHASE_NAME;
		}
		else if (expression.length() > 5 && (expression.substring(0, 5)).equals("Grid:")) //Grid:FieldName
		{
			return ELM_GRID;
		}
		else if (expression.length() > 5 && (expression.substring(0, 5)).equals("Rule:")) //Rule:
		{
			return ELM_RULE;
		}
		else if (expression.length() > 5 && (expression.substring(0, 5)).equals("File:")) //File:
		{
			return ELM_FILEATTACH;
		}
		else if (expression.length() > 7 && (expression.substring(0, 7)).equals("Letter:")) //Letter:
		{
			return ELM_LETTER;
		}
		else
		{
			return ELM_ATTRIBUTE; //It's a normal attribute
		}
	}

	/**
	 * @return
	 */
	private String getTodayDate ()
	{
		// Formats the current date with the culture when one is set, and otherwise with the stored
		// date pattern.
		if (m_cultureInfo != null)
			return BAUtil.formatDate(m_cultureInfo, new Date(), null);
		else
			return BAUtil.formatDate(null, new Date(), m_dateFormat);
	}

	/**
	 * @param xpath
	 * @return
	 * @throws Exception
	 */
	private Object getValueXPath (String xpath) throws Exception
	{
		// Paths are normalized by BuildXPath, then read from the work item scope or the case
		// scope, or, without scope support, from the root entity through the entity manager.
		if (m_process.get_ProcessDefinition().get_SupportsScopes())
		{
			//Access Scopes Varaibles			
			if (m_workItem != null)
			{
				return m_workItem.get_Scope().getXPath(BAUtil.BuildXPath(xpath));
			}
			else
			{
				return m_process.get_caseScope().getXPath(BAUtil.BuildXPath(xpath));
			}
		}
		else
		{
			return BACEntityManagerUtil.GetEMValueXPath(m_pvEntity, BAUtil.BuildXPath(xpath));
		}
	}

	/**
	 * @param ruleName
	 * @return
	 */
	public Object evalRule (String ruleName)
	{
		// The name must resolve to a rule, since its content is read directly; the rule runs
		// against the raw context path with the work item's API object, or with one wrapping the
		// process when there is no work item.
		IRule rule = CRuleManager.getRule(ruleName);

		if (m_workItem != null)
		{
			return CRuleEngine.processRule(rule.get_RuleContent_IRule(), m_xpathContext, null, false, m_workItem.get_APIWorkItem());
		}
		else
		{
			return CRuleEngine.processRule(rule.get_RuleContent_IRule(), m_xpathContext, null, false, new CAPIWorkItem(m_process));
		}
	}

	/**
	 * @param sKey
	 * @param xpath
	 * @param bFirstFileOnly
	 * @return
	 */
	private String attachFiles (String sKey, String xpath, boolean bFirstFileOnly)
	{
		try
		{
			// The upload root comes from the UploadPath setting, and getFullPath gives it a
			// trailing separator.
			String sPathUpLoad = CSettingsFactory.getSettings().get_Item_CAppSettings("UploadPath");

			sPathUpLoad = getFullPath(sPathUpLoad);

			// The attribute path is everything after the first ':', qualified with the context,
			// e.g. "File:Docs" under "Cust" gives "Cust.Docs".
			final String sAttrXPath = sKey.substring(sKey.indexOf(":") + 1);
			if (xpath.length() > 0)
			{
				xpath += ".";
			}

			String xpathAtt = xpath + sAttrXPath;
			String fullXPath = xpathAtt;

			String xPathEnt = fullXPath;
			//Get the xpath to the entity that owns the attribute
			if (xPathEnt.indexOf(".") > -1)
			{
				xPathEnt = xPathEnt.substring(0, xPathEnt.lastIndexOf("."));
			}
			else
			{
				xPathEnt = "";
			}
			boolean supportScopes = m_process.get_ProcessDefinition().get_SupportsScopes();
			int idEntKey = 0;

			//Acces Scope Vars
			if (supportScopes && xpathAtt.length() > 0)
			{
				// With scopes, the scope value goes to attachXPath, and its result, such as file
				// names when there is no message, becomes the tag text.
				Object xPathObject;
				if (m_workItem != null)
				{
					xPathObject = m_workItem.get_Scope().getXPath(xpathAtt);
				}
				else
				{
					xPathObject = m_process.get_caseScope().getXPath(xpathAtt);
				}
				return attachXPath(xPathObject, supportScopes, sPathUpLoad);
			}
			else
			{
				// Without scopes, the entity and attribute are resolved from metadata, and the
				// surrogate key value must be a non-null integer, since it is cast and unboxed.
				xpathAtt = BACEntityManagerUtil.convertXPathToMetadata(xpathAtt);
				CEntity oEnt = BACEntityManagerUtil.GetEMEntityXPath(m_pvEntity, xpathAtt);
				CAttribute oAtt = BACEntityManagerUtil.GetEMAttXPath(m_pvEntity, xpathAtt);

				int idEnt = oEnt.get_Id();
				idEntKey = (Integer) BAPropertyUtils.net2java(oEnt.get_SurrogateKeyValue());

				// Same folder layout as in attachFile, with the key taken from the entity's
				// surrogate key value. Every file already in the folder is attached when a message
				// is set, or only the first one when bFirstFileOnly is set.
				final String sPath =
					sPathUpLoad + idEnt + File.separator + (idEntKey / 1000) + File.separator + idEntKey + File.separator + oAtt.get_Id() +
							File.separator;

				File fPath = new File(sPath);

				// A missing folder attaches nothing; the tag renders as empty in this branch
				// either way.
				if (fPath.exists())
				{
					String[] fileEntries = fPath.list();

					for (int x = 0; x < fileEntries.length; x++)
					{
						if (m_message != null)
							m_message.get_Attachments().add(sPath + fileEntries[x]);

						if (bFirstFileOnly)
						{
							break; //Only the first file
						}
					}
				}

				if (idEntKey != 0)
				{
					return "";
				}
				return "";
			}
		}
		catch(Exception e)
		{
			// Any failure, including an unexpected value type from attachXPath, becomes an "Error:
			// " string instead of propagating.
			return "Error: " + e.getMessage();
		}
	}

	/**
	 * @param sUploadPath
	 * @return
	 */
	public String getFullPath (String sUploadPath)
	{
		String sType = null;

		// Appends the separator only when it is missing, e.g. "/data/up" becomes "/data/up/" where
		// the separator is '/'; an empty path is returned unchanged and a null one throws.
		if (sUploadPath.length() > 0)
		{
			sType = sUploadPath.substring(sUploadPath.length() - 1);
			if (!sType.equals(File.separator))
			{
				sUploadPath += File.separator;
			}
		}

		return sUploadPath;
	}

	/**
	 * @param exp
	 * @return
	 */
	private String parseExpression (String exp)
	{
		//Unescapes characters left escaped by the GUI expression editor
		exp = CommonUtil.replaceAll(exp, "&gt;", ">");
		// Only these two entities are unescaped, "&gt;" before "&lt;"; others such as "&amp;" stay
		// as written.
		exp = CommonUtil.replaceAll(exp, "&lt;", "<");
		return exp;
	}

        private String attachXPath(Object xPathObject, boolean supportScopes, String sPathUpLoad)
                throws FileNotFoundException, IOException
        {
            // A null value attaches nothing and gives an empty result.
            String result = "";

            if (xPathObject != null)
            {
                if (xPathObject instanceof FileUploadRecord)
                {
                    FileUploadRecord ent = (FileUploadRecord) xPathObject;
                    result = attachFile(ent, supportScopes, sPathUpLoad);
                }
                else if (xPathObject instanceof Collection)
                {
                    // Collections must be ArrayList instances, since the cast is unconditional.
                    // Each element is handled recursively, and a separator goes before an element
                    // once the result so far is non-empty, e.g. "a.pdf" and "b.pdf" give "a.pdf,
                    // b.pdf".
                    ArrayList ents = (ArrayList) xPathObject;
                    for (Object itm : ents)
                    {
                        if (!result.equals(""))
                            result += ", ";
                        result += attachXPath(itm, supportScopes, sPathUpLoad);
                    }
                }
                else
                {
                    // Any other type is rejected; attachFiles turns the exception into an "Error:"
                    // string.
                    throw new IllegalArgumentException(
                            "FileUploadRecord or ArrayList expected. " + "Got " + xPathObject + " instead.");
                }
            }
            return result;
        }

        private String attachFile(FileUploadRecord record, boolean supportScopes, String sPathUpLoad)
                throws FileNotFoundException, IOException
        {

            // Folder is upload root, entity id, key divided by 1000, key and attribute id, e.g.
            // root "/up/", entity 12, key 4321 and attribute 7 give "/up/12/4/4321/7/"; integer
            // division groups keys in buckets of 1000.
            BaseEntity parent = record.getParentEntity();
            int idEntKey = parent.getId();
            int idEnt = parent.getIdEnt();

            //Get thw Temp path			
            final String sPath = sPathUpLoad + idEnt + File.separator +
                    (idEntKey / 1000) + File.separator +
                    idEntKey + File.separator + record.getIdAttrib() + File.separator;

            // Without scopes nothing is written and the result is empty.
            if (supportScopes)
            {

                //Verifica si el Path existe
                File fPath = new File(sPath);

                // The folder is created before the file name is checked, so it exists even when no
                // file gets written.
                if (!fPath.exists())
                {
                    //Create The Temp Path
                    fPath.mkdirs();
                } //End.- if( !fPath.exists() ) 


                // A record with no file name renders as empty. Without a message only the file
                // name is returned; with one, the record's bytes are written into the folder, the
                // path is added to the attachments and the result is empty.
                if (record.getFileName() != null)
                {
                    //Verifica si el Message esta invocado para dejo el attachment.
                    if (m_message == null)
                    {
                        // Solamente retorno  el Nombre del Archivo
                        return record.getFileName();
                    }
                    else
                    {
                        //Creamos el OutPutstrem para dejar los archivos
                        FileOutputStream fsoutput =
                                new FileOutputStream(resolveInFolder(sPath, record.getFileName()));
                        // The whole data array is written, and a file of the same name already in
                        // the folder is overwritten.
                        fsoutput.write(record.getData(), 0, record.getData().length);

                        //Cerramos los archivos
                        fsoutput.close();

                        m_message.get_Attachments().add(sPath + record.getFileName());
                    } //End.- if( m_message == null  )
                }
            }

            return "";
        }

        private static File resolveInFolder(String sFolder, String sFileName) throws IOException
        {
            // The canonical folder path gets a trailing separator, so a sibling such as ".../70"
            // does not pass as inside ".../7".
            String sBase = new File(sFolder).getCanonicalPath();
            if (!sBase.endsWith(File.separator))
                sBase += File.separator;
            File target = new File(sFolder, sFileName);
            // Names that resolve outside the folder, e.g. "../x.pdf", are rejected with
            // IOException, which attachFiles reports as an "Error:" string.
            if (!target.getCanonicalPath().startsWith(sBase))
                throw new IOException("Invalid file name: " + sFileName);
            return target;
        }
	
}
