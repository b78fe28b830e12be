/*
 * Loads rule summaries straight from the BIZRULE table over JDBC: either all global rules, or
 * those whose context entity is a given application. Both public methods share one query runner.
 * It binds string parameters in order and maps each row to a Rule with its family, parent
 * application, return type and rule type. It closes the result set, statement and connection in a
 * finally block. A failure is logged and the rows read so far are returned, so callers get a
 * possibly partial list rather than an exception.
 */
package PriroVan.bpm.rules;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.catalog.objects.rules.Rule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

public class RulesBean {

    private DataSource dataSource;

    public RulesBean(DataSource dataSource) {
        this.dataSource = dataSource;
    }
    private Logger log = LoggerFactory.getLogger(RulesBean.class);
    /**
     * Global rules are those with no workflow, no context entity and an id of at least 10000;
     * guidApplication is selected as NULL so their parent id stays null.
     */
    private static final String GLOBAL_RULES_QUERY = "SELECT ruleFamName, idRule, guidRule, ruleName, " +
            "ruleDisplayName, NULL as guidApplication, idRuleReturnType, idRuleType " +
            " FROM BIZRULE LEFT JOIN RULEFAMILY ON BIZRULE.idRuleFamily = RULEFAMILY.idRuleFamily WHERE idWorkflow is null and idRule >= 10000 and idContextEnt is null ";
    /**
     * Joins rules to the application whose entity is their context, filtered by the application's
     * GUID bound as the single parameter.
     */
    private static final String RULES_BY_APP_QUERY = "SELECT ruleFamName, idRule, guidRule, ruleName, " +
            "ruleDisplayName, guidApplication, idRuleReturnType, idRuleType " +
            "FROM BIZRULE BR INNER JOIN APPLICATION AP ON BR.idContextEnt = AP.idEntityPV " +
            "LEFT JOIN RULEFAMILY ON BR.idRuleFamily = RULEFAMILY.idRuleFamily " +
            "WHERE idWorkflow is null and AP.GUIDApplication = ?";

    /**
     * Obtiene lista de reglas globales
     * @return resultado de {@link #getRules(java.lang.String, java.lang.String...) } con la consulta
     * {@link #GLOBAL_RULES_QUERY}
     */
    public List<Rule> getGlobalRules() {
        List<Rule> result = getRules(GLOBAL_RULES_QUERY);
        log.logReturnValue("getGlobalRules : result", result.toString());
        return result;
    }

    /**
     * Obtiene las reglas por aplicacion
     * @param idApplication identificador de aplicacion
     * @return resultado de {@link #getRules(java.lang.String, java.lang.String...) } con la consulta
     * {@link #RULES_BY_APP_QUERY}
     */
    public List<Rule> getRulesByApplication(UUID idApplication) {
        log.logParameters("getRulesByApplication : idApplication", idApplication);
        // The UUID is bound in its string form; a null id is passed on as a null parameter.
        List<Rule> result = getRules(RULES_BY_APP_QUERY, idApplication != null ? idApplication.toString() : null);
        log.logReturnValue("getRulesByApplication : result", result.toString());
        return result;
    }

    /**
     * Ejecuta la consulta y construye la lista de reglas
     * @param query consulta para la obtencion de reglas
     * @param parameters valores de los parametros de la consulta, en orden
     */
    private List<Rule> getRules(String query, String... parameters) {
        List<Rule> result = new ArrayList<Rule>();
        PreparedStatement ps = null;
        ResultSet res = null;
        Connection connection;
        try {

            connection = dataSource.getConnection();
            try {
                String ruleFamiliy = null;
                ps = connection.prepareStatement(query);
                // JDBC parameter indexes are 1-based, so parameters[0] binds the first
                // placeholder.
                for (int i = 0; i < parameters.length; i++) {
                    ps.setString(i + 1, parameters[i]);
                }

                res = ps.executeQuery();
                while (res.next()) {

                    ruleFamiliy = res.getString("ruleFamName");
                    // guidRule and idRuleType must hold a UUID and an integer; a null or malformed
                    // value throws, which ends the loop with only the earlier rows added.
                    UUID idRule = UUID.fromString(res.getString("guidRule"));
                    String name = res.getString("ruleName");
                    String displayName = res.getString("ruleDisplayName");
                    UUID parentRule = null;
                    // guidApplication and idRuleReturnType are optional and map to null when the
                    // column is null.
                    if (res.getString("guidApplication") != null) {
                        parentRule = UUID.fromString(res.getString("guidApplication"));
                    }
                    Integer returnType = null;
                    if (res.getString("idRuleReturnType") != null) {
                        returnType = Integer.parseInt(res.getString("idRuleReturnType"));
                    }

                    int ruleType = Integer.parseInt(res.getString("idRuleType"));

                    Rule rule = new Rule(idRule, name, displayName);
                    rule.setParentId(parentRule);
                    rule.setFamilyName(ruleFamiliy);
                    rule.setReturnType(returnType);
                    rule.setRuleType(ruleType);
                    result.add(rule);
                }


            } finally {
                if (res != null) res.close();
                if (ps != null) ps.close();

                ps = null;
                res = null;
                // The connection is closed last, after the result set and the statement.
                connection.close();
            }
        } catch (Exception e) {
            log.error("Error getRules from RulesBean: " + e.getMessage(), e);
        }
        return result;
    }
}
