/*
 * Lists the users whose boss is a given user, each as an id and a display label. It binds that
 * user's id to a single placeholder and maps each row into a ResourceUserMyTeamMeasure.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.model.vo.ResourceUserMyTeamMeasure;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class ResourceUserMyTeamMeasures extends GenericQuery {
	
	private static final Logger log = LoggerFactory.getLogger(ResourceUserMyTeamMeasures.class);
	
	public ResourceUserMyTeamMeasures(ParameterTO parameters) {
		super(parameters);
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
		
		log.logParameters("buildParameters");

		Collection<QueryParameter> params = new ArrayList<QueryParameter>();
		// The only bind value, matched against idBossUser; a user with no direct reports gives an
		// empty list.
		params.add(new QueryParameter(ParameterType.INT, getParameters().getIdUser()));
		
		return params;
	}

	@Override
	protected String buildQuery() {

		log.logParameters("buildQuery");

		StringBuilder query = new StringBuilder();
		query.append("SELECT wfu.idUser, wfu.userName, wfu.fullName");
		query.append("    FROM WFUSER wfu");
		query.append("    WHERE wfu.idBossUser = ?");
		
		return query.toString();
	}
	
	@Override
	protected Collection<ResourceUserMyTeamMeasure> buildResult(ResultSet rs) throws SQLException{
		log.logParameters("buildResult", rs);

		Collection<ResourceUserMyTeamMeasure> resourceMeasuresList = new ArrayList<ResourceUserMyTeamMeasure>();

		while (rs.next()) {
			ResourceUserMyTeamMeasure resourceMeasure = new ResourceUserMyTeamMeasure();
			resourceMeasure.setIdUser(rs.getInt(1));
			// The label joins user name and full name, so user name u1 with full name User One
			// gives "[u1] - User One"; a null column prints as "null".
			resourceMeasure.setDisplayName(String.format("[%s] - %s", rs.getString(2), rs.getString(3)));
			resourceMeasuresList.add(resourceMeasure);
		}

		return resourceMeasuresList;
	}
	
	/**
	 * The unchecked cast relies on buildResult filling the collection with
	 * ResourceUserMyTeamMeasure objects.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<ResourceUserMyTeamMeasure> executeQuery(){
		
		log.logParameters("executeQuery");

		Collection<ResourceUserMyTeamMeasure> result = (Collection<ResourceUserMyTeamMeasure>)super.executeQuery();

		return result;
	}
}
