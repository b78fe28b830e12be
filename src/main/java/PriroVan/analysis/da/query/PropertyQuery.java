/*
 * Supplies the row mapping for queries whose SQL returns a name in column 1 and a count in column
 * 2. The subclass provides the SQL and its bind parameters. This class turns each row into a
 * CountItem in result-set order.
 */
package PriroVan.analysis.da.query;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.CountItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base class for query objects that return a Collection of
 * PriroVan.analysis.da.query.vo.CountItem (name, value pairs).
 * 
 */
public abstract class PropertyQuery extends GenericQuery {

	private static final Logger log = LoggerFactory.getLogger(PropertyQuery.class);

	public PropertyQuery(ParameterTO parameters) {
		super(parameters);
	}

	/** @see PriroVan.analysis.da.query.GenericQuery#executeQuery() */
	public Collection<CountItem> executeQuery() {
		log.logParameters("executeQuery");
		// The cast holds because buildResult here always returns a Collection of CountItem.
		Collection<CountItem> countItemList = (Collection<CountItem>) super.executeQuery();
		return countItemList;
	}

	/** @see PriroVan.analysis.da.query.GenericQuery#buildResult(java.sql.ResultSet) */
	protected Collection<CountItem> buildResult(ResultSet rs)
			throws SQLException {
		log.logParameters("buildResult");
		Collection<CountItem> countItemList = new ArrayList<CountItem>();
		CountItem countItem = null;
		while (rs.next()) {
			countItem = new CountItem();
			// Any column type is accepted through String.valueOf. An SQL NULL becomes the text
			// "null".
			countItem.setName(String.valueOf(rs.getObject(1)));
			// JDBC getInt returns 0 for SQL NULL, so a missing count shows as zero.
			countItem.setValue(rs.getInt(2));			
			countItemList.add(countItem);
		}			
		return countItemList;
	}
}
