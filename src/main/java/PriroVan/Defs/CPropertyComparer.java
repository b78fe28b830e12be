package PriroVan.Defs;

import Vision.Util.String.CResources;

import system.ArgumentException;
import system.Collections.IComparer;
import system.Globalization.CultureInfo;
import system.IComparable;
import system.Objectpeer;
import system.Reflection.PropertyInfo;
import system.Type;

/// <summary>
/// Custom comparer class you can pass to
/// ArrayList.Sort(IComparer). The property
/// specified by sPropertyName will be used for
/// sort the elements
/// </summary>

public class CPropertyComparer extends Objectpeer implements IComparer {

	public static final String AN_iNET = "prirovan.defs";

	public Type m_tpTypeMetadata;
	public PropertyInfo m_fiPropertyMetadata;
	public CultureInfo m_ciCulture;

	public CPropertyComparer()
	{
	}

	/**
	 * Delegates to Compare so the comparer can be used through the IComparer interface; both paths
	 * share the same ordering rules.
	 */
	public int Compare_IComparer(Object x, Object y)
	{
		return Compare(x, y);
	}

	/// <summary>
	/// Constructor using Invariant Culture
	/// </summary>
	/// <param name="tpType">Type of the objects to compare</param>
	/// <param name="sPropertyName">Property's name to use for compare objects</param>
	public CPropertyComparer(Type tpType, String sPropertyName)
	{
		// store the type's metadata and get the property info for sPropertyName
		m_tpTypeMetadata = tpType;
		// The property is looked up once here and reused on every comparison. If the type has no
		// property with this name, Compare fails later rather than here.
		m_fiPropertyMetadata = tpType.GetProperty(sPropertyName);
		m_ciCulture = CultureInfo.get_InvariantCulture();
	}

	/// <summary>
	/// Constructor using a custom culture for comparing objects. This
	/// method is useful for string comparing (aplicable when sPropertyName is
	/// a string property)
	/// </summary>
	/// <param name="tpType">Type of the objects to compare</param>
	/// <param name="sPropertyName">Property's name to use for compare objects</param>
	/// <param name="ciCulture">CultureInfo object</param>
	public CPropertyComparer(Type tpType, String sPropertyName, CultureInfo ciCulture)
	{
		// store the type's metadata and get the property info for sPropertyName
		m_tpTypeMetadata = tpType;
		m_fiPropertyMetadata = tpType.GetProperty(sPropertyName);
		// A null culture is accepted; InternalCompare then skips the culture-aware string branch
		// and compares strings through IComparable.
		m_ciCulture = ciCulture;
	}

	/// <summary>
	/// Compare two objects. These objects MUST be of the same type used in the constructor
	/// </summary>
	public int Compare(Object oX, Object oY)
	{
		// Both operands are read through the same property metadata, so each must be an instance
		// of the type given to the constructor.

		// Get the value of the property in oX and oY
		return InternalCompare(m_fiPropertyMetadata.GetValue(oX, (Object[]) null), m_fiPropertyMetadata.GetValue(oY, (Object[]) null));
	}

	/// <summary>
	/// Compare two objects
	/// </summary>
	/// <param name="oX">Object to compare</param>
	/// <param name="oY">Object to compare</param>
	/// <returns>
	/// Less than zero: oX is less than oY or x is null
	/// Zero: oX is equal to oY or both are null
	/// Greater than zero: oX is greater than oY or oY is null
	/// </returns>
	public int InternalCompare(Object oX, Object oY)
	{
		String _textX = "";
		String _textY = "";
		IComparable _comparableX = null;
		IComparable _comparableY = null;

		// First check if they are the same instance or are both null
		if (Objectpeer.op_Equals(oX, oY))
		{
			return 0;
		}

		// A null value sorts before any non-null value.
		if (oX == null)
		{
			return -1;
		}

		if (oY == null)
		{
			return 1;
		}

		// Strings are compared with the configured culture
		if (m_ciCulture != null)
		{
			_textX = (oX instanceof String) ? (String) oX : null;
			_textY = (oY instanceof String) ? (String) oY : null;

			// The culture comparison is used only when both values are strings; mixed types fall
			// through to IComparable.
			if ((_textX != null) && (_textY != null))
			{
				return m_ciCulture.get_CompareInfo().Compare(_textX, _textY);
			}
		}

		_comparableX = (oX instanceof IComparable) ? (IComparable) oX : null;
		if (_comparableX != null)
		{
			// Only oX needs to be comparable here; oY is passed as it is and may be of a different
			// type.
			return _comparableX.CompareTo_IComparable(oY);
		}

		_comparableY = (oY instanceof IComparable) ? (IComparable) oY : null;
		if (_comparableY != null)
		{
			// The sign is negated so the result still reads as oX relative to oY when only oY is
			// comparable.
			return -_comparableY.CompareTo_IComparable(oX);
		}

		// Reached only when neither value is a string pair or IComparable.
		throw new ArgumentException(CResources.GetResourceString("CUtil_NoCompare", "Unable to compare objects."));
	}

} // class CPropertyComparer
