/*
 * Holds the attribute name strings for left and right XPaths, left and right fact names, value and
 * id.
 */
package PriroVan.bpm.render.jquery.view;

public class ViewDefinitions {
	public static String LEFT_XPATH_ATTRIBUTE = "leftXpath";
	public static String RIGHT_XPATH_ATTRIBUTE = "rightXpath";
	public static String LEFT_FACT_NAME_ATTRIBUTE = "leftFactName";
	public static String RIGHT_FACT_NAME_ATTRIBUTE = "rightFactName";
	public static String VALUE_ATTRIBUTE = "value";
	public static String ID_ATTRIBUTE = "id";
}
