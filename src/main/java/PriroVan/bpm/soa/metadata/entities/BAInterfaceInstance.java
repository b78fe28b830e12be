/*
 * JPA entity for one row of table BAINTERFACEINSTANCE. It holds names, XPath strings, raw binary
 * LOB columns and REST settings, and it links to a required parent BAInterface, optional
 * EntitySchema and EntitySchemaXsl rows, and a cascaded list of BAInterfaceParams. Named queries
 * look rows up by key, name, display name, save flag, action or guid. Getters and setters only
 * move values in and out. Identity in equals and hashCode rests on the primary key alone, so
 * unsaved instances without a key cannot be told apart.
 */
package PriroVan.bpm.soa.metadata.entities;

import PriroVan.bpm.render.metadata.entities.EntitySchema;
import PriroVan.bpm.render.metadata.entities.EntitySchemaXsl;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "BAINTERFACEINSTANCE")
@NamedQueries({
    // Every query binds a parameter named after its field except the guid lookup, which binds
    // ":guid"; callers must pass "guid" as the parameter name for that one.
    @NamedQuery(name = "BAInterfaceInstance.findAll", query = "SELECT b FROM BAInterfaceInstance b"),
    @NamedQuery(name = "BAInterfaceInstance.findByIdInterfaceInstance", query = "SELECT b FROM BAInterfaceInstance b WHERE b.idInterfaceInstance = :idInterfaceInstance"),
    @NamedQuery(name = "BAInterfaceInstance.findByIntInstName", query = "SELECT b FROM BAInterfaceInstance b WHERE b.intInstName = :intInstName"),
    @NamedQuery(name = "BAInterfaceInstance.findByIntInstDisplayName", query = "SELECT b FROM BAInterfaceInstance b WHERE b.intInstDisplayName = :intInstDisplayName"),
    @NamedQuery(name = "BAInterfaceInstance.findByIntInstSaveResponse", query = "SELECT b FROM BAInterfaceInstance b WHERE b.intInstSaveResponse = :intInstSaveResponse"),
    @NamedQuery(name = "BAInterfaceInstance.findByBAAction", query = "SELECT b FROM BAInterfaceInstance b WHERE b.bAAction = :bAAction"),
    @NamedQuery(name = "BAInterfaceInstance.findByGuidBAInterfaceInstance", query = "SELECT b FROM BAInterfaceInstance b WHERE b.guidBAInterfaceInstance = :guid")
})
public class BAInterfaceInstance implements Serializable {
    // Fixed serial version, so serialized copies stay readable only while the field layout stays
    // compatible.
    private static final long serialVersionUID = 1L;
    // No generation strategy is declared, so the key must come from the constructor or setter
    // before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "idInterfaceInstance")
    private Integer idInterfaceInstance;
    @Basic(optional = false)
    @Column(name = "intInstName")
    private String intInstName;
    @Basic(optional = false)
    @Column(name = "intInstDisplayName")
    private String intInstDisplayName;
    @Column(name = "intInstOutputXPath")
    private String intInstOutputXPath;
    @Column(name = "intInstInputXPath")
    private String intInstInputXPath;
    // Primitive, so an unset flag reads and persists as false rather than null.
    @Basic(optional = false)
    @Column(name = "intInstSaveResponse")
    private boolean intInstSaveResponse;
    // Stored and returned as raw bytes; this class applies no character encoding or parsing.
    @Lob
    @Column(name = "intInstErrorSchema")
    private byte[] intInstErrorSchema;
    @Column(name = "intInstErrorName")
    private String intInstErrorName;
    @Column(name = "intInstErrorXPath")
    private String intInstErrorXPath;
    @Basic(optional = false)
    @Column(name = "guidBAInterfaceInstance")
    private String guidBAInterfaceInstance;
    // Primitive short, so it defaults to 0 when not supplied.
    @Basic(optional = false)
    @Column(name = "dplyBAInterfaceInstance")
    private short dplyBAInterfaceInstance;
    @Lob
    @Column(name = "intInstResponseSchema")
    private byte[] intInstResponseSchema;
    @Column(name = "intInstErrorXPathToCheck")
    private String intInstErrorXPathToCheck;
    // Wrapper type, unlike the primitive columns, so null stays distinguishable from 0.
    @Column(name = "intInstErrorXPathOp")
    private Short intInstErrorXPathOp;
    @Column(name = "intInstErroValueToCheck")
    private String intInstErroValueToCheck;
    @Column(name = "BAAction")
    private Integer bAAction;
    @Column(name = "RESTServiceURL")
    private String RESTServiceURL;
    @Lob
    @Column(name = "QueryParamsMapping")
    private byte[] queryParamsMapping;
    @Lob
    @Column(name = "OutputCustomTable")
    private byte[] outputCustomTable;
    @Lob
    @Column(name = "InputCustomTable")
    private byte[] inputCustomTable;
    @Column(name = "RESTMethod")
    private String RESTMethod;
    // Required link: it must be set before persisting, and
    // BAInterfaceInstanceFacadeBean.findConnectionInfo dereferences it without a null check.
    @JoinColumn(name = "idInterface", referencedColumnName = "idInterface")
    @ManyToOne(optional = false)
    private BAInterface idInterface;
    @JoinColumn(name = "idEntitySchemaOutput", referencedColumnName = "idEntitySchema")
    @ManyToOne
    private EntitySchema idEntitySchemaOutput;
    @JoinColumn(name = "idEntitySchemaXslOutput", referencedColumnName = "idEntitySchemaXsl")
    @ManyToOne
    private EntitySchemaXsl idEntitySchemaXslOutput;
    @JoinColumn(name = "idEntitySchemaXslInput", referencedColumnName = "idEntitySchemaXsl")
    @ManyToOne
    private EntitySchemaXsl idEntitySchemaXslInput;
    // The params side owns the foreign key, so adding to this list alone does not link a param.
    // Persist, merge and remove on this instance cascade to the listed params. There is no
    // initializer, so the list is null on a new instance until it is set.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idInterfaceInstance")
    private List<BAInterfaceParams> bAInterfaceParamsList;

