/*
 * Holds what is needed to render one user field: its property form, value, owning entity, linked
 * data column and parameters. Most getters read straight from the property form and turn its
 * numeric flags into booleans, where only 1 means true. The entity getter stops working once scope
 * support is switched on.
 */
package PriroVan.UI.Util;

import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CEntity;

import system.Collections.hashtable;
import system.Data.DataColumn;
import system.ValueType;
import system.exception;
import system.string;

/**
 * AN_iNET := prirovan.ui.util
 */
public class SUserFieldInfo extends ValueType
{
	public static final String AN_iNET = "prirovan.ui.util";

	/**
	 * When true, get_EntityInstance throws instead of returning the stored entity.
	 */
	public boolean supportScopes;

	public void set_SupportScopes(boolean value)
	{
		supportScopes = value;
	}

/**
 * The parameters table is only stored and returned; nothing in this type fills or reads it.
 */
public hashtable m_htParameters;
public hashtable get_Parameters()
{
return m_htParameters;
}
public void set_Parameters(hashtable value)
{
	m_htParameters = value;
}
	/**
	 * Structure that contains all features of user field to be rendered
	 */
	public SPropertyForm m_sPropertyForm = new SPropertyForm();

	/**
	 * Value of the field
	 */
	public Object m_oValue;

	/**
	 * CEntity to which the field belongs
	 */
	public CEntity m_oEntityInstance;
	public CEntity get_EntityInstance()
	{
		if (supportScopes)
		{
			throw new exception("UserField Entity Instance is not supported for process with scopes");
		}
		return m_oEntityInstance;
	}

	public void set_EntityInstance(CEntity value)
	{
		m_oEntityInstance = value;
	}

	/**
	 * DataColumn that the field is linked to
	 */
	public DataColumn m_dcInfo;

	public DataColumn get_dcInfo()
	{
	    return m_dcInfo;
	}

	public void set_dcInfo(DataColumn value)
	{
		m_dcInfo = value;
	}

	public Object get_Value()
	{
	    return m_oValue;
	}

	public void set_Value(Object value)
	{
		m_oValue = value;
	}

	public String get_DisplayName()
	{
	    return m_sPropertyForm.sDisplayName;
	}

	public String get_Name()
	{
	    return m_sPropertyForm.sName;
	}

	public String get_BAName()
	{
		// Joins the name prefix and the name; for example, prefix "uf_" and name "Total" give
		// "uf_Total".
		return string.Concat( this.get_NamePrefix(),  this.get_Name() );
	}

	public int get_idAttrib()
	{
	    return m_sPropertyForm.idAttrib;
	}

	public int get_idRender()
	{
	    return m_sPropertyForm.idRender;
	}

	public boolean get_Editable()
	{
	    int editableValue = 0;

	    // Only the code 1 counts as editable; any other code, such as 2 or 0, gives false.
	    if(m_sPropertyForm.iEditable != 1)
		{
			editableValue = 0;
		}
		else
		{
			editableValue = 1;
		}
		return editableValue != 0;
	}

	public int get_LabelAlign()
	{
		// Masked so the alignment byte reads as 0..255 rather than as a negative number.
		return m_sPropertyForm.iLabelAlign & 0xFF;
	}

	public boolean get_LineBreak()
	{
	    return m_sPropertyForm.iLineBreak == 1;
	}

	public int get_MaxLength()
	{
	    return m_sPropertyForm.iMaxLength;
	}

	public boolean get_Required()
	{
	    return m_sPropertyForm.iRequired == 1;
	}

	public boolean get_SubmitOnChange()
	{
	    return m_sPropertyForm.iSubmitOnChange == 1;
	}

	/**
	 * Returned as the raw byte, unlike get_LabelAlign, which masks it to 0..255.
	 */
	public byte get_ValueAlign()
	{
	    return m_sPropertyForm.iValueAlign;
	}

	public boolean get_Visible()
	{
	    return m_sPropertyForm.iVisible == 1;
	}

	public String get_HelpText()
	{
	    return m_sPropertyForm.sHelpText;
	}

	public String get_Description()
	{
	    return m_sPropertyForm.sDescription;
	}

	public String get_NamePrefix()
	{
	    return m_sPropertyForm.sNamePrefix;
	}
}
