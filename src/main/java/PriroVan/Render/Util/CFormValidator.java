package PriroVan.Render.Util;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.ICredential;
import PriroVan.EntityManager.CEntity;

import system.Int32;
import system.Objectpeer;

import utils.ByrefPtr;

/// <summary>
/// 	* Validates forms
/// 	* </summary>

public class CFormValidator extends Objectpeer
{

	// Namespace Information
	public static final String AN_iNET = "prirovan.render";

	// Form ID
	public int m_idForm;

	// Validations of the form
	public CFormValidationsInfo m_oFormValidationsInfo;

	// Error Message
	public String m_sErrorMessage;

	// Render with error
	public int m_idRenderError;

	public CFormValidator()
	{
	}

	/// <summary>
	/// Return error message
	/// </summary>
	public String get_sErrorMessage()
	{
		// Return Error Message
		return m_sErrorMessage;

	}

	/// <summary>
	/// Return error de render
	/// </summary>
	public int get_idRenderError()
	{
		// Return render with error
		return m_idRenderError;

	}


	/// <summary>
	/// Loads the form validations from the global cache, creating and caching them if missing
	/// </summary>
	/// <param name="idForm"></param>
	public CFormValidator(int idForm)
	{
		m_idForm = idForm;
		// Validations are cached globally under region "FGVI", keyed by the form id as text, so
		// every validator for the same form shares one instance.
		m_oFormValidationsInfo = (CFormValidationsInfo) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("FGVI", Int32.ToString(m_idForm));
		if (m_oFormValidationsInfo != null)
		{
			return;
		}
		// On a cache miss the info is built with -1 as its second argument and then cached, so the
		// next validator for this form finds it.
		m_oFormValidationsInfo = new CFormValidationsInfo(m_idForm, -1);
		CCacheManager.get_GlobalCache().Add("FGVI", Int32.ToString(m_idForm), m_oFormValidationsInfo);
	}


	/// <summary>
	/// Validate Form
	/// </summary>
	/// <param name="oEntity"></param>
	/// <param name="oCredential"></param>
	/// <returns></returns>
	public boolean Validate(CEntity oEntity, ICredential oCredential)
	{
		boolean result = false;

		// Error de render
		m_idRenderError = -1;

		// Validation
		ByrefPtr errorMessageRef = new ByrefPtr(m_sErrorMessage);
		// The error message and render id go through ByrefPtr holders because the callee writes
		// its outputs into them; they are copied back into the fields afterwards.
		ByrefPtr renderErrorRef = new ByrefPtr(m_idRenderError);
		result = m_oFormValidationsInfo.PerformGridValidations(oEntity, oEntity, oCredential, m_sErrorMessage, errorMessageRef, m_idRenderError, renderErrorRef);
		m_sErrorMessage = (String) errorMessageRef.obj;
		// After a call that reports no render, this stays -1 because it is reset before each
		// validation.
		m_idRenderError = (int) renderErrorRef.value;
		return result;
	}


	/// <summary>
	/// Validate Form
	/// </summary>
	/// <param name="scope"></param>
	/// <param name="PVEntity"></param>
	/// <param name="oCredential"></param>
	/// <returns></returns>
	public boolean Validate(CaseScope scope, CEntity PVEntity, String sXPathBase, ICredential oCredential)
	{
		boolean result = false;

		// Error de render
		m_idRenderError = -1;

		// Validation
		ByrefPtr errorMessageRef = new ByrefPtr(m_sErrorMessage);
		ByrefPtr renderErrorRef = new ByrefPtr(m_idRenderError);
		// Same flow as the entity overload, but the validations run against a case scope and an
		// XPath base instead of a single entity.
		result = m_oFormValidationsInfo.PerformGridValidations(scope, PVEntity, sXPathBase, oCredential, m_sErrorMessage, errorMessageRef, m_idRenderError, renderErrorRef);
		m_sErrorMessage = (String) errorMessageRef.obj;
		m_idRenderError = (int) renderErrorRef.value;
		return result;
	}

}
