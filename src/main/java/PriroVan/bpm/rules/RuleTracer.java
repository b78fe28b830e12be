package PriroVan.bpm.rules;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Date;

/**
 * Class to trace rule execution.
 */
class RuleTracer {

    /**
     * Internal class used to store identifiers of rule.
     */
    private static class RuleTracerInfo {

        private Integer idRule;
        private String ruleName;
        private String ruleCode;

        public Integer getIdRule() {
            return idRule;
        }

        public void setIdRule(Integer idRule) {
            this.idRule = idRule;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getRuleCode() {
            return ruleCode;
        }

        public void setRuleCode(String ruleCode) {
            this.ruleCode = ruleCode;
        }

        /**
         *
         * @return retorna la informacion de la regla en formato String.
         */
        @Override
        public String toString() {
            // For example, id 7 and code "x" give "Rule {[Id = 7][Code = x]}". Fields that are
            // null are left out.
            StringBuilder info = new StringBuilder("Rule {");
            if (idRule != null) {
                info.append(String.format("[Id = %d]", idRule));
            }

            if (getRuleName() != null) {
                info.append(String.format("[Name = %s]", getRuleName()));
            }

            if (getRuleCode() != null) {
                info.append(String.format("[Code = %s]", getRuleCode()));
            }
            info.append("}");
            return info.toString();
        }
    }
    /**
     * Every public constructor sets this, so toString callers never see null here.
     */
    private RuleTracerInfo tracerInfo = null;
    /**
     * Set only by traceRuleBegin. traceRuleEnd needs it when debug is enabled, so begin must be
     * called first.
     */
    Date startDate = null;
    private Logger log = null;

    /**
     * Constructor de clase.
     * @param idRule id of rule
     * @param ruleCode code of rule
     * @param logClass class used to store trace.
     */
    public RuleTracer(int idRule, String ruleCode, Class logClass) {
        this(logClass);
        tracerInfo = new RuleTracerInfo();
        tracerInfo.setIdRule(idRule);
        tracerInfo.setRuleCode(ruleCode);
    }

    /**
     * Constructor generico.
     * @param logClass class used to store traces.
     */
    private RuleTracer(Class logClass) {
        log = LoggerFactory.getLogger(logClass);
    }

    /**
     * Constructor de clase.
     * @param idRule id of rule.
     * @param logClass class used to store traces.
     */
    public RuleTracer(int idRule, Class logClass) {
        this(logClass);
        tracerInfo = new RuleTracerInfo();
        tracerInfo.setIdRule(idRule);
    }

    /**
     * Constructor de clase.
     * @param ruleName name of rule
     * @param logClass class to store traces.
     */
    public RuleTracer(String ruleName, Class logClass) {
        this(logClass);
        tracerInfo = new RuleTracerInfo();
        tracerInfo.setRuleName(ruleName);
    }

    public void traceRuleBegin() {
        startDate = new Date();
        if (log.isDebugEnabled()) {
            log.debug("Executing rule:BEGIN " + tracerInfo.toString());
        }
    }

    public void traceRuleEnd() {
        if (log.isDebugEnabled()) {
            // Elapsed time in milliseconds since traceRuleBegin.
            Long ts = new Date().getTime() - startDate.getTime();
            log.debug("Executing rule:END " + tracerInfo.toString() + "," + ts.toString());
        }
    }

    public void tracedRuleExeption(RuntimeException ex) {
        // Logged at error level whatever the debug setting. Only the message is written, not the
        // stack trace.
        log.error("Executing rule:EXCEPTION " + tracerInfo.toString() + "," + ex.getMessage());
    }
}
