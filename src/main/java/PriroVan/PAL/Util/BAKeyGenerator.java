package PriroVan.PAL.Util;

import Vision.DA.CKeyGenerator;

/**
 * @see CKeyGenerator
 */
public class BAKeyGenerator
{
	/**
	 * Gets the next key
	 * 
	 * @return The next key
	 */
	public static int getKey()
	{
		// The key is produced by CKeyGenerator. This class only delegates to it.
		return CKeyGenerator.getKey();
	}

	/**
	 * Gets the next key
	 * 
	 * @param generatorName
	 *            Name of the key
	 * @return The next key
	 */
	public static int getKey(String generatorName)
	{
		return CKeyGenerator.getKey(generatorName);
	}

}
