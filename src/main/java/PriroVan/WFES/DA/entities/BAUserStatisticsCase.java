/*
 * JPA entity for one BAUSERSTATISTICS_CASE row: a user's statistics header with a last-update
 * timestamp and the workflow-class weight rows that point back to it. The children are mapped by
 * their idUSCase relation and fetched eagerly, and every entity operation on the header cascades
 * to them.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Case statistics of a user, holding the weights
 * per workflow class. All operations cascade to those weights.
 * 
 */
@Entity
@Table(name = "BAUSERSTATISTICS_CASE")
@NamedQueries({
		@NamedQuery(name = "bauserstatisticscase.findAll", 
				query = "SELECT f FROM BAUserStatisticsCase f"),
		@NamedQuery(name = "bauserstatisticscase.findByIdUser", 
				query = "SELECT f FROM BAUserStatisticsCase f WHERE f.idUser = :idUser") })
public class BAUserStatisticsCase implements Serializable {

	// Matches the :idUser placeholder of the bauserstatisticscase.findByIdUser query.
	public static final String PARAM_ID_USER = "idUser";
	private static final long serialVersionUID = 1L;
    // No generator is declared, so the id must be set by the caller before persisting.
    @Id
    @Column(name = "idUSCase")
    private Integer idUSCase;
    @Column(name = "idUser")
    private Integer idUser;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lastDate")
    private Date lastDate;
    
    // Cascade ALL persists, merges, removes and refreshes the children together with the header;
    // because the child side owns the join column, each child must reference this header for the
    // link to be stored. Neither constructor initializes the collection, so it stays null on a new
    // instance until it is set or loaded.
    @JoinColumn(name = "idUSCase", referencedColumnName = "idUSCase")
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idUSCase", fetch = FetchType.EAGER)
    private Collection<BAUserStatisticsCCase> baUserStatisticsCCases;

    public BAUserStatisticsCase() {
    }

    public BAUserStatisticsCase(Integer idUSCase, Integer idUser, Date lastDate) {
        this.idUSCase = idUSCase;
        this.idUser = idUser;
        this.lastDate = lastDate;
    }

	public Integer getIdUSCase() {
		return idUSCase;
	}

	public void setIdUSCase(Integer idUSCase) {
		this.idUSCase = idUSCase;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public Date getLastDate() {
		return lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	public Collection<BAUserStatisticsCCase> getBaUserStatisticsCCases() {
		return baUserStatisticsCCases;
	}

	public void setBaUserStatisticsCCases(Collection<BAUserStatisticsCCase> baUserStatisticsCCases) {
		this.baUserStatisticsCCases = baUserStatisticsCCases;
	}
}
