package PriroVan.Defs;

/**
 * Public interface for query forms magic (work interface)
 */
public interface IQueryMagicForm  extends IMagicForm {
	/**
	 * This interface adds no members; it marks a magic form used for queries.
	 */
	public static final String AN_iNET = "prirovan.defs";

}
