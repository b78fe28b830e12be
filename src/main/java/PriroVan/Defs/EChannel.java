package PriroVan.Defs;

/**
 * The channel a case is created from: the Work Portal web site or the service (SOA) layer; it
 * chooses the process's initial task.
 */
public enum EChannel {
	/**
	 * These constants carry no code, so ordinal() is their only number, and reordering them
	 * changes it.
	 */
	WebSite,
	SOA
}
