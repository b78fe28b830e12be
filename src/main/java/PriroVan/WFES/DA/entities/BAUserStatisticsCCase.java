/*
 * JPA entity for one BAUSERSTATISTICS_CCASE row: the weight a workflow class id carries within one
 * parent case-statistics record, reached through the mandatory, eagerly fetched idUSCase relation.
 * The parent's collection is mapped by this relation, so this side owns the join column and must
 * be set for the row to link to its parent. The facade beans bind against the named queries and
 * parameter-name constants declared here.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Weight of a workflow class within a user's case statistics.
 * No cascade is declared on the relation to the parent statistics.
 * 
 */
@Entity
@Table(name = "BAUSERSTATISTICS_CCASE")
@NamedQueries({
    @NamedQuery(name = "causerstatisticsccase.findAll", query = "SELECT f FROM BAUserStatisticsCCase f"),
    @NamedQuery(name = "causerstatisticsccase.findByIdUSCC", query = "SELECT f FROM BAUserStatisticsCCase f WHERE f.idUSCC = :idUSCC"),
    @NamedQuery(name = "causerstatisticsccase.findByIdUSCase", query = "SELECT f FROM BAUserStatisticsCCase f WHERE f.idUSCase = :idUSCase"), 
    @NamedQuery(name = "causerstatisticsccase.findByIdWFClass", query = "SELECT f FROM BAUserStatisticsCCase f WHERE f.idWFClass = :idWFClass")
})
public class BAUserStatisticsCCase implements Serializable {

	// Holds the same name as PARAM_US_CASE; both match the :idUSCase placeholder in the named
	// query and in the hand-built query of the facade bean.
	public static String PARAM_ID_USCASE = "idUSCase";
	// Besides naming the :idWFClass parameter of findByIdWFClass, it is the prefix of the numbered
	// placeholders idWFClass1, idWFClass2 and so on that the facade bean builds for its IN clause.
	public static String PARAM_ID_WFCLASS = "idWFClass";
	public static String PARAM_US_CASE = "idUSCase";
   
	private static final long serialVersionUID = 1L;
    // No generator is declared, so idUSCC must be assigned before the entity is persisted.
    @Id
    @Column(name = "idUSCC")
	private Integer idUSCC;
	
    @JoinColumn(name = "idUSCase", referencedColumnName = "idUSCase")
    @ManyToOne(optional = false, fetch = FetchType.EAGER)
	private BAUserStatisticsCase idUSCase;

	@Column(name = "idWFClass")
    private Integer idWFClass;
    
    // Read and unboxed when a created case adds to it, so it must be non-null on rows that
    // updateUserStatisticsCreatedCase touches.
    @Column(name = "weight")
    private Integer weight;

    public BAUserStatisticsCCase() {
    }

    public BAUserStatisticsCCase(Integer idUSCC, 
    		BAUserStatisticsCase idUSCase, 
    		Integer idWFClass, Integer weight) {
        this.idUSCC = idUSCC;
        this.idUSCase = idUSCase;
        this.idWFClass = idWFClass;
        this.weight = weight;
    }

	public Integer getIdUSCC() {
		return idUSCC;
	}

	public void setIdUSCC(Integer idUSCC) {
		this.idUSCC = idUSCC;
	}

	public Integer getIdWFClass() {
		return idWFClass;
	}

	public void setIdWFClass(Integer idWFClass) {
		this.idWFClass = idWFClass;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public BAUserStatisticsCase getIdUSCase() {
		return idUSCase;
	}

	public void setIdUSCase(BAUserStatisticsCase idUSCase) {
		this.idUSCase = idUSCase;
	}

}
