package PriroVan.bpm.catalog.serialization.xpathparser;

import PriroVan.ContextManager.ContextManagerServiceLocator;
import PriroVan.ContextManager.entities.BAScopeItemDef;
import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.xpath.parser.expression.AbstractXPathExpression;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTree;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Evaluates an XPath expression, registers the references it contains and
 * returns the expression with each reference replaced by its pointer.
 */
public class XPathExpressionEvaluator extends AbstractXPathExpression {

    /**
     * Navigation root for every walk; processComplexXPath without a context argument starts each
     * path from it.
     */
    private XPathReferenceContext xPathContext;
    private String xPathText;
    private String result;
    private UUID refererGuid;
    private String tagName;
    /**
     * Operator texts matched case-insensitively in replaceNode; a node whose lowercased text is
     * listed is emitted as "left op right" from its first two children.
     */
    private List<String> binaryNodeType;
    
    /**
     * Shared with the caller when passed in; addReference appends to it, so it must be a mutable
     * list. The short constructor passes null, so eval() needs setDetectedreferences first.
     */
    List <Reference> detectedReferences;

    /**
     * Initializes a new instance of the XPathExpressionEvaluator class.
     *
     * @param xPathContext Context root object
     * @param xPathText XPath expression
     * @param refererGuid Identifier of the object holding the detected references
     * @param tagName Tag used to wrap each reference pointer
     */
    public XPathExpressionEvaluator(XPathReferenceContext xPathContext, String xPathText, UUID refererGuid, String tagName) {
        // The flushReference argument is not read anywhere in this class.
        this(xPathContext, xPathText, refererGuid, tagName, true, null);
    }

    /**
     * Initializes a new instance of the XPathExpressionEvaluator class.
     *
     * @param xPathContext Context root object
     * @param xPathText XPath expression
     * @param refererGuid Identifier of the object holding the detected references
     * @param tagName Tag used to wrap each reference pointer
     * @param allDetectedReferences List that receives the detected references
     */
    public XPathExpressionEvaluator(XPathReferenceContext xPathContext, String xPathText, UUID refererGuid, String tagName, boolean flushReference, List <Reference> allDetectedReferences) {
        this.xPathContext = xPathContext;
        this.xPathText = xPathText;
        this.refererGuid = refererGuid;
        this.tagName = tagName;
        this.detectedReferences = allDetectedReferences;

        this.binaryNodeType = new ArrayList<String>();
        this.binaryNodeType.add("or");
        this.binaryNodeType.add("and");
        this.binaryNodeType.add("=");
        this.binaryNodeType.add("==");
        this.binaryNodeType.add("!=");
        this.binaryNodeType.add("<>");
        this.binaryNodeType.add(">");
        this.binaryNodeType.add("<");
        this.binaryNodeType.add(">=");
        this.binaryNodeType.add("<=");
        this.binaryNodeType.add("&&");
        this.binaryNodeType.add("||");
        this.binaryNodeType.add("like");
    }

    public List <Reference> getDetectedreferences() {
        return this.detectedReferences;
    }
    public void setDetectedreferences(List <Reference> detectedReferences) {
        this.detectedReferences = detectedReferences;
    }

    private String processXPathFilter(XPathReferenceContext currentContext, CommonTree xPathFilter) throws XPathExpressionException {
        String finalFilterResult = this.replaceSubtree(xPathFilter, currentContext, this.detectedReferences);
        return finalFilterResult;
    }

    /**
     * Joins path items with "." and moves the context one step per item, so each name resolves
     * against the entity reached by the previous one.
     */
    private String processComplexXPath(CommonTree syntaxTree) throws XPathExpressionException {
        StringBuilder ret = new StringBuilder();
        XPathReferenceContext currentcontext = this.xPathContext;

        for (int i = 0; i < syntaxTree.getChildren().size(); i++) {
            CommonTree xPathItem = (CommonTree) syntaxTree.getChild(i);
            // Skips the separator before the first item and after text already ending in ".", so
            // no ".." appears.
            if (ret != null && !"".equals(ret.toString()) && !(ret.toString().endsWith("."))) {
                ret.append(".");
            }
            ret.append(this.processXPathItem(xPathItem, currentcontext));
            //Get new context
            currentcontext = XPathExpressionEvaluator.getNextContext(currentcontext, xPathItem.getChild(0).getText());
        }
        return ret.toString();
    }

