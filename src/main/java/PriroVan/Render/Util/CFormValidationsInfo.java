/*
 * Loads the grid validation rules of a display form and the tree of its child forms, then checks
 * those rules against the rows of related child collections. Building an instance with a form id
 * reads its validations and recursively builds one instance per child form, so the whole tree is
 * loaded up front. Two PerformGridValidations overloads walk that tree. One builds each rule's
 * DataTable from objects found by XPath in a case scope; the other takes the table from an entity
 * fact's children. Before a rule runs, its <Rule:name> tokens are replaced by evaluated values, a
 * true rule result marks the grid as failing, and the first failure stops the walk and is reported
 * through ByrefPtr holders.
 */
package PriroVan.Render.Util;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.ICredential;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.Render.Util.DA.CFormValidatorDA;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.bpm.rules.RuleEngine;
import PriroVan.bpm.rules.RuleUtil;

import Vision.Util.String.CResources;

import java.util.Collection;
import java.util.Iterator;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.Regex;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CFormValidationsInfo extends Objectpeer
{
	public static final String AN_iNET = "prirovan.render";

	/**
	 * Counts this form's grid validations plus those of every descendant form, recursively, so a
	 * result of zero means no form in the subtree has anything to check.
	 */
	public int get_GridValidationsCounter()
	{
		int iCounter = 0;
		CFormValidationsInfo oSubFormValidationsInfo = null;
		IEnumerator subFormEnum = null;
		IDisposable subFormDisposable = null;

		iCounter = this.m_aGridValidations.get_Count();
		subFormEnum = this.m_aFormValidationsInfo.GetEnumerator();
		try
		{
			while (subFormEnum.MoveNext_IEnumerator())
			{
				oSubFormValidationsInfo = (CFormValidationsInfo)subFormEnum.get_Current_IEnumerator();
				iCounter += oSubFormValidationsInfo.get_GridValidationsCounter();
			}
		}
		finally
		{
			// Disposes the enumerator only when it implements IDisposable, the same cleanup a
			// foreach loop performs.
			subFormDisposable = subFormEnum instanceof IDisposable ? (IDisposable)subFormEnum : null;
			if (subFormDisposable != null)
			{
				subFormDisposable.Dispose_IDisposable();
			}
		}
		return iCounter;
	}

	/**
	 * Id of the attribute on the parent form's entity that leads to this child form, or -1 when
	 * the CHILDFORMS row had a null idAttrib.
	 */
	public int m_idSourceAttrib;
	/**
	 * Entity id read from the ENTITYINFO table; it stays -1 when that table has no rows.
	 */
	public int m_idEntity;
	public int m_IdForm;
	/**
	 * CRenderValidation items for this form only; child forms keep their own lists in
	 * m_aFormValidationsInfo.
	 */
	public arrayList m_aGridValidations;
	public arrayList m_aFormValidationsInfo;

	/**
	 * Leaves both lists null, so the counting and validation methods need them assigned before
	 * use.
	 */
	public CFormValidationsInfo()
	{
	}

	
	/**
	 * Because LoadValidationsInfo builds child instances through this constructor, one call reads
	 * the whole form tree, with one data-access query per form.
	 */
	public CFormValidationsInfo(int idForm, int idSourceAttrib)
	{
		this.m_IdForm = idForm;
		this.m_idEntity = -1;
		this.m_idSourceAttrib = idSourceAttrib;
		this.m_aGridValidations = new arrayList();
		this.m_aFormValidationsInfo = new arrayList();
		LoadValidationsInfo();
	}

	/**
	 * Finds tokens such as <Rule:Max> or <rule:Max/> and evaluates each named rule for the context
	 * entity's id and surrogate key. For example, "count > <Rule:Max/>" becomes "count > 5" when
	 * Max evaluates to 5. Any failure is wrapped in an ApplicationException.
	 */
	public static String ReplaceUserRuleValues(CEntity oContextEntity, ICredential oCredential, String sValidationExpression)
	{
		Regex oREgex = null;
		Match oMatch;
		String sRuleFullName = "";
		String sRuleName = "";
		Object oValue = null;
		exception ex = null;
		try
		{
			oREgex = new Regex("(\\<[Rr]ule\\:([_a-zA-Z0-9]*)\\/?\\>)");
			for (oMatch = oREgex.Match(sValidationExpression); oMatch.get_Success(); oMatch = oMatch.NextMatch())
			{
				sRuleFullName = oMatch.get_Value();

				sRuleName = RuleUtil.getRuleNameFromExpression(sRuleFullName);

				int idEnt = oContextEntity.get_Id();
				Object surrogateKey = oContextEntity.get_SurrogateKeyValue();
				
				oValue = RuleEngine.getInstance().evalRuleForAdmin(sRuleName,idEnt,surrogateKey,oCredential );

				// Replace swaps every copy of the token at once. NextMatch keeps scanning the
				// original input, so a repeated token is evaluated again but has nothing left to
				// replace.
				sValidationExpression = string.Replace(sValidationExpression, sRuleFullName, Objectpeer.ToString(oValue));
			}
		}
		catch (Exception caught)
		{
			ex = exception.GetException(caught);
			throw new ApplicationException("Error trying to evaluate the subrule", ex);
		}
		return sValidationExpression;
	}

	/**
	 * Matches only the exact "<Rule:name>" form, with word characters and no closing slash, and
	 * evaluates each rule by id against xPathBase rather than against an entity instance.
	 */
	public static String ReplaceUserRuleValues(String xPathBase, ICredential oCredential, String sValidationExpression)
	{
		Regex oREgex = null;
		Match oMatch;
		String sRuleFullName = "";
		String sRuleName = "";
		IRule oRule = null;
		Object oValue = null;
		exception ex = null;
		try
		{
			oREgex = new Regex("(\\<Rule\\:([\\w]*)\\>)");
			for (oMatch = oREgex.Match(sValidationExpression); oMatch.get_Success(); oMatch = oMatch.NextMatch())
			{
				sRuleFullName = oMatch.get_Value();

				sRuleName = sRuleFullName;

				// Strips the markers to get the rule name, so "<Rule:Max>" yields "Max".
				sRuleName = string.Replace(sRuleName, "<Rule:", "");
				sRuleName = string.Replace(sRuleName, ">", "");

				oRule = CRuleManager.getRule(sRuleName);
				if (oRule == null)
				{
					// Thrown inside the try, so callers receive it as the inner exception of the
					// "Error trying to evaluate the subrule" ApplicationException.
					throw new ApplicationException(string.Concat("Rule:", sRuleName, " was not found."));
				}
				oValue = CRuleEngine.processRule(oRule.get_Id_IRule(), xPathBase, oCredential, false, null);

				sValidationExpression = string.Replace(sValidationExpression, sRuleFullName, Objectpeer.ToString(oValue));
			}
		}
		catch (Exception caught)
		{
			ex = exception.GetException(caught);
			throw new ApplicationException("Error trying to evaluate the subrule", ex);
		}
		return sValidationExpression;
	}

	/**
	 * Walks a dotted attribute path and returns the attribute named by the last segment. When a
	 * segment's attribute has a related entity, the following segment is looked up in that entity;
	 * otherwise the lookup stays on the same entity. For "Customer.Name", Customer is found on the
	 * context entity and Name on Customer's related entity.
	 */
	public CAttribute GetEmtpyAttribute(CEntity oContextEntity, String sNestedAttrib)
	{
		String[] sAttributePaths = (String[])null;
		int i = 0;
		CEntity oEntity = null;
		CAttribute oAttrib = null;
		String sPath = "";
		char[] separators = (char[])null;
		separators = new char[1];
		separators[0] = '.';
		sAttributePaths = string.Split(sNestedAttrib, separators);
		oEntity = oContextEntity;
		oAttrib = null;
		for (i = 0; i < sAttributePaths.length; i++)
		{
			sPath = sAttributePaths[i];
			if (!oEntity.get_Attributes().ContainsKey(sPath))
			{
				throw new exception(string.Format("Unable to find path for attribute <{0}> used in a grid validation", sNestedAttrib));
			}
			oAttrib = oEntity.get_Attributes().get_Item_CAttributesHashTable(sPath);
			if (oAttrib.get_IdRelatedEntity() != 0)
			{
				oEntity = CEntityManager.GetEntity(oAttrib.get_IdRelatedEntity());
			}
		}
		return oAttrib;
	}

	public void AddNestedAttrib(DataTable dtData, String sNestedAttrib, CEntity oContextEntity)
	{
		String sColumnName = "";
		CAttribute oAttrib = null;
		CEntity oAttribEnt = null;
		DataTable dtEmpty = null;
		int i = 0;
		Object oPk = null;
		Object oValue = null;
		// Nested columns use "__" in place of dots, so "Customer.Name" becomes column
		// "Customer__Name"; the early return makes a repeated call for the same path do nothing.
		sColumnName = string.Replace(sNestedAttrib, ".", "__");
		if (dtData.get_Columns().get_Item(sColumnName) != null)
		{
			return;
		}
		oAttrib = this.GetEmtpyAttribute(oContextEntity, sNestedAttrib);
		oAttribEnt = CEntityManager.GetEntity(oAttrib.get_IdEnt());
		// A query filtered on "<surrogate key>=-1" is used only for its schema, so the new column
		// gets the data type of the attribute's source column.
		dtEmpty = oAttribEnt.GetDataTable("*", "", "", "", string.Format("{0}=-1", oAttribEnt.get_SurrogateKey()));
		dtData.get_Columns().Add(sColumnName, dtEmpty.get_Columns().get_Item(oAttrib.get_Source()).get_DataType());
		for (i = 0; i < dtData.get_Rows().get_Count(); i++)
		{
			// Each row must have a column named after the context entity's surrogate key; that key
			// is used to read the nested value through the entity manager.
			oPk = dtData.get_Rows().get_Item(i).get_Item(oContextEntity.get_SurrogateKey());
			oValue = CEntityManager.getAttrib(oContextEntity.get_Name(), oPk, sNestedAttrib);
			dtData.get_Rows().get_Item(i).set_Item(sColumnName, oValue);
		}
	}

	/**
	 * Builds a table with one column per attribute of the fact's right entity, one column per
	 * nested path and a final "id" column. It then adds a row for each object in the scope
	 * collection found at xPathBase plus the fact name.
	 */
	public DataTable GetDataTable(CEntity PVentity, CaseScope scope, String xPathBase, String sFactName, String sFilterAttrib, int idOrderByAttrib, String[] sNestedAttribs)
	{
		Object value = null;
		Object nestedValue = null;
		CEntity oEnt = null;
		CEntity oRightEntity = null;
		CFact oFact = null;
		DataTable dtData = null;
		CAttribute oAtt = null;
		CAttribute att = null;
		CAttribute childAttrib = null;
		String sNestedAttrib = "";
		String sXPathNested = "";
		

		String sXPath = "";
		String nestedPath = "";
		
		Collection oChild = null;
		Iterator iterChild = null;
		DataRow drChild = null;
		Object oData = null;
		Object propValue = null;
		Object id = null;
		Object nestedData = null;
		Object nestedId = null;
		IEnumerator attribEnum = null;
		IEnumerator childAttribEnum = null;
		IDisposable attribDisposable = null;
		IDisposable childDisposable = null;
		int i = 0;
	

		oEnt = BACEntityManagerUtil.GetEMEntityXPath(PVentity ,BACEntityManagerUtil.convertXPathToMetadata( xPathBase));
		oFact = oEnt.get_Facts().get_Item_CFactsHashTable(sFactName);
		// The right entity is fetched again by id through the entity manager, and its attribute
		// set defines both the columns and the values filled into each row.
		oRightEntity = CEntityManager.GetEntity(oFact.get_RightEntity().get_Id());

		dtData = new DataTable();

		//Agrega los resultados del primer nivel

		attribEnum = oRightEntity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (attribEnum.MoveNext_IEnumerator())
			{
				oAtt = (CAttribute)attribEnum.get_Current_IEnumerator();
				dtData.get_Columns().Add(oAtt.get_Name(), oAtt.get_PlatformType());
			}
		}
		finally
		{
			attribDisposable = attribEnum instanceof IDisposable ? (IDisposable)attribEnum : null;
			if (attribDisposable != null)
			{
				attribDisposable.Dispose_IDisposable();
			}
		}

		if (sNestedAttribs != null)
		{
			for (i = 0; i < sNestedAttribs.length; i++)
			{
				sNestedAttrib = sNestedAttribs[i];

				// Builds the metadata path for the nested attribute's type. For example, base
				// "Order", fact "Lines" and nested "Product__Name" give
				// "Order.Lines.Product.Name"; an empty base gives "Lines.Product.Name".
				sXPathNested = xPathBase;
				if (string.get_Length(sXPathNested) > 0)
				{
					sXPathNested = string.Concat(sXPathNested, ".");
				}
				sXPathNested = string.Concat(sXPathNested, sFactName, ".", string.Replace(sNestedAttrib, "__", "."));


				att = BACEntityManagerUtil.GetEMAttXPath(PVentity, BACEntityManagerUtil.convertXPathToMetadata(sXPathNested) );

				// The column name turns dots into "__", the same transformation used when the row
				// values are filled below, so both spellings of a nested path end up in one
				// column.
				dtData.get_Columns().Add(string.Replace(sNestedAttrib, ".", "__"), att.get_PlatformType());
			
			}
		}

		// Added without a type; it receives each object's "id" property.
		dtData.get_Columns().Add("id");

		// Turns "__" back into dots and adds a separator only when needed, so "Order__Header" with
		// fact "Lines" gives "Order.Header.Lines".
		sXPath = string.Replace(xPathBase, "__", ".");

		if (string.get_Length(sXPath) > 0 && !string.EndsWith(sXPath, "."))
		{
			sXPath = string.Concat(sXPath, ".");
		}

		sXPath = string.Concat(sXPath, sFactName);
		// A null result leaves the table with its columns but no rows; any non-null value must be
		// a Collection or the cast fails.
		oChild = (Collection)scope.getXPath(sXPath);

		if (oChild != null)
		{

			for (iterChild = oChild.iterator(); iterChild.hasNext();)
			{

				drChild = dtData.NewRow();

				oData = iterChild.next();
				childAttribEnum = oRightEntity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
				try
				{
					while (childAttribEnum.MoveNext_IEnumerator())
					{
						childAttrib = (CAttribute)childAttribEnum.get_Current_IEnumerator();
						propValue = BAPropertyUtils.getProperty(oData, childAttrib.get_Name());
						// Properties that are BaseEntity objects are stored as their integer id so
						// the column holds a key rather than the object; null values become
						// DBNull.
						if ((propValue instanceof BaseEntity ? (BaseEntity)propValue : null) != null)
						{
							id = new Int32(((BaseEntity)propValue).getId());
							drChild.set_Item(childAttrib.get_Name(), id);
						}
						else
						{
							if (propValue != null)
							{
								value = propValue;
							}
							else
							{
								value = DBNull.Value;
							}
							drChild.set_Item(childAttrib.get_Name(), value);
						}
					}
				}
				finally
				{
					childDisposable = childAttribEnum instanceof IDisposable ? (IDisposable)childAttribEnum : null;
					if (childDisposable != null)
					{
						childDisposable.Dispose_IDisposable();
					}
				}

				if (sNestedAttribs != null)
				{
					for (i = 0; i < sNestedAttribs.length; i++)
					{
						nestedPath = sNestedAttribs[i];

						// The nested value is read from the object with the path exactly as given,
						// while its column name uses the "__" form.
						nestedData = BAPropertyUtils.getPropertyXPath(oData, nestedPath);

						if ((nestedData instanceof BaseEntity ? (BaseEntity)nestedData : null) != null)
						{
							nestedId = new Int32(((BaseEntity)nestedData).getId());
							drChild.set_Item(string.Replace(nestedPath, ".", "__"), nestedId);
						}
						else
						{
							if (nestedData != null)
							{
								nestedValue = nestedData;
							}
							else
							{
								nestedValue = DBNull.Value;
							}

							drChild.set_Item(string.Replace(nestedPath, ".", "__"), nestedValue);
						}
					}
				}

				

				drChild.set_Item("id" , BAPropertyUtils.getProperty(oData, "id"));
				dtData.get_Rows().Add(drChild);
			}
		}

		

		return dtData;
	}

	/**
	 * The sErrorMessage and idRenderError parameters act only as locals; results go back through
	 * the holders. The counter check includes descendants, so this form is entered even when only
	 * child forms have validations.
	 */
	public boolean PerformGridValidations(CaseScope scope, CEntity PVentity, String sXPathBase, ICredential oCredential, String sErrorMessage, utils.ByrefPtr errorMessageHolder, int idRenderError, utils.ByrefPtr renderErrorHolder)
	{
		boolean bValid = false;
		boolean result = false;
		CEntity oEntity = null;
		CRenderValidation oRenderValidation = null;
		CFact oFact = null;
		DataTable oDataTable = null;
		String sExpression = "";
		String sXPathRef = "";
		exception ex = null;
		CFormValidationsInfo oSubFormInfo = null;
		CAttribute attributeSource = null;
		IEnumerator gridEnum = null;
		IEnumerator subEnum = null;
		IDisposable gridDisposable = null;
		IDisposable subDisposable = null;

		bValid = true;
		// Resetting here makes a passing call hand back an empty message instead of whatever the
		// caller passed in.
		sErrorMessage = "";

		// Validate this form and its child forms grids
		if (this.get_GridValidationsCounter() > 0)
		{
			oEntity = BACEntityManagerUtil.GetEMEntityXPath(PVentity,BACEntityManagerUtil.convertXPathToMetadata( sXPathBase));

			gridEnum = this.m_aGridValidations.GetEnumerator();
			try
			{
				while (gridEnum.MoveNext_IEnumerator())
				{
					oRenderValidation = (CRenderValidation)gridEnum.get_Current_IEnumerator();
					oFact = oEntity.get_FactsID().get_Item_CFactsHashTable((new Int32(oRenderValidation.m_idFact)));
					// Built outside the inner try, so failures while building the table are not
					// wrapped in the form-specific message below.
					oDataTable = this.GetDataTable(PVentity,scope, sXPathBase, oFact.get_Name(), "", -1, oRenderValidation.m_sNestedAttribs);
					try
					{
						sExpression = CFormValidationsInfo.ReplaceUserRuleValues(sXPathBase, oCredential, oRenderValidation.m_sValExpression);
						// A true rule result means the rule found a violation, so the grid is
						// invalid.
						bValid = !Convert.ToBoolean(CRuleEngine.evalRule(sExpression, oDataTable));
					}
					catch (Exception caught)
					{
						ex = exception.GetException(caught);
						// Rethrows with the resource text formatted with this form's id, followed
						// by the inner message.
						throw new exception(string.Concat(string.Format(CResources.GetResourceString("CMagicForm_ErrorPerformingGridValidations", "An error ocurred while trying to perform the grid validations for the form {0}. It is posible that the attribute has been removed, or the relation has been changed"), new Int32(this.m_IdForm)), "\n", ex.get_Message()), ex);
					}

					if (!bValid)
					{
						sErrorMessage = oRenderValidation.m_sMessage;
						idRenderError = oRenderValidation.m_idRender;
						// Stops at the first failing validation, so only its message and render id
						// are reported.
						break;
					}
				}
			}
			finally
			{
				gridDisposable = gridEnum instanceof IDisposable ? (IDisposable)gridEnum : null;
				if (gridDisposable != null)
				{
					gridDisposable.Dispose_IDisposable();
				}
			}

			// Child forms are checked only when all of this form's own validations passed.
			if (bValid)
			{
				// Validate child forms
				subEnum = this.m_aFormValidationsInfo.GetEnumerator();
				try
				{
					while (subEnum.MoveNext_IEnumerator())
					{
						oSubFormInfo = (CFormValidationsInfo)subEnum.get_Current_IEnumerator();

						sXPathRef = sXPathBase;

						// With a source attribute, the child's path extends the base by that
						// attribute's name, for example "Order" becomes "Order.Customer"; -1 keeps
						// the base path.
						if (oSubFormInfo.m_idSourceAttrib != -1)
						{
							attributeSource = oEntity.get_AttributesID().get_Item_CAttributesHashTable(new Int32(oSubFormInfo.m_idSourceAttrib));
							if (string.get_Length(sXPathRef) > 0)
							{
								sXPathRef = string.Concat(sXPathRef, ".");
							}
							sXPathRef = string.Concat(sXPathRef, attributeSource.get_Name());
						}
						
						
						// Fresh holders carry the child's message and render id back; a passing
						// child returns an empty message because the recursive call resets it.
						ByrefPtr subErrorMessageHolder = new ByrefPtr(sErrorMessage);
						ByrefPtr subRenderErrorHolder = new ByrefPtr(idRenderError);
						bValid = oSubFormInfo.PerformGridValidations(scope, PVentity,
								sXPathRef, oCredential, sErrorMessage, subErrorMessageHolder,
								idRenderError, subRenderErrorHolder);
						sErrorMessage = (String)subErrorMessageHolder.obj;
						idRenderError = (int)subRenderErrorHolder.value;

						if (!bValid)
						{
							break;
						}
					}
				}
				finally
				{
					subDisposable = subEnum instanceof IDisposable ? (IDisposable)subEnum : null;
					if (subDisposable != null)
					{
						subDisposable.Dispose_IDisposable();
					}
				}
			}
		}

		result = bValid;
		// The holders are written on every path, so a valid result leaves an empty message and the
		// render id the caller passed in.
		errorMessageHolder.obj = sErrorMessage;
		renderErrorHolder.value = idRenderError;
		return result;
	}

	/**
	 * Same walk as the scope overload, but each table comes from the fact's child entities, and
	 * rule tokens are evaluated against oContextEntity instead of an XPath.
	 */
	public boolean PerformGridValidations(CEntity oEntity, CEntity oContextEntity, ICredential oCredential, String sErrorMessage, utils.ByrefPtr errorMessageHolder, int idRenderError, utils.ByrefPtr renderErrorHolder)
	{
		boolean bValid = false;
		boolean result = false;
		CRenderValidation oRenderValidation = null;
		CFact oFact = null;
		CEntity oRightEntity = null;
		CEntity oSubEntity = null;
		String sNestedAttrib = "";
		String sExpression = "";
		Object sourceValue = null;
		DataTable oDataTable = null;
		exception ex = null;
		CFormValidationsInfo oSubFormInfo = null;
		IEnumerator gridEnum = null;
		IEnumerator subEnum = null;
		String[] nestedAttribs = (String[])null;
		int i = 0;
		IDisposable gridDisposable = null;
		IDisposable subDisposable = null;

		bValid = true;
		sErrorMessage = "";

		// Validate this form and its child forms grids
		if (this.get_GridValidationsCounter() > 0)
		{
			gridEnum = this.m_aGridValidations.GetEnumerator();
			try
			{
				while (gridEnum.MoveNext_IEnumerator())
				{
					oRenderValidation = (CRenderValidation)gridEnum.get_Current_IEnumerator();
					oFact = oEntity.get_FactsID().get_Item_CFactsHashTable((new Int32(oRenderValidation.m_idFact)));
					oRightEntity = oFact.get_RightEntity();

					// gets the datatable to check the rule
					oFact.get_Source();
					oFact.get_LeftEntitySurrogateKey();
					// The table comes from the fact's child entities; nested columns are then
					// added from the right entity's metadata.
					oDataTable = oFact.get_ChildEntities().GetDataTable();

					if (oRenderValidation.m_sNestedAttribs != null)
					{
						for (i = 0, nestedAttribs = oRenderValidation.m_sNestedAttribs; i < nestedAttribs.length; i++)
						{
							sNestedAttrib = nestedAttribs[i];

							// AddNestedAttrib reads each row's key by the right entity's surrogate
							// key name, so the fact's table must contain that column.
							this.AddNestedAttrib(oDataTable, sNestedAttrib, oRightEntity);
						}
					}
					try
					{
						sExpression = CFormValidationsInfo.ReplaceUserRuleValues(oContextEntity, oCredential, oRenderValidation.m_sValExpression);
						bValid = !Convert.ToBoolean(CRuleEngine.evalRule(sExpression, oDataTable));
					}
					catch (Exception caught)
					{
						ex = exception.GetException(caught);
						throw new exception(string.Concat(string.Format(CResources.GetResourceString("CMagicForm_ErrorPerformingGridValidations", "An error ocurred while trying to perform the grid validations for the form {0}. It is posible that the attribute has been removed, or the relation has been changed"), new Int32(this.m_IdForm)), "\n", ex.get_Message()), ex);
					}

					if (!bValid)
					{
						sErrorMessage = oRenderValidation.m_sMessage;
						idRenderError = oRenderValidation.m_idRender;
						break;
					}
				}
			}
			finally
			{
				gridDisposable = gridEnum instanceof IDisposable ? (IDisposable)gridEnum : null;
				if (gridDisposable != null)
				{
					gridDisposable.Dispose_IDisposable();
				}
			}

			if (bValid)
			{
				// Validate child forms
				subEnum = this.m_aFormValidationsInfo.GetEnumerator();
				try
				{
					while (subEnum.MoveNext_IEnumerator())
					{
						oSubFormInfo = (CFormValidationsInfo)subEnum.get_Current_IEnumerator();

						oSubEntity = oEntity;

						if (oSubFormInfo.m_idSourceAttrib != -1)
						{
							sourceValue = null;
							// The source attribute's current value on this entity is used as the
							// key for loading the child form's entity, typed by the child's
							// m_idEntity.
							sourceValue = oEntity.get_AttributesID().get_Item_CAttributesHashTable((new Int32(oSubFormInfo.m_idSourceAttrib))).get_Value();

							oSubEntity = CEntityManager.GetEntity(oSubFormInfo.m_idEntity, sourceValue);
						}
						
						ByrefPtr subErrorMessageHolder = new ByrefPtr(sErrorMessage);
						ByrefPtr subRenderErrorHolder = new ByrefPtr(idRenderError);
						// The current entity becomes the context entity for the child form's rule
						// tokens.
						bValid = oSubFormInfo.PerformGridValidations(oSubEntity,
								oEntity, oCredential, sErrorMessage, subErrorMessageHolder,
								idRenderError, subRenderErrorHolder);
						sErrorMessage = (String)subErrorMessageHolder.obj;
						idRenderError = (int)subRenderErrorHolder.value;
						

						if (!bValid)
						{
							break;
						}
					}
				}
				finally
				{
					subDisposable = subEnum instanceof IDisposable ? (IDisposable)subEnum : null;
					if (subDisposable != null)
					{
						subDisposable.Dispose_IDisposable();
					}
				}
			}
		}

		result = bValid;
		errorMessageHolder.obj = sErrorMessage;
		renderErrorHolder.value = idRenderError;
		return result;
	}

	/**
	 * A single data-access call returns a data set with the RENDERVALIDATION, CHILDFORMS and
	 * ENTITYINFO tables. Rows are appended without clearing the lists, so calling this again on
	 * the same instance duplicates the entries.
	 */
	public void LoadValidationsInfo()
	{
		int idAttrib = 0;
		CFormValidatorDA oFormValidatorDA = null;
		DataSet dsFormValidationData = null;
		DataRow drRenderValidation = null;
		DataRow drSubForm = null;
		CRenderValidation oRenderValidation = null;
		CFormValidationsInfo oFormValidationsInfo = null;
		IEnumerator renderEnum = null;
		IEnumerator subFormEnum = null;
		IDisposable renderDisposable = null;
		IDisposable subFormDisposable = null;

		oFormValidatorDA = new CFormValidatorDA();
		dsFormValidationData = oFormValidatorDA.GetFormValidationInfo(this.m_IdForm);

		// Loads grid validations
		renderEnum = dsFormValidationData.get_Tables().get_Item("RENDERVALIDATION").get_Rows().GetEnumerator();
		try
		{
			while (renderEnum.MoveNext_IEnumerator())
			{
				drRenderValidation = (DataRow)renderEnum.get_Current_IEnumerator();
				// Each row supplies its render id, expression, message and fact id to the
				// CRenderValidation.
				oRenderValidation = new CRenderValidation(Convert.ToInt32(drRenderValidation.get_Item("idRender")), Objectpeer.ToString(drRenderValidation.get_Item("rdrValExpression")), Objectpeer.ToString(drRenderValidation.get_Item("rdrValMessage")), Convert.ToInt32(drRenderValidation.get_Item("idFact")));

				this.m_aGridValidations.Add(oRenderValidation);
			}
		}
		finally
		{
			renderDisposable = renderEnum instanceof IDisposable ? (IDisposable)renderEnum : null;
			if (renderDisposable != null)
			{
				renderDisposable.Dispose_IDisposable();
			}
		}

		// Iterates this form child forms and load their info
		subFormEnum = dsFormValidationData.get_Tables().get_Item("CHILDFORMS").get_Rows().GetEnumerator();
		try
		{
			while (subFormEnum.MoveNext_IEnumerator())
			{
				drSubForm = (DataRow)subFormEnum.get_Current_IEnumerator();

				// A null idAttrib is stored as -1, the value both validation overloads test to
				// decide whether to follow a source attribute.
				if (!CUtil.isNull(drSubForm.get_Item("idAttrib")))
				{
					idAttrib = Convert.ToInt32(drSubForm.get_Item("idAttrib"));
				}
				else
				{
					idAttrib = -1;
				}

				// Each child instance loads its own validations and child forms during
				// construction, so the recursion goes as deep as the form tree.
				oFormValidationsInfo = new CFormValidationsInfo(Convert.ToInt32(drSubForm.get_Item("idDisplayForm")), idAttrib);

				this.m_aFormValidationsInfo.Add(oFormValidationsInfo);
			}
		}
		finally
		{
			subFormDisposable = subFormEnum instanceof IDisposable ? (IDisposable)subFormEnum : null;
			if (subFormDisposable != null)
			{
				subFormDisposable.Dispose_IDisposable();
			}
		}

		// gets the entity id from the data returned
		if (dsFormValidationData.get_Tables().get_Item("ENTITYINFO").get_Rows().get_Count() <= 0)
		{
			return;
		}

		// Only the first ENTITYINFO row is read.
		this.m_idEntity = Convert.ToInt32(dsFormValidationData.get_Tables().get_Item("ENTITYINFO").get_Rows().get_Item(0).get_Item("idEnt"));
	}
}
