package PriroVan.Defs;

/**
 * Represent the status of an entity instance related with the status of external entities
 */
public class InstanceVirtualStatus extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public InstanceVirtualStatus()
	{
		super();
	}

	public InstanceVirtualStatus(long value)
	{
		super(value);
	}

	/**
	 * NotSet uses -1 so it cannot clash with the external-source states, which start at 100.
	 */
	public static InstanceVirtualStatus NotSet = new InstanceVirtualStatus(-1l);
	public static InstanceVirtualStatus FoundInExtSrc = new InstanceVirtualStatus(100l);
	/**
	 * FoundInExtSrc and DeletedFromExtSrc are consecutive codes; keep new external states beside
	 * them.
	 */
	public static InstanceVirtualStatus DeletedFromExtSrc = new InstanceVirtualStatus(101l);
}
