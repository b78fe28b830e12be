/*
 * Maps one row of the BADEFINITION table to a JPA entity whose identity rests only on
 * idBADefinition. It offers a named query for each mapped column, each matching rows by exact
 * equality on that column. An instance is built empty for the provider, with only its key, or with
 * every column declared non-nullable, and the optional string columns are then filled through
 * setters. Because @Id sits on a field, the provider reads and writes the fields directly, so the
 * getters and setters do not affect the mapping.
 */
package PriroVan.bpm.render.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BADEFINITION")
@NamedQueries({
    // Each query takes one named parameter spelled like the field it filters and compares with
    // plain equality, so findByExpression, for example, matches only rows whose text is identical
    // to the argument.
    @NamedQuery(name = "Badefinition.findByIdBADefinition", query = "SELECT b FROM Badefinition b WHERE b.idBADefinition = :idBADefinition"),
    @NamedQuery(name = "Badefinition.findByDefinitionType", query = "SELECT b FROM Badefinition b WHERE b.definitionType = :definitionType"),
    @NamedQuery(name = "Badefinition.findByExpression", query = "SELECT b FROM Badefinition b WHERE b.expression = :expression"),
    @NamedQuery(name = "Badefinition.findByXPathExpression", query = "SELECT b FROM Badefinition b WHERE b.xPathExpression = :xPathExpression"),
    @NamedQuery(name = "Badefinition.findByConstantValue", query = "SELECT b FROM Badefinition b WHERE b.constantValue = :constantValue"),
    @NamedQuery(name = "Badefinition.findByExpressionDataType", query = "SELECT b FROM Badefinition b WHERE b.expressionDataType = :expressionDataType"),
    @NamedQuery(name = "Badefinition.findByDestinationUse", query = "SELECT b FROM Badefinition b WHERE b.destinationUse = :destinationUse"),
    @NamedQuery(name = "Badefinition.findByVersion", query = "SELECT b FROM Badefinition b WHERE b.version = :version"),
    @NamedQuery(name = "Badefinition.findByGuidBADefinition", query = "SELECT b FROM Badefinition b WHERE b.guidBADefinition = :guidBADefinition"),
    @NamedQuery(name = "Badefinition.findByDplyBADefinition", query = "SELECT b FROM Badefinition b WHERE b.dplyBADefinition = :dplyBADefinition"),
    @NamedQuery(name = "Badefinition.findByDefinitionName", query = "SELECT b FROM Badefinition b WHERE b.definitionName = :definitionName"),
    @NamedQuery(name = "Badefinition.findByDefinitionDisplayName", query = "SELECT b FROM Badefinition b WHERE b.definitionDisplayName = :definitionDisplayName"),
    @NamedQuery(name = "Badefinition.findByDefinitionDescription", query = "SELECT b FROM Badefinition b WHERE b.definitionDescription = :definitionDescription")})
public class Badefinition implements Serializable {
    // A fixed serialVersionUID keeps serialized instances readable across recompiles as long as
    // the field layout stays compatible.
    private static final long serialVersionUID = 1L;
    // No generator is declared, so the caller must assign the key before the entity is persisted.
    @Id
    @Column(name = "idBADefinition", nullable = false)
    private Integer idBADefinition;
    // Primitive int and short fields start at 0 in a new object, so a column never set is written
    // as 0 rather than null, which still meets nullable = false.
    @Column(name = "definitionType", nullable = false)
    private int definitionType;
    @Column(name = "expression", nullable = false)
    private String expression;
    // Nullable string columns stay null unless a setter or loaded row fills them; the only
    // constructor that sets fields leaves them null.
    @Column(name = "xPathExpression")
    private String xPathExpression;
    @Column(name = "constantValue")
    private String constantValue;
    @Column(name = "expressionDataType", nullable = false)
    private int expressionDataType;
    @Column(name = "destinationUse", nullable = false)
    private int destinationUse;
    @Column(name = "version")
    private String version;
    @Column(name = "guidBADefinition", nullable = false)
    private String guidBADefinition;
    @Column(name = "dplyBADefinition", nullable = false)
    private short dplyBADefinition;
    @Column(name = "definitionName", nullable = false)
    private String definitionName;
    @Column(name = "definitionDisplayName")
    private String definitionDisplayName;
    @Column(name = "definitionDescription")
    private String definitionDescription;

