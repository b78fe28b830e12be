package PriroVan.Defs.BusinessPolicies;

/**
 * Listado de los tipos de argumentos
 *
 */
public enum EArgumentType {

	/**
	 * The argument kinds a cell can hold. It has no byte codes, unlike the other enums in this
	 * package.
	 */
	DEFINITION, FUNCTION, CONSTANT, XPATH

}
