package PriroVan.Workportal.ValueObject;

import system.Collections.hashtable;
import system.Objectpeer;
import system.exception;
import system.string;

/// <summary>
/// Class for generic value objects
/// </summary>
public class WPGenericValueObject extends Objectpeer 
{
     /// <summary>
	/// Define the name space related with this class
	/// </summary>
	public static final String AN_iNET = "prirovan.workportal";
	
    /// <summary>
    /// Attributes and its values of object
    /// </summary>
    public hashtable Values = new hashtable();
    
    public WPGenericValueObject(){    	
    }
    
    /**
     * Uses Add, so setting the same property twice throws instead of replacing the value.
     */
    public void setValue(String sProperty, Object oValue)
    {
        /*
		'**
		' Desc: Adiciona un nuevo valor a la colleción
		'
		' Parameter:
		'		sProperty: Nombre de la propiedad
		'		oValue:  Valor de la propiedad
		'**
		*/      
        //	Adiciona el valor para esta propiedad        
        this.Values.Add(sProperty, oValue);        
    }
    
    /**
     * Throws for an unknown property; a stored null is returned as null, so absence and null stay
     * distinct.
     */
    public Object getValue(String sProperty){
		if ( !(this.Values.ContainsKey(sProperty)) )
		 {
		     throw new exception(string.Format("Property {0} does not exist", sProperty));
		 }
		 
		 return this.Values.get_Item(sProperty);
    }
}
