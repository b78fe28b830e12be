/*
 * Maps a workflow case to the WFCASE table and declares the named JPQL lookups that the facade
 * beans run; each lookup filters on one attribute, and findByIdParentCaseOpen also requires
 * caseClosed = 0. Most columns are inherited from AbstractWfcase. This class adds the one-to-many
 * link to the case's work items and an identity based only on idCase. The no-argument constructor
 * gives a new case a zero amount, caseClosed 0 and an empty work item list, which the persistence
 * provider fills or replaces on load.
 */
package PriroVan.WFES.DA.entities;

import java.util.ArrayList;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "WFCASE")
@NamedQueries( { @NamedQuery(name = "Wfcase.findByIdCase", query = "SELECT w FROM Wfcase w WHERE w.idCase = :idCase"),
		@NamedQuery(name = "Wfcase.findByCasCreationDate", query = "SELECT w FROM Wfcase w WHERE w.casCreationDate = :casCreationDate"),
		@NamedQuery(name = "Wfcase.findByCasSolutionDate", query = "SELECT w FROM Wfcase w WHERE w.casSolutionDate = :casSolutionDate"),
		@NamedQuery(
				name = "Wfcase.findByCasEstimatedSolutionDate",
				query = "SELECT w FROM Wfcase w WHERE w.casEstimatedSolutionDate = :casEstimatedSolutionDate"),
		@NamedQuery(name = "Wfcase.findByPriority", query = "SELECT w FROM Wfcase w WHERE w.priority = :priority"),
		@NamedQuery(name = "Wfcase.findBySeverity", query = "SELECT w FROM Wfcase w WHERE w.severity = :severity"),
		@NamedQuery(
				name = "Wfcase.findByIdParentCaseOpen",
				query = "SELECT w FROM Wfcase w WHERE w.idParentCase = :idParentCase and w.caseClosed = 0"),
		@NamedQuery(name = "Wfcase.findByIdParentCase", query = "SELECT w FROM Wfcase w WHERE w.idParentCase = :idParentCase"),
		@NamedQuery(name = "Wfcase.findByRadNumber", query = "SELECT w FROM Wfcase w WHERE w.radNumber = :radNumber"),
		@NamedQuery(
				name = "Wfcase.findByIdParentWorkItem",
				query = "SELECT w FROM Wfcase w WHERE w.idParentWorkItem = :idParentWorkItem"),
		@NamedQuery(
				name = "Wfcase.findByCasExtEstimatedSolutionDate",
				query = "SELECT w FROM Wfcase w WHERE w.casExtEstimatedSolutionDate = :casExtEstimatedSolutionDate"),
		@NamedQuery(name="Wfcase.findByAncestorPath", 
				query="SELECT w FROM Wfcase w WHERE w.ancestorPath = :ancestorPath"),
		@NamedQuery(name="Wfcase.findByCaseClosed", 
				query="SELECT w FROM Wfcase w WHERE w.caseClosed = :caseClosed"),
		@NamedQuery(name="Wfcase.findByAmount", 
				query="SELECT w FROM Wfcase w WHERE w.amount = :amount") })
public class Wfcase extends AbstractWfcase
{


	// This is the inverse side of the link. Workitem owns the foreign key through its idCase
	// field, so a work item must have that field set to be stored against this case; adding it to
	// the collection alone does not write the key. CascadeType.ALL makes persist, merge and remove
	// of a case carry through to the work items held here.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idCase")
	private Collection<Workitem> workitemCollection;

	public Wfcase()
	{
		setAmount(0.0);
		setCaseClosed((short) 0);
		workitemCollection = new ArrayList<Workitem>();
	}

	/**
	 * @param idCase
	 */
	public Wfcase(Integer idCase)
	{
		// Sets only the key; amount, caseClosed and the work item list do not get the defaults
		// that the no-argument constructor applies.
		this.idCase = idCase;
	}

	/**
	 * Gets the workitem collection
	 * 
	 * @return Collection<Workitem>
	 */
	public Collection<Workitem> getWorkitemCollection()
	{
		return workitemCollection;
	}

	/**
	 * Sets the workitem collection
	 * 
	 * @param workitemCollection
	 */
	public void setWorkitemCollection(Collection<Workitem> workitemCollection)
	{
		this.workitemCollection = workitemCollection;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Hash and equals both use idCase alone, so they stay consistent; a case with no id yet
		// hashes to 0.
		int hash = 0;
		hash += (getIdCase() != null ? getIdCase().hashCode() : 0);
		return hash;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object)
	{
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Wfcase))
		{
			return false;
		}
		Wfcase other = (Wfcase) object;
		if ((this.getIdCase() == null && other.getIdCase() != null) || (this.getIdCase() != null && !idCase.equals(other.idCase)))
		{
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "PriroVan.WFES.DA.entities.Wfcase[idCase=" + getIdCase() + "]";
	}
}
