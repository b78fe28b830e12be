package PriroVan.BL;

import PriroVan.BL.Item.CItem;
import PriroVan.BL.User.CUser;

import system.Objectpeer;

public abstract class CBLFactoryBase extends Objectpeer {

	// Assembly name
	public static final String AN_iNET = "prirovan.bl";

	/**
	 * Get a instance factory provider.
	 * 
	 */
	public static CBLFactoryBase getItemFactory() {
		// The shared instance is created on first call without synchronization, so concurrent
		// first calls may each build a factory; the last one assigned is kept.
		if (m_ItemFactory == null) {
			m_ItemFactory = new CBLFactory();
		}

		return m_ItemFactory;
	}
	/**
	 * Public and writable, so code outside may replace or clear the shared factory; a null value
	 * is rebuilt on the next call.
	 */
	public static CBLFactory m_ItemFactory;

	/**
	 * Create a instance of a different bl entity -mediate of different subtypes
	 * for handling process/workflow/the like.
	 * 
	 * @param eWFType
	 *            : item subtype.
	 * @param sConnectionInfo
	 *            : connection string
	 * @return : process/workflow/the like object
	 */
	public abstract CItem CreateItem(EWFType eWFType, String sConnectionInfo);

	/**
	 * Create a user -mediate of different subtypes for handling process/workflow/the
	 * like.
	 * 
	 * @param eWFType
	 *            : user subtype.
	 * @param sConnectionInfo
	 *            : connection string
	 * @return : User object
	 */
	public abstract CUser CreateUser(EWFType eWFType, String sConnectionInfo);

	public CBLFactoryBase() {
	}
	static void static_inet() {
		m_ItemFactory = null;
	}
	static {
		static_inet();
	}
}
