package PriroVan.bpm.render.metadata;

import java.util.Hashtable;

/**
 * Maps numeric attribute type ids to the name of the matching code type. Several ids share one
 * name, and ids that are not listed (such as 9, 21 and 22) have no entry.
 */
public class AttributeType
{
	/** Stores the available types to choose */
	private Hashtable<Integer, String> attTypes;
	private static AttributeType instance = null;

	/**
	 * Default constructor.
	 */
	private AttributeType()
	{
		attTypes = new Hashtable<Integer, String>();

		// Filling the variable
		attTypes.put(0, "");
		attTypes.put(1, "Long");
		attTypes.put(2, "Integer");
		attTypes.put(3, "Short");
		attTypes.put(4, "Short");
		attTypes.put(5, "Boolean");
		attTypes.put(6, "Double");
		attTypes.put(7, "Double");
		attTypes.put(8, "Double");
		attTypes.put(10, "Double");
		attTypes.put(11, "Double");
		attTypes.put(12, "Date");
		attTypes.put(13, "Date");
		attTypes.put(14, "Character");
		attTypes.put(15, "String");
		attTypes.put(16, "String");
		attTypes.put(17, "Object");
		attTypes.put(18, "Object");
		attTypes.put(19, "Object");
		attTypes.put(20, "String");
		attTypes.put(23, "String");
	}

	/**
	 * The single instance is created on first use and then reused.
	 */
	public static AttributeType getInstance()
	{
		if (instance == null)
		{
			instance = new AttributeType();
		}
		return instance;
	}

	/**
	 * Returns the code type name for the given attribute type id.
	 * 
	 * @param typeId
	 *            Attribute type id.
	 * @return Type corresponding in code, or null if unknown.
	 */
	public String getCodeType(Integer typeId)
	{
		// Returns null for an unknown id. A null typeId throws NullPointerException, because
		// Hashtable does not accept null keys.
		return attTypes.get(typeId);
	}

}
