/*
 * Runs a rule, identified by a UUID string, against the context through a rule engine found by
 * reflection. The constructor strips quotes from the rule id and copies the parameters into a new
 * list, unquoting string parameters that start with a quote. eval loads the engine class by name,
 * obtains its instance from a static getInstance, then invokes processRuleForXPathableContext with
 * the parsed UUID, the context cast to XPathable, and xPathContext. Checked and reflective
 * failures come out wrapped in RuntimeException.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.bpm.xpath.XPathable;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RuleExpression extends AbstractXPathExpression
{
    private String rule;
    private Object context;
    private String xPathContext;
    private List params;

    public RuleExpression(Object context, String rule, List parameters, String xPathContext)
    {
        this.context = context;
        this.xPathContext = xPathContext;
        this.rule = XPathUtil.removeQuotes(rule);
        this.params = new ArrayList();
        // A null parameters list throws NullPointerException here.
        for (Object param : parameters)
        {
            Object parameterValue = param;
            // Only strings that begin with a single or double quote are unquoted. Other values are
            // stored unchanged, in their original order.
            if (parameterValue instanceof String)
            {
                String sParam = (String)parameterValue;
                if (sParam.startsWith("'") || sParam.startsWith("\""))
                {
                    sParam = XPathUtil.removeQuotes(sParam);
                }
                parameterValue = sParam;
            }
            this.params.add(parameterValue);
        }

    }

    @Override
    public Object eval()
    {
        try {
            Object ruleEngine = getRuleEngineInstance();
            // A malformed rule id makes UUID.fromString throw IllegalArgumentException, which the
            // catch below wraps. A context that is not an XPathable throws ClassCastException,
            // which is not caught; a null context passes the cast.
            return callMethod(ruleEngine, 
                                 "processRuleForXPathableContext", 
                                 new Class[] {UUID.class, XPathable.class, String.class}, 
                                 UUID.fromString(rule), (XPathable) context, xPathContext);

        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        } catch (SecurityException ex) {
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex);
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException(ex);
        }
    }

    private Object getRuleEngineInstance() throws IllegalArgumentException, SecurityException, 
        IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException
    {
        Class<?> clazz = Class.forName("PriroVan.bpm.rules.RuleEngine");
        // Null parameter types select the public no-argument getInstance, and the null target
        // works only because that method is static.
        return clazz.getMethod("getInstance",null).invoke(null, null);          
    }

    @SuppressWarnings("unchecked")
    private Object callMethod(Object obj, String method, Class[] types, Object... parameters)
    {
       // The method is looked up on the runtime class of obj, so it must be public there or in a
       // supertype.
       return callMethod(obj.getClass(), obj, method, types, parameters);
    }

    @SuppressWarnings("unchecked")
    private Object callMethod(Class type, Object obj, String method, Class[] types, Object... parameters)
    {
        try {
            // An exception thrown by the rule engine itself arrives as the cause of an
            // InvocationTargetException and is wrapped again.
            return type.getMethod(method, types).invoke(obj, parameters);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex);
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException(ex);
        } catch (SecurityException ex) {
            throw new RuntimeException(ex);
        }
    }
}
