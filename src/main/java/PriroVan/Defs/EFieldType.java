/*
 * Declares the field kinds as static instances of system.Enum. Each instance is constructed once,
 * when the class is initialized, with a fixed long code handed to the superclass constructor.
 */
package PriroVan.Defs;

/** 
 * Types of field
 */
public class EFieldType extends system.Enum {
	/**
	 * Every enum class in this package carries the same AN_iNET string, "prirovan.defs".
	 */
	public final static String AN_iNET = "prirovan.defs";
	/**
	 * Codes run consecutively from 1 for Text to 27 for Association, so a new positive kind would
	 * take 28 unless a code is reused; the custom-rendering kind sits apart at -1.
	 */
	public static EFieldType Text = new EFieldType(1);
	public static EFieldType TextEx = new EFieldType(2);
	public static EFieldType Combo = new EFieldType(3);
	public static EFieldType Radio = new EFieldType(4);
	public static EFieldType Check = new EFieldType(5);
	public static EFieldType Date = new EFieldType(6);
	public static EFieldType Hidden = new EFieldType(7);
	public static EFieldType Numeric = new EFieldType(8);
	public static EFieldType Money = new EFieldType(9);
	public static EFieldType YesNo = new EFieldType(10);
	public static EFieldType ComboInput = new EFieldType(11);
	public static EFieldType Upload = new EFieldType(12);
	public static EFieldType DateTime = new EFieldType(13);
	public static EFieldType Link = new EFieldType(14);
	public static EFieldType Letter = new EFieldType(15);
	public static EFieldType ComboFavorites = new EFieldType(16);
	public static EFieldType ComboDynamic = new EFieldType(17);
	public static EFieldType Form = new EFieldType(18);
	public static EFieldType JoinSearchText = new EFieldType(19);
	public static EFieldType JoinSearchNumber = new EFieldType(20);
	public static EFieldType Label = new EFieldType(21);
	public static EFieldType JoinSearchDialog = new EFieldType(22);
	public static EFieldType JoinGrid = new EFieldType(23);
	public static EFieldType InternalField = new EFieldType(24);
	public static EFieldType Button = new EFieldType(25);
	public static EFieldType SearchList= new EFieldType(26);
	public static EFieldType Association= new EFieldType(27);
	
//	Field for custom rendering
	public static EFieldType UserField= new EFieldType(-1);
	
	
	/**
	 * Calls the superclass's no-argument constructor implicitly, so the code of an instance made
	 * this way is whatever system.Enum assigns by default.
	 */
	public EFieldType() {
	}
	/**
	 * Forwards the code unchanged; every declaration above uses this form, and nothing here stops
	 * two instances from sharing a code.
	 */
	public EFieldType(long value) {
		super(value);
	}
}
