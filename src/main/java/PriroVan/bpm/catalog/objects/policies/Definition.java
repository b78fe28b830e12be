/*
 * Policy definition metadata object, marshalled by JAXB as a Definition root element. It records
 * the kind of definition, the data type of its expression and its destination use. It also carries
 * the inputs a definition may use: an XPath expression, a constant value, an entity and a
 * vocabulary id. The class only stores these; which input applies for a given definitionType is
 * decided by the code that reads it. Unlike Context, its constructors leave deployOnParent at its
 * inherited value.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.Defs.BusinessPolicies.EDefinitionType;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.vo.entities.Entity;
import PriroVan.bpm.policies.vo.entities.XpathElement;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Definition")
public class Definition extends MetadataObject {

    @XmlElement(name = "DisplayName")
    private String displayName;
    @XmlElement(name = "Description")
    private String description;
    @XmlElement(name = "DefinitionType")
    private EDefinitionType definitionType;
    /**
     * Serialized as ExpressionDataType, not as DataType, the element name that Argument and
     * Element use for their own data types.
     */
    @XmlElement(name = "ExpressionDataType")
    private DataType expressionDataType;
    @XmlElement(name = "DestinationUse")
    private EDestinationUse destinationUse;
    /**
     * The accessor names use a lower-case x, matching the field rather than the XPathExpression
     * element name.
     */
    @XmlElement(name = "XPathExpression")
    private XpathElement xPathExpression;
    /**
     * Typed as Object, so the runtime class of the stored value decides how JAXB writes and reads
     * it.
     */
    @XmlElement(name = "ConstantValue")
    private Object constantValue;
    @XmlElement(name = "Entity")
    private Entity entity;
    /**
     * Holds only the vocabulary's UUID. Unlike Context, this class keeps no resolved Vocabulary
     * object next to it.
     */
    @XmlElement(name = "Vocabulary")
    private UUID vocabulary;

    public Definition() {
    }

    public Definition(final UUID id, final String name) {
        super(id, name);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public EDefinitionType getDefinitionType() {
        return definitionType;
    }

    public void setDefinitionType(final EDefinitionType definitionType) {
        this.definitionType = definitionType;
    }

    public DataType getExpressionDataType() {
        return expressionDataType;
    }

    public void setExpressionDataType(final DataType expressionDataType) {
        this.expressionDataType = expressionDataType;
    }

    public EDestinationUse getDestinationUse() {
        return destinationUse;
    }

    public void setDestinationUse(final EDestinationUse destinationUse) {
        this.destinationUse = destinationUse;
    }

    public XpathElement getxPathExpression() {
        return xPathExpression;
    }

    public void setxPathExpression(final XpathElement xPathExpression) {
        this.xPathExpression = xPathExpression;
    }

    public Object getConstantValue() {
        return constantValue;
    }

    public void setConstantValue(final Object constantValue) {
        this.constantValue = constantValue;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(final Entity entity) {
        this.entity = entity;
    }

    public UUID getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(final UUID vocabulary) {
        this.vocabulary = vocabulary;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.Definition;
    }
}
