/*
 * Maps one row of GRUSERQUERY: a saved query owned by a user through the plain integer idUser. It
 * holds a report set, workflow and Wfclass id, two optional offsets each made of a type id and a
 * length, optional stopwatch, counter and task ids, and a large text column of dimension filters.
 * The named queries find rows by key, name, user, or by the stopwatch or counter they reference,
 * and UserQueryFacadeBean uses the name lookup to block duplicate names on create. Identity rests
 * only on the generated idQuery.
 */
package PriroVan.analysis.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "GRUSERQUERY")
@NamedQueries({
    // Both sensor queries bind the same parameter name, idSensor, so the facade can pick either
    // query and set one parameter afterwards.
    @NamedQuery(name = "UserQuery.findAll", query = "SELECT u FROM UserQuery u"),
    @NamedQuery(name = "UserQuery.findByIdQuery", query = "SELECT u FROM UserQuery u WHERE u.idQuery = :idQuery"),
    @NamedQuery(name = "UserQuery.findByQryName", query = "SELECT u FROM UserQuery u WHERE u.qryName = :qryName"),
    @NamedQuery(name = "UserQuery.findByIdUser", query = "SELECT u FROM UserQuery u WHERE u.idUser = :idUser"),
    @NamedQuery(name="UserQuery.findByStopwatch", query="SELECT u FROM UserQuery u WHERE u.idStopwatch = :idSensor"),
    @NamedQuery(name="UserQuery.findByCounter", query="SELECT u FROM UserQuery u WHERE u.idCounter = :idSensor")
})
public class UserQuery implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idQuery")
    private Integer idQuery;
    @Basic(optional = false)
    @Column(name = "idUser")
    private Integer idUser;
    @Basic(optional = false)
    @Column(name = "qryName")
    private String qryName;
    @Basic(optional = false)
    @Column(name = "qryDescription")
    private String qryDescription;
    // A primitive int, so an object that never had it set holds 0 rather than null.
    @Basic(optional = false)
    @Column(name = "idReportSet")
    private int idReportSet;
    @Basic(optional = false)
    @Column(name = "idWorkflow")
    private Integer idWorkflow;
    @Basic(optional = false)
    @Column(name = "idWfclass")
    private Integer idWfclass;

    // The offset columns carry no optional=false, so they may stay null when no from or to offset
    // is stored.
    @Column(name = "idFromOffsetType")
    private Integer idFromOffsetType;
    @Column(name = "fromOffsetLength")
    private Integer fromOffsetLength;

    @Column(name = "idToOffsetType")
    private Integer idToOffsetType;
    @Column(name = "toOffsetLength")
    private Integer toOffsetLength;

    // A query can reference a stopwatch and a counter separately, and findByStopwatch and
    // findByCounter each match only their own column.
    @Column(name = "idStopwatch")
    private Integer idStopwatch;

    @Column(name = "idCounter")
    private Integer idCounter;

    @Column(name = "idTask")
    private Integer idTask;

    // Lob maps the filters to a large text column, so the string length is not bound by an
    // ordinary column size.
    @Lob
    @Column(name = "dimensionFilters")
    private String dimensionFilters;

    public UserQuery() {
    }

    public UserQuery(Integer idQuery) {
        this.idQuery = idQuery;
    }

    // idUser, idWorkflow and idWfclass are not set here despite being non-optional, so they must
    // be filled in before persisting.
    public UserQuery(Integer idQuery, String qryName, String qryDescription, int idReportSet) {
        this.idQuery = idQuery;
        this.qryName = qryName;
        this.qryDescription = qryDescription;
        this.idReportSet = idReportSet;
    }

    public Integer getIdQuery() {
        return idQuery;
    }

    public void setIdQuery(Integer idQuery) {
        this.idQuery = idQuery;
    }

    public String getQryName() {
        return qryName;
    }

    public void setQryName(String qryName) {
        this.qryName = qryName;
    }

    public String getQryDescription() {
        return qryDescription;
    }

    public void setQryDescription(String qryDescription) {
        this.qryDescription = qryDescription;
    }

    public int getIdReportSet() {
        return idReportSet;
    }

    public void setIdReportSet(int idReportSet) {
        this.idReportSet = idReportSet;
    }

    public Integer getFromOffsetLength() {
        return fromOffsetLength;
    }

    public void setFromOffsetLength(Integer fromOffsetLength) {
        this.fromOffsetLength = fromOffsetLength;
    }

    public Integer getToOffsetLength() {
        return toOffsetLength;
    }

    public void setToOffsetLength(Integer toOffsetLength) {
        this.toOffsetLength = toOffsetLength;
    }

    public String getDimensionFilters() {
        return dimensionFilters;
    }

    public void setDimensionFilters(String dimensionFilters) {
        this.dimensionFilters = dimensionFilters;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public Integer getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(Integer idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

    public Integer getIdWfclass() {
        return idWfclass;
    }

    public void setIdWfclass(Integer idWfclass) {
        this.idWfclass = idWfclass;
    }

    public Integer getIdFromOffsetType() {
        return idFromOffsetType;
    }

    public void setIdFromOffsetType(Integer idFromOffsetType) {
        this.idFromOffsetType = idFromOffsetType;
    }

    public Integer getIdToOffsetType() {
        return idToOffsetType;
    }

    public void setIdToOffsetType(Integer idToOffsetType) {
        this.idToOffsetType = idToOffsetType;
    }

    public Integer getIdStopwatch() {
        return idStopwatch;
    }

    public void setIdStopwatch(Integer idStopwatch) {
        this.idStopwatch = idStopwatch;
    }

    public Integer getIdCounter() {
        return idCounter;
    }

    public void setIdCounter(Integer idCounter) {
        this.idCounter = idCounter;
    }

    public Integer getIdTask() {
        return idTask;
    }

    public void setIdTask(Integer idTask) {
        this.idTask = idTask;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes on idQuery alone, so all unsaved instances share hash 0 and the value changes
        // once a key is assigned.
        hash += (idQuery != null ? idQuery.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserQuery)) {
            return false;
        }
        UserQuery other = (UserQuery) object;
        // Equal only on matching keys: ids 3 and 3 match, 3 and 4 do not, and two unsaved objects
        // with null ids count as equal.
        if ((this.idQuery == null && other.idQuery != null) || (this.idQuery != null && !this.idQuery.equals(other.idQuery))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so unsaved instances print idQuery=null.
        return "PriroVan.analysis.entities.UserQuery[idQuery=" + idQuery + "]";
    }
    
}
