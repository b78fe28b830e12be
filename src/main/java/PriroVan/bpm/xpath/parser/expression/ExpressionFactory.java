/*
 * Builds the concrete AbstractXPathExpression for an ExpressionType, reading its constructor
 * arguments by position from an untyped varargs array. Most text and numeric arguments go through
 * String.valueOf first and are then parsed, so callers may pass either the typed value or its
 * textual form. For ENTITYLIST, SEARCH, SORTEDSEARCH, XPATH and XPATHMETAVALUE the argument count
 * picks between two constructors, so callers must pass exactly the count the chosen form expects.
 * A type with no case here is rejected with an IllegalStateException rather than returned as null.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.bpm.xpath.parser.XPathUtil;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class ExpressionFactory implements IExpressionFactory 
{
    @Override
    public AbstractXPathExpression getExpression(ExpressionType type, Object... constructorParams) 
    {
        AbstractXPathExpression expression = null;
        // Each case indexes constructorParams directly, so passing fewer arguments than a case
        // reads throws ArrayIndexOutOfBoundsException; surplus arguments are ignored except where
        // the length selects a constructor.
        switch (type) 
        {
            case SUM:
                expression = new SumExpression(constructorParams[0]);
                break;
            case COUNT:
                expression = new CountExpression(constructorParams[0]);
                break;
                case SORT:
                // The sort argument is stringified, so a null here reaches SortExpression as the
                // text "null" rather than as null.
                expression = new SortExpression(constructorParams[0],String.valueOf(constructorParams[1]));
                break;
            case PAGE:
                // Both integers are parsed from their text, so 2 and "2" both give 2; a null
                // becomes "null" and, like any non-numeric text, throws NumberFormatException.
                expression = new PageExpression(constructorParams[0],Integer.valueOf(String.valueOf(constructorParams[1])),Integer.valueOf(String.valueOf(constructorParams[2])));
                break;
            case INDEX_OF:
                expression = new IndexOfExpression(constructorParams[0],String.valueOf(constructorParams[1]));
                break;
            case AVG:
                expression = new AvgExpression(constructorParams[0]);
                break;
            case DISTINCT:
                expression = new DistinctExpression(constructorParams[0]);
                break;
            case EXISTS:
                expression = new ExistsExpression(constructorParams[0]);
                break;
            case EMPTY:
                expression = new EmptyExpression(constructorParams[0]);
                break;
            case MIN:
                expression = new MinExpression(constructorParams[0]);
                break;
            case MAX:
                expression = new MaxExpression(constructorParams[0]);
                break;
            case REMOVE:
                expression = new RemoveExpression(constructorParams[0], String.valueOf(constructorParams[1]));
                break;
            case COLUMNS:
                // The unchecked cast fails with ClassCastException only if the second argument is
                // not a List; the element types inside it are not checked here.
                expression = new ColumnsExpression(constructorParams[0], (List<Object>) constructorParams[1]);
                break;
            case TOTAL_PAGES:
                expression = new TotalPagesExpression(constructorParams[0], Integer.valueOf(String.valueOf(constructorParams[1])));
                break;
            case ENTITYLIST:
                // Five arguments select the constructor with an extra string at index 3 and the
                // flag at index 4; any other count uses four arguments with the flag at index 3.
                // Boolean.valueOf on the text yields true only for "true" in any letter case, so
                // null or "yes" give false.
                if (constructorParams.length == 5) {
                    expression = new EntityListExpression(constructorParams[0], String.valueOf(constructorParams[1]), 
                        String.valueOf(constructorParams[2]), String.valueOf(constructorParams[3]), 
                        Boolean.valueOf(String.valueOf(constructorParams[4])));
                    break;
                }
                expression = new EntityListExpression(constructorParams[0], String.valueOf(constructorParams[1]), 
                    String.valueOf(constructorParams[2]), Boolean.valueOf(String.valueOf(constructorParams[3])));
                break;
            case SEARCH:
                // Five arguments add a string at index 3 before the list; otherwise the list is
                // expected at index 3.
                if (constructorParams.length == 5) {
                    expression = new SearchExpression(constructorParams[0], String.valueOf(constructorParams[1]), 
                        String.valueOf(constructorParams[2]), 
                        String.valueOf(constructorParams[3]), 
                        (List<Object>) constructorParams[4]);
                    break;
                }
                expression = new SearchExpression(constructorParams[0], String.valueOf(constructorParams[1]), 
                    String.valueOf(constructorParams[2]), 
                    (List<Object>) constructorParams[3]);
                break;
            case SORTEDSEARCH:
                // Six arguments carry four strings before the list at index 5; any other count
                // expects three strings and the list at index 4.
                if (constructorParams.length == 6) {
                    expression = new SortedSearchExpression(constructorParams[0], String.valueOf(constructorParams[1]), String.valueOf(constructorParams[2]), 
                        String.valueOf(constructorParams[3]), String.valueOf(constructorParams[4]), (List<Object>) constructorParams[5]);
                    break;
                }
                expression = new SortedSearchExpression(constructorParams[0], String.valueOf(constructorParams[1]), String.valueOf(constructorParams[2]), 
                    String.valueOf(constructorParams[3]), (List<Object>) constructorParams[4]);
                break;
            case CONCAT:
                // Objects.toString with an empty default turns null into "" here, unlike the
                // String.valueOf used in other cases, which gives "null".
                expression = new ConcatExpression(Objects.toString(constructorParams[0], ""), Objects.toString(constructorParams[1], ""));
                break;
            case XPATH:
                // Two arguments build the path-only form; any other count also reads a third
                // string at index 2.
                if (constructorParams.length == 2)
                {
                    expression = new XPathExpression(constructorParams[0], String.valueOf(constructorParams[1]));
                    break;
                }
                expression = new XPathExpression(constructorParams[0], String.valueOf(constructorParams[1]), String.valueOf(constructorParams[2]));
                break;
            case CONSTANT:
                // Only index 1 is read and index 0 is ignored, so callers must still supply
                // something in the first position.
                expression = new ConstantExpression(constructorParams[1]);
                break;
            case EQUALS:
                // The cast to Comparable succeeds for null and for any Comparable value; anything
                // else throws ClassCastException here, before evaluation, in this and the five
                // comparison cases below.
                expression = new EqualsExpression((Comparable<Object>)constructorParams[0], (Comparable<Object>)constructorParams[1]);
                break;
            case NOT_EQUALS:
                expression = new NotEqualsExpression((Comparable<Object>)constructorParams[0], (Comparable<Object>)constructorParams[1]);
                break;
            case LESS_THAN:
                expression = new LessThanExpression((Comparable<Object>)constructorParams[0], (Comparable<Object>)constructorParams[1]);
                break;
            case LESS_EQUALS_THAN:
                expression = new LessEqualsThanExpression((Comparable<Object>)constructorParams[0], (Comparable<Object>)constructorParams[1]);
                break;
            case GREATER_THAN:
                expression = new GreaterThanExpression((Comparable<Object>)constructorParams[0], (Comparable<Object>)constructorParams[1]);
                break;
            case GREATER_EQUALS_THAN:
                expression = new GreaterEqualsThanExpression((Comparable<Object>)constructorParams[0], (Comparable<Object>)constructorParams[1]);
                break;
            // WITH has no body of its own and falls through, so it builds the same
            // IsEmptyExpression as IS_EMPTY.
            case WITH:
            case IS_EMPTY:
                expression = new IsEmptyExpression(constructorParams[0]);
                break;
            case IS_NULL:
                expression = new IsNullExpression(constructorParams[0]);
                break;
            case IS_NOT_NULL:
                expression = new IsNotNullExpression(constructorParams[0]);
                break;
            case IS_NOT_EMPTY:
                expression = new IsNotEmptyExpression(constructorParams[0]);
                break;
            case IS_TRUE:
                expression = new IsTrueExpression(constructorParams[0]);
                break;
            case IS_FALSE:
                expression = new IsFalseExpression(constructorParams[0]);
                break;
            case LIKE:
                // Both operands are stringified first, so a null operand arrives in LikeExpression
                // as the text "null".
                expression = new LikeExpression(String.valueOf(constructorParams[0]), 
                    (Comparable)String.valueOf(constructorParams[1]));
                break;
            case AND_LOGICALOPERATOR:
                // Operands are reduced to Boolean through their text, so only a value printing as
                // "true" in any letter case counts as true; a null counts as false.
                expression = new AndExpression(Boolean.valueOf(String.valueOf(constructorParams[0])), Boolean.valueOf(String.valueOf(constructorParams[1])));
                break;
            case OR_LOGICALOPERATOR:
                expression = new OrExpression(Boolean.valueOf(String.valueOf(constructorParams[0])), Boolean.valueOf(String.valueOf(constructorParams[1])));
                break;
            // The two operator constants ignore every argument.
            case OPERATOR_FALSE:
                expression = new ConstantExpression(false);
                break;
            case OPERATOR_TRUE:
                expression = new ConstantExpression(true);
                break;
            case PARAMETER:
                expression = new Parameter(constructorParams[0]);
                break;
            case LOCALIZE:
                expression = new LocalizeExpression(constructorParams[0]);
                break;
            case LOCALIZEVALUE:
                // Plain casts are used instead of String.valueOf: a null passes through as null
                // and a non-String value throws ClassCastException.
                expression = new LocalizeAttributeValueExpression(constructorParams[0], (String)constructorParams[1], (String)constructorParams[2]);
                break;
            case XPATHMETAVALUE:
            	Object context = constructorParams[0];
            	// Five arguments mean the path at index 1 is relative: it is joined onto the
            	// context path at index 3 with XPathUtil.concatXPath before construction, with the
            	// attribute at index 2 and the flag at index 4. Otherwise three arguments give the
            	// attribute at index 1 and the flag at index 2.
            	if (constructorParams.length == 5)
            	{
            		String xpath = String.valueOf(constructorParams[1]);
            		String attribute = String.valueOf(constructorParams[2]);
                    String xpathContext = String.valueOf(constructorParams[3]);
            		String fullXpath = XPathUtil.concatXPath(xpathContext, xpath);
            		
                    expression = new XPathMetavalueExpression(context, fullXpath, attribute, Boolean.valueOf(String.valueOf(constructorParams[4])));
                    break;
            	}
            	String attribute = String.valueOf(constructorParams[1]);
                expression = new XPathMetavalueExpression(context, attribute, Boolean.valueOf(String.valueOf(constructorParams[2])));
                break;
            case RULE:
            	String rule = String.valueOf(constructorParams[1]);
                List<Object> lstParams = (List<Object>) constructorParams[2];

                expression = new RuleExpression(constructorParams[0], rule, lstParams, String.valueOf(constructorParams[3]));
                break;
            case THUMBNAIL:
                // Width and height are parsed before the try, so a bad number surfaces as
                // NumberFormatException, not IllegalStateException.
                int width = Integer.valueOf(String.valueOf(constructorParams[1]));
                int height = Integer.valueOf(String.valueOf(constructorParams[2]));
                try {
                    expression = ThumbnailExpression.createThumbnailExpression(constructorParams[0], width, height);
                }
                catch (IOException ex) {
                    // getExpression declares no checked exceptions, so the IOException from
                    // building the thumbnail is wrapped in an unchecked exception that keeps it as
                    // the cause.
                    throw new IllegalStateException(ex);
                }
                break;
            case GLOBALFILTER:
                expression = new GlobalFilterExpression(constructorParams[0], String.valueOf(constructorParams[1]), (List<Object>) constructorParams[2]);
                break;
            case FILTER:
                expression = new FilterExpression(constructorParams[0], String.valueOf(constructorParams[1]));
                break;
            case SUBSTRING:
                expression = new SubstringExpression(String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]), String.valueOf(constructorParams[2]));
                break;
            // Reached by any ExpressionType value without a case above; the message names the
            // type.
            default:
                throw new IllegalStateException("Unable to execute xpath operation: " + type + ".");
        }

        return expression;
    }

}
