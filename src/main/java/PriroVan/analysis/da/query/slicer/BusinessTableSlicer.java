/*
 * Filters cases by members of a business dimension reached through a chain of tables.
 * createJoinList joins the case to its process value table, then joins each path level, aliasing
 * every table as table_aliasIndex_level. createConditionList rebuilds the last level's alias by
 * that rule, so both calls need the same aliasIndex. Subclasses swap the filtered column and the
 * values through getTargetAttribute and processValues.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathLevelVO;
import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BusinessTableSlicer extends AbstractSlicer {
	
	public BusinessTableSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}

	/**
	 * @see Slicer.createJoinList
	 * Joins the case with its process value table (open, closed or both)
	 * and then every level of the dimension path
	 */
	@Override
	public List<String> createJoinList(boolean useOpenCases, boolean useClosedCases, int aliasIndex) {
		List<String> alSQLParts = new ArrayList<String>();
		List<DimensionPathLevelVO> pathlevelList = pathVO.getLevelList();
		String pvTableName = pathlevelList.get(0).getOriginTableName();
		// Replaces the first two characters with "PVCL", so an origin table "PVXY" pairs with the
		// closed-case table "PVCLXY".
		String pvclTableName = "PVCL" + pvTableName.substring(2);
		String sAppTableToUse = null;
		if(useOpenCases && useClosedCases) {
			sAppTableToUse = String.format(" (SELECT * FROM %s UNION ALL SELECT * FROM %s) ", pvTableName, pvclTableName);
		} else if (useOpenCases){
			sAppTableToUse = pvTableName;
		} else {
			// Reached whenever useOpenCases is false, including when useClosedCases is also false.
			sAppTableToUse = pvclTableName;
		}
		// Replacing UnionAll Table in join list
		String pvTableAlias = pvTableName + "_" + aliasIndex + "_0";
		alSQLParts.add(String.format(" INNER JOIN %s %2$s ON %2$s.idCase = c.idCase ", sAppTableToUse, pvTableAlias));
		String destAlias = null;
		String fromAlias = null;
		String sJoinType = "LEFT";
		String sNewPart = null;
		int pathLevel = 1;
		for (DimensionPathLevelVO levelVO: pathlevelList) {
			destAlias = levelVO.getDestTableName() + "_" + aliasIndex + "_" + pathLevel;
			// pathLevel starts at 1, so the source alias is the origin table tagged with the
			// previous level number; for level 1 this is exactly pvTableAlias.
			fromAlias = (pathLevel == 0) ? pvTableAlias : levelVO.getOriginTableName() + 
				"_" + aliasIndex + "_" + (pathLevel - 1);
			sNewPart = String.format(" %1$s JOIN %2$s %3$s ON %3$s.%6$s = %4$s.%5$s ", sJoinType, levelVO.getDestTableName(), 
				destAlias, fromAlias, levelVO.getForeignKey(), levelVO.getPrimaryKey());
			alSQLParts.add(sNewPart);
			pathLevel++;
		}
		return alSQLParts;
	}

	/**
	 * @see Slicer.createConditionList
	 */
	@Override
	public String createConditionList(Collection<String> value, int aliasIndex) {
		int pathDeep = pathVO.getLevelList().size();
		DimensionPathLevelVO levelVO = pathVO.getLevelList().get(pathDeep - 1);
		// With two levels and aliasIndex 3 this is the second level's dest table plus "_3_2", the
		// same alias the join list gave it.
		String entTableAlias = levelVO.getDestTableName() + "_" + aliasIndex + "_" + pathDeep;
		String attribute = getTargetAttribute();
		value = processValues(value); 
		String condition = createDisjuntiveClause(entTableAlias, attribute, value);
		return "(" + condition + ")";
	}
	
	Collection<String> processValues(Collection<String> values) {
		return values;
	}
	
	String getTargetAttribute() {
		DimensionPathLevelVO levelVO = pathVO.getLevelList().get(pathVO.getLevelList().size() - 1);
		return levelVO.getPrimaryKey();
	}
	
}
