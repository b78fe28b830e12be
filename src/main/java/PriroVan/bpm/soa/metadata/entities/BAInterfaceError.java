/*
 * Maps one row of the BAINTERFACEERROR table to a JPA entity. The row holds two XPath strings, a
 * value string, integer operator and action codes, and a transition id. Each row must belong to
 * one BAInterfaceParams row through the idInterfaceParams foreign key. Named JPQL queries select
 * every row or filter on one column by equality. getOperator turns the stored operator code into
 * an Operator, and equality and hashing depend only on the idInterfaceError key.
 */
package PriroVan.bpm.soa.metadata.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAINTERFACEERROR")
@NamedQueries({
    // Each query except findAll binds one parameter, named after the property it compares.
    @NamedQuery(name = "BAInterfaceError.findAll", query = "SELECT b FROM BAInterfaceError b"),
    @NamedQuery(name = "BAInterfaceError.findByIdInterfaceError", query = "SELECT b FROM BAInterfaceError b WHERE b.idInterfaceError = :idInterfaceError"),
    @NamedQuery(name = "BAInterfaceError.findByErrorName", query = "SELECT b FROM BAInterfaceError b WHERE b.errorName = :errorName"),
    @NamedQuery(name = "BAInterfaceError.findByXmlXPathToCheck", query = "SELECT b FROM BAInterfaceError b WHERE b.xmlXPathToCheck = :xmlXPathToCheck"),
    @NamedQuery(name = "BAInterfaceError.findByXmlXPathToDisplay", query = "SELECT b FROM BAInterfaceError b WHERE b.xmlXPathToDisplay = :xmlXPathToDisplay"),
    @NamedQuery(name = "BAInterfaceError.findByBAOperator", query = "SELECT b FROM BAInterfaceError b WHERE b.bAOperator = :bAOperator"),
    @NamedQuery(name = "BAInterfaceError.findByValueToCheck", query = "SELECT b FROM BAInterfaceError b WHERE b.valueToCheck = :valueToCheck"),
    @NamedQuery(name = "BAInterfaceError.findByBAAction", query = "SELECT b FROM BAInterfaceError b WHERE b.bAAction = :bAAction")})
public class BAInterfaceError implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generated-value strategy is declared, so the caller must assign this key before
    // persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "idInterfaceError")
    private Integer idInterfaceError;
    @Column(name = "errorName")
    private String errorName;
    @Column(name = "xmlXPathToCheck")
    private String xmlXPathToCheck;
    @Column(name = "xmlXPathToDisplay")
    private String xmlXPathToDisplay;
    // This holds the raw integer code. findByBAOperator compares the raw integer, while
    // getOperator maps it to an Operator.
    @Column(name = "BAOperator")
    private Integer bAOperator;
    @Column(name = "ValueToCheck")
    private String valueToCheck;
    // The action code is kept as a plain Integer, and nothing in this class maps it to another
    // type.
    @Column(name = "BAAction")
    private Integer bAAction;
    // This is a plain integer column rather than a mapped relation, so no join or cascade applies
    // to it.
    @Column(name = "idTransition")
    private Integer idTransition;
    @Basic(optional = false)
    @Column(name = "guidInterfaceError")
    private String guidInterfaceError;
    @Basic(optional = false)
    @Column(name = "dplyInterfaceError")
    private short dplyInterfaceError;
    // This many-to-one relation is non-optional: each error row must reference a BAInterfaceParams
    // row through the idInterfaceParams column. This side owns that column, so setting this field
    // is what stores the link.
    @JoinColumn(name = "idInterfaceParams", referencedColumnName = "idInterfaceParams")
    @ManyToOne(optional = false)
    private BAInterfaceParams idInterfaceParams;

    public BAInterfaceError() {
    }

    public BAInterfaceError(Integer idInterfaceError) {
        this.idInterfaceError = idInterfaceError;
    }

    // Sets the key and the non-optional columns. The parent reference is not set here and must be
    // supplied through setIdInterfaceParams before persisting.
    public BAInterfaceError(Integer idInterfaceError, String guidInterfaceError, short dplyInterfaceError) {
        this.idInterfaceError = idInterfaceError;
        this.guidInterfaceError = guidInterfaceError;
        this.dplyInterfaceError = dplyInterfaceError;
    }

    public Integer getIdInterfaceError() {
        return idInterfaceError;
    }

    public void setIdInterfaceError(Integer idInterfaceError) {
        this.idInterfaceError = idInterfaceError;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public String getXmlXPathToCheck() {
        return xmlXPathToCheck;
    }

    public void setXmlXPathToCheck(String xmlXPathToCheck) {
        this.xmlXPathToCheck = xmlXPathToCheck;
    }

    public String getXmlXPathToDisplay() {
        return xmlXPathToDisplay;
    }

    public void setXmlXPathToDisplay(String xmlXPathToDisplay) {
        this.xmlXPathToDisplay = xmlXPathToDisplay;
    }

    public Integer getBAOperator() {
        return bAOperator;
    }

    public void setBAOperator(Integer bAOperator) {
        this.bAOperator = bAOperator;
    }
    // Converts the stored code by calling convert on the EQUALS constant. The mapping from codes
    // to operators, including what happens with a null code, is therefore decided inside Operator.
    public Operator getOperator(){
        Operator operator = Operator.EQUALS;
        return operator.convert(getBAOperator());
    }

    public String getValueToCheck() {
        return valueToCheck;
    }

    public void setValueToCheck(String valueToCheck) {
        this.valueToCheck = valueToCheck;
    }

    public Integer getBAAction() {
        return bAAction;
    }

    public void setBAAction(Integer bAAction) {
        this.bAAction = bAAction;
    }
    
    public Integer getIdTransition() {
        return idTransition;
    }

    public void setIdTransition(Integer idTransition) {
        this.idTransition = idTransition;
    }

    public String getGuidInterfaceError() {
        return guidInterfaceError;
    }

    public void setGuidInterfaceError(String guidInterfaceError) {
        this.guidInterfaceError = guidInterfaceError;
    }

    public short getDplyInterfaceError() {
        return dplyInterfaceError;
    }

    public void setDplyInterfaceError(short dplyInterfaceError) {
        this.dplyInterfaceError = dplyInterfaceError;
    }

    public BAInterfaceParams getIdInterfaceParams() {
        return idInterfaceParams;
    }

    public void setIdInterfaceParams(BAInterfaceParams idInterfaceParams) {
        this.idInterfaceParams = idInterfaceParams;
    }

    @Override
    public int hashCode() {
        // The result is the key's hash, or 0 when the key is null, which matches equals comparing
        // only the key.
        int hash = 0;
        hash += (idInterfaceError != null ? idInterfaceError.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAInterfaceError)) {
            return false;
        }
        BAInterfaceError other = (BAInterfaceError) object;
        // Returns false when exactly one key is null or when the keys differ. Two instances with
        // null keys compare equal.
        if ((this.idInterfaceError == null && other.idInterfaceError != null) || (this.idInterfaceError != null && !this.idInterfaceError.equals(other.idInterfaceError))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so an instance without a key shows idInterfaceError=null.
        return "PriroVan.bpm.soa.metadata.entities.BAInterfaceError[idInterfaceError=" + idInterfaceError + "]";
    }
    
}
