package PriroVan.bpm.rules;

import PriroVan.ContextManager.Scopeable;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.RegExpressions;
import PriroVan.Rules.CRule;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;

/**
 * Class that parses PriroVan rule code expressions and returns the code with
 * those expressions replaced by values or attribute lookups.
 */
public class RuleParser {

    private static final Logger log = LoggerFactory.getLogger(RuleParser.class);
    /**
     * Rule code for processing is prefixed with this. It binds m_attributes to Me, so the
     * m_attributes["..."] lookups that parseForProcess writes into the code resolve against it.
     */
    public static final String ATTRIBUTE_HASH_TABLE_INIT_CODE = "var m_attributes = new CRuleAttributeHashTable(Me);\n;var m___ = null;\n";
    /**
     * Same prefix, but m_attributes is bound to ScopeContext. It is used only when the scope is
     * non-null and not a CAPIWorkItem.
     */
    public static final String SCOPE_ATTRIBUTE_HASH_TABLE_INIT_CODE = "var m_attributes = new CRuleAttributeHashTable(ScopeContext);\n;var m___ = null;\n";
    private RuleParserContext context;


    public RuleParser(RuleParserContext context) {
        this.context = context;
    }

    public RuleParser(){
    }

    /**
     * Parse code for evaluation
     *
     * @param ruleCode code of rule
     * @return parsed code
     */
    public String parseForEvaluation(String ruleCode) {
        log.logParameters("parseForEvaluation", ruleCode);
        String newCode = null;
        String token = null;
        Object value = null;
        RegExpressions.Matches matches = null;


        newCode = ruleCode;

        // Matches come from the original code while replacements build up in newCode.
        // String.replace swaps every literal occurrence, so a repeated token is fully replaced on
        // its first match and later matches change nothing.
        matches = RegExpressions.matchPriroVanExpressions(ruleCode);

        while (matches.hasNext()) {
            token = matches.nextValue();
            /** Rules contexts not supported yet. */
            try {
                // A <Rule:...> token throws, which aborts the whole parse. Every other token falls
                // through to substitution.
                if (processTokenForInnerRule(token)) {
                    continue;
                }
            } catch (InvalidRuleCodeException ex) {
                throw new RuleEngineException("Invalid RuleCode", ex);
            }

            value = "null";
            String tokenXpath = getTokenXPath(token);
            // Needs a context. An instance built with the no-arg constructor has none.
            value = context.getValue(tokenXpath);

            // An entity is written into the code as its id, not as the object.
            if (value instanceof BaseEntity) {
                value = ((BaseEntity) value).getId();
            }

            value = BAPropertyUtils.java2net(value);
            String stringValue = CUtil.getValue(value);

            // For values that are HTML tags, the plain toString of the converted value is used
            // instead of CUtil's formatting.
            if (CRule.isHTMLTAG(stringValue.toLowerCase())) {
                stringValue = value.toString();
            }

            newCode = newCode.replace(token, stringValue);
        }

        log.logReturnValue("parseForEvaluation", newCode);
        return newCode;
    }

    /**
     * Parse the code for processing.
     * @param ruleCode code to parse
     * @param scope entity scope
     * @return parsed code
     */
    public String parseForProcess(String ruleCode, Scopeable scope) {
        log.logParameters("parseForProcess", ruleCode);        
        String newCode = ruleCode;

        StringBuilder baseDeclaration = new StringBuilder();

        // A null scope or a work item uses Me; any other scope uses ScopeContext.
        if(scope!=null && !(scope instanceof CAPIWorkItem)){
            baseDeclaration.append(RuleParser.SCOPE_ATTRIBUTE_HASH_TABLE_INIT_CODE);
        }
        else{
            baseDeclaration.append(RuleParser.ATTRIBUTE_HASH_TABLE_INIT_CODE);
        }

        RegExpressions.Matches matches = null;
        String token;


        matches = RegExpressions.matchPriroVanExpressions(newCode);
        while (matches.hasNext()) {
            token = matches.nextValue();
            // Rules contexts not suported yet.
            try{
                if (processTokenForInnerRule(token)) {
                    continue;
                }
            }
            catch (InvalidRuleCodeException ex){
                throw new RuleEngineException("Invalid RuleCode", ex);
            }
            String tokenXPath = getTokenXPath(token);
            // For example, <Amount> becomes m_attributes["Amount"], or m_attributes["Case.Amount"]
            // under a ScopeRuleParserContext with base "Case".
            newCode = newCode.replace(token, String.format("m_attributes[\"%s\"]", tokenXPath));
        }

        // The declarations have to come before the rewritten code that uses m_attributes.
        baseDeclaration.append(newCode);
        newCode = baseDeclaration.toString();
        log.logReturnValue("parseForProcess", newCode);
        return newCode;
    }

    /**
     * Return the xpath for a prirovan expression without the angle brackets,
     * with the part inside parentheses (if any) expanded to its full xpath.
     * @param token prirovan xpath expression
     * @return xpath
     */
    private String getTokenXPath(String token) {
        String xpath;
        String tokenXpath;

        // Every angle bracket is stripped, not just the outer pair.
        tokenXpath = token.replace("<", "").replace(">", "");      
        xpath = tokenXpath;

        // Only the text between the first "(" and the next ")" is expanded. For example,
        // "Sum(Items.Amount)" with base "Case" gives "Sum(Case.Items.Amount)". Without parentheses
        // the whole token is expanded.
        if (xpath.indexOf("(") > -1) {
            xpath = xpath.substring(xpath.indexOf("(") + 1);
            xpath = xpath.substring(0, xpath.indexOf(")"));
        }
        
        String fullXpath = context.getFullXPath(xpath);            
        // Replaces every occurrence of the inner xpath inside the token text.
        tokenXpath = tokenXpath.replace(xpath, fullXpath);
        return tokenXpath;
    }

    /**
     * Process inner rules
     *
     * @param token
     * @return false if the token is not a rule
     * @throws PriroVan.bpm.rules.InvalidRuleCodeException not yet suported.
     */
    private boolean processTokenForInnerRule(String token) throws InvalidRuleCodeException {
        // Never returns true: a rule token throws and anything else returns false.
        if (RuleUtil.isRuleExpression(token)) {
            // No soportado aun...
            throw new InvalidRuleCodeException("Inner Rules <Rule:rulename> not supported yet");
        }

        return false;
    }
}
