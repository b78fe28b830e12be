package PriroVan.Defs;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

/** 
 * Defines the Rule Types
 */
public enum ERuleType  implements EnumConverter
{
	
   /** 
    * Specifies that the rule is Library type and its behavior is of a general Library
    */
   LIBRARY((byte)1),

   /** 
    * Specifies that the rule is Execution type and its behavior is to execute some type
    * of Script.
    */
   EXECUTION((byte)2),

   /** 
    * Specifies that the rule is Boolean Expression and its behavior is a boolean
    * operation that returns True or False
    */
   BOOLEANEXPRESSION((byte)3);


   /**
    * The value -1 is only the field initializer. Every constant overwrites it in the constructor,
    * so convert() never returns -1.
    */
   private byte value = -1;
   /**
    * Provides the reverse lookup from a byte code to a constant, which convert(byte) and
    * convertToEnum use. It must be a static field so the lookup is shared across all constants.
    */
   private static ReverseEnumMap<ERuleType> map = new ReverseEnumMap<ERuleType>(ERuleType.class);

   ERuleType(byte value){ this.value = value; }
   
   /**
    * This is an instance method that ignores the instance it is called on, for example
    * LIBRARY.convert((byte)3), and gives the same result as convertToEnum.
    */
   public ERuleType convert(byte val){ return map.get(val); }	

   /***
	* Convert value to enum
	* @param val A byte with the ID code
	* @return The enum constant that matches the value
	*/  
  public static ERuleType convertToEnum(byte val)
   {	  
       return map.get(val);
   }
 

   /**
    * Returns the byte code, from 1 to 3, that matches the argument accepted by the conversion
    * methods.
    */
   public byte convert(){ return this.value; }
}
