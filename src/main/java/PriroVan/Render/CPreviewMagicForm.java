/*
 * Renders a read-only preview of a magic form with no case data behind it. PreviewForm loads the
 * form's metadata, adds the entity's data table under the name CASE, records the display name and
 * then calls RenderForm. The overrides keep the preview inert: value and id lookups return DBNull,
 * rules pass their input through or return "0", and return URLs and change scripts are empty.
 * dJoinGrid builds a grid over a fact's related entity and sends cell rendering back to this
 * object through a reflected hook. The other control overrides build placeholder HTML and hand it
 * to RenderLabelAndControl.
 */
package PriroVan.Render;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.IPreviewMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.Render.Util.CGrid;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;


public class CPreviewMagicForm extends CEntityMagicForm implements IPreviewMagicForm {
	
public static final 
		String AN_iNET = "prirovan.render" ;

/**
 * Set only by PreviewForm, to frmDisplayName or to an empty string when that column is DBNull; it
 * stays null until PreviewForm runs.
 */
public String sFormName ;

public CPreviewMagicForm ( )
	{
	}

/**
 * Interface entry point; does nothing beyond calling PreviewForm with the same id.
 */
public void PreviewForm_IPreviewMagicForm ( int idForm )
	{
	PreviewForm(idForm);
	}

public String get_FormName ( )
	{
	return sFormName;
	}

public CPreviewMagicForm ( ISite PageContext )
	{
		super(PageContext);
	}
	
/**
 * Steps must run in this order: dsCase and oEntity are filled and sFormName is set before
 * RenderForm, which runs last.
 */
public void PreviewForm ( int idForm )
	{
	int idEnt = 0 ;
	system.Data.DataTable dtEnt = null ;
	dsCase = m_oItem.GetFormInfo(idForm,null);
	// The entity id comes from the first row of the FORM table returned by GetFormInfo.
	idEnt = system.Convert.ToInt32(dsCase.get_Tables().get_Item("FORM").get_Rows().get_Item(0).get_Item("idEnt"));
	
	set_oEntity(CEntityManager.GetEntity(idEnt));
	// FillSchema is set before GetDataTable, so the returned table is built with that setting on.
	get_oEntity().set_FillSchema(true);
	dtEnt = get_oEntity().GetDataTable();
	// The table is renamed before it is added, so it sits in dsCase as CASE next to FORM.
	dtEnt.set_TableName("CASE");
	dsCase.get_Tables().Add(dtEnt);
	// A DBNull display name maps to "", so get_FormName returns a non-null string once a preview
	// has run.
	if (! system.Objectpeer.op_Equals( dsCase.get_Tables().get_Item("FORM").get_Rows().get_Item(0).get_Item("frmDisplayName"), system.DBNull.Value))
	{
		sFormName = system.Objectpeer.ToString(dsCase.get_Tables().get_Item("FORM").get_Rows().get_Item(0).get_Item("frmDisplayName"));
	}
	else
	{
		sFormName = "";
	}
	RenderForm();
	}
	
/**
 * Empty return URL; dJoinGrid's add link therefore ends in "&ReturnURL=" with nothing after it.
 */
@Override
public String BuildReturnURL ( int idRender )
	{
	return "";
	}
	
/**
 * Passes the tristate through unchanged, so display rules never change what the preview shows.
 */
@Override
public int EvalRule ( SPropertyForm sPF, int iDisplayTristate )
	{
	return iDisplayTristate;
	}
	
@Override
public String HtmlEncode ( String text )
	{
	// Delegates to the local escaper, not to any platform encoder.
	return escapeHtml(text);
	}

/**
 * Escapes the five HTML-special characters; null input returns null. For example, a<b"c becomes
 * a&lt;b&quot;c.
 */
private static String escapeHtml ( String text )
	{
	if (text == null)
	{
		return null;
	}
	// Starts at the input length; the buffer grows when a character expands, e.g. "&" becomes five
	// characters.
	StringBuilder sb = new StringBuilder(text.length());
	for (int i = 0; i < text.length(); i++)
	{
		char c = text.charAt(i);
		switch (c)
		{
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
		}
	}
	return sb.toString();
	}
	
/**
 * Two-argument form: calls the four-argument overload with a false default flag and returns its
 * result, writing the property form back through refSPF.
 */
@Override
public Object GetAttValue ( SPropertyForm sPF, utils.ByrefPtr refSPF )
	{
	boolean bDummy = false;
	Object result = null;
	bDummy = false;
	utils.ByrefPtr refSPFCopy = new utils.ByrefPtr(sPF);
	utils.ByrefPtr refDefaultFlag = new utils.ByrefPtr(bDummy? 1:0);
	result = GetAttValue(sPF, refSPFCopy, bDummy, refDefaultFlag);
	sPF = (SPropertyForm)(refSPFCopy.obj);
	// The flag comes back as a number and is read as true only when it equals 1; it is not used
	// afterwards.
	bDummy = (refDefaultFlag.value == 1.0);
	refSPF.obj = sPF;
	return result;
	}
	
