package PriroVan.WFES;

import system.Objectpeer;

/**
 * Holds the data used to create a subprocess: target and group-by attribute names and values, and
 * whether the trigger is multi-instance.
 */
public class CSubProcessContext extends Objectpeer
{
	 public static final String AN_iNET="prirovan.wfes";
	/**
	 Name of the target attribute to create subprocess (only for multi-instance environment).
	 
	*/
	public String targetAttributeName;
	public String get_TargetAttributeName()
	{
	    // The initial empty string is always overwritten, so this returns null when the name was
	    // never set.
	    return targetAttributeName;
	}
	public void set_TargetAttributeName(String value)
	{
	    targetAttributeName=value;
	}
	
	/**
	 Value of the target attribute to create subprocess (only for multi-instance environment).
	 
	*/
	public Object targetAttributeValue;
	public Object get_TargetAttributeValue()
	{
	    // Returns the stored reference itself, so the caller shares the same object.
	    return targetAttributeValue;
	}
	public void set_TargetAttributeValue(Object value)
	{
	    targetAttributeValue=value;
	}
	
	/**
	 Name of the groupby attribute to create sub process.
	 
	*/
	public String groupByAttributeName;
	public String get_GroupByAttributeName()
	{
	    return groupByAttributeName;
	}
	public void set_GroupByAttributeName(String value)
	{
	    groupByAttributeName=value;
	}
	
	/**
	 Value of the groupby attribute to create subprocess (only for multi-instance environment).
	 
	*/
	public Object groubByAttributeValue;
	public Object get_GroubByAttributeValue()
	{
	    // The groub spelling is part of the public field and accessor names, so renaming it breaks
	    // every caller.
	    return groubByAttributeValue;
	}
	public void set_GroubByAttributeValue(Object value)
	{
	    groubByAttributeValue=value;
	}
	
	/**
	 Checks if subprocess will be triggered by an attribute value change or a multi-instance data flow interaction.
	 
	*/
	public boolean bIsMultiInstance;
	public boolean get_IsMultiInstance()
	{
	    return bIsMultiInstance;
	}
	public void set_IsMultiInstance(boolean value)
	{
	    bIsMultiInstance=value;
	}
	
	/**
	 initializes private member data.
	 
	*/
	 public CSubProcessContext ()
	{
		//members initialization
		targetAttributeName=null;
		targetAttributeValue=null;
		groupByAttributeName=null;
		groubByAttributeValue=null;
		// By default the context is not multi-instance, and every attribute starts as null until
		// set.
		bIsMultiInstance=false;
	}
	
	/**
	 initializes private member data.
	 
	@targetAttributeName
	Name of the target attribute to create subprocess (only for multi-instance environment).
	@targetAttributeValue
	Value of the target attribute to create subprocess (only for multi-instance environment).
	@groupByAttributeName
	Name of the groupby attribute to create sub process.
	@groubByAttributeValue
	Value of the groupby attribute to create subprocess (only for multi-instance environment).
	@bIsMultiInstance
	Checks if subprocess will be triggered by an attribute value change or a multi-instance data flow interaction.
	
	*/
	 public CSubProcessContext (String targetAttributeName,Object targetAttributeValue,String groupByAttributeName,Object groubByAttributeValue,boolean bIsMultiInstance)
	{
		// Values are stored as given, with no null checks or copies.
		this.targetAttributeName=targetAttributeName;
		this.targetAttributeValue=targetAttributeValue;
		this.groupByAttributeName=groupByAttributeName;
		this.groubByAttributeValue=groubByAttributeValue;
		this.bIsMultiInstance=bIsMultiInstance;
	}
}
