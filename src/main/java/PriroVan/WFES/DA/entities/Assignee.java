package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Represents an assignee, which will define a set of roles among other cases traits (Group, skill, position..) in order
 * to use those elements for task assignment
 */
@Entity
@Table(name = "ASSIGNEE")
@NamedQueries({
        // The named queries are looked up by these exact names from the facade beans, so renaming
        // one here also means changing the string passed to createNamedQuery.
        @NamedQuery(name = "Assignee.findByIdAssignee", query = "SELECT a FROM Assignee a WHERE a.idAssignee = :idAssignee"),
        @NamedQuery(name = "Assignee.findByInclude", query = "SELECT a FROM Assignee a WHERE a.include = :include"),
        @NamedQuery(name = "Assignee.findByIdAssigRule", query = "SELECT a FROM Assignee a WHERE a.idAssigRule = :idAssigRule")})
public class Assignee implements Serializable, Identifyable {
    private static final long serialVersionUID = 1L;

    // The identifier is always assigned by the caller, because no generation strategy is declared,
    // so persist needs idAssignee set beforehand.
    @Id
    @Column(name = "idAssignee", nullable = false)
    private Integer idAssignee;

    // idAssigRule is kept as a plain int column and not as a relationship, so queries on it
    // compare numbers and no rule entity is loaded.
    @Column(name = "idAssigRule", nullable = false)
    private int idAssigRule;

    // The trait columns from idRole to idRule may all be null, and each unset trait is kept as
    // null, not zero.
    @Column(name = "idRole", nullable = true)
    private Integer idRole;

    @Column(name = "idSkill", nullable = true)
    private Integer idSkill;

    @Column(name = "idPosition", nullable = true)
    private Integer idPosition;

    @Column(name = "idArea", nullable = true)
    private Integer idArea;

    @Column(name = "idLocation", nullable = true)
    private Integer idLocation;

    @Column(name = "idRule", nullable = true)
    private Integer idRule;

    // Only the primitive boolean is mapped, so a row read from the database can never have a null
    // include flag.
    @Column(name = "include", nullable = false)
    private boolean include;

    // This column is not nullable, so a null guidAssignee is refused when the row is written, not
    // when the setter is called.
    @Column(name = "guidAssignee", nullable = false)
    private String guidAssignee;

    @Column(name = "dplyAssignee", nullable = false)
    private short dplyAssignee;

    /**
     * Model constructor
     */
    public Assignee() {
    }

    /**
     * Model constructor to identify the object with the special key
     * @param idAssignee Special key
     */
    public Assignee(Integer idAssignee) {
        this.idAssignee = idAssignee;
    }

    /**
     * Model constructor to create an instance with all it's properties
     * @param idAssignee Special key
     * @param idAssigRule Reference to an AssignRule element
     * @param idRole Reference to a role value
     * @param idSkill Reference to a skill value
     * @param idPosition Reference to a position value
     * @param idArea Reference to an area value
     * @param idLocation Reference to a location value
     * @param idRule Reference to a rule value
     * @param include Indicates if the assignee should be taken in the same, or reversed
     * @param guidAssignee Assignee unique hashcode
     * @param dplyAssignee Default value
     */
    public Assignee(Integer idAssignee, int idAssigRule, Integer idRole, Integer idSkill, Integer idPosition, Integer idArea, Integer idLocation, 
    				Integer idRule, boolean include, String guidAssignee, short dplyAssignee) {
        this.idAssignee = idAssignee;
        this.idAssigRule = idAssigRule;
        this.idRole = idRole;
        this.idSkill = idSkill;
        this.idPosition = idPosition;
        this.idArea = idArea;
        this.idLocation = idLocation;
        this.idRule = idRule;
        this.include = include;
        this.guidAssignee = guidAssignee;
        this.dplyAssignee = dplyAssignee;
    }

    /**
     * Special key for the Assignee object
     * @return the special key
     */
    public Integer getIdAssignee() { 
        return this.idAssignee;
    }

    /**
     * Special key
     * @param idAssignee New special key
     */
    public void setIdAssignee(Integer idAssignee) {
        this.idAssignee = idAssignee;
    }

    /**
     * Reference to it's AssigRule object
     * @return the AssigRule identification
     */
    public int getIdAssigRule() { 
        return this.idAssigRule;
    }