	// The preview has no case data, so every value is empty
@Override
public Object GetAttValue ( SPropertyForm sPF, utils.ByrefPtr refSPF, boolean bValueFromRenderDefault, utils.ByrefPtr refDefault )
	{
	Object result = null;
	bValueFromRenderDefault = false;
	result = system.DBNull.Value;
	refSPF.obj = sPF;
	// bValueFromRenderDefault is forced false above, so refDefault always receives 0.
	refDefault.value = bValueFromRenderDefault ? 1:0;
	return result;
	}
	
/**
 * Same wrapper pattern as the two-argument GetAttValue, but for attribute ids.
 */
@Override
public Object GetAttId ( SPropertyForm sPF, utils.ByrefPtr refSPF )
	{
	boolean bDummy = false;
	Object result = null;
	bDummy = false;
	utils.ByrefPtr refSPFCopy = new utils.ByrefPtr(sPF);
	utils.ByrefPtr refDefaultFlag = new utils.ByrefPtr(bDummy? 1:0);
	result = GetAttId(sPF, refSPFCopy, bDummy, refDefaultFlag);
	sPF = (SPropertyForm)(refSPFCopy.obj);
	bDummy = (refDefaultFlag.value == 1.0);
	refSPF.obj = sPF;
	return result;
	}
	
/**
 * Like GetAttValue, returns DBNull and reports that the value did not come from a render default.
 */
@Override
public Object GetAttId ( SPropertyForm sPF, utils.ByrefPtr refSPF, boolean bValueFromRenderDefault, utils.ByrefPtr refDefault )
	{
	Object result = null;
	bValueFromRenderDefault = false;
	result = system.DBNull.Value;
	refSPF.obj = sPF;
	refDefault.value = bValueFromRenderDefault ? 1:0;
	return result;
	}
	
/**
 * -1 means no control gets focus; dJoinGrid writes its focus anchor only when a render id equals
 * this value.
 */
@Override
public int get_ControlFocus ( )
	{
	return -1;
	}
	
/**
 * String rule expressions always evaluate to "0" in the preview.
 */
@Override
public Object EvalRule ( String sRuleExp )
	{
	return "0";
	}
	
/**
 * Writes a join grid for the fact in sPF: label, then a centered cell holding the grid and, when
 * editable, an add link, built from the fact's right entity or from a display form.
 */
@Override
public void dJoinGrid ( SPropertyForm sPF, String sEntityContext )
	{

	CEntity oEnt = null;
	CFact oFact = null ;
	CGrid oGrid = null;
	CMagicForm.JoinGridParam sJGP = new CMagicForm.JoinGridParam();
	int iGroupColumn = 0 ;
	system.Data.DataTable dtData = null;
	system.Collections.DictionaryEntry oEntry = new system.Collections.DictionaryEntry();
	CAttribute oAttrib = null;
	system.Data.DataSet dsForm = null;
	system.Data.DataRow drPD = null;
	SPropertyForm sPFEnt = new SPropertyForm();
	String hRef = "";
	system.Collections.IDictionaryEnumerator attribEnumerator = null;
	system.IDisposable disposableAttribEnumerator = null;
	system.IDisposable disposablePdEnumerator = null;
	system.Collections.IEnumerator pdEnumerator = null;
	Object[] hrefParts = (Object[])null;
	String[] anchorParts = (String[])null;
	//---
	if (sPF.idFact <= 0)
	{
		// A fact id of zero or below throws before anything is written.
		throw new system.ApplicationException(CResources.GetResourceString("CPreviewMagicForm_FactNotSupported", "Fact is not specified"));
	}
	// The round trip through ByrefPtr gives back the same sPF.
	utils.ByrefPtr refSPF = new utils.ByrefPtr(sPF);
	sPF = (SPropertyForm)(refSPF.obj);
	oEnt = GetEntityRelInstance(sEntityContext);
	oFact = oEnt.get_FactsID().get_Item_CFactsHashTable(new system.Int32(sPF.idFact));
	// One resource manager for the user's locale serves the fact, attribute, render and entity
	// names below.
	ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
	// Using localization to get the fact's displayName
	if (system.string.get_Length(sPF.sDisplayName) == 0)
	{
		// The fact name is localized only when the property form has no display name of its own.
		sPF.sDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.FACT, "factDisplayName", oFact.get_Id(), oFact.get_DisplayName());
	}
	// The label and a blank cell end the row; a new row opens a two-column centered cell that the
	// closing tag at the end of the method always closes.
	RenderFieldLabel(((SPropertyForm)(sPF.MemberwiseClone())),"");
	H.W("<td>&nbsp;</td>");
	H.W("</tr><tr><td colspan=2 align=center>");
	// When DisplayValue is false only the label and the empty cell are written.
	if (DisplayValue(((SPropertyForm)(sPF.MemberwiseClone()))))
	{
		oGrid = new CGrid(m_PageContext);
		sJGP = new CMagicForm.JoinGridParam();
		sJGP.idRender = sPF.idRender;
		sJGP.oFact = oFact;
		// -1 means no grouping.
		iGroupColumn = -1;
		//Si se especifica el campo de agrupamiento, se pone el indice de la columna
		//En caso contrario se coloca en -1
		if (sPF.get_RenderEx().Contains("GroupColumn"))
		{
			// GroupColumn is 1-based and moves right by one for each of the idEditForm and
			// AllowDelete keys present; e.g. GroupColumn 2 with both keys gives 1 + 1 + 1 = 3.
			iGroupColumn = system.Convert.ToInt32(sPF.get_RenderEx().get_Item("GroupColumn")) - 1;
			if (sPF.get_RenderEx().Contains("idEditForm"))
			{
				iGroupColumn = iGroupColumn + 1;
			}
			if (sPF.get_RenderEx().Contains("AllowDelete"))
			{
				iGroupColumn = iGroupColumn + 1;
			}
		}
		//Si aplica editar registros añadir la columna
		if (sPF.get_RenderEx().Contains("idEditForm"))
		{
			// Edit, Delete and Include columns use the ids -1, -2 and -3.
			oGrid.AddColumn(new CGridColumn(-1,"Edit",CResourceManager.get_RM().GetString("LnkEdit"),null));
			sJGP.idEditForm = system.Convert.ToInt32(sPF.get_RenderEx().get_Item("idEditForm"));
		}
		if (sPF.get_RenderEx().Contains("idAddForm"))
		{
			sJGP.idAddForm = system.Convert.ToInt32(sPF.get_RenderEx().get_Item("idAddForm"));
		}
		else {
			// With no idAddForm key the add form is idEditForm, which keeps JoinGridParam's
			// default when there is no idEditForm key either.
			sJGP.idAddForm = sJGP.idEditForm;
		}
		//Si aplica eliminar registros añadir la columna
		if (sPF.get_RenderEx().Contains("AllowDelete"))
		{
			// The Delete column is added only when the AllowDelete value converts to true.
			sJGP.bAllowDelete = system.Convert.ToBoolean(sPF.get_RenderEx().get_Item("AllowDelete"));
			if (sJGP.bAllowDelete)
			{
				oGrid.AddColumn(new CGridColumn(-2,"Delete",CResourceManager.get_RM().GetString("LnkDelete"),null));
			}
		}
		else {
			sJGP.bAllowDelete = false;
		}
		// Only N:N facts get the Include column.
		if (oFact.get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
		{
			//Si es una relacion N:N
			// Crear una columna para indicar si es incluida
			oGrid.AddColumn(new CGridColumn(-3,"Include",CResourceManager.get_RM().GetString("LnkInclude"),null));
		}
		//Obtener la información a mostrar
		sJGP.oRightEntity = oFact.get_RightEntity();
		// For 1:N, rows load only when the entity has a surrogate key value, filtered by
		// sFilterAttrib when it is non-null and non-empty.
		if (oFact.get_RelationType().value__ == FactRelationType.Single_Multiple.value__)
		{
			//Si es una relacion 1:N se usa el join de la entidad
			//Esto trae lo necesario si fue especificado un filtro por padre.
			if (!CMagicForm.IsNull(oEnt.get_SurrogateKeyValue()))
			{
				if (!CMagicForm.IsNull(sPF.sFilterAttrib) && system.string.get_Length(system.Objectpeer.ToString(sPF.sFilterAttrib)) > 0)
				{
					//Usar el filtro por padre para obtener los datos
					dtData = oFact.get_ChildEntities().GetDataTable(system.Objectpeer.ToString(sPF.sFilterAttrib),true);
				}
				else {
					dtData = oFact.get_ChildEntities().GetDataTable(true);
				}
			}
			else {
				// An entity without a surrogate key gets a new table with no columns.
				dtData = new system.Data.DataTable();
			}
		}
		else {
			//Si es N a N
			//Usar los filtros por padre e hijo
			dtData = sJGP.oRightEntity.GetDataTable("*","",null,"",system.Objectpeer.ToString(sPF.sFilterAttrib));
			// For N:N, rows already related are loaded into dtMultipleMultiple only when the
			// entity has a surrogate key value.
			if (!CMagicForm.IsNull(oEnt.get_SurrogateKeyValue()))
			{
				//Si es edicion se obtienen ya los registros relacionados
				sJGP.dtMultipleMultiple = oFact.get_ChildEntities().GetDataTable(true);
			}
		}
		//colocar el indice de agrupamiento
		oGrid.set_GroupColumn(iGroupColumn);
		//User parameter should be passed to the function "FieldRenderGrid"
		oGrid.set_oUserParam(sJGP);
		//Incluir el evento del grid para Delegar el render de las columnas
		CPreviewMagicForm hookTarget = this;
		// The grid calls back into this object's FieldRenderGrid, found by name and by parameter
		// types Object and CFieldRenderHookArgs; sJGP reaches it as the user parameter.
		oGrid.add_EFieldRenderHook(new CGrid.FieldRenderHook(hookTarget,system.Reflection.MethodInfo.GetMethodInfo(hookTarget,"FieldRenderGrid",new Class[]{Object.class,CFieldRenderHookArgs.class})));
		//Si el formulario de despliegue es nulo usar la entidad destino
		if (CMagicForm.IsNull(sPF.idDisplayForm))
		{
			// With no display form, one column is made per attribute of the right entity whose
			// Source differs from the fact's Source, bound by that Source to a column of dtData.
			attribEnumerator = oEnt.get_FactsID().get_Item_CFactsHashTable(new system.Int32(sPF.idFact)).get_RightEntity().get_Attributes().GetEnumerator();
			try
			{
				while (attribEnumerator.MoveNext_IEnumerator())
				{
					// Each entry is unboxed from the enumerator and cloned before its value is
					// read as a CAttribute.
					oEntry = (system.Collections.DictionaryEntry)((system.Collections.DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",attribEnumerator.get_Current_IEnumerator())).MemberwiseClone();
					oAttrib = (CAttribute) oEntry.get_Value();
					if (system.string.op_Inequality_Boolean(oAttrib.get_Source(),oEnt.get_FactsID().get_Item_CFactsHashTable(new system.Int32(sPF.idFact)).get_Source()))
					{
						String sLocalizedAttribDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", oAttrib.get_Id(), oAttrib.get_DisplayName());
						oGrid.AddColumn(new CGridColumn(oAttrib.get_Id(),oAttrib.get_Name(),sLocalizedAttribDisplayName,dtData.get_Columns().get_Item(oAttrib.get_Source())));
					}
				}
			}
			finally
			{
				// The enumerator is disposed only if it implements IDisposable, even when building
				// a column throws.
				disposableAttribEnumerator = attribEnumerator instanceof system.IDisposable ? (system.IDisposable) attribEnumerator : null;
				if (disposableAttribEnumerator != null)
				{
					disposableAttribEnumerator.Dispose_IDisposable();
				}
			}
		}
		else {
			//Usar los atributos del despligue
			oGrid.iSize = 100;
			// With a display form, its PD rows give the columns in row order.
			dsForm = m_oItem.GetFormInfo(system.Convert.ToInt32(sPF.idDisplayForm),null);
			pdEnumerator = dsForm.get_Tables().get_Item("PD").get_Rows().GetEnumerator();
			try
			{
				while (pdEnumerator.MoveNext_IEnumerator())
				{
					drPD = (system.Data.DataRow)pdEnumerator.get_Current_IEnumerator();
					//Colocar unicamente la referencia a este atributo
					if (system.Objectpeer.op_Equals(drPD.get_Item("idAttrib"),system.DBNull.Value))
					{
						// PD rows without an attribute are skipped, so only attribute-bound
						// properties become columns.
						continue;
					}
					//Crear el objeto de propiedades
					sPFEnt = (SPropertyForm)(FillPropertyVars(drPD,null,true).MemberwiseClone());
					// Using localization to get the label
					String sLocalizedDisplayName = null;
					// A render display name, localized by idRender, takes priority; otherwise the
					// attribute's display name is localized by idAttrib.
					if (!CMagicForm.IsEmpty(drPD.get_Item("rdrDisplayName")))
					{
						String rdrDisplayName = system.Objectpeer.ToString(drPD.get_Item("rdrDisplayName"));
						int idRender = system.Convert.ToInt32(drPD.get_Item("idRender"));
						sLocalizedDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", idRender, rdrDisplayName);
					}
					else
					{
						// Entonces usar el DisplayName del atributo
						String attribDisplayName = system.Objectpeer.ToString(drPD.get_Item("attribDisplayName"));
						int idAttrib = system.Convert.ToInt32(drPD.get_Item("idAttrib"));
						sLocalizedDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", idAttrib, attribDisplayName);
					}
					// Columns are bound to dtData by attribSrc and carry the row's property form
					// for cell rendering.
					oGrid.AddColumn(new CGridColumn(system.Convert.ToInt32(drPD.get_Item("idAttrib")),system.Objectpeer.ToString(drPD.get_Item("attribName")),sLocalizedDisplayName,dtData.get_Columns().get_Item(system.Objectpeer.ToString(drPD.get_Item("attribSrc"))),sPFEnt));
				}
			}
			finally
			{
				// Same conditional disposal as for the attribute enumerator.
				disposablePdEnumerator = pdEnumerator instanceof system.IDisposable ? (system.IDisposable) pdEnumerator : null;
				if (disposablePdEnumerator != null)
				{
					disposablePdEnumerator.Dispose_IDisposable();
				}
			}
		}
		// The grid is drawn without a footer.
		oGrid.set_bShowFooter(false);
		// An editable field adds a link, below the grid, for adding a right-entity record.
		if (sPF.iEditable == 1)
		{
			CEntity rightEntity = oEnt.get_FactsID().get_Item_CFactsHashTable(sPF.idFact).get_RightEntity();
			String sLocalizedEntityDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", rightEntity.get_Id(), rightEntity.get_DisplayName());
			H.W("</td></tr><tr><td colspan=2>");
			// Example: right entity 5, add form 7, fact 3, entity 2 and key 10 give
			// "../Admin/Entity.aspx?idEntity=5&idSurrogateKey=-1&idForm=7&idFact=3&idLeftEntityFact=2&idLeftEntityFactKey=10&ReturnURL=".
			hrefParts = new Object[]{"../Admin/Entity.aspx?idEntity=",new system.Int32(oEnt.get_FactsID().get_Item_CFactsHashTable(new system.Int32(sPF.idFact)).get_IdRightEntity()),"&idSurrogateKey=-1&idForm=",new system.Int32(sJGP.idAddForm),"&idFact=",new system.Int32(sPF.idFact),"&idLeftEntityFact=",new system.Int32(oEnt.get_Id()),"&idLeftEntityFactKey=",oEnt.get_SurrogateKeyValue(),"&ReturnURL=",BuildReturnURL(sPF.idRender)};
			hRef = system.string.Concat( hrefParts);
			String addEntityFormat = CResourceManager.get_RM().GetString("AddEntity");
			// The anchor puts the URL and sBtnSave into the hidden URL and Button fields via
			// SetValue, then submits the form named frm.
			anchorParts = new String[]{"<a href=\"javascript:SetValue('",
			MagicFormDefs.pfxHidden,
			"URL', '",hRef,"');SetValue('",
			MagicFormDefs.pfxHidden,
			"Button', '",sBtnSave,
			"');document.frm.submit();\">",system.string.Format(addEntityFormat,sLocalizedEntityDisplayName),
			"</a>"};
			H.W(system.string.Concat(anchorParts));
		}
		//Focus al control si debe tenerlo
		if (get_ControlFocus() == sPF.idRender)
		{
			// With get_ControlFocus returning -1, this anchor appears only for a render id of -1.
			H.W("<a name=\"BAFocus\" href=\"#\"></a>");
		}
	}
	// Closes the centered cell opened above, whether or not the grid was drawn.
	H.W("</td>");
	}
	
@Override
public void dComboDynamic ( SPropertyForm sPF, String sFilterValueCombo )
	{
	// Delegates to dComboDynamicPrevious with a copy of the property form.
	dComboDynamicPrevious(((SPropertyForm)(sPF.MemberwiseClone())),sFilterValueCombo);
	}
	
@Override
public void dDateTime ( SPropertyForm sPF, utils.ByrefPtr refSPF, boolean bHour )
	{
	utils.ByrefPtr refSPFCopy = new utils.ByrefPtr(sPF);
	// Passes false as the extra fourth argument, then copies the updated property form back to the
	// caller.
	super.dDateTime(sPF, refSPFCopy, bHour, false);
	sPF = (SPropertyForm)(refSPFCopy.obj);
	refSPF.obj = sPF;
	}
	
@Override
public void dLetter ( SPropertyForm sPF, int idAttrib, String sEntityContext )
	{
	// Renders an Edit Letter button named after the field; nothing in the markup wires an action
	// to it.
	system.Text.StringBuilder sbHTMLValue = null ;
	Object oValue = null ;
	sbHTMLValue = new system.Text.StringBuilder();
	sbHTMLValue.Append("<input type=\"button\" name=\"");
	sbHTMLValue.Append(system.string.Concat(sPF.sNamePrefix, sPF.sName));
	sbHTMLValue.Append("\" value=\"");
	sbHTMLValue.Append(CResourceManager.get_RM().GetString("EditLetter"));
	sbHTMLValue.Append("\" class=\"sbttn\">");
	utils.ByrefPtr refSPF = new utils.ByrefPtr(sPF);
	oValue = GetAttValue(sPF, refSPF) ;
	sPF = (SPropertyForm)(refSPF.obj);
	// A LetterUploadRecord value is replaced by its template id; with this class's GetAttValue the
	// value is DBNull, so the branch is skipped.
	if ((oValue instanceof LetterUploadRecord? (LetterUploadRecord)oValue:null) != null)
	{
		oValue = new system.Int32(((LetterUploadRecord)(oValue)).getIdTemplate());
	}
	RenderLabelAndControl(((SPropertyForm)(sPF.MemberwiseClone())), sbHTMLValue, oValue);
	}
	
@Override
public void dJoinSearchText ( SPropertyForm sPF )
	{
	system.Text.StringBuilder sbHTMLValue = null ;
	String sSize = "";
	String[] parts = (String[])null;
	sbHTMLValue = new system.Text.StringBuilder();
	// Size defaults to 20 when the render has no Size entry.
	if (! sPF.get_RenderEx().Contains("Size"))
	{
		sSize = "20";
	}
	else {
		sSize = system.Objectpeer.ToString(sPF.get_RenderEx().get_Item("Size"));
	}
	// The text input always starts empty, with maxlength from iMaxLength and title from
	// sDescription.
	parts = new String[]{"<input name=\"",sPF.sNamePrefix,
	sPF.sName,
	"\" CLASS=\"mask\" preset=\"texto\" Value=\"\" maxlength=",system.Int32.ToString(sPF.iMaxLength),
	" Size=",sSize,
	" title=\"",sPF.sDescription,
	"\">&nbsp;&nbsp;"};
	sbHTMLValue.Append(system.string.Concat(parts));
	// The search button label is trimmed; the button has no handler in the markup.
	sbHTMLValue.Append(system.string.Concat( "<input type=\"button\" name=\"btnJoinSearch\" value=\"",system.string.Trim(CResourceManager.get_RM().GetString("BtnSearch2")),"\" class=\"sbttn\">"));
	RenderLabelAndControl(((SPropertyForm)(sPF.MemberwiseClone())), sbHTMLValue, null);
	}
	
@Override
public void dComboFavorites ( Object idRender, SPropertyForm sPF, String sFilterValueCombo )
	{
	Object oValue = null ;
	system.Text.StringBuilder sbHTMLValue = null ;
	utils.ByrefPtr refSPF = new utils.ByrefPtr(sPF);
	oValue = GetAttId(sPF, refSPF) ;
	sPF = (SPropertyForm)(refSPF.obj);
	//Renderear el combo
	sbHTMLValue = new system.Text.StringBuilder();
	// The select holds only a dashed placeholder option; favorites are not loaded in the preview.
	sbHTMLValue.AppendFormat("<SELECT name={0}><option value=\"\">--------------------",system.string.Concat(sPF.sNamePrefix,sPF.sName));
	sbHTMLValue.Append("</SELECT>\r");
	//Renderizar el boton para la configuracion de los favoritos
	sbHTMLValue.Append(system.string.Concat( "<INPUT id=FavCombo",sPF.sNamePrefix,sPF.sName,"  TYPE=BUTTON value=... >\r"));
	RenderLabelAndControl(((SPropertyForm)(sPF.MemberwiseClone())), sbHTMLValue, oValue);
	}
	
@Override
public void dJoinSearchDialog ( SPropertyForm sPF )
	{
	Object oValue = null;
	system.Text.StringBuilder sbHTMLValue = null ;
	String sRenderName = "";
	String sSize = "";
	String[] inputParts = (String[])null;
	String[] buttonParts = (String[])null;
	utils.ByrefPtr refSPF = new utils.ByrefPtr(sPF);
	oValue = GetAttId(sPF, refSPF) ;
	sPF = (SPropertyForm)(refSPF.obj);
	sbHTMLValue = new system.Text.StringBuilder();
	sRenderName = system.string.Concat(sPF.sNamePrefix, sPF.sName);
	// Without a Size entry the size attribute is left out entirely, rather than given a default.
	if (! sPF.get_RenderEx().Contains("Size"))
	{
		sSize = "";
	}
	else {
		sSize = system.string.Concat( " size=",sPF.get_RenderEx().get_Item("Size"));
	}
	// The input id and name are both the prefixed field name, and its value is empty.
	inputParts = new String[]{"<input id=\"",sRenderName,"\" name=\"",sRenderName,"\" Value=\"\"",sSize,">&nbsp;&nbsp;"};
	sbHTMLValue.Append(system.string.Concat(inputParts));
	buttonParts = new String[]{"<INPUT id=btn",sRenderName,"  TYPE=BUTTON value=",CResourceManager.get_RM().GetString("BtnSearch")," name=btn",sRenderName,">\r"};
	sbHTMLValue.Append(system.string.Concat(buttonParts));
	RenderLabelAndControl(((SPropertyForm)(sPF.MemberwiseClone())), sbHTMLValue, oValue);
	}
	
@Override
public void RenderLabelAndControl ( SPropertyForm sPF, system.Text.StringBuilder sbHTMLValue, Object oValue )
	{
	// Always calls the four-argument form with false.
	RenderLabelAndControl(((SPropertyForm)(sPF.MemberwiseClone())), sbHTMLValue, oValue, false);
	}
	
@Override
public String GetJSPropChangeCtrl ( SPropertyForm sPF )
	{
	// No change script is emitted for any control.
	return "";
	}

@Override
public void dUpload ( SPropertyForm sPF )
	{
	Object oValue = null ;
	system.Text.StringBuilder sbHTMLValue = null ;
	utils.ByrefPtr refSPF = new utils.ByrefPtr(sPF);
	oValue = GetAttValue(sPF, refSPF) ;
	sPF = (SPropertyForm)(refSPF.obj);
	sbHTMLValue = new system.Text.StringBuilder();
	// Only a drive icon is shown; no file input is rendered.
	sbHTMLValue.Append("<img src=\"../../img/tools/drive.gif\" align=absMiddle border=0>");
	RenderLabelAndControl(((SPropertyForm)(sPF.MemberwiseClone())), sbHTMLValue, oValue);
	}
	
@Override
public system.DateTime GetDateTimeFromObject ( Object dateTime )
	{
	String sDateTime = "";
	// Empty input returns DateTime.MinValue without parsing.
	if (! CUtil.isEmpty(dateTime))
	{
		sDateTime = system.Objectpeer.ToString( dateTime);
		try
		{
			return ((system.DateTime)(system.DateTime.Parse(sDateTime).MemberwiseClone()));
		}
		catch (Exception caught)
		{
			// A string that fails to parse, such as "abc", is passed to GetException and the
			// method returns MinValue instead of throwing.
			system.exception.GetException(caught);
			return ((system.DateTime)(system.DateTime.MinValue.MemberwiseClone()));
		}
	}
	return ((system.DateTime)(system.DateTime.MinValue.MemberwiseClone()));
	}
}
