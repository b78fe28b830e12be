package PriroVan.Defs;

import system.Data.DataRow;
import system.Data.DataTable;

import utils.ByrefPtr;

/**
 * Public interface for MagicForm
 */
public interface IMagicForm
{
	public static final String AN_iNET = "prirovan.defs";

	/**
	 * Rendering is driven through the interface; implementations decide what goes to the response
	 * and when.
	 */
	void RenderForm_IMagicForm();
	/**
	 * Fills the variable is with the names of the fields (columns)
	 * is the id field (idEntTable), dtFields: Table with columns of msrendfield
	 * returns SPropertyForm with fields set for the field that has the id (idEntTable)
	 */
	SPropertyForm FillPropertyVars_IMagicForm( DataRow drFieldRow, DataTable dtAttribs, boolean bIsEdit);
	/**
	* @param property SPropertyForm with data for current field
	* @param sb ByRef Current stringbuilder with script
	*/
	void AppendVerifyScript_IMagicForm( SPropertyForm property, ByrefPtr sb);
	/**
	 * Fills the description of a property, from a DataTable
	 */
	void RenderPropertyDescEdit_IMagicForm(DataTable dtAttribs, boolean bFillStandardDescription, String sError);
	/**
	 * Add and edit each have their own description overload; callers pick by form mode, not by
	 * flags on one method.
	 */
	void RenderPropertyDescAdd_IMagicForm(DataTable dtAttribs, boolean bIsConAdd, String sError);
	void RenderPropertyDesc_IMagicForm();
	void RenderPropertyDesc_IMagicForm(DataTable dtAttribs, boolean bFillStandardDescription, String sError);
	// process the render of a form
	void ProcessForm_IMagicForm();
	/**
	 * When bOnlyValidate is true, the call is meant to check the posted values without rendering
	 * the form.
	 */
	void ProcessForm_IMagicForm(boolean bOnlyValidate);
	void dApplicationInternal_IMagicForm(final int idApp, ISite current );
	void dCategoryInternal_IMagicForm(final int idCategory, boolean bIsBamCategory, ISite current );
	/**
	 * This overload adds a process type filter to the category render; the shorter overload omits
	 * it.
	 */
	void dCategoryInternal_IMagicForm(final int idCategory, boolean bIsBamCategory, ISite current, EProcessType iTypeProcess );
	void dDateTime_IMagicForm( Object oRenderInfo, Object value, Object idEntity,
		boolean bHtml );
	void dText_IMagicForm( Object idVar, Object name, Object value, Object width,
		Object height );
	/**
	 * Parameters are typed Object so callers can pass values straight from data rows, including
	 * null or database null.
	 */
	void dText_IMagicForm( Object sProperty, Object sEntity, Object sValue,
		Object sMaxlength, Object sCtrlStyle, Object iNetSearch );
	void dNumeric_IMagicForm( Object sProperty, Object sEntity, Object oValue );
	void dNumeric_IMagicForm( Object sProperty, Object sEntity, Object oValue,
		Object sFormat );
	void dMoney_IMagicForm( Object sProperty, Object sEntity, Object oValue );
	/**
	 * Returns script text for the required-field check of one property, built from its
	 * SPropertyForm.
	 */
	String RequiredJS_IMagicForm( SPropertyForm oProperty );
	String GetItemSeparator_IMagicForm( String sFieldKey, String sFieldValue );
}
