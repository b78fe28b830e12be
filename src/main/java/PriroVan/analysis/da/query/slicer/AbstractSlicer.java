package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.Collection;
import java.util.regex.Pattern;

public abstract class AbstractSlicer implements Slicer {
	
	/** Dimension Path associated to the Slicer */
	DimensionPathVO pathVO;
	
	ReportSetType reportSetType;
	
	/**
	 * Accepts an optional leading minus and an optional fractional part, e.g. "-12" or "3.5"; such
	 * values are emitted unquoted.
	 */
	private static final Pattern NUMERIC_LITERAL = Pattern.compile("-?\\d+(\\.\\d+)?");
	
	/**
	 * Matches a whole single-quoted literal whose inner quotes are doubled, e.g. 'O''Neil', so it
	 * is passed through as is.
	 */
	private static final Pattern QUOTED_LITERAL = Pattern.compile("'(?:[^']|'')*'");
	
	public AbstractSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		this.pathVO = pathVO;
		this.reportSetType = reportSetType;
	}
	
	/**
	 * Check if a Collection of String contains an entry "NULL"
	 * @param values Collection of String used in filter
	 * @return true if values contain "NULL", otherwise false
	 */
	boolean valuesHasNull(Collection<String> values) {
		// Matching ignores case, so "null" and "Null" also count.
		for (String filterId: values) {
			if(filterId.equalsIgnoreCase("NULL")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Create a list of disjuntive clauses of the format:
	 * alias.attribute in (filterIds1, filterIds2, filterIdsN)
	 * If filterIds contains the special value 'NULL' this method
	 * will add the following disjuntive clause:
	 * alias.attribute in (filterIds1, filterIds2, filterIdsN) OR
	 * alias.attribute IS NULL
	 * If filterIds contains the special value 'ALL' the clause is "1 = 1".
	 * @param entTableAlias Alias used for entity table
	 * @param attribute Identifier group
	 * @param values List of ids to use in filter
	 * @return disjuntive clause for ID Attribute 
	 */
	String createDisjuntiveClause(String entTableAlias, String attribute, Collection<String> values) {
		return createDisjuntiveClause(entTableAlias, attribute, values, true);
	}

	/**
	 * Create a list of disjuntive clauses of the format:
	 * alias.attribute in (filterIds1, filterIds2, filterIdsN)
	 * If filterIds contains the special value 'NULL' this method
	 * will add the following disjuntive clause:
	 * alias.attribute in (filterIds1, filterIds2, filterIdsN) OR
	 * alias.attribute IS NULL
	 * If filterIds contains the special value 'ALL' the clause is "1 = 1".
	 * @param entTableAlias Alias used for entity table
	 * @param attribute Identifier group
	 * @param values List of ids to use in filter
	 * @param addNullClause Set this boolean to TRUE if you want
	 * to add the IS NULL clause. If it's FALSE the 'NULL' value is ignored
	 * @return disjuntive clause for ID Attribute 
	 */
	String createDisjuntiveClause(String entTableAlias, String attribute, Collection<String> values, boolean addNullClause) {
		String clause = null;
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		boolean hasNull = false;
		boolean hasAll = false;
		for (String filterId: values) {
			// "ALL" ends the scan: any IN list built so far is dropped and the clause becomes "1 =
			// 1".
			if(filterId.equalsIgnoreCase("ALL")) {
				hasAll = true;
				break;
			}
			// "NULL" never enters the IN list; it only sets the flag, and is dropped when
			// addNullClause is false.
			if(filterId.equalsIgnoreCase("NULL")) {
				hasNull = true;
				continue;
			}
			if (first) {
				sb.append(String.format(" %s.%s IN (", entTableAlias, attribute)).append(toSqlLiteral(filterId));
				first = false;
			} else {
				sb.append(" ,").append(toSqlLiteral(filterId));
			}
		}
		// first still true means no id was added, so there is no IN list to close and no OR is
		// needed before IS NULL.
		if (!first) {
			sb.append(") ");
		}
		if (hasNull && addNullClause) {
			if(!first) {
				sb.append(" OR ");
			}
			sb.append(String.format(" %s.%s IS NULL ", entTableAlias, attribute));
		}
		clause = sb.toString();
		if(hasAll) {
			clause = "1 = 1";
		}
		// An empty collection, or one holding only "NULL" with addNullClause false, yields ""
		// without parentheses; callers must handle an empty clause.
		return (clause.length() > 0) ? "(" + clause + ")" : clause;
	}
	
	/**
	 * Renders a filter value as an SQL literal: numbers and quoted
	 * literals are kept, any other text is quoted.
	 */
	private static String toSqlLiteral(String value) {
		// Only the trimmed form is tested; text that is neither number nor quoted literal is
		// quoted with its original spacing and its quotes doubled, e.g. ab'c becomes 'ab''c'.
		String trimmed = value.trim();
		if (NUMERIC_LITERAL.matcher(trimmed).matches() || QUOTED_LITERAL.matcher(trimmed).matches()) {
			return trimmed;
		}
		return "'" + value.replace("'", "''") + "'";
	}


}