    // JPA needs this no-argument constructor to instantiate rows it loads.
    public Badefinition() {
    }

    // Only the key is set here; expression, guidBADefinition and definitionName stay null although
    // their columns are declared non-nullable, so they must be set before the entity is persisted.
    public Badefinition(Integer idBADefinition) {
        this.idBADefinition = idBADefinition;
    }

    // Takes exactly the eight columns marked nullable = false and leaves xPathExpression,
    // constantValue, version, definitionDisplayName and definitionDescription null.
    public Badefinition(Integer idBADefinition, int definitionType, String expression, int expressionDataType, int destinationUse, String guidBADefinition, short dplyBADefinition, String definitionName) {
        this.idBADefinition = idBADefinition;
        this.definitionType = definitionType;
        this.expression = expression;
        this.expressionDataType = expressionDataType;
        this.destinationUse = destinationUse;
        this.guidBADefinition = guidBADefinition;
        this.dplyBADefinition = dplyBADefinition;
        this.definitionName = definitionName;
    }

    public Integer getIdBADefinition() {
        return idBADefinition;
    }

    public void setIdBADefinition(Integer idBADefinition) {
        this.idBADefinition = idBADefinition;
    }

    public int getDefinitionType() {
        return definitionType;
    }

    public void setDefinitionType(int definitionType) {
        this.definitionType = definitionType;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getXPathExpression() {
        return xPathExpression;
    }

    public void setXPathExpression(String xPathExpression) {
        this.xPathExpression = xPathExpression;
    }

    public String getConstantValue() {
        return constantValue;
    }

    public void setConstantValue(String constantValue) {
        this.constantValue = constantValue;
    }

    public int getExpressionDataType() {
        return expressionDataType;
    }

    public void setExpressionDataType(int expressionDataType) {
        this.expressionDataType = expressionDataType;
    }

    public int getDestinationUse() {
        return destinationUse;
    }

    public void setDestinationUse(int destinationUse) {
        this.destinationUse = destinationUse;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGuidBADefinition() {
        return guidBADefinition;
    }

    public void setGuidBADefinition(String guidBADefinition) {
        this.guidBADefinition = guidBADefinition;
    }

    public short getDplyBADefinition() {
        return dplyBADefinition;
    }

    public void setDplyBADefinition(short dplyBADefinition) {
        this.dplyBADefinition = dplyBADefinition;
    }

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getDefinitionDisplayName() {
        return definitionDisplayName;
    }

    public void setDefinitionDisplayName(String definitionDisplayName) {
        this.definitionDisplayName = definitionDisplayName;
    }

    public String getDefinitionDescription() {
        return definitionDescription;
    }

    public void setDefinitionDescription(String definitionDescription) {
        this.definitionDescription = definitionDescription;
    }

    // Uses only the key, matching equals. An id of 42 gives 42, because Integer.hashCode returns
    // the int value, and an unset id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idBADefinition != null ? idBADefinition.hashCode() : 0);
        return hash;
    }

    // Equality is decided by idBADefinition alone, and every other field is ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Badefinition)) {
            return false;
        }
        Badefinition other = (Badefinition) object;
        // For example, ids 5 and 5 pass both checks and give true. A null id against 5 fails the
        // first clause and gives false. Id 5 against a null id fails the equals call in the second
        // clause and gives false.
        if ((this.idBADefinition == null && other.idBADefinition != null) || (this.idBADefinition != null && !this.idBADefinition.equals(other.idBADefinition))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so two objects with the same id but different columns print
        // alike.
        return "PriroVan.bpm.render.entities.Badefinition[idBADefinition=" + idBADefinition + "]";
    }

}
