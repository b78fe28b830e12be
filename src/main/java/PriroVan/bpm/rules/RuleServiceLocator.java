/*
 * Singleton that resolves the rule and business-rule facades through JNDI names under
 * java:comp/env/ejb. The single instance is built in a static initializer from the platform naming
 * context, so a naming failure there surfaces as a RuntimeException when the class is first
 * loaded. Each facade getter then performs a lookup and casts the result to the facade type.
 */
package PriroVan.bpm.rules;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class RuleServiceLocator {

    private InitialContext ic;
    /**
     * Identifier of ruleFacade
     */
    private static final int RULE_FACADE = 1;
    /**
     * Identifier of BizRule facade.
     */
    private static final int BIZRULE_FACADE = 2;    
    private static final String RULE_FACADE_JNDI = "java:comp/env/ejb/RuleFacade";
    private static final String BIZRULE_FACADE_JNDI = "java:comp/env/ejb/BizRuleFacade";
    private static RuleServiceLocator me;

    static {
        try {
            me = new RuleServiceLocator();
        } catch (NamingException se) {
            throw new RuntimeException(se);
        }
    }

    private RuleServiceLocator() throws NamingException {
        ic = PriroVanContext.getContext();
    }

    public static RuleServiceLocator getInstance() {
        return me;
    }

    private Object lookup(String jndiName) throws NamingException {
        Object ob = ic.lookup(jndiName);       
        return ob;
    }

    /**
     * Maps an internal resource id to its JNDI name; an unknown id throws, and a NamingException
     * from either lookup is rethrown unchecked with its message.
     */
    private Object lookup(int resource) {

        try {
            Object o;
            switch (resource) {
                case RULE_FACADE:
                    return lookup(RULE_FACADE_JNDI);
                case BIZRULE_FACADE:
                    o = lookup(BIZRULE_FACADE_JNDI);
                    break;
                default:
                    throw new RuntimeException("The resource " + resource + " does not exists");
            }
            return o;

        } catch (NamingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Each call performs a new naming lookup; nothing is cached here.
     */
    public RuleFacade getRuleFacade() {
        return (RuleFacade) this.lookup(RULE_FACADE);
    }

    public BizRuleFacade getBizRuleFacade() {
        return (BizRuleFacade) this.lookup(BIZRULE_FACADE);
    }
}
