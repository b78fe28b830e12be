/*
 * Abstracts SQL execution: one method runs a statement for its side effect, and the other maps
 * query rows to a list of the requested type.
 */
package PriroVan.bpm.dbaccess;

import java.sql.SQLException;
import java.util.List;

public interface IDataConnector {

    void execute(String query, List<QueryParameter> params) throws SQLException;

    public <T> List<T> executeQuery(String query, List<QueryParameter> params, Class<T> resultType) throws SQLException;

}
