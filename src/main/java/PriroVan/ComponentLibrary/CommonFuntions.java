package PriroVan.ComponentLibrary;

import system.BOolean;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.string;

/** Reemplazo de las funciones BAIs de PriroVan */
public class CommonFuntions 
{
	/** Indica si un valor se considera vac’o o no */
	public static boolean BAIsBlank(Object oValue)
	{
		Object objvalue = oValue;

		// Si es nulo, vac’o
		if ((oValue == DBNull.Value) || (oValue == null))
			return true;

		// Si es un string y la longitud es cero, vac’o
		if ((objvalue instanceof java.lang.String) || (objvalue instanceof string))
		{
			// Only a String or system.string of length zero counts as blank here. Whitespace-only
			// text, zero, false and empty collections all return false.
			String s = objvalue.toString();
			if (s.length() == 0)
				return true;
		}
		return false;
	}
	
	/** Indica si la cadena sValue contiene sSearchString */
	public static boolean BAContainsString(Object sValue, String sSearchString)
	{
		// Si es nulo, false
		if ((sValue == DBNull.Value) || (sValue == null))
			return false;
		
		// Si es nulo, false
		if ((sSearchString == null) || DBNull.Value.equals(sSearchString)) 
			return false;
								
		// An empty search string matches any non-null value, because indexOf of an empty string is
		// 0. The value is compared through its toString text, so numbers are searched in their
		// printed form.
		String sNeedle = sSearchString;

		// Localizar ahora en el string original
		if (sValue.toString().indexOf(sNeedle) >= 0)
			return true;

		return false;
	}
	
	/** Indica si la cadena sValue comienza con sSearchString */
	public static boolean BABeginString(Object sValue, Object sSearchString)
	{
		// Si es nulo, false
		if ((sValue == DBNull.Value) || (sValue == null))
			return false;
		
		// Si es nulo, false
		if ((sSearchString == DBNull.Value) || (sSearchString == null)) 
			return false;
								
		// The search value must be a String when it is not null or DBNull; any other type makes
		// this cast throw ClassCastException.
		String sNeedle = (String)sSearchString;

		// Localizar ahora en el string original
		if (sValue.toString().startsWith(sNeedle))
			return true;

		return false;
	}
	
	/** Indica si un valor est‡ seleccionado */
	public static boolean BAYesSelected(Object bValue)
	{
		// Si es nulo, false
		if ((bValue == DBNull.Value) || (bValue == null))
			return false;

		// Only an Integer equal to 1 matches. A Long or Double 1, the text "1" or Boolean.TRUE all
		// give false.
		return bValue.equals(new Integer(1));
		
	}
	
	/** Indica si un valor est‡ marcado como No */
	public static boolean BANoSelected(Object bValue)
	{
		// Si es nulo, false
		if ((bValue == DBNull.Value) || (bValue == null))
			return false;
		
		// Only an Integer equal to 0 matches, so null, DBNull and any other type give false here
		// and in BAYesSelected alike.
		return bValue.equals(new Integer(0));
	}
	
	/** Obtiene la fecha y hora de la mquina */
	public static DateTime BANow()
	{
		DateTime obj = DateTime.get_Now();
		
		return obj; 
	}
	
	/** Genera una fecha a partir de los valores establecidos */
	public static DateTime BADate(int year, int month, int day)
	{
		// The time part is always midnight: hours, minutes and seconds are zero.
		DateTime obj = new DateTime(year, month, day, 0, 0, 0);
		
		return obj; 
	}
	
	/** Verifica si un campo est‡ marcado o no */
	public static boolean BAIsTrue(Object bValue)
	{
		// Si es nulo, false
		if ((bValue == DBNull.Value) || (bValue == null))
			return false;
		
		// Si es 1 o true return true
		return 	(bValue.equals(new Integer(1)) || 
				bValue.equals(new Double(1)) ||
				bValue.equals("True") ||
				bValue.equals( Boolean.TRUE ) ||
				bValue.equals( new BOolean(true) ));
		
	}
	
	/** Verifica si un campo est‡ marcado o no */
	public static boolean BAIsFalse(Object bValue)
	{
		// Si es nulo, false
		if ((bValue == DBNull.Value) || (bValue == null))
			return false;
		
		// Si es 0 o false return true
		return 	(bValue.equals(new Integer(0)) || 
				bValue.equals(new Double(0)) ||
				bValue.equals("False") ||
				bValue.equals(Boolean.FALSE) ||
				bValue.equals( new BOolean(false) ));

	}
	
	/**
	 * Compares every pair of rows once, so n rows cost n(n-1)/2 comparisons; 4 rows give 6. Rows
	 * whose value is DBNull are skipped, so several empty rows never count as a repeat.
	 */
	public static boolean IsAttributeRepeated(DataTable oDataTable, String sAtrribute)
	{
		boolean bRepeated = false;
		for (int i = 0; i < oDataTable.get_Rows().get_Count(); i++)
		{
			DataRow dataRow = oDataTable.get_Rows().get_Item(i);
			
			if(dataRow.get_Item(sAtrribute) != DBNull.Value)
			{
				for (int j = (i+1); j < oDataTable.get_Rows().get_Count(); j++)
				{
					DataRow dataRowTemp = oDataTable.get_Rows().get_Item(j);
					
					if (dataRowTemp.get_Item(sAtrribute) != DBNull.Value)
					{
						if (dataRow.get_Item(sAtrribute).equals(dataRowTemp.get_Item(sAtrribute)))
						{
							bRepeated = true;
							// Leaves only the inner loop; the outer loop keeps scanning, but
							// bRepeated stays true.
							break;
						}
					}
				}
			}
		}

		return bRepeated;
	}

}
