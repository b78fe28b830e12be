package PriroVan.Workportal.DA;

import PriroVan.Workportal.ValueObject.WPGenericValueObject;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

/// <summary>
/// Class value objects
/// </summary>
public class ValueObjectUtil extends Objectpeer
{
	/// <summary>
	/// Define the name space related with this class
	/// </summary>
	public static final String AN_iNET = "prirovan.workportal";	
	
	public ValueObjectUtil(){
	}
	
	
	/**
	 * Returns one WPGenericValueObject per row, in row order; an empty table gives an empty list.
	 */
	public static arrayList CreateValueObjectArray(DataTable dtData)
	{
		/*
		'**
		' Desc: Crea una arreglo de ValueObjects con cada registro obtenido de la consulta
		'
		' Parameters: dtData: registros obtenidos de la tabla
		'
		' Returns: arrayList with every data to register at table
		'**
		 */
		arrayList oValueObjects = null;
		int i = 0;
		oValueObjects = new arrayList();
		
		for (i = 0; i < dtData.get_Rows().get_Count() ; i++ )
		{
			// Obtiene el ValueObjecte de la fila actual y adiciona el ValueObject al arreglo
			oValueObjects.Add(ValueObjectUtil.CreateValueObject(dtData.get_Rows().get_Item(i)));
		}
		
		return oValueObjects;
	}
	
	
	/**
	 * Copies every column of the row into a generic value object keyed by column name, turning
	 * DBNull into null so callers test for null only.
	 */
	public static WPGenericValueObject CreateValueObject(DataRow drData){
		/*
			'**
		    '
		    ' Parameters: drData: Row with information
		    '
		    ' Returns: WPGenericValueObject containing attribute names and its values
		    '
		    '**
		    */
		WPGenericValueObject oGenericValueObject = null;
		int i = 0;
		DataColumn dc = null;
		Object oValue = null;
		oGenericValueObject = new WPGenericValueObject();
		 
		for (i = 0; i< drData.get_Table().get_Columns().get_Count(); i++)
		{
			dc = drData.get_Table().get_Columns().get_Item(i);
			
			if (!Objectpeer.op_Equals(drData.get_Item(dc), DBNull.Value))
			{
				oValue = drData.get_Item(dc);
			}
			else
			{
				oValue = null;
			}
			
			//		Adiciona el valor para esta propiedad
			oGenericValueObject.setValue(dc.get_ColumnName(), oValue);
		}
		return oGenericValueObject;
	}
	
	
	/**
	 * Maps column 0 (as text) to column 1 (as text, DBNull becomes ""); a repeated key in column 0
	 * makes Add throw.
	 */
	public static hashtable CreateComboHashTable(DataTable dtData)
	{
		/*
		'**
		' Desc: Creates a Values Collection, used to bind combo controls
		'
		' Parameters: dtData: DataTable con los valores del combo
		'
		' Returns: hashtable HashTable with pair Keys - Values
		'**
		*/        
		String textTemp = null;
		hashtable htData = null;
		DataRow drData = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		htData = new hashtable();
		  
		enumerator = dtData.get_Rows().GetEnumerator();  
		try 
		{  
			while (enumerator.MoveNext_IEnumerator())
			{        
				drData = (DataRow)enumerator.get_Current_IEnumerator();
//				 Asegura que el campo descripción no venga vacío
				if (!Objectpeer.op_Equals(drData.get_Item(1), DBNull.Value))
					   {
					         textTemp = Objectpeer.ToString(drData.get_Item(1));
					   }
				 else 
					   {
					         textTemp = "";
					   }
				 htData.Add(Objectpeer.ToString(drData.get_Item(0)), textTemp);
			}  
         
		}
		finally
		{        
			// Disposes the enumerator in finally so it is released even when Add throws on a
			// duplicate key.
			disposable = (enumerator instanceof IDisposable) ? (IDisposable) enumerator : (IDisposable)null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		return htData;
	}
	
	
	/*
	 ' ____________________________________________________________________________________
	 ' Funciones para facilitar el manejo de valores
	 ' ____________________________________________________________________________________
	 */
	     
	public static int DBGetIntegerValue(DataRow dr, String sColumnName)
	{
		/*
		'**
		' Desc: Intercambia los valores nulos por -1
		'
		' Parameters:
		'		dr: DataRow con los registros de la columna
		'		sColumnName: Nombre de la columna
		'
		' Returns: Integer values
		'**
		*/
		int iValue = 0;
		
		// -1 stands for a database null; the reverse overload maps -1 back to DBNull, so a real
		// value of -1 cannot be stored.
		iValue = -1;
		if (!Objectpeer.op_Equals(dr.get_Item(sColumnName), DBNull.Value))
		{
			iValue = Convert.ToInt32(dr.get_Item(sColumnName));
		}
		return iValue;
	}
	
	
	/**
	 * Inverse of the row reader: -1 becomes DBNull, any other value is boxed, e.g. 5 gives
	 * Int32(5).
	 */
	public static Object DBGetIntegerValue(int iValue){
		/*
		  '**
		  ' Desc: Intercambia los valores -1 por DBNull
		  '
		  ' Parameters:
		  '		iValue: Valor entero
		  ' Returns: Valor Object con el resultado
		  '**
		 */
		
		if (iValue == -1)
	    {
	         return DBNull.Value;
	    }
	    
	    return new Int32(iValue);	
	}
	
	
	public static String DBGetStringValue(DataRow dr, String sColumnName)
	{
		/*
		'**
		' Desc: Intercambia los valores DBNull por null
		'
		' Parameters:
		'		dr: DataRow con los registros de la columna
		'		sColumnName: Nombre de la columna
		'
		' Returns: String Valor de cadena
		'**
		*/
		String sValue = "";
		
		// DBNull maps to null, not to the empty string, so callers can tell a missing value from
		// an empty one.
		sValue = null;
		if (!Objectpeer.op_Equals(dr.get_Item(sColumnName), DBNull.Value))
		{
			sValue = Objectpeer.ToString(dr.get_Item(sColumnName));
		}
		return sValue;
	}
	
	
	/**
	 * Inverse of the string reader: null becomes DBNull, any other string, including "", is
	 * returned unchanged.
	 */
	public static Object DBGetStringValue(String sValue)
	{
		/*
		 '**
		 ' Desc: Intercambia los valores nulos por DBNull
		 '
		 ' Parameters:
		 '		sValue: Valor de cadena
		 ' Returns: Valor object con el resultado
		 '**
		 */
		
		if ( sValue == null )
		{
			return DBNull.Value;
		}
		
		return sValue;
	}
}
