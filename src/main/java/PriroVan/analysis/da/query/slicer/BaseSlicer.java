package PriroVan.analysis.da.query.slicer;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class BaseSlicer extends AbstractSlicer {
	
	private static final Pattern NUMERIC_ID = Pattern.compile("-?\\d+(\\.\\d+)?");
	
	private static final Pattern QUOTED_ID = Pattern.compile("'(?:[^']|'')*'");
	
	public BaseSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}
	
	/**
	 * @see Slicer.createJoinList
	 */
	@Override
	public List<String> createJoinList(boolean useOpenCases, boolean useClosedCases, int aliasIndex) {
		return new ArrayList<String>();
	}
	
	/**
	 * @see Slicer.createConditionList
	 */
	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		return "";
	}
	
	/**
	 * Only the process report sets join the creator user as BA_u; the other area and location
	 * slicers rely on this alias existing.
	 */
	String getUserCreatorJoin() {
		String creatorJoin = "";
		switch (reportSetType) {
		case PROCESS_BAM:
		case PROCESS_ANALYTICS:
			creatorJoin = " LEFT OUTER JOIN WFUSER BA_u ON BA_u.idUser = c.idCreatorUser ";
			break;
		case TASK_BAM:
		case TASK_ANALYTICS:
		case RESOURCE_MONITOR_BAM:
			// No creator join is used
			break;
		default:
			throw new UnsupportedOperationException("ReportSet Not Supported : " + reportSetType);
		}
		return creatorJoin;
	}
	
	/**
	 * With values ["5","NULL"] this yields "EXISTS(... IN (5)) OR NOT EXISTS(...)": a workitem
	 * matching an id, or one with no joined row at all.
	 */
	String createWorkitemExistCondition(String tableName, String tableAlias, 
			String joinTableName, String joinTableAlias, String pkName, Collection<String> values) {
		String disjClause = null;
		StringBuilder condition = new StringBuilder();
		boolean hasNull = valuesHasNull(values);
		// A collection of only "NULL" skips the positive EXISTS and produces just the NOT EXISTS
		// part.
		if (values.size() > 1 || !hasNull) {
			// NULL is handled by NOT EXISTS below, so the IS NULL clause is suppressed here.
			disjClause = createDisjuntiveClause(joinTableAlias, pkName, values, /*addNullClause*/false);
			condition.append(createExistsClause(tableName, tableAlias, 
				joinTableName, joinTableAlias, disjClause));
			if (hasNull) {
				condition.append(" OR ");
			}
		}
		if (hasNull) {
			condition.append(" NOT ");
			condition.append(createExistsClause(tableName, tableAlias, 
					joinTableName, joinTableAlias, /*disjuntiveClause*/null));
		}
		return condition.toString();
	}
	
	/**
	 * No join table, so the disjunctive clause must use fromTableAlias columns.
	 */
	String createExistsClause(String fromTable, String fromTableAlias, String disjuntiveClause) {
		return createExistsClause(fromTable, fromTableAlias, null, null, disjuntiveClause);
	}
	
	/**
	 * Checks if some workitem in fromTable (with state 4 or 7 for WISTATELOG,
	 * or not deleted for CURRENTASSIGNEE) matches disjuntiveClause
	 * @param fromTable Table where we're going to run the query
	 * @param fromTableAlias Alias used for fromTable
	 * @param joinTable Join table to use in query such as WFUSER
	 * @param joinTableAlias Alias used for joinTable
	 * @param disjuntiveClause Disjuntive clause used in condition query
	 * @return sql exists clause 
	 */
	String createExistsClause(String fromTable, String fromTableAlias, 
			String joinTable, String joinTableAlias, String disjuntiveClause) {
		String condition = null;
		StringBuilder sb = new StringBuilder();

		sb.append(" EXISTS ( ");
		sb.append("   SELECT ");
		sb.append("     idWorkItem ");
		sb.append("   FROM ");
		sb.append(String.format("     %s %s ", fromTable, fromTableAlias));
		if (joinTable != null) {
			sb.append(String.format("     INNER JOIN %1$s %2$s ON %2$s.idUser = %3$s.idUser ", 
				joinTable, joinTableAlias, fromTableAlias));
		}
		sb.append("   WHERE ");
		if (fromTable.equals("WISTATELOG")) {
			sb.append(String.format("     %s.idState IN (4,7) ", fromTableAlias));
		} else if (fromTable.equals("CURRENTASSIGNEE")) {
			sb.append(String.format("     %s.deleted = 0 ", fromTableAlias));
		}
		// Starts with AND, which only follows a state predicate for the two named tables.
		sb.append(String.format("     AND %s.idWorkItem = wi.idWorkItem ", fromTableAlias));
		// A null or empty clause leaves only the correlation, testing plain existence.
		if(disjuntiveClause != null && !disjuntiveClause.isEmpty()) {
			sb.append("     AND (" + disjuntiveClause + ")");
		}
		sb.append(" ) ");

		condition = sb.toString();

		return condition;
	}
	
	/**
	 * Creates condition for an entity reference to USER table
	 * @param tableName Table where we're going to run the query
	 * @param tableAlias Alias used for table
	 * @param pkName Attribute of the table matched against the values
	 * @param value Ids to match in tableName.pkName
	 * @return condition string
	 */
	String createUserExistCondition(String tableName, String tableAlias, String pkName, Collection<String> value) {
		String disjClause = null;
		StringBuilder condition = new StringBuilder();
		boolean hasNull = valuesHasNull(value);
		if (value.size() > 1 || !hasNull) {
			disjClause = createDisjuntiveClause(tableAlias, pkName, value, /*addNullClause*/false);
			condition.append(createUserExistsClause(tableName, tableAlias, disjClause));
			if (hasNull) {
				condition.append(" OR ");
			}
		} 
		if (hasNull) {
			condition.append(" NOT ");
			condition.append(createUserExistsClause(tableName, tableAlias, /*disjuntiveClause*/null));
		}
		return condition.toString();
	}
	
	/**
	 * Checks if some user is involved in the filter defined by fromTable and disjuntiveClause.
	 * @param fromTable Table where we're going to run the query
	 * @param fromTableAlias Alias used for fromTable
	 * @param disjuntiveClause Disjuntive clause used in condition query
	 * @return condition string
	 */
	private String createUserExistsClause(String fromTable, String fromTableAlias, String disjuntiveClause) {
		StringBuilder sb = new StringBuilder();
		sb.append(" EXISTS ( ");
		sb.append("   SELECT ");
		sb.append("     idUser ");
		sb.append("   FROM ");
		sb.append(String.format("     %s %s ", fromTable, fromTableAlias));
		sb.append("   WHERE ");
		// Relies on the outer query exposing the case alias c.
		sb.append(String.format("     %s.idUser = c.idCreatorUser ", fromTableAlias));
		if (disjuntiveClause != null && !disjuntiveClause.isEmpty()) {
			sb.append("     AND (" + disjuntiveClause + ")");
		}
		sb.append(" ) ");
		return sb.toString();
	}
	
	// Adds all descendants of the given members, e.g.
	// select idLocation from LOCATION where idParentLocation IN (1,12,6);
	Collection<String> completeMemberList(Collection<String> values, String entityName, String pkName, String parentKey) {
		
		PersistenceManagerFacade facade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();

		StringBuilder ids = new StringBuilder(); 
		
		boolean first = true;
		
		String id = null;
		
		for (Iterator<String> iter = values.iterator(); iter.hasNext(); ) {
			id = iter.next();
			if(!id.equalsIgnoreCase("NULL")) {
				if (!first) {
					ids.append(",");
				}
				ids.append(toIdLiteral(id));
				first = false;
			}
		}
		
		// With no usable id there is nothing to expand; the input is returned unchanged.
		if (first) {
			// It's only NULL values
			return values;
		}
		
		boolean more = true;
		
		String filter = null;
		List<BaseEntity> baseEntities = null;
		// Breadth-first descent: each pass queries children of the previous level's ids until a
		// pass finds no unseen id.
		do {
			baseEntities = null;
			filter = parentKey + ".id IN (" + ids.toString() + ")";
			baseEntities = facade.getEntities(entityName, filter);
			if (baseEntities == null || baseEntities.size() == 0) {
				return values;
			}
	
			ids = new StringBuilder();
			first = true; 
			String surrId = null;
			for (BaseEntity be: baseEntities) {
				surrId = be.getXPath(pkName).toString(); 
				// Skipping ids already present stops the loop on cycles in the parent chain.
				if(values.contains(surrId)) {
					continue;
				}
				if (!first) {
					ids.append(",");
				}
				ids.append(toIdLiteral(surrId));
				values.add(surrId);
				first = false;
			}
			if (first) {
				more = false; // No more values to check
			}
		} while(more);
		
		return values;

	}
	
	private static String toIdLiteral(String value) {
		String trimmed = value.trim();
		if (NUMERIC_ID.matcher(trimmed).matches() || QUOTED_ID.matcher(trimmed).matches()) {
			return trimmed;
		}
		return "'" + value.replace("'", "''") + "'";
	}

}
