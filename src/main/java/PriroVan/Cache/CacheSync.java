package PriroVan.Cache;

/**
 * One row of the BACACHESYNC table.
 */
@PriroVan.bpm.dbaccess.DBTable(name = "BACACHESYNC")
public class CacheSync
{
	@PriroVan.bpm.dbaccess.DBAttribute(name = "idBACacheSync", type = PriroVan.bpm.dbaccess.ParameterType.Int)
	private int idCacheSync;

	/**
	 * The command is kept as free text, and its meaning depends on whoever writes and reads the
	 * rows.
	 */
	@PriroVan.bpm.dbaccess.DBAttribute(name = "cscommand", type = PriroVan.bpm.dbaccess.ParameterType.String)
	private String csCommand;

	/**
	 * Each field maps to the column named in its annotation, so renaming a field does not change
	 * the column it maps to.
	 */
	@PriroVan.bpm.dbaccess.DBAttribute(name = "csprefix", type = PriroVan.bpm.dbaccess.ParameterType.String)
	private String csPrefix;

	@PriroVan.bpm.dbaccess.DBAttribute(name = "cskey", type = PriroVan.bpm.dbaccess.ParameterType.String)
	private String csKey;

	/**
	 * @return the idCacheSync
	 */
	public int getIdCacheSync()
	{
		return idCacheSync;
	}

	/**
	 * @param idCacheSync
	 *            the idCacheSync to set
	 */
	public void setIdCacheSync(int idCacheSync)
	{
		this.idCacheSync = idCacheSync;
	}

	/**
	 * @return the csCommand
	 */
	public String getCsCommand()
	{
		return csCommand;
	}

	/**
	 * @param csCommand
	 *            the csCommand to set
	 */
	public void setCsCommand(String csCommand)
	{
		this.csCommand = csCommand;
	}

	/**
	 * @return the csPrefix
	 */
	public String getCsPrefix()
	{
		return csPrefix;
	}

	/**
	 * @param csPrefix
	 *            the csPrefix to set
	 */
	public void setCsPrefix(String csPrefix)
	{
		this.csPrefix = csPrefix;
	}

	/**
	 * @return the csKey
	 */
	public String getCsKey()
	{
		return csKey;
	}

	/**
	 * @param csKey
	 *            the csKey to set
	 */
	public void setCsKey(String csKey)
	{
		this.csKey = csKey;
	}
}