    // No-argument constructor needed by JPA to build instances when loading rows.
    public BAInterfaceInstance() {
    }

    // Sets only the key; the flags default to false and 0, and every other field is null.
    public BAInterfaceInstance(Integer idInterfaceInstance) {
        this.idInterfaceInstance = idInterfaceInstance;
    }

    // Fills every non-optional column except the required idInterface link, which still has to be
    // set through setIdInterface before persisting.
    public BAInterfaceInstance(Integer idInterfaceInstance, String intInstName, String intInstDisplayName, boolean intInstSaveResponse, String guidBAInterfaceInstance, short dplyBAInterfaceInstance) {
        this.idInterfaceInstance = idInterfaceInstance;
        this.intInstName = intInstName;
        this.intInstDisplayName = intInstDisplayName;
        this.intInstSaveResponse = intInstSaveResponse;
        this.guidBAInterfaceInstance = guidBAInterfaceInstance;
        this.dplyBAInterfaceInstance = dplyBAInterfaceInstance;
    }

    public Integer getIdInterfaceInstance() {
        return idInterfaceInstance;
    }

    public void setIdInterfaceInstance(Integer idInterfaceInstance) {
        this.idInterfaceInstance = idInterfaceInstance;
    }

    public String getIntInstName() {
        return intInstName;
    }

    public void setIntInstName(String intInstName) {
        this.intInstName = intInstName;
    }

    public String getIntInstDisplayName() {
        return intInstDisplayName;
    }

    public void setIntInstDisplayName(String intInstDisplayName) {
        this.intInstDisplayName = intInstDisplayName;
    }

    public String getIntInstOutputXPath() {
        return intInstOutputXPath;
    }

    public void setIntInstOutputXPath(String intInstOutputXPath) {
        this.intInstOutputXPath = intInstOutputXPath;
    }

    public String getIntInstInputXPath() {
        return intInstInputXPath;
    }

    public void setIntInstInputXPath(String intInstInputXPath) {
        this.intInstInputXPath = intInstInputXPath;
    }

    // Named get rather than is; callers rely on this accessor name for the flag.
    public boolean getIntInstSaveResponse() {
        return intInstSaveResponse;
    }

    public void setIntInstSaveResponse(boolean intInstSaveResponse) {
        this.intInstSaveResponse = intInstSaveResponse;
    }

    // Returns the stored array itself, so changes to its contents change this entity's state.
    public byte[] getIntInstErrorSchema() {
        return intInstErrorSchema;
    }

    public void setIntInstErrorSchema(byte[] intInstErrorSchema) {
        this.intInstErrorSchema = intInstErrorSchema;
    }

    public String getIntInstErrorName() {
        return intInstErrorName;
    }

    public void setIntInstErrorName(String intInstErrorName) {
        this.intInstErrorName = intInstErrorName;
    }

    public String getIntInstErrorXPath() {
        return intInstErrorXPath;
    }

    public void setIntInstErrorXPath(String intInstErrorXPath) {
        this.intInstErrorXPath = intInstErrorXPath;
    }

    public String getGuidBAInterfaceInstance() {
        return guidBAInterfaceInstance;
    }

    public void setGuidBAInterfaceInstance(String guidBAInterfaceInstance) {
        this.guidBAInterfaceInstance = guidBAInterfaceInstance;
    }

    public short getDplyBAInterfaceInstance() {
        return dplyBAInterfaceInstance;
    }

    public void setDplyBAInterfaceInstance(short dplyBAInterfaceInstance) {
        this.dplyBAInterfaceInstance = dplyBAInterfaceInstance;
    }

