/*
 * Runs metadata queries against a supplied EntityManager. The first reads a table's key column
 * from a database view, and the second decides whether a named entity is virtual.
 */
package PriroVan.DA;

import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class DAUtil 
{
	private static final Logger log = LoggerFactory.getLogger(DAUtil.class);

	/**
	 * Returns the primary key column name of the given table.
	 */
	public String getTableSurrogateKeyName(String tableName, EntityManager em)
	{
		// Passing upper(?) makes the match ignore the case of the caller's table name.
		String sSQL = "Select COLUMN_NAME From VWBA_SYNC_ALLPKEYS Where Table_Name = upper(?)";
		
		Query columnQuery = em.createNativeQuery(sSQL);
		columnQuery.setParameter(1, tableName);
		String columnName = null;
		// The native query may return a bare String or a Vector row, depending on the provider;
		// with any other type the method returns null.
		Object o = columnQuery.getSingleResult();
		if (o instanceof String)
			columnName = (String) o;
		else if (o instanceof Vector<?>)
			columnName = (String) ((Vector<?>) o).get(0);

		return columnName;		
	}
	
	/**
	 * An entity is virtual when its source type is 3 and it is not replicated.
	 */
	public boolean getVirtualFlag(String entityName, EntityManager em)
	{
		log.logParameters("getVirtualFlag", entityName, em);
		String sSQL = "select object(e) from Entity e where UPPER(e.entName) = :entName";
		Query columnQuery = em.createQuery(sSQL);
		// Both sides are upper-cased, so "customer" and "CUSTOMER" match the same Entity row.
		columnQuery.setParameter("entName", entityName.toUpperCase());
		Object o = columnQuery.getSingleResult();
		
		// The value is unboxed from Short and Boolean, so a null property or a different type
		// throws here.
		int entSrcType = (Short)PropertyUtils.getProperty(o, "entSrcType");
		boolean entReplicated = (Boolean)PropertyUtils.getProperty(o, "entReplicated");

		// For example, entSrcType 3 with entReplicated false gives true, while 3 with true, or 2
		// with false, gives false.
		boolean virtualFlag = ((entSrcType == 3) && (!entReplicated));
		log.logReturnValue("getVirtualFlag", virtualFlag);
		return virtualFlag;
	}
}
