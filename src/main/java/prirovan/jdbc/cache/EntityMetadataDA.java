/*
 * Runs two queries over the ENTITY, ATTRIB and PROVIDER tables and turns their rows into maps
 * keyed by upper-cased entity name. One map holds CacheItem objects with column mappings; the
 * other holds business key column lists. Both builders group consecutive rows with the same entity
 * name, so they depend on the queries ordering by that name. SQL errors, including those raised on
 * close, are rethrown as RuntimeException.
 */
package prirovan.jdbc.cache;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

/**
 * Data access object for entity metadata
 */
public class EntityMetadataDA {

	private Connection connection;

	private Log log = LogFactory.getLog(EntityMetadataDA.class);

	EntityMetadataDA(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Get business key resultset
	 * 
	 * @return Hashtable with the business keys
	 */
	Hashtable<String, Collection<String>> getEntityBKCache() {
		log.logParameters("getEntityBKCache", null);
		Hashtable<String, Collection<String>> entityBKCache = null;

		StringBuilder sb = new StringBuilder();
		// Selects each business key attribute with its entity name for entities of source type 3;
		// the builder reads the entity from column 1 and the attribute from column 2.
		sb.append("SELECT e.entsrc AS ENTSRC, a.attribsrc AS ATTRIBSRC FROM EntityBizKey ebk ");
		sb.append("INNER JOIN ENTITY e ON ebk.ident = e.idEnt ");
		sb.append("INNER JOIN ATTRIB a ON ebk.idAttrib = a.idAttrib ");
		sb.append("WHERE e.entsrctype = 3 ");
		// Grouping in buildEntityBKCache relies on rows of one entity arriving together, so rows
		// are ordered by entity name before key id.
		sb.append("ORDER BY e.entsrc, IDENTITYBIZKEY ");

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = connection.prepareStatement(sb.toString());
			rs = stmt.executeQuery();

			entityBKCache = buildEntityBKCache(rs);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
			rs = null;
			stmt = null;
		}

		log.logReturnValue("getEntityBKCache", entityBKCache);
		return entityBKCache;
	}

	/**
	 * Get metadata resultset
	 * 
	 * @return Hashtable with the entity cache
	 */
	Hashtable<String, CacheItem> getEntityCache() {

		log.logParameters("getEntityMDResultSet", null);

		Hashtable<String, CacheItem> entityCache = null;

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT p.providername AS PROVIDERNAME, e.entsrc AS ENTSRC, ");
		sb.append("e.entextsrc AS ENTEXTSRC, a.attribsrc AS ATTRIBSRC, ");
		sb.append("a.attribextsrc AS ATTRIBEXTSRC, a.idEntRelated as IDRELATED, ");
		sb.append("entRelated.entsrc as ENTRELATEDSRC, e.entreplicated as ENTREPLICATED ");
		sb.append("FROM ATTRIB a ");
		sb.append("INNER JOIN ENTITY e ON a.ident = e.idEnt ");
		sb.append("INNER JOIN PROVIDER p ON p.idprovider = e.idsrcprovider ");
		sb.append("LEFT OUTER JOIN ENTITY entRelated ON entRelated.idEnt = a.idEntRelated ");
		// Keeps only attributes whose external name is neither null nor a single blank.
		sb.append("WHERE e.entsrctype = 3  AND (case when (attribextsrc is not null) and (attribextsrc = ' ') then null else attribextsrc end) is not null ");
		// Ordering by entity name lets buildEntityCache treat each run of equal names as one
		// entity.
		sb.append(" ORDER BY entsrc ");

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = connection.prepareStatement(sb.toString());
			rs = stmt.executeQuery();

			entityCache = buildEntityCache(rs);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
			rs = null;
			stmt = null;
		}

		log.logReturnValue("getEntityMDResultSet", entityCache);
		return entityCache;

	}

	private Hashtable<String, Collection<String>> buildEntityBKCache(ResultSet rs) throws SQLException {
		log.logParameters("buildEntityBKCache", new Object[] { rs });
		Hashtable<String, Collection<String>> entityBKCache = new Hashtable<String, Collection<String>>();

		String tableName = null;
		Collection<String> item = null;

		// Rows are grouped by consecutive entity name; the query orders them by name, so each
		// entity's rows form one group.
		while (rs.next()) {
			if (tableName == null) {
				item = new ArrayList<String>();
				tableName = rs.getString(1);
			}
			if (!tableName.equals(rs.getString(1))) {
				entityBKCache.put(tableName.toUpperCase(), item);
				item = new ArrayList<String>();
				tableName = rs.getString(1);
			}
			item.add(rs.getString(2));
		}
		// Flushes the final group; for example, rows (A,x),(A,y),(B,z) store A with [x,y] when B
		// starts, and B with [z] here.
		if (item != null) {
			entityBKCache.put(tableName.toUpperCase(), item);
		}

		return entityBKCache;
	}

	private Hashtable<String, CacheItem> buildEntityCache(ResultSet rs) throws SQLException {
		log.logParameters("buildEntityCache", new Object[] { rs });
		Hashtable<String, CacheItem> entityCache = new Hashtable<String, CacheItem>();

		String tableName = null;
		String extSrc = null;
		CacheItem item = null;

		while (rs.next()) {

			// The first row opens the first item, and the name check below then finds the name
			// unchanged.
			if (tableName == null) {
				item = new CacheItem();
				tableName = rs.getString("ENTSRC");

				item.setSourceProvider(rs.getString("PROVIDERNAME"));
				item.setTableName(tableName);

				extSrc = rs.getString("ENTEXTSRC");

				// An external name that is null or at most one character falls back to the
				// entity's own name.
				if (!DBUtils.isEmpty(extSrc)) {
					item.setExternalTableName(extSrc);
				} else {
					item.setExternalTableName(tableName);
				}
			}
			// A new name stores the current item under its upper-cased name and opens another from
			// this row. Provider and names on later rows of the same entity are never read.
			if (!tableName.equals(rs.getString("ENTSRC"))) {
				entityCache.put(tableName.toUpperCase(), item);
				item = new CacheItem();
				tableName = rs.getString("ENTSRC");
				item.setSourceProvider(rs.getString("PROVIDERNAME"));
				item.setTableName(tableName);
				extSrc = rs.getString("ENTEXTSRC");
				if (!DBUtils.isEmpty(extSrc)) {
					item.setExternalTableName(extSrc);
				} else {
					item.setExternalTableName(tableName);
				}
			}

			// Type is set on every row, so the last row of an entity decides it.
			if (rs.getBoolean("ENTREPLICATED")) {
				item.setType(CacheItem.TYPE.REPLICATED);
			} else {
				item.setType(CacheItem.TYPE.VIRTUALTABLE);
			}

			String attribExtSrc = rs.getString("ATTRIBEXTSRC");

			// getInt returns 0 for SQL NULL, so attributes without a related entity keep the plain
			// external name. Related ones become "RELATED|ext", which EntityCache later expands
			// into the related entity's key columns.
			if (rs.getInt("IDRELATED") != 0) {
				attribExtSrc = rs.getString("ENTRELATEDSRC") + "|" + attribExtSrc;
			}
			item.addColumnName(rs.getString("ATTRIBSRC"), attribExtSrc);
		}
		// Stores the last open item; an empty result leaves item null and returns an empty map.
		if (item != null) {
			entityCache.put(tableName.toUpperCase(), item);
		}
		return entityCache;
	}
}