    /**
     * Reference to a new AssignRule by key
     * @param idAssigRule AssignRule reference
     */
    public void setIdAssigRule(int idAssigRule) {
        this.idAssigRule = idAssigRule;
    }

    /**
     * Reference to a role value
     * @return the role value
     */
    public Integer getIdRole() {
        return this.idRole;
    }

    /**
     * Set a new role to be included or excluded
     * @param idRole The reference to the new role to assign
     */
    public void setIdRole(Integer idRole) {
        this.idRole = idRole;
    }

    /**
     * Reference to a skill value
     * @return the skill value
     */
    public Integer getIdSkill() {
        return this.idSkill;
    }

    /**
     * Set a new skill to be included or excluded
     * @param idSkill The reference to the new skill to assign
     */
    public void setIdSkill(Integer idSkill) {
        this.idSkill = idSkill;
    }

    /**
     * Reference to a position value
     * @return the position value
     */
    public Integer getIdPosition() {
        return this.idPosition;
    }

    /**
     * Set a new position to be included or excluded
     * @param idPosition The reference to the new position to assign
     */
    public void setIdPosition(Integer idPosition) {
        this.idPosition = idPosition;
    }

    /**
     * Reference to an area value
     * @return the area value
     */
    public Integer getIdArea() {
        return this.idArea;
    }

    /**
     * Set a new area to be included or excluded
     * @param idArea The reference to the new area to assign
     */
    public void setIdArea(Integer idArea) {
        this.idArea = idArea;
    }

    /**
     * Reference to a location value
     * @return the location value
     */
    public Integer getIdLocation() {
        return this.idLocation;
    }

    /**
     * Set a new location to be included or excluded
     * @param idLocation The reference to the new location to assign
     */
    public void setIdLocation(Integer idLocation) {
        this.idLocation = idLocation;
    }

    /**
     * Reference to a rule value
     * @return the rule value
     */
    public Integer getIdRule() {
        return this.idRule;
    }

    /**
     * Set a new rule to be included or excluded
     * @param idRule The reference to the new rule to assign
     */
    public void setIdRule(Integer idRule) {
        this.idRule = idRule;
    }

    /**
     * Indicates if the assignee should be taken in the same, or reversed
     * @return the include or exclude flag
     */
    public boolean isInclude() {
        return this.include;
    }

    /**
     * Set the include or exclude flag
     * @param include The flag to indicate if the elements should be included or excluded
     */
    public void setInclude(boolean include) {
        this.include = include;
    }

    /**
     * Assignee unique hashcode
     * @return The unique hashcode
     */
    public String getGuidAssignee() {
        return this.guidAssignee;
    }

    /**
     * Set the unique hashcode
     * @param guidAssignee New unique hashcode
     */
    public void setGuidAssignee(String guidAssignee) {
        this.guidAssignee = guidAssignee;
    }

    /**
     * Default value
     * @return the default value
     */
    public short getDplyAssignee() {
        return this.dplyAssignee;
    }

    /**
     * Set the default value
     * @param dplyAssignee new default value
     */
    public void setDplyAssignee(short dplyAssignee) {
        this.dplyAssignee = dplyAssignee;
    }

    /**
     * Hascode for the Assignee object
     * @return hashcode for the object
     */
    @Override	
    public int hashCode() {
        // The hash uses only the identifier, so an instance without an id hashes to 0, and its
        // hash changes once the id is set, which moves it within any hash set that already holds
        // it.
        int hash = 0;
        hash += (getIdAssignee() != null ? getIdAssignee().hashCode() : 0);
        return hash;
    }

    /**
     * Equals method to compare two Assignee objects
     * @param object The other Assignee object
     * @return the flag indicating if the objects are the same or not
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method wont work in the case the id fields are not set
        if (!(object instanceof Assignee)) {
            return false;
        }
        Assignee other = (Assignee) object;
        // Two instances count as equal when both ids are null, so every unsaved Assignee equals
        // every other unsaved Assignee.
        if ((this.getIdAssignee() == null && other.getIdAssignee() != null) || (this.getIdAssignee() != null && !this.idAssignee.equals(other.idAssignee))) return false;
        return true;
    }

    /**
     * To string method to identify the object
     * @return the string for the object
     */
    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.Assignee[idAssignee=" + getIdAssignee() + "]";
    }

	// The Identifyable id is the same value as idAssignee, so it is null until that key is set.
	@Override
	public Object getId() {
		return this.getIdAssignee();
	}
}
