/*
 * Holds the settings needed to render and validate one form field: ids, display texts, type, list
 * lookups, dependencies, layout flags, an optional fixed value and four collections of script
 * lines. The fields are public and are set directly, while the typed getters cast the Object-typed
 * fields to hashtable or StringCollection on read. Clone produces a copy with new script
 * collections, so script lines added to one copy do not appear in the other.
 */
package PriroVan.Defs;

import system.Collections.Specialized.StringCollection;
import system.Collections.Specialized.StringEnumerator;
import system.Collections.hashtable;
import system.ICloneable;
import system.IDisposable;
import system.ValueType;
import system.exception;

public class SPropertyForm extends ValueType implements ICloneable
{
	public static final String AN_iNET = "prirovan.defs";

	// Indica el contenido un la columna RENDER_POS de MSRENDFIELD
	public int idRender;
	public int idAttrib;
	public int idFact;
	public String sName;
	public String sDisplayName;
	public String sDescription;
	public String sHelpText;
	public int iType;
	// Set common properties for List field
	public Object idDisplayForm;
	public int iMaxLength;
	public Object idEntRelated;
	public Object idDisplayAttrib;
	public Object idOrderByAttrib;
	public Object sFilterAttrib;
	// Dependencia de Combo
	public Object sDependsOnField;
	// Dependencia de Combo
	public Object sDependsToField;
	// Used to render fields marked as new
	public String sNamePrefix;
	public String sEntityContext;
	public int iRequired;
	public int iEditable;
	public int iVisible;
	public int iTypeDisplayField;
	public int iLineBreak;
	public int iSubmitOnChange;
	public byte iLabelAlign;
	public byte iValueAlign;
	public boolean bHasRequiredBehaviour;
	public Object idButtonRule;
	// Capacidad de manejo de usuarios multiples
	public Object idUserField;
	//// Para controles render dentro de tabs
	public int idRenderTab;
	public int idScopeItemDef;

	/**
	 * set_oValue only stores a value while this flag is true.
	 */
	public boolean m_isFixedValue;
	public Object m_oValue;

	// This array contains all the specific things this field must implement for the render
	// only used to be 'transported' within MS Rendering
	// Ex.
	// Key:sSPC     iSPC object
	// Key:sSTMHdlr for events from keyboard
	// Key:sONHDLR for events from mouse
	public Object oRenderEx;
	public Object oarrSysValScript;
	public Object oarrUserValScript;
	public Object oarrBvrScript;
	public Object oarrActScript;

	public Object Clone_ICloneable()
	{
		return Clone();
	}

	public boolean get_isFixedValue() {
		return m_isFixedValue;
	}

	/**
	 * Turning the flag off discards any stored value, so set_isFixedValue(true), then
	 * set_oValue(5), then set_isFixedValue(false) leaves get_oValue returning null. Turning the
	 * flag on keeps the current value.
	 */
	public void set_isFixedValue(boolean value) {
		m_isFixedValue = value;
		if (m_isFixedValue)
			return;
		m_oValue = null;
	}

	public Object get_oValue() {
		return m_oValue;
	}

	/**
	 * Callers must mark the property fixed first; otherwise the value is rejected with an
	 * exception and m_oValue is left unchanged.
	 */
	public void set_oValue(Object value) {
		if (m_isFixedValue) {
			m_oValue = value;
			return;
		}
		throw new exception(
				"The property must be marked as FixedValue, before trying to put this value");
	}

	/**
	 * Each getter casts its raw Object field, so a field holding another type fails with
	 * ClassCastException, while a null field comes back as null.
	 */
	public hashtable get_RenderEx() {
		return (hashtable) oRenderEx;
	}

	public StringCollection get_arrSysValScript() {
		return (StringCollection) oarrSysValScript;
	}

	public StringCollection get_arrUserValScript() {
		return (StringCollection) oarrUserValScript;
	}

	public StringCollection get_arrBvrScript() {
		return (StringCollection) oarrBvrScript;
	}

	public StringCollection get_arrActScript() {
		return (StringCollection) oarrActScript;
	}

	/**
	 * Copies each field into a fresh instance. Reference fields such as m_oValue, oRenderEx and
	 * the id objects are shared rather than copied, so changing the render hashtable through the
	 * clone changes the original too. Only the four script collections get new containers, and
	 * each must be a non-null StringCollection at this point.
	 */
	public Object Clone()
	{
		SPropertyForm sPF = new SPropertyForm();

		sPF = new SPropertyForm();
		sPF.idRender = idRender;
		sPF.idAttrib = idAttrib;
		sPF.idFact = idFact;
		sPF.sName = sName;
		sPF.sDisplayName = sDisplayName;
		sPF.sDescription = sDescription;
		sPF.sHelpText = sHelpText;
		sPF.iType = iType;
		sPF.idDisplayForm = idDisplayForm;
		sPF.iMaxLength = iMaxLength;
		sPF.idEntRelated = idEntRelated;
		sPF.idDisplayAttrib = idDisplayAttrib;
		sPF.idOrderByAttrib = idOrderByAttrib;
		sPF.sFilterAttrib = sFilterAttrib;
		sPF.sDependsOnField = sDependsOnField;
		sPF.sDependsToField = sDependsToField;
		sPF.sNamePrefix = sNamePrefix;
		sPF.sEntityContext = sEntityContext;
		sPF.iRequired = iRequired;
		sPF.iEditable = iEditable;
		sPF.iVisible = iVisible;
		sPF.iTypeDisplayField = iTypeDisplayField;
		sPF.iLineBreak = iLineBreak;
		sPF.iSubmitOnChange = iSubmitOnChange;
		sPF.iLabelAlign = iLabelAlign;
		sPF.iValueAlign = iValueAlign;
		sPF.bHasRequiredBehaviour = bHasRequiredBehaviour;
		sPF.idButtonRule = idButtonRule;
		sPF.idUserField = idUserField;
		sPF.idRenderTab = idRenderTab;
		sPF.idScopeItemDef = idScopeItemDef;
		sPF.m_isFixedValue = m_isFixedValue;
		sPF.m_oValue = m_oValue;
		sPF.oRenderEx = oRenderEx;
		sPF.oarrSysValScript = CloneCollection((StringCollection)oarrSysValScript);
		sPF.oarrUserValScript = CloneCollection((StringCollection)oarrUserValScript);
		sPF.oarrBvrScript = CloneCollection((StringCollection)oarrBvrScript);
		sPF.oarrActScript = CloneCollection((StringCollection)oarrActScript);
		return sPF;
	}

	public StringCollection CloneCollection( StringCollection originalCollection)
	{
		StringCollection newCollection = null;
		String originalString = "";
		StringEnumerator enumerator = null;
		IDisposable disposable = null;

		newCollection = new StringCollection();
		enumerator = originalCollection.GetEnumerator();

		try
		{
			// Adds each string in enumeration order, so the copy keeps both the order and any
			// duplicates.
			while( enumerator.MoveNext() )
			{
				originalString = enumerator.get_Current();
				newCollection.Add( originalString );
			}

		}
		finally
		{
			// Disposes the enumerator only when it implements IDisposable, and does so even if
			// copying throws.
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator: null;
			if( disposable != null)
				disposable.Dispose_IDisposable();
		}

		return newCollection;
	}

}
