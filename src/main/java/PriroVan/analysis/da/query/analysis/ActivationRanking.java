package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.PropertyQuery;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.CountItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Execute the specific query to get the amount of activation by each workflow on a specific period time
 *
 */
public class ActivationRanking extends PropertyQuery {
    
    private static final Logger log = LoggerFactory.getLogger(ActivationRanking.class);
    
    /**
     * Ranks workflow classes by the number of cases created in the date range, both bounds
     * inclusive.
     */
    public ActivationRanking(ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
        log.logParameters("buildParameters");
        
        Collection<QueryParameter> params = new ArrayList<QueryParameter>();
        // Both dates must be non-null; getTime is called on them directly.
        Date dateFrom = getParameters().getDateFrom();
        
        //Parameters in the order of the placeholders in the query
        params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
        params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(getDayAfterDateTo().getTime())));
        return params;
    }

    @Override
    protected String buildQuery() {        
        log.logParameters("buildQuery");
        
        StringBuilder query = new StringBuilder();
        String joins = createJoins(true, true);
        String conditions = createConditions();
        
        query.append("SELECT wf.idWfClass, wf.wfclsDisplayName, count(*) FROM ");
        query.append("( ");
        // Cases are read from WFCASE and WFCASECL together, so the ranking counts every case
        // regardless of which table holds it.
        query.append("    SELECT idCase, idworkflow, idCreatorUser, casCreationDate FROM WFCASE ");
        query.append("    UNION ALL");
        query.append("    SELECT idCase, idworkflow, idCreatorUser, casCreationDate FROM WFCASECL ");
        query.append(") c ");
        query.append("INNER JOIN Workflow w ON w.idworkflow = c.idworkflow ");
        query.append("INNER JOIN wfclass wf ON wf.idwfclass = w.idwfclass ");
        query.append(joins);
        // Inclusive on both ends: the upper bound is the day after the end date, compared exclusively.
        // When a bound is bound as a java.sql.Date, the time part of the date passed in is ignored.
        query.append(" WHERE casCreationDate >= ? AND casCreationDate < ? ");
        query.append(conditions);
        query.append(" GROUP BY wf.idWfClass, wf.wfclsDisplayName ");
        // Highest count comes first. Classes with no cases in the range have no row at all, rather
        // than a row with zero.
        query.append(" ORDER BY count(*) DESC ");
        
        return query.toString();
    }

    @Override
    protected Collection<CountItem> buildResult(ResultSet rs) throws SQLException {        
        log.logParameters("buildResult");
        
        Collection<CountItem> countItemList = new ArrayList<CountItem>();
        CountItem countItem = null;
        
        while (rs.next()) {
            countItem = new CountItem();
            countItem.setId(rs.getInt(1));
            // String.valueOf turns a NULL display name into the text "null" instead of leaving it
            // null.
            countItem.setName(String.valueOf(rs.getObject(2)));
            countItem.setValue(rs.getInt(3));
            countItemList.add(countItem);
        }
        return countItemList;
    }
    
}