    public byte[] getIntInstResponseSchema() {
        return intInstResponseSchema;
    }

    public void setIntInstResponseSchema(byte[] intInstResponseSchema) {
        this.intInstResponseSchema = intInstResponseSchema;
    }

    public String getIntInstErrorXPathToCheck() {
        return intInstErrorXPathToCheck;
    }

    public void setIntInstErrorXPathToCheck(String intInstErrorXPathToCheck) {
        this.intInstErrorXPathToCheck = intInstErrorXPathToCheck;
    }

    public Short getIntInstErrorXPathOp() {
        return intInstErrorXPathOp;
    }

    public void setIntInstErrorXPathOp(Short intInstErrorXPathOp) {
        this.intInstErrorXPathOp = intInstErrorXPathOp;
    }

    public String getIntInstErroValueToCheck() {
        return intInstErroValueToCheck;
    }

    public void setIntInstErroValueToCheck(String intInstErroValueToCheck) {
        this.intInstErroValueToCheck = intInstErroValueToCheck;
    }

    public Integer getBAAction() {
        return bAAction;
    }

    public void setBAAction(Integer bAAction) {
        this.bAAction = bAAction;
    }

    public BAInterface getIdInterface() {
        return idInterface;
    }

    public void setIdInterface(BAInterface idInterface) {
        this.idInterface = idInterface;
    }

    public EntitySchema getIdEntitySchemaOutput() {
        return idEntitySchemaOutput;
    }

    public void setIdEntitySchemaOutput(EntitySchema idEntitySchemaOutput) {
        this.idEntitySchemaOutput = idEntitySchemaOutput;
    }

    public EntitySchemaXsl getIdEntitySchemaXslOutput() {
        return idEntitySchemaXslOutput;
    }

    public void setIdEntitySchemaXslOutput(EntitySchemaXsl idEntitySchemaXslOutput) {
        this.idEntitySchemaXslOutput = idEntitySchemaXslOutput;
    }

    public EntitySchemaXsl getIdEntitySchemaXslInput() {
        return idEntitySchemaXslInput;
    }

    public void setIdEntitySchemaXslInput(EntitySchemaXsl idEntitySchemaXslInput) {
        this.idEntitySchemaXslInput = idEntitySchemaXslInput;
    }

    // Returns the live list, so changes made through it act on the mapped collection directly.
    public List<BAInterfaceParams> getBAInterfaceParamsList() {
        return bAInterfaceParamsList;
    }

    public void setBAInterfaceParamsList(List<BAInterfaceParams> bAInterfaceParamsList) {
        this.bAInterfaceParamsList = bAInterfaceParamsList;
    }

    public String getRESTServiceURL() {
        return RESTServiceURL;
    }

    public void setRESTServiceURL(String RESTServiceURL) {
        this.RESTServiceURL = RESTServiceURL;
    }

    public byte[] getInputCustomTable() {
        return inputCustomTable;
    }

    public void setInputCustomTable(byte[] inputCustomTable) {
        this.inputCustomTable = inputCustomTable;
    }

    public byte[] getOutputCustomTable() {
        return outputCustomTable;
    }

    public void setOutputCustomTable(byte[] outputCustomTable) {
        this.outputCustomTable = outputCustomTable;
    }

    public byte[] getQueryParamsMapping() {
        return queryParamsMapping;
    }

    public void setQueryParamsMapping(byte[] queryParamsMapping) {
        this.queryParamsMapping = queryParamsMapping;
    }

    public String getRESTMethod() {
        return RESTMethod;
    }

    public void setRESTMethod(String RESTMethod) {
        this.RESTMethod = RESTMethod;
    }

    
    // Uses only the key: a null key hashes to 0, and key 42 hashes to
    // Integer.valueOf(42).hashCode(), which is 42. Changing the key while the object is in a
    // hash-based collection makes it unfindable there.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idInterfaceInstance != null ? idInterfaceInstance.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Instances without an id are all considered equal to each other
        if (!(object instanceof BAInterfaceInstance)) {
            return false;
        }
        BAInterfaceInstance other = (BAInterfaceInstance) object;
        // Trace: keys 5 and 5 give Integer.equals true, so the result is true. Keys 5 and null
        // give false from the second clause, and null and 5 give false from the first. Matching
        // only on the key keeps equals consistent with hashCode.
        if ((this.idInterfaceInstance == null && other.idInterfaceInstance != null) || (this.idInterfaceInstance != null && !this.idInterfaceInstance.equals(other.idInterfaceInstance))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, e.g. "...BAInterfaceInstance[idInterfaceInstance=7]", or
        // "=null" before one is set, so related entities are never touched.
        return "PriroVan.bpm.soa.metadata.entities.BAInterfaceInstance[idInterfaceInstance=" + idInterfaceInstance + "]";
    }
    
}