    private String processComplexXPath(CommonTree syntaxTree, XPathReferenceContext currentContext,
            boolean isAbsolute) throws XPathExpressionException {

        if (isAbsolute) {
            // An absolute path restarts navigation: the global context id is used as the entity,
            // keeping the scope definition.
            currentContext = new XPathReferenceContext(
                    currentContext.getIdGlobalContext(),
                    currentContext.getIdGlobalContext(),
                    currentContext.getIdScopeDef());

        }


        StringBuilder ret = new StringBuilder();

        for (int i = 0; i < syntaxTree.getChildCount(); i++) {
            CommonTree xPathItem = (CommonTree) syntaxTree.getChild(i);
            //Process xpath item
            if (ret != null && !"".equals(ret.toString()) && !(ret.toString().endsWith("."))) {
                ret.append(".");
            }
            ret.append(this.processXPathItem(xPathItem, currentContext));
            //Get new context
            currentContext = XPathExpressionEvaluator.getNextContext(currentContext, xPathItem.getChild(0).getText());
        }

        return ret.toString();
    }

    private String processXPathItem(CommonTree xPathItem, XPathReferenceContext currentContext) throws
            XPathExpressionException {
        // A second child is a filter; it is resolved against the context reached through this
        // item's name, not the current one.
        if (xPathItem.getChildCount() > 1) {//Have filter?
            return this.processName(currentContext, xPathItem.getChild(0).getText())
                    + this.processXPathFilter(
                    XPathExpressionEvaluator.getNextContext(currentContext,
                    xPathItem.getChild(0).getText()), (CommonTree) xPathItem.getChild(1));
        }
        return this.processName(currentContext, xPathItem.getChild(0).getText());
    }

    /**
     * Returns "id" unchanged; otherwise registers the reference and returns the shared result,
     * which addReference sets to the reference's indexed placeholder. If the context has no entity,
     * the name is resolved as a scope attribute, or returned as text when there is no scope either.
     */
    private String processName(XPathReferenceContext currentContext, String name) throws XPathExpressionException {
        if ("id".equals(name)) {
            return name;
        }

        UUID idContextEntity = currentContext.getIdContextEntity();
        UUID idScopeDef = currentContext.getIdScopeDef();
        if (idContextEntity == null && idScopeDef == null) {
            // No entity or scope to resolve against: the name is kept as text.
            return name;
        }

        //Si es una entidad?
        if (idContextEntity != null) {
            Entity currentEntity = MetadataEntitiesServiceLocator.getInstance().getEntityFacade().findByUUIDEnt(
                    String.valueOf(idContextEntity));
            //Inicializar atributo

            Attrib attrib = MetadataEntitiesServiceLocator.getInstance().getAttribFacade().findByNameAndUUIDEnt(name,
                    idContextEntity.toString());
            try {
                if (attrib != null) {
                    // Attribute names win over facts of the same name.
                    addReference(UUID.fromString(attrib.getGuidAttrib()));
                } else {
                    // A null fact makes getFact's result throw, which the catch turns into an
                    // XPathExpressionException naming the entity.
                    Fact fact = currentEntity.getFact(name);
                    addReference(UUID.fromString((fact.getGuidFact())));
                }
            } catch (Exception ex) {
                // currentEntity being null here throws NullPointerException instead.
                throw new XPathExpressionException("Error for entity " + currentEntity.getEntDisplayName() + " with id "
                        + currentContext.getIdContextEntity() + "."+ ex.getMessage(), null);
            }
        } else {
            // With no entity the name is looked up as a scope attribute; idScopeDef is set here,
            // since a context with neither returned above.
            //Buscar el scope definition con el id y el nombre
            BAScopeItemDef scopeItemDef = ContextManagerServiceLocator.getInstance().
                    getBAScopeItemDefFacade().findByNameAndUUIDScopeDef(name, idScopeDef.toString());
            if (scopeItemDef == null) {
                throw new XPathExpressionException("The element called '" + name + "' is not an attribute or a fact or a scope attribute", name);
            } else {
                addReference(UUID.fromString(scopeItemDef.getGuidScopeItemDef()));
            }
        }

        return result;
    }

    private String processXPathTree(CommonTree syntaxTree) throws XPathExpressionException {
        String ret = "";
        // Any other root type yields an empty expression.
        if (syntaxTree.getType() == PriroVanXPathEvalLexer.XPATH) {
            ret = this.processComplexXPath(syntaxTree);
        } else if (syntaxTree.getType() == PriroVanXPathEvalLexer.CONDITION) {
            ret = this.processFilterXPath(syntaxTree);
        }
        return ret;
    }

