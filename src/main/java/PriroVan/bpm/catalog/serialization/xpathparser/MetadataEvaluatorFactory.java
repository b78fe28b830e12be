/*
 * Maps each expression kind reported by a parser to a node whose eval produces text. Most kinds
 * pass a function name written here, plus the String.valueOf form of each positional parameter, to
 * UnariyExpression, BinaryExpression or TernaryExpression. XPATH instead builds an
 * XPathExpressionEvaluator, which receives the parent context and reference list from the
 * parameters and the referer UUID and tag name held by this factory. Any kind without a case
 * throws InvalidOperationException, so a new ExpressionType value needs its own case before it can
 * be used.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;
import PriroVan.bpm.xpath.parser.expression.ExpressionType;
import PriroVan.bpm.xpath.parser.expression.IExpressionFactory;

import java.util.List;
import java.util.UUID;

import system.InvalidOperationException;

public class MetadataEvaluatorFactory implements IExpressionFactory {

    /**
     * Read only by the XPATH case, which passes it to each evaluator it creates.
     */
    private UUID refererGuid;
    private String tagName;

    /**
     * This constructor leaves tagName null, so XPATH evaluators built by this instance receive a
     * null tag name.
     */
    public MetadataEvaluatorFactory(UUID refererGuid) {
        this.refererGuid = refererGuid;
    }

    public MetadataEvaluatorFactory(UUID refererGuid, String tagName) {
        this.refererGuid = refererGuid;
        this.tagName = tagName;
    }

    @Override
    public AbstractXPathExpression getExpression(ExpressionType exprType, Object[] constructorParams) {
        AbstractXPathExpression result = null;
        switch (exprType) {
            case SUM:
                // For example, params {"items/price"} give a node whose eval returns
                // sum(items/price).
                result = new UnariyExpression("sum", String.valueOf(constructorParams[0]));
                break;
            case COUNT:
                result = new UnariyExpression("count", String.valueOf(constructorParams[0]));
                break;
            case SORT:
                result = new BinaryExpression("sort", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case PAGE:
                // PAGE needs at least three parameters, read as collection, page index and page
                // size.
                result = new PageExpression(String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]), String.valueOf(constructorParams[2]));
                break;
            case INDEX_OF:
                result = new BinaryExpression("index-of", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case AVG:
                result = new UnariyExpression("avg", String.valueOf(constructorParams[0]));
                break;
            case DISTINCT:
                result = new UnariyExpression("distinct-values", String.valueOf(constructorParams[0]));
                break;
            case EXISTS:
                result = new UnariyExpression("exists", String.valueOf(constructorParams[0]));
                break;
            case EMPTY:
                result = new UnariyExpression("empty", String.valueOf(constructorParams[0]));
                break;
            case MIN:
                result = new UnariyExpression("min", String.valueOf(constructorParams[0]));
                break;
            case MAX:
                result = new UnariyExpression("max", String.valueOf(constructorParams[0]));
                break;
            case REMOVE:
                result = new BinaryExpression("remove", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case COLUMNS:
                // COLUMNS passes its first parameter without String.valueOf and casts the second
                // to List. A non-List second parameter throws ClassCastException.
                result = new ColumnsExpression(constructorParams[0], (List) constructorParams[1]);
                break;

            case TOTAL_PAGES:
                result = new BinaryExpression("totalPages", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case ENTITYLIST:
                // The array length picks the arity. Exactly three parameters give
                // entity-list(a,b,c); any other length uses only the first two parameters.
                if (constructorParams.length == 3) {
                    result = new TernaryExpression("entity-list", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]), String.valueOf(constructorParams[2]));
                } else {
                    result = new BinaryExpression("entity-list", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                }
                break;
            case CONCAT:
                result = new BinaryExpression("concat", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case XPATH:
                // With three parameters the reference list sits at index 2. With any other length
                // it is read from index 3, so the array needs at least four elements, and index 2
                // is skipped. The first parameter is cast to XPathReferenceContext.
                if (constructorParams.length == 3) {
                    // constructorParams = {parent context, expression, references}
                    result = new XPathExpressionEvaluator(
                            (XPathReferenceContext) constructorParams[0],
                            String.valueOf(constructorParams[1]),
                            refererGuid,
                            this.tagName,
                            false, (List) constructorParams[2]);
                } else {
                    // constructorParams = {parent context, expression, ..., references}
                    result = new XPathExpressionEvaluator(
                            (XPathReferenceContext) constructorParams[0],
                            String.valueOf(constructorParams[1]),
                            refererGuid,
                            this.tagName,
                            false,
                            (List) constructorParams[3]);
                }
                break;
            case CONSTANT:
                // CONSTANT reads index 1, not 0, so it needs at least two parameters. The empty
                // function name makes eval return the argument alone: {x, "42"} evaluates to 42.
                result = new UnariyExpression("", String.valueOf(constructorParams[1]));
                break;
            case EQUALS:
                result = new BinaryExpression("equals", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;

            case NOT_EQUALS:
                result = new BinaryExpression("not-equals", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;

            case LESS_THAN:
                result = new BinaryExpression("less-than", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;

            case LESS_EQUALS_THAN:
                result = new BinaryExpression("less-equals-than", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;

            case GREATER_THAN:
                result = new BinaryExpression("greater-than", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;

            case GREATER_EQUALS_THAN:
                result = new BinaryExpression("greater-equals-than", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case IS_EMPTY:
                result = new UnariyExpression("is-empty", String.valueOf(constructorParams[0]));
                break;
            case IS_NULL:
                result = new UnariyExpression("is-null", String.valueOf(constructorParams[0]));
                break;
            case IS_NOT_NULL:
                result = new UnariyExpression("is-not-null", String.valueOf(constructorParams[0]));
                break;
            case IS_NOT_EMPTY:
                result = new UnariyExpression("is-not-empty", String.valueOf(constructorParams[0]));
                break;
            case IS_TRUE:
                result = new UnariyExpression("is-true", String.valueOf(constructorParams[0]));
                break;
            case IS_FALSE:
                result = new UnariyExpression("is-false", String.valueOf(constructorParams[0]));
                break;
            case LIKE:
                result = new BinaryExpression("like", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case AND_LOGICALOPERATOR:
                result = new BinaryExpression("and", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case OR_LOGICALOPERATOR:
                result = new BinaryExpression("or", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case OPERATOR_FALSE:
                // These operator cases ignore the parameters. With an empty argument,
                // UnariyExpression prints booleanFalse().
                result = new UnariyExpression("booleanFalse", "");
                break;
            case OPERATOR_TRUE:
                result = new UnariyExpression("booleanTrue", "");
                break;
            case PARAMETER:
                // The node is built from the first parameter only.
                result = new ParameterExpression(String.valueOf(constructorParams[0]));
                break;
            case FILENOTUPLOADED:
                result = new UnariyExpression("file-not-uploaded", String.valueOf(constructorParams[0]));
                break;
            case FILEUPLOADED:
                result = new UnariyExpression("file-uploaded", String.valueOf(constructorParams[0]));
                break;
            case DOESNOTCONTAIN:
                result = new BinaryExpression("does-not-contain", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case LETTEREDITED:
                result = new UnariyExpression("letter-edited", String.valueOf(constructorParams[0]));
                break;
            case LETTERNOTEDITED:
                result = new UnariyExpression("letter-not-edited", String.valueOf(constructorParams[0]));
                break;
            case BANOW:
                // BANOW ignores its parameters and evaluates to BANow().
                result = new UnariyExpression("BANow", "");
                break;
            case BEGINSWITH:
                result = new BinaryExpression("begins-with", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case DOESNOTBEGINWITH:
                result = new BinaryExpression("does-not-begins-with", String.valueOf(constructorParams[0]), String.valueOf(constructorParams[1]));
                break;
            case ISINVALIDEMAIL:
                result = new UnariyExpression("is-invalid-email", String.valueOf(constructorParams[0]));
                break;
            default:
                // Throwing here means no case returns null; an unhandled kind fails at
                // construction time instead.
                throw new InvalidOperationException("Unable to execute xpath operation: " + exprType);
        }
        return result;
    }
}
