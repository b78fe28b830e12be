/*
 * Fills in angle-bracket placeholders in a message subject and body from an entity graph, rules,
 * workflow case data and uploaded files. resolveTemplate finds each placeholder with regular
 * expressions and sends each accepted one through getValue. getValue runs four steps in order:
 * parseToken splits the token, discoverEntityAttrib walks the entity path, processElem computes
 * the raw text, and formatValue applies culture formatting. The resolved text is written into the
 * resultant subject and body fields, which start as copies of the template text. Placeholders that
 * cannot be resolved fire the parse event, and Letter and File placeholders add attachment paths
 * to the message.
 */
package PriroVan.WFES.Messaging;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMessageTemplateType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.Rules.CRule;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.Util.CFileHelper;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Util.CCulture;
import PriroVan.WFES.Util.CHTMLRenderTable;

import Vision.Defs.EDataType;
import Vision.Util.CString;
import Vision.Util.String.CResources;

import java.io.File;

import system.AppDomain;
import system.BOolean;
import system.Char;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.DOuble;
import system.DateTime;
import system.Delegate;
import system.Globalization.CultureInfo;
import system.IDisposable;
import system.IO.Directory;
import system.IO.Path;
import system.Int32;
import system.Objectpeer;
import system.Reflection.Assembly;
import system.Reflection.MethodInfo;
import system.Run;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.Type;
import system.activator;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CMessageTemplate extends Objectpeer implements IDisposable {
    public static final String AN_iNET = "prirovan.wfes";


    public static String ELEM;
    public static String ELEM_RULE;
    public static String ELEM_LETTER;
    public static String ELEM_FILE;
    public static String ELEM_GRID;
    public static String ELEM_CASE;
    public static String MAIN_PATTERN;

    public static String BASIC_PATTERN;

    public static String GRID_PATTERN;

    public int iId;
    public EMessageTemplateType templateType = new EMessageTemplateType();
    public String sTemplateSubject;
    public String sTemplateBody;
    public String sResultantSubject;
    public String sResultantBody;
    /**
     * Multicast delegate built with Delegate.Combine and Delegate.Remove through the add and
     * remove methods below. resolveTemplate invokes it once for each placeholder it skips, passing
     * event args that wrap the message being built.
     */
    public parseTemplate evtParseTemplate = null;

    public CMessageTemplate()
    {
    }

    @Override
    public void Dispose_IDisposable()
    {
        // Delegates to Dispose, so both entry points share the single disposed flag.
        Dispose();
    }
    public void add_evtParseTemplate(parseTemplate value)
    {
        evtParseTemplate = (parseTemplate)Delegate.Combine(evtParseTemplate, value);
    }
    public void remove_evtParseTemplate(parseTemplate value)
    {
        evtParseTemplate = (parseTemplate)Delegate.Remove(evtParseTemplate, value);
    }
    public int get_Id() {
        return this.iId;
    }
    public EMessageTemplateType get_TemplateType() {
        // The freshly built instance is replaced at once by a memberwise clone of the stored type,
        // so callers get a copy and not the stored field.
        EMessageTemplateType copy = new EMessageTemplateType();
        copy = (EMessageTemplateType)this.templateType.MemberwiseClone();
        return copy;
    }
    public String get_TemplateSubject() {
        return this.sTemplateSubject;
    }
    public String get_TemplateBody() {
        return this.sTemplateBody;
    }
    public String get_ResultantSubject() {
        return this.sResultantSubject;
    }
    public void set_ResultantSubject(String value) {
        this.sResultantSubject = value;
    }
    public String get_ResultantBody() {
        return this.sResultantBody;
    }
    public void set_ResultantBody(String value) {
        this.sResultantBody = value;
    }
    /**
     * The type is cloned, not stored by reference. The resultant subject and body are seeded with
     * the raw template text, so resolveTemplate only needs to replace placeholders in place. Text
     * without tokens passes through unchanged.
     */
    public CMessageTemplate(int iId, EMessageTemplateType templateType, String sTemplateSubject, String sTemplateBody)
    {
        super();
        this.disposed = false;
        this.iId = iId;

        this.templateType = (EMessageTemplateType)templateType.MemberwiseClone();

        this.sTemplateSubject = sTemplateSubject;
        this.sTemplateBody = sTemplateBody;        

        // resolveTemplate never resets these fields, so a second call keeps replacing inside text
        // that an earlier call already resolved.
        this.sResultantSubject = sTemplateSubject;
        this.sResultantBody = sTemplateBody;
    }
    /**
     * The root entity is loaded once and shared by every placeholder in both the subject and the
     * body. The subject is processed fully before the body. Matches are always taken from the
     * untouched template text, but replacements go into the resultant fields. An exception thrown
     * by getValue, for example from a Rule, Letter or Case placeholder, leaves the loop. The
     * subject keeps any replacements already made.
     */
    public void resolveTemplate(String sRootEntityName, Object oSurrogateKey, CMessageDeprecated message)
    {
        Object rootEntityObj = null;
        String sSubject = "";
        String sBody = "";
        CEntity rootEntity = null;
        MatchCollection subjectMainMatches = null;
        MatchCollection bodyMainMatches = null;
        Match subjectMainMatch = null;
        Match bodyMainMatch = null;
        IEnumerator subjectEnumerator = null;
        IEnumerator bodyEnumerator = null;
        IDisposable subjectDisposable = null;
        IDisposable bodyDisposable = null;

        // The entity is fetched only when both the entity name and the key pass CUtil.isNull.
        // Otherwise the root stays null, and every placeholder below is skipped and reported
        // through the event.
        if((!CUtil.isNull(sRootEntityName)) && (!CUtil.isNull(oSurrogateKey)))
            rootEntityObj = CEntityManager.GetEntity(sRootEntityName, oSurrogateKey);
        else
            rootEntityObj = null;

        rootEntity = (CEntity)rootEntityObj;

        // Broad scan for any angle-bracket span made of letters, digits, whitespace, quotes,
        // equals signs and the listed punctuation. The two stricter patterns below then decide
        // which spans are real placeholders.
        subjectMainMatches = Regex.Matches(this.sTemplateSubject, "<[A-Za-z0-9.,:;_()#%/@\\s\"=]+>", RegexOptions.IgnoreCase);
        subjectEnumerator = subjectMainMatches.GetEnumerator();
        try
        {

            while(subjectEnumerator.MoveNext_IEnumerator())
            {

                subjectMainMatch = (Match)subjectEnumerator.get_Current_IEnumerator();
                // First accepted form: an optional prefix, a dotted path and an optional suffix,
                // such as <Order.Customer.Name>, <Order.Total:Money> or <Rule:Discount:Money>.
                if(!(Regex.IsMatch(subjectMainMatch.get_Value(), "<(\\w+\\:)?\\w+(\\.\\w+)*(\\:\\w+)?>", RegexOptions.IgnoreCase)) || rootEntity == null)
                {    
                    // Second accepted form, the grid layout: name, optional dotted path, two more
                    // names, an optional digit.digit value and optional key="a:b;c:d" attributes,
                    // for example <Grid:Items:Cols:2.0 a="b:c">. A span is skipped only when it
                    // fails both forms or when there is no root entity.
                    if(!(Regex.IsMatch(subjectMainMatch.get_Value(), "<\\w+(\\:\\w+(\\.\\w+)*)?\\:\\w+\\:\\w+(\\:\\d\\.\\d)?(\\ )?((\\w+\\=\\\"(\\w+\\:\\w+\\;?)*\\\")\\s*)*>", RegexOptions.IgnoreCase)) || rootEntity == null)
                    {        

                        // Nothing is replaced for a skipped span. Subscribers learn of it only
                        // through this event, which carries no detail about the span itself.
                        if(this.evtParseTemplate != null)
                            this.evtParseTemplate.Invoke(this, new CMessageTemplateEventArgs(message));


                        continue;
                    }
                }                

                sSubject = getValue(subjectMainMatch.get_Value(), rootEntity, message);
                // The placeholder is replaced only when the computed text differs from the token
                // stripped of its brackets. For <Unknown> with no format, processElem returns the
                // eval string "Unknown", which equals "Unknown", so the placeholder stays. For
                // <Unknown:ShortDate>, date parsing fails and yields "", which differs from
                // "Unknown:ShortDate", so the placeholder is removed.
                if(string.op_Inequality_Boolean(sSubject, string.Replace(string.Replace(subjectMainMatch.get_Value(), "<", ""), ">", "")))
                    this.sResultantSubject = string.Replace(this.sResultantSubject, subjectMainMatch.get_Value(), sSubject);
            }

        }
        finally
        {
            // The enumerator is disposed only if it implements IDisposable. The finally block runs
            // this even when getValue throws partway through.
            subjectDisposable = (IDisposable)((subjectEnumerator instanceof IDisposable) ? subjectEnumerator : null);
            if( subjectDisposable!= null)
                subjectDisposable.Dispose_IDisposable();

        }

        // Same pass as for the subject, now scanning the body template and writing into the
        // resultant body.
        bodyMainMatches = Regex.Matches(this.sTemplateBody, "<[A-Za-z0-9.,:;_()#%/@\\s\"=]+>", RegexOptions.IgnoreCase);
        bodyEnumerator = bodyMainMatches.GetEnumerator();
        try
        {
            while(bodyEnumerator.MoveNext_IEnumerator())
            {
                // Calcular el valor de cada match
                bodyMainMatch = (Match)bodyEnumerator.get_Current_IEnumerator();
                if(!(Regex.IsMatch(bodyMainMatch.get_Value(), "<(\\w+\\:)?\\w+(\\.\\w+)*(\\:\\w+)?>", RegexOptions.IgnoreCase)) || rootEntity == null)
                {    
                    if(!(Regex.IsMatch(bodyMainMatch.get_Value(), "<\\w+(\\:\\w+(\\.\\w+)*)?\\:\\w+\\:\\w+(\\:\\d\\.\\d)?(\\ )?((\\w+\\=\\\"(\\w+\\:\\w+\\;?)*\\\")\\s*)*>", RegexOptions.IgnoreCase)) || rootEntity == null)
                    {

                        if(this.evtParseTemplate != null)
                            this.evtParseTemplate.Invoke(this, new CMessageTemplateEventArgs(message));

                        continue;
                    }
                }
                sBody = getValue(bodyMainMatch.get_Value(), rootEntity, message);
                if(string.op_Inequality_Boolean(sBody, string.Replace(string.Replace(bodyMainMatch.get_Value(), "<", ""), ">", "")))
                    this.sResultantBody = string.Replace(this.sResultantBody, bodyMainMatch.get_Value(), sBody);
            }

        }
        finally
        {
            bodyDisposable = (IDisposable)((bodyEnumerator instanceof IDisposable) ? bodyEnumerator : null);
            if( bodyDisposable!= null)
                bodyDisposable.Dispose_IDisposable();

        }

    }
    /**
     * Runs the four steps in a fixed order. Parsing must come first because it produces the path
     * tokens and the explicit format. Entity discovery may pick a default format from the
     * attribute type, so formatting must come last. ByrefPtr holders stand in for by-reference
     * parameters. The plain arguments only seed the holders, and results come back solely through
     * the holders' obj fields.
     */
    public String getValue(String match, CEntity rootEntity, CMessageDeprecated message)
    {
        String sElemFormat = "";
        String sElemType = "";
        String sRetValue = "";
        String sUnformattedValue = "";
        String sEvalString = "";
        String arrEntityTokens[] = null;
        String arrOtherElems[] = null;
        CEntity ent = null;
        CAttribute att = null;

        arrEntityTokens = null;
        arrOtherElems = null;
        sEvalString = sUnformattedValue = sRetValue = sElemType = sElemFormat = "";
        // Path walking starts at the root entity. A token with no path, such as a Grid token,
        // therefore works against the root entity itself.
        ent = rootEntity;
        att = null;

        //Parsear el elemento
        ByrefPtr elemTypeRef = new ByrefPtr(sElemType);
        ByrefPtr elemFormatRef = new ByrefPtr(sElemFormat);
        ByrefPtr evalStringRef = new ByrefPtr(sEvalString);

        ByrefPtr entityTokensRef = new ByrefPtr(arrEntityTokens);
        ByrefPtr otherElemsRef = new ByrefPtr(arrOtherElems);

        // The plain string and array arguments are passed by value, so their values after this
        // call are taken from the holders on the following lines.
        parseToken(match, sElemType, elemTypeRef, sElemFormat, elemFormatRef, sEvalString, evalStringRef, arrEntityTokens, entityTokensRef, arrOtherElems, otherElemsRef);
        sElemType = (String)elemTypeRef.obj;
        sElemFormat = (String)elemFormatRef.obj;
        sEvalString = (String)evalStringRef.obj;
        arrEntityTokens = (String[])entityTokensRef.obj;
        arrOtherElems = (String[])otherElemsRef.obj;

        //Ubicar la entidad y/o el atributo
        ByrefPtr entRef = new ByrefPtr(ent);
        ByrefPtr attRef = new ByrefPtr(att);
        // A fresh holder seeded with the format parsed above, because discoverEntityAttrib may
        // replace an empty format with a type-based default.
        elemFormatRef = new ByrefPtr(sElemFormat);
        discoverEntityAttrib(arrEntityTokens, ent, entRef, att, attRef, sElemFormat, elemFormatRef);
        ent = (CEntity)entRef.obj;
        att = (CAttribute)attRef.obj;
        sElemFormat = (String)elemFormatRef.obj;
        // Calcular el valor del elemento
        sUnformattedValue = processElem(ent, att, message, sElemType, sEvalString, arrOtherElems);
        // Formatear el elemento
        sRetValue = formatValue(sElemFormat, sUnformattedValue);
        // Retornar el valor resultante
        return sRetValue;
    }
    /**
     * Splits a bracket-free token on colons, and the first piece selects the element type. Rule,
     * Letter, File and Case take the second piece as the eval string and split it on dots into
     * path tokens. Only Rule also reads a third piece as its format. Any other first piece is a
     * plain attribute path with an optional format. Example: <Rule:Discount:Money> gives type
     * Rule, eval "Discount", format "Money" and tokens ["Discount"]. Outputs are written only into
     * the holders at the end.
     */
    public void parseToken(String match, String sElemType, ByrefPtr elemTypeRef, String sElemFormat,
                              ByrefPtr elemFormatRef, String sEvalString, ByrefPtr evalStringRef, String[] arrEntityTokens,
                              ByrefPtr entityTokensRef, String[] arrOtherElems, ByrefPtr otherElemsRef)
    {
        String sPrefix = null;
        String sSuffix = null;
        String sValue = null;
        String arrMainTokens[] = null;
        char colonSeparator[] = null;
        char dotSeparator[] = null;
        char spaceSeparator[] = null;
        sPrefix = sSuffix = "";
        // Every < and > is removed, not only the outer pair.
        sValue = string.Replace(string.Replace(match, "<", ""), ">", "");
        colonSeparator = new char[1];
        colonSeparator[0] = ':';
        arrMainTokens = string.Split(sValue, colonSeparator);
        if(arrMainTokens.length == 0)
        {
            sElemType = "";
            sEvalString = arrMainTokens[0];
            dotSeparator = new char[1];
            dotSeparator[0] = '.';
            arrEntityTokens = string.Split(sEvalString, dotSeparator);
        } else
        {
            String mainToken;
            String formatToken;
            // A null first piece maps to "", which falls through to the default branch.
            switch((mainToken = arrMainTokens[0]) == null ? "" : mainToken)
            {
                case "Rule":
                    sElemType = "Rule";
                    sEvalString = arrMainTokens[1];
                    if(arrMainTokens.length < 3)
                        formatToken = "";
                    else
                        formatToken = arrMainTokens[2];
                    sElemFormat = formatToken;
                    dotSeparator = new char[1];
                    dotSeparator[0] = '.';
                    arrEntityTokens = string.Split(sEvalString, dotSeparator);
                    break;

                case "Letter":
                    sElemType = "Letter";                    
                    sEvalString = arrMainTokens[1];
                    dotSeparator = new char[1];
                    dotSeparator[0] = '.';
                    arrEntityTokens = string.Split(sEvalString, dotSeparator);
                    break;

                case "File":
                    sElemType = "File";
                    sEvalString = arrMainTokens[1];
                    dotSeparator = new char[1];
                    dotSeparator[0] = '.';
                    arrEntityTokens = string.Split(sEvalString, dotSeparator);
                    break;

                // Grid leaves the eval string and path tokens at their incoming values, so
                // getValue gets "" and null. It fills four extra elements instead, which
                // processElem passes to the HTML table renderer.
                case "Grid":
                    sElemType = "Grid";
                    arrOtherElems = new String[4];
                    spaceSeparator = new char[1];
                    spaceSeparator[0] = ' ';
                    colonSeparator = new char[1];
                    colonSeparator[0] = ':';

                    // Only the text before the first space is split on colons, so the quoted
                    // attributes cannot add colon tokens.
                    arrMainTokens = string.Split(string.Split(sValue, spaceSeparator)[0], colonSeparator);
                    // Four pieces, as in <Grid:Items:Cols:2.0 a="b:c">, give ["Items", "Cols",
                    // "2.0", " a=\"b:c\""].
                    if(arrMainTokens.length == 4)
                    {
                        arrOtherElems[0] = arrMainTokens[1];
                        arrOtherElems[1] = arrMainTokens[2];
                        arrOtherElems[2] = arrMainTokens[3];
                        spaceSeparator = new char[1];
                        spaceSeparator[0] = ' ';
                        // The attribute tail is everything after the first space-delimited piece,
                        // so it keeps its leading space.
                        arrOtherElems[3] = string.Substring(sValue, string.get_Length(string.Split(sValue, spaceSeparator)[0]));
                    } else
                    if(arrMainTokens.length == 3)
                    {
                        arrOtherElems[0] = arrMainTokens[1];
                        arrOtherElems[1] = arrMainTokens[2];
                        // With only three pieces, as in <Grid:Items:Cols>, the number slot
                        // defaults to "1.0".
                        arrOtherElems[2] = "1.0";
                        spaceSeparator = new char[1];
                        spaceSeparator[0] = ' ';
                        arrOtherElems[3] = string.Substring(sValue, string.get_Length(string.Split(sValue, spaceSeparator)[0]));
                    } else
                    {
                        arrOtherElems[0] = arrMainTokens[1];
                        arrOtherElems[1] = arrMainTokens[2];
                        arrOtherElems[2] = "1.0";
                        // For any other piece count, the number defaults to "1.0" and the
                        // attribute tail is dropped.
                        arrOtherElems[3] = "";
                    }
                    break;

                case "Case":
                    sElemType = "Case";
                    sEvalString = arrMainTokens[1];
                    dotSeparator = new char[1];
                    dotSeparator[0] = '.';
                    arrEntityTokens = string.Split(sEvalString, dotSeparator);
                    break;

                // Plain path token. <Order.Customer.Name:LongDate> gives eval
                // "Order.Customer.Name", tokens ["Order", "Customer", "Name"] and format
                // "LongDate".
                default:
                    sElemType = "";
                    sEvalString = arrMainTokens[0];
                    dotSeparator = new char[1];
                    dotSeparator[0] = '.';
                    arrEntityTokens = string.Split(sEvalString, dotSeparator);
                    if(arrMainTokens.length > 1)
                        sElemFormat = arrMainTokens[1];
                    break;
            }
        }
        elemTypeRef.obj = sElemType;
        elemFormatRef.obj = sElemFormat;
        evalStringRef.obj = sEvalString;
        entityTokensRef.obj = arrEntityTokens;
        otherElemsRef.obj = arrOtherElems;
    }
    /**
     * Walks the path tokens from the given entity. A token that names a fact moves to that fact's
     * first child entity. Otherwise the token is looked up as an attribute. A non-final attribute
     * that points to a related entity moves the walk to that entity. With ["Order", "Customer",
     * "Name"], where Order is a fact and Customer points to a related entity, the walk ends on
     * that entity with the Name attribute. With null tokens, ent is returned unchanged and att
     * stays null.
     */
    public void discoverEntityAttrib(String arrEntityTokens[], CEntity ent, ByrefPtr entRef, CAttribute att,
                                        ByrefPtr attRef, String sElemFormat, ByrefPtr elemFormatRef)
    {
        CFact relatedFact = null;
        int i;
        EDataType dataType = new EDataType();

        relatedFact = null;
        if(arrEntityTokens != null)
        {
            for(i = 0; i < arrEntityTokens.length; i++)
                if(ent.get_Facts().ContainsKey(arrEntityTokens[i]))
                {
                    // Only index 0 of the fact's child list is followed, so a fact with several
                    // children resolves through its first child.
                    relatedFact = ent.get_Facts().get_Item_CFactsHashTable(arrEntityTokens[i]);
                    ent = relatedFact.get_ChildEntities().GetByIndex_CEntitiesList(0);
                } else
                {
                    try
                    {
                        // A failed lookup is caught and handed to exception.GetException. The walk
                        // then continues with att holding whatever value it had before.
                        att = ent.get_Attributes().get_Item_CAttributesHashTable(arrEntityTokens[i]);
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                    }
                    // On the last token the attribute itself is the result, so related-entity
                    // navigation happens only for tokens in the middle of the path.
                    if(i >= arrEntityTokens.length - 1 || att == null)
                        continue;
                    if(att.get_IdRelatedEntity() > 0)
                    {
                        // A relation with no value cannot be followed. The result is cleared and
                        // the walk stops, so the element falls back to its eval string.
                        if(CUtil.isNull(att.get_Value()))
                        {
                            att = null;
                            break;
                        }
                        // The related entity is loaded by its entity id, with the attribute's
                        // value as the key.
                        ent = CEntityManager.GetEntity(att.get_IdRelatedEntity(), att.get_Value());
                    }
                }

        }
        // A default format is chosen only when the token gave none. An explicit format in the
        // token always wins over the attribute type.
        if(att != null && string.get_Length(sElemFormat) == 0)
        {            
            dataType =  (EDataType)att.get_Type().MemberwiseClone();
            switch((int) dataType.value__)
            {
                // A data type whose value is 8 gets the Money format, and one whose value is 12
                // gets LongDate. Every other type stays unformatted. Each branch writes the same
                // three holders before returning.
                case 8:
                    sElemFormat = "Money";
                    entRef.obj = ent;
                    attRef.obj = att;
                    elemFormatRef.obj = sElemFormat;
                    return;

                case 12:
                    sElemFormat = "LongDate";
                    entRef.obj = ent;
                    attRef.obj = att;
                    elemFormatRef.obj = sElemFormat;
                    return;
            }
            entRef.obj = ent;
            attRef.obj = att;
            elemFormatRef.obj = sElemFormat;
            return;
        } else
        {
            entRef.obj = ent;
            attRef.obj = att;
            elemFormatRef.obj = sElemFormat;
            return;
        }
    }
    /**
     * Starts from a base value: the attribute's text when it has one, "" when its value is null or
     * DBNull, and the eval string when no attribute was found. The element type may then override
     * that base. Rule, Letter and Case rethrow failures to the caller. File swallows its failures,
     * and Grid turns them into the exception message. Unknown or empty types return the base value
     * unchanged.
     */
    public String processElem(CEntity ent, CAttribute att, CMessageDeprecated message, String sElemType,
                               String sEvalString, String arrOtherElems[])
    {
        String ruleText = null;
        String sRetVal = "";
        String sCode = "";
        exception letterEx = null;
        exception ruleEx = null;
        exception gridEx = null;
        exception caseEx = null;
        IRule rule = null;
        Object oRetVal = null;
        CHTMLRenderTable oHTMLTable = null;
        CProcess processInfo = null;
        int processId = 0;
        sRetVal = sEvalString;

        if(att == null)
            sRetVal = sEvalString;
        else
        if(att.get_Value() != null && !Objectpeer.op_Equals(att.get_Value(), DBNull.Value))
            sRetVal = Objectpeer.ToString(att.get_Value());
        else
            sRetVal = "";

        String elemTypeKey;
        switch(sElemType == null ? "" : sElemType)
        {
            default:
                break;

            case "Rule":
                try
                {
                    // If no rule has that name, the base value is returned unchanged.
                    rule = CRuleManager.getRule(sEvalString);
                    if(rule != null)
                    {
                        sCode = "";
                        // The rule expression is filled from the entity when it has a key value,
                        // and from the entity's data table otherwise.
                        if(ent.get_SurrogateKeyValue() != null)
                            sCode = CRule.replaceExpression(rule.get_RuleContent_IRule(), ent);
                        else
                            sCode = CRule.replaceExpression(rule.get_RuleContent_IRule(), ent.GetDataTable());
                        // The evaluated result is converted to text, and a null result becomes "".
                        oRetVal = CRuleEngine.processCode(sCode);
                        if(oRetVal != null)
                            ruleText = Objectpeer.ToString(oRetVal);
                        else
                            ruleText = "";
                        sRetVal = ruleText;
                    }
                }
                catch(Exception ex) {
                    // The failure is passed through exception.GetException and rethrown, which
                    // aborts the resolveTemplate loop.
                    ruleEx = exception.GetException(ex);
                    throw ruleEx;
                }
                break;

            case "Letter":
                try
                {
                    // Generates the letter first and then attaches the files found for the
                    // attribute. Letter and File both resolve to "", so the placeholder disappears
                    // from the text.
                    generateLetterUsingReflection(att.get_Id(),att.get_Value(),ent.get_Id(),ent.get_SurrogateKeyValue());
                    attachFiles(att, ent, message);
                    sRetVal = "";
                }
                catch(Exception ex)
                {
                    letterEx = exception.GetException(ex);
                    sRetVal = "";
                    throw letterEx;
                }
                break;

            case "File":
                try
                {
                    attachFiles(att, ent, message);
                    sRetVal = "";
                }
                catch(Exception ex)
                {
                    // Attachment errors are swallowed here and the placeholder still resolves to
                    // "", unlike Letter, which rethrows.
                    exception.GetException(ex);
                    sRetVal = "";
                }
                break;

            case "Grid":
                try
                {
                    oHTMLTable = new CHTMLRenderTable(ent);
                    oHTMLTable.set_HTMLFormat(true);
                    // The four grid elements prepared by parseToken become the renderer arguments
                    // in order: the first two names, the number text and the attribute tail.
                    sRetVal = oHTMLTable.CreateHTMLTable(arrOtherElems[0], arrOtherElems[1], arrOtherElems[2], arrOtherElems[3]);
                }
                catch(Exception ex)
                {
                    gridEx = exception.GetException(ex);
                    // A rendering failure puts the exception message into the text, so it shows up
                    // in the resolved message.
                    sRetVal = string.Concat("", gridEx.get_Message());
                }
                
                break;

            case "Case":
                try
                {
                    // The workflow case is looked up with a null credential, using the root
                    // entity's key converted to an integer as the case id.
                    processInfo = CWorkflowManager.WfManager.getProcessInstance((CCredential)null, Convert.ToInt32(ent.get_SurrogateKeyValue()));
                    // Keys are upper-cased, so Case:RadNumber and Case:radnumber both match. Any
                    // other key keeps the base value.
                    elemTypeKey = string.ToUpper(sEvalString);
                    if(elemTypeKey != null)
                    {
                        // IsInterned either returns the pooled instance or null. Either way the
                        // text is the same, and the comparisons below use equals.
                        elemTypeKey = string.IsInterned(elemTypeKey) != null ? string.IsInterned(elemTypeKey) : elemTypeKey;
                        if(elemTypeKey.equals("RADNUMBER"))
                            sRetVal = processInfo.get_RadicationNumber();
                        else
                        if(elemTypeKey.equals("IDCASE"))
                        {
                            processId = processInfo.get_Id();
                            sRetVal = Int32.ToString(processId);
                        }
                    }
                }
                catch(Exception e){
                    caseEx = exception.GetException(e);
                    sRetVal = "";
                    throw caseEx;
                }

                
                break;
        }
        return sRetVal;
    }
    /**
     * Maps a data type to a format name and delegates to the string overload. Only type value 8
     * (Money) gets a format. Every other type passes the value through unchanged.
     */
    public String formatValue(EDataType eType, String sValue)
    {
        String sFormat = "";
        EDataType dataType = new EDataType();
        sFormat = "";
        dataType = (EDataType)eType.MemberwiseClone();
        
        switch((int) dataType.value__)
        {
            case 8:
                sFormat = "Money";
                break ;         

            default:
                sFormat = "";
                break;
        }
        return formatValue(sFormat, sValue);
    }
    /**
     * An empty format returns the value as is. A non-empty format that matches none of the names
     * below also returns it unchanged, because the result starts as the input. Every recognised
     * format that fails to parse the input returns "". For example, "Money" with "abc" gives "".
     */
    public String formatValue(String sFormat, String sValue)
    {
        String yesNoText = null;
        String sRetVal = "";
        String formatKey = "";
        CultureInfo CurrentUICulture = null;
        CultureInfo CurrencyCulture = null;
        DateTime longDate = new DateTime();
        DateTime shortDate = new DateTime();
        DateTime longDateShortTime = new DateTime();
        DateTime longDateLongTime = new DateTime();
        DateTime shortDateShortTime = new DateTime();
        DateTime shortDateLongTime = new DateTime();
        double moneyValue = 0.0D;
        double percentValue = 0.0D;
        sRetVal = sValue;
        if(string.op_Equality_Boolean(sFormat, ""))
        {
            sRetVal = sValue;
        } else
        {
            // Dates use the UI culture. Money and Percent use the separate currency culture.
            CurrentUICulture = CCulture.get_CurrentUICulture();
            CurrencyCulture = CCulture.get_CurrencyCulture();
            formatKey = sFormat;
            if(formatKey != null)
            {                
                formatKey = string.IsInterned(formatKey) != null ? string.IsInterned(formatKey) : formatKey;
                if(formatKey.equals("LongDate"))
                {
                    try
                    {
                        longDate = DateTime.Parse(sValue);
                        // The long-date forms pass the culture explicitly, while the
                        // short-date-only and short-date-first forms below pass only the pattern.
                        sRetVal = longDate.ToString(CurrentUICulture.get_DateTimeFormat().get_LongDatePattern(), CurrentUICulture);
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }                    
                } else
                if(formatKey.equals("ShortDate"))
                {
                    try
                    {
                        shortDate = DateTime.Parse(sValue);
                        sRetVal = shortDate.ToString(CurrentUICulture.get_DateTimeFormat().get_ShortDatePattern());
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }                   
                } else
                if(formatKey.equals("LongDateShortTime"))
                {
                    try
                    {
                        longDateShortTime = DateTime.Parse(sValue);
                        sRetVal = longDateShortTime.ToString(string.Concat(CurrentUICulture.get_DateTimeFormat().get_LongDatePattern(), " ", CurrentUICulture.get_DateTimeFormat().get_ShortTimePattern()), CurrentUICulture);
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }
                } else
                if(formatKey.equals("LongDateLongTime"))
                {
                    try
                    {
                        longDateLongTime = DateTime.Parse(sValue);
                        sRetVal = longDateLongTime.ToString(string.Concat(CurrentUICulture.get_DateTimeFormat().get_LongDatePattern(), " ", CurrentUICulture.get_DateTimeFormat().get_LongTimePattern()), CurrentUICulture);
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }
                } else
                if(formatKey.equals("ShortDateShortTime"))
                {
                    try
                    {
                        shortDateShortTime = DateTime.Parse(sValue);
                        sRetVal = shortDateShortTime.ToString(string.Concat(CurrentUICulture.get_DateTimeFormat().get_ShortDatePattern(), " ", CurrentUICulture.get_DateTimeFormat().get_ShortTimePattern()));
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }
                } else
                if(formatKey.equals("ShortDateLongTime"))
                {
                    try
                    {
                        shortDateLongTime = DateTime.Parse(sValue);
                        sRetVal = shortDateLongTime.ToString(string.Concat(CurrentUICulture.get_DateTimeFormat().get_ShortDatePattern(), " ", CurrentUICulture.get_DateTimeFormat().get_LongTimePattern()));
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }
                } else
                if(formatKey.equals("Money"))
                {
                    try
                    {
                        moneyValue = DOuble.Parse(sValue);
                        // Formatted with the standard "C" currency specifier under the currency
                        // culture.
                        sRetVal = DOuble.ToString(moneyValue, "C", CurrencyCulture);
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }
                } else
                if(formatKey.equals("Percent"))
                {
                    try
                    {
                        percentValue = DOuble.Parse(sValue);
                        // Uses the standard "P" percent specifier, also under the currency
                        // culture.
                        sRetVal = DOuble.ToString(percentValue, "P", CurrencyCulture);
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }
                } else
                if(formatKey.equals("YesNo"))
                {
                    try
                    {
                        // Only the exact text "1" means Yes. Anything else, including "", "0" or
                        // "true", gives No. Both labels come from resources, with English
                        // defaults.
                        if(!string.op_Equality_Boolean(sValue, "1"))
                            yesNoText = CResources.GetResourceString("CRTFRenderTable_No", "No");                        
                        else
                            yesNoText = CResources.GetResourceString("CRTFRenderTable_Yes", "Yes");

                        sRetVal = yesNoText;
                    }
                    catch(Exception ex)
                    {
                        exception.GetException(ex);
                        sRetVal = "";
                    }
                }
            }
        }
        return sRetVal;
    }
    /**
     * Adds the path of every file in the attribute's upload folder to the message attachments.
     * Nothing happens when the attribute value is null, DBNull or converts to 0. The entity's key
     * must parse as an Int32, because it also picks the bucket folder.
     */
    public void attachFiles(CAttribute att, CEntity ent, CMessageDeprecated message)
    {
        String sPathUpLoad = "";
        String fileName = "";
        system.Text.StringBuilder sPath = null;
        String fileEntries[] = null;
        String files[] = null;
        Object formatArgs[] = null;
        int attId = 0;
        int fileIndex = 0;

        if(att.get_Value() != null && !Objectpeer.op_Equals(att.get_Value(), DBNull.Value))
            if(Convert.ToInt32(att.get_Value()) != 0)
            {
                sPathUpLoad = CFileHelper.getUploadpath();
                sPath = new system.Text.StringBuilder(sPathUpLoad);

                // Path layout: <entityId>/<surrogateKey / 1000>/<surrogateKey>/<attributeId>/
                formatArgs = new Object[8];
                // Integer division groups keys into buckets of 1000. Entity 12, key 34567 and
                // attribute 5 give upload root + 12/34/34567/5/.
                formatArgs[0] = new Int32(ent.get_Id());
                formatArgs[1] = new Char(Path.DirectorySeparatorChar);
                formatArgs[2] = new Int32(Int32.Parse(Objectpeer.ToString(ent.get_SurrogateKeyValue())) / 1000);
                formatArgs[3] = new Char(Path.DirectorySeparatorChar);
                formatArgs[4] = ent.get_SurrogateKeyValue();
                formatArgs[5] = new Char(Path.DirectorySeparatorChar);
                attId = att.get_Id();
                formatArgs[6] = Int32.ToString(attId);
                formatArgs[7] = new Char(Path.DirectorySeparatorChar);
                sPath.AppendFormat("{0}{1}{2}{3}{4}{5}{6}{7}", formatArgs);

                // A missing folder or an empty folder adds no attachments and raises no error.
                if(!Directory.Exists(sPath.ToString()))
                    return;
                fileEntries = Directory.GetFiles(sPath.ToString());
                if(fileEntries.length <= 0)
                    return;
                files = fileEntries;
                fileIndex = 0;
                do
                {
                    if(fileIndex >= files.length)
                        break;
                    fileName = files[fileIndex];
                    // Each attachment is rebuilt from the folder path plus the bare file name, so
                    // the folder is always the one computed above.
                    message.get_Attachments().add(string.Concat(sPath.ToString(), getDocName(fileName)));
                    fileIndex++;
                } while(true);
            }
    }
    /**
     * Keeps the text after the position that InStrRev reports for the last platform separator.
     * When that position is negative, the whole string is returned.
     */
    public static String getDocName(String strFileName)
    {
        int iPos = 0;
        iPos = CString.InStrRev(strFileName, File.separator);
        if(iPos >= 0)
        {
            return string.Substring(strFileName, iPos + 1);
        } else
        {
            return strFileName;
        }
    }
    /**
     * Loads the letter assembly from the application base directory plus the relative search path,
     * creates the letter type with six integer arguments and calls GenerateLetter with a single
     * false argument. Null or DBNull attribute and key values are passed as 0. Failures from
     * loading or invoking propagate to processElem, which rethrows them.
     */
    public void generateLetterUsingReflection(int iAttId, Object oAttValue, int iEntId,
                                                 Object oEntSurrogateKeyValue)
    {
        int attValueInt = 0;
        int keyValueInt = 0;
        Assembly assembly = null;
        Type type = null;
        MethodInfo method = null;
        Object oInstance = null;
        Object pathParts[] = null;
        Object ctorArgs[] = null;
        Object invokeArgs[] = null;
        pathParts = new Object[4];
        pathParts[0] = AppDomain.get_CurrentDomain().get_BaseDirectory();
        pathParts[1] = AppDomain.get_CurrentDomain().get_RelativeSearchPath();
        pathParts[2] = new Char(Path.DirectorySeparatorChar);
        pathParts[3] = "PriroVan.ServerFacade.dll";
        // The path is joined as base directory, relative search path, separator and file name,
        // with no separator between the first two parts.
        assembly = Assembly.LoadFrom(string.Concat(pathParts));
        if(assembly == null)
            return;
        type = assembly.GetType("PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter");
        method = type.GetMethod("GenerateLetter");
        ctorArgs = new Object[6];
        // Slots 0 to 2 of the argument array (0, 0 and the attribute id) are filled as side
        // effects inside this condition, and the if statement governs only the attribute value
        // assignment.
        if(Run.run(ctorArgs) && Run.run(ctorArgs[0] = new Int32(0)) && Run.run(ctorArgs[1] = new Int32(0)) && Run.run(ctorArgs[2] = new Int32(iAttId)))
            if(oAttValue != null && !Objectpeer.op_Equals(oAttValue, DBNull.Value))
                attValueInt = Convert.ToInt32(oAttValue);
            else
                attValueInt = 0;
        ctorArgs[3] = new Int32(attValueInt);
        ctorArgs[4] = new Int32(iEntId);
        if(oEntSurrogateKeyValue != null && !Objectpeer.op_Equals(oEntSurrogateKeyValue, DBNull.Value))
            keyValueInt = Convert.ToInt32(oEntSurrogateKeyValue);
        else
            keyValueInt = 0;
        ctorArgs[5] = new Int32(keyValueInt);
        // The six-element array must line up with the constructor's parameter order: two zeros,
        // attribute id, attribute value, entity id, entity key.
        oInstance = activator.CreateInstance(type, ctorArgs);
        invokeArgs = new Object[1];
        invokeArgs[0] = new BOolean(false);
        method.Invoke(oInstance, invokeArgs);
    }
  public boolean disposed;
    /**
     * Only flips the disposed flag. A repeated call returns early, and nothing else is released.
     */
    public void Dispose()
    {
        if(this.disposed)
        {        	
            return;
        } else
        {
        
            this.disposed = true;
            return;
        }
    }
}