    private String processFilterXPath(CommonTree syntaxTree) throws XPathExpressionException {
        return this.replaceNode(syntaxTree, this.xPathContext, this.detectedReferences);
    }

    private void addReference(final UUID referencedObjectGuid) {
        // Deduplicates on the (referer, target) pair, so a name used twice maps to one reference.
        Reference detectedRef = (Reference) CollectionUtils.find(this.detectedReferences, new Predicate() {
            public boolean evaluate(Object o) {
                Reference ref = (Reference) o;
                if (ref.getObjectRef().equals(refererGuid)
                    && ref.getObjectTarget().equals(referencedObjectGuid)) {
                    return true;
                }
                return false;
            }
        });

        if (detectedRef == null) {
            detectedRef = new Reference(refererGuid, referencedObjectGuid);
            detectedReferences.add(detectedRef);
        }

        // Each reference becomes a format placeholder indexed by its position in the list and
        // filled by eval(); a name used twice reuses the same index.
        result = "%" + (detectedReferences.indexOf(detectedRef) + 1) + "$s";
    }

    /* Data context functions */
    private static XPathReferenceContext getNextContext(XPathReferenceContext currentContext, String name) throws
            XPathExpressionException {
        // A copy, so the caller's context is never mutated.
        XPathReferenceContext result = new XPathReferenceContext(
                currentContext.getIdGlobalContext(), currentContext.getIdContextEntity(), currentContext.getIdScopeDef());

        // "id" is a field, not a relation: navigation stays on the same entity.
        if (("id".compareTo(name)) == 0) {
            return result;
        }

        UUID idContextEntity = currentContext.getIdContextEntity();
        UUID idScopeDef = currentContext.getIdScopeDef();

        if (idContextEntity != null) {
            Entity currentEntity = MetadataEntitiesServiceLocator.getInstance().getEntityFacade().findByUUIDEnt(
                    String.valueOf(idContextEntity));
            Attrib attrib = MetadataEntitiesServiceLocator.getInstance().getAttribFacade().findByNameAndUUIDEnt(name,
                    String.valueOf(idContextEntity));
            if (attrib != null) {
                Entity entity = attrib.getIdEntRelated();
                // A non-relational attribute leaves the next context with no entity, so following
                // names are returned as text without references.
                result.setIdContextEntity(entity != null ? UUID.fromString(entity.getGuidEnt()) : null);
            } else {
                try {
                    result.setIdContextEntity(UUID.fromString(currentEntity.getFact(name).getIdRightEntity().getGuidEnt()));
                } catch (InvalidAttributeException ex) {
                    throw new XPathExpressionException(ex.getMessage(), ex.getAttributeName());
                }
            }
        } else if (idScopeDef != null) {
            // Once an entity is reached through a scope attribute, the scope is left behind and
            // later names resolve as entity members.
            result.setIdScopeDef(null);
            idContextEntity = getEntityFromScopeAttribute(idScopeDef, name);

            if (idContextEntity == null) {
                // A null context here makes the next getNextContext or processName call throw
                // NullPointerException.
                return null;
            }
            result.setIdContextEntity(idContextEntity);
        }

        return result;
    }

    /**
     * Checks the entity id from a scope attribute.
     *
     * @param idScopeDefinition the id scope definition
     * @param name the name of the xpath item
     *
     * @return id entity if is a scope attribute, otherwise null
     */
    private static UUID getEntityFromScopeAttribute(UUID idScopeDefinition, String name) {
        BAScopeItemDef itemDef =
                ContextManagerServiceLocator.getInstance().getBAScopeItemDefFacade().findByNameAndUUIDScopeDef(name,
                idScopeDefinition.toString());

        if (itemDef != null && itemDef.getIdEnt() != null) {
            return UUID.fromString(itemDef.getIdEnt().getGuidEnt());
        }

        return null;
    }

    /**
     * Replaces a sub tree starting from the parent node.
     *
     * @param syntaxTree The Parent node to start replace
     * @param currentContext The current context.
     */
    private String replaceSubtree(CommonTree syntaxTree, XPathReferenceContext currentContext, List <Reference> replaces) throws
            XPathExpressionException {
        return this.replaceNode(syntaxTree, currentContext, replaces);
    }

