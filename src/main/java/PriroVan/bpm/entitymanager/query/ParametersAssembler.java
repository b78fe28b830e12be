package PriroVan.bpm.entitymanager.query;

import system.Collections.Specialized.NameValueCollection;

/**
 * This class will take a QueryDefinition (Entity or Case Query Definition) and
 * assemble a NameValueCollection with the correct structure required to create/enqueue/start a QueryManager.
 * 
 * This basically allows us to re-use the existing logic when a query parameter
 * collection is received from the controller.
 */
public class ParametersAssembler {

	private NameValueCollection _values;
	private QueryDefinition _definition;

	public ParametersAssembler(QueryDefinition def) {
		_definition = def;
	}

	/**
	 * Processes the query definition.
	 */
	public NameValueCollection ProcessQueryDefinition() throws Exception {
		// A new collection is built on each call, so repeated calls do not accumulate entries.
		_values = new NameValueCollection();
		if (_definition instanceof EntityQueryDefinition) {
			EntityQueryDefinition entQuery = (EntityQueryDefinition) _definition;

			// Sets the entity and pagination attributes
			_values.Add("h_idEnt", String.valueOf(entQuery.getIdEntity()));
			_values.Add("h_pageSize", String.valueOf(entQuery.getPageSize()));

			// Sets additional WHERE if specified
			String additionalWhereClause = entQuery.getAdditionalWhereClause();
			if (additionalWhereClause!=null && !additionalWhereClause.isEmpty())
			{
				_values.Add("h_additionalWhereClause", additionalWhereClause);
			}

			// We always hide the disabled instances
			_values.Add("h_showDisableInstances", "false");

			// Limit the number of records returned
			if (entQuery.getMaxRowsAllowed() > 0)
			{
				_values.Add("h_maxRowsAllowed", String.valueOf(entQuery.getMaxRowsAllowed()));
			}

			// Process all parameters
			for (QueryParameter param : entQuery.getParameters()) {
				String xpath = param.getXPath();
				if (param instanceof SimpleQueryParam) {
					// uses 2 underscores to identify the attributes sent to the PAL for the queries
					SimpleQueryParam simpleParam = (SimpleQueryParam) param;
					// String.valueOf turns a null value into "null", which is non-empty and
					// therefore sent as a filter.
					String value = String.valueOf(simpleParam.getValue());

					if (param instanceof ApproxQueryParam) {
						// The prefix is applied before the emptiness check, but an empty value
						// still skips the entry entirely.
						xpath = "APPROX__" + xpath;
					}

					if (!value.isEmpty()) {
						if (param instanceof FullLikeQueryParam) {
							value = "%" + value;
						}
						_values.Add(xpath, value);
					}
				} else if (param instanceof BetweenParameter) {
					// uses 2 underscores to identify the attributes sent to the PAL for the queries
					BetweenParameter between = (BetweenParameter) param;
					
					_values.Add("FROM__" + xpath, String.valueOf(between.getFromValue()));
					_values.Add("TO__" + xpath, String.valueOf(between.getToValue()));
				}
			}

			// Output columns
			for (String xpath : entQuery.getOutputXPaths()) {
				// Output columns are flagged with a U_ prefix and the value "1"; the order follows
				// getOutputXPaths.
				_values.Add("U_" + xpath, "1");
			}
			
			// sort by columns
			for (QuerySortInfo sortInfo : entQuery.getSortInfo()) {
				// Sort direction is encoded as "1" ascending and "0" descending.
				_values.Add("S_" + sortInfo.getXpath(), sortInfo.getIsSortAscending() ? "1" : "0");
			}

		} else if (_definition instanceof CaseQueryDefinition) {
			CaseQueryDefinition entQuery = (CaseQueryDefinition) _definition;

			// Process all parameters
			for (QueryParameter param : entQuery.getParameters()) {
				String xpath = param.getXPath();
				if (param instanceof ExactQueryParam) {
					// Case queries forward only exact parameters; approximate and between
					// parameters are silently dropped.
					String val = String.valueOf(((ExactQueryParam) param).getValue());
					_values.Add(xpath, val);
				}
			}
		} else {
			// Any other QueryDefinition subclass is rejected.
			throw new Exception("Unsupported query type: " + _definition.getClass());
		}

		return _values;
	}
}