    /**
     * Replaces a child node from the parentNode node.
     *
     * @param parentNode The parent node to search/replace
     * @param currentContext the current context references.
     */
    private String replaceNode(CommonTree parentNode, XPathReferenceContext currentContext, List <Reference> replaces) throws
            XPathExpressionException {
        StringBuilder ret = new StringBuilder("");

        // A relative path returns at once without the wrapping used for an absolute path.
        if (parentNode.getType() == PriroVanXPathEvalLexer.RELATIVE_XPATH) {
            //Item to replace, looking for entity and guid references
            ret.append(this.processComplexXPath(parentNode, currentContext, false));
            return ret.toString();
        } else if (parentNode.getType() == PriroVanXPathEvalLexer.ABSOLUTE_XPATH) {
            // Absolute paths are emitted inside angle brackets, e.g. "<%s.%s>".
            ret.append("<");
            ret.append(this.processComplexXPath(parentNode, currentContext, true));
            ret.append(">");
        } else {
            // Processing simple node
            if (parentNode.getType() == PriroVanXPathEvalLexer.EMPTY) {
                // Nothing to emit for this node type
            } else if (binaryNodeType.contains(parentNode.getText().toLowerCase())) {
                ret.append(this.replaceNode((CommonTree) parentNode.getChild(0), currentContext, replaces)).append(" ");
                ret.append(parentNode.getText()).append(" ");
                ret.append(this.replaceNode((CommonTree) parentNode.getChild(1), currentContext, replaces));
            } else {
                // Only nodes with children enter this branch.
                if (parentNode.getChildren() != null && !parentNode.getChildren().isEmpty()) {
                    if (parentNode.getType() == PriroVanXPathEvalLexer.PARENTHESIS) {
                        ret.append("(");
                        ret.append(this.replaceNode((CommonTree) parentNode.getChild(0), currentContext, replaces));
                        ret.append(")");
                    } else if (parentNode.getType() == PriroVanXPathEvalLexer.CONDITION) {
                        ret.append("[");
                        ret.append(this.replaceNode((CommonTree) parentNode.getChild(0), currentContext, replaces));
                        ret.append("]");
                    } else if (parentNode.getType() == PriroVanXPathEvalLexer.ATTRIBUTE) {
                        ret.append("@").append(parentNode.getChild(1).getText());
                    } else if (parentNode.getType() == PriroVanXPathEvalLexer.FUNCTION) {
                        ret.append(parentNode.getChild(0).getText());
                        ret.append("()");
                    } else {
                        if (parentNode.getChildren() != null && !parentNode.getChildren().isEmpty()) {
                            CommonTree node;
                            Iterator it = parentNode.getChildren().iterator();
                            while (it.hasNext()) {
                                node = (CommonTree) it.next();
                                ret.append(this.replaceNode(node, currentContext, replaces));
                            }
                        }
                    }
                } else if (parentNode.getType() == PriroVanXPathEvalLexer.ARGUMENTS) {
                    // Nothing to emit for this node type
                } else {
                    // Leaves with no children are copied literally, e.g. numbers and string
                    // constants, with "%" doubled so formatting keeps it.
                    ret.append(parentNode.getText().replace("%", "%%"));
                }
            }
        }


        return ret.toString();
    }

    @Override
    public Object eval() {
        ANTLRStringStream in = new ANTLRStringStream(this.xPathText);
        PriroVanXPathEvalLexer lexer = new PriroVanXPathEvalLexer(in);
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        PriroVanXPathEvalParser parser = new PriroVanXPathEvalParser(tokens);

        CommonTree ast;
        String formattedText = "";
        try {
            ast = (CommonTree) parser.main().getTree();
            formattedText = "";
        } catch (Exception miex) {
            // Syntax errors surface as unchecked exceptions with the parser's error count.
            throw new RuntimeException(parser.getNumberOfSyntaxErrors() + " errors founds. Check this: " + miex.getMessage());
        }

        // Walk the syntax tree
        try {
            // The tree's first child is the expression root.
            formattedText = this.processXPathTree((CommonTree) ast.getChild(0));
        } catch (XPathExpressionException ex) {
            throw new RuntimeException(ex);
        }

        List <String> refPointers = new ArrayList <String> ();
        for (Reference reference : this.detectedReferences) {
            String replaceItem = "";

            if (this.tagName != null && !"".equals(this.tagName)) {
                // With a tag "T", pointer P is written as "<T<[P]>>"; with no tag only P.
                replaceItem += "<" + this.tagName + "<[";
            }
            replaceItem += reference.getPointer().toString();

            if (this.tagName != null && !"".equals(this.tagName)) {
                replaceItem += "]>>";
            }
            refPointers.add(replaceItem);
        }

        // Placeholders carry the list position of their reference, so entries already held by a
        // shared list are not substituted for this expression's references.
        return String.format(formattedText, refPointers.toArray());
    }

}
