/*
 * Maps the columns shared by case rows as a JPA mapped superclass: entity subclasses inherit these
 * fields as columns of their own tables, and this class has no table of its own. All state sits in
 * plain fields reached through getter and setter pairs, with no checks or conversions. Exactly one
 * field is a relationship, the many-to-one workflow link, and getId hands the case key to code
 * that works with Identifyable objects.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Base abstract class for jpa entities.
 * Provides a single point to establish mapped properties. 
 */
@MappedSuperclass
public abstract class AbstractWfcase implements Serializable, Identifyable
{
  /**
   * Serialization reads this constant only from the class that declares it, so it does not set the
   * version id of a subclass.
   */
  protected static final long serialVersionUID = 1L;
  
	/**
	 * Key column with no generated value, so the caller must set idCase before persist; it is
	 * protected, so subclasses can read it directly.
	 */
	@Id
	@Column(name="idCase", nullable = false)
	protected Integer idCase;

	/**
	 * Declared not-null and stored as a full timestamp, so both date and time are kept.
	 */
	@Column(name="casCreationDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)	
	private Date casCreationDate;

	@Column(name="casSolutionDate")
	@Temporal(TemporalType.TIMESTAMP)	
	private Date casSolutionDate;

	@Column(name="casEstimatedSolutionDate")
	@Temporal(TemporalType.TIMESTAMP)	
	private Date casEstimatedSolutionDate;

	@Column(name="priority")
	private Short priority;

	@Column(name="severity")
	private Short severity;

	/**
	 * Parent case, work item, user, state, path and similar references here are raw integer
	 * columns, not relationships, so nothing is loaded or cascaded through them.
	 */
	@Column(name="idParentCase")
	private Integer idParentCase;

	@Column(name="radNumber")
	private String radNumber;

	@Column(name="idParentWorkItem")
	private Integer idParentWorkItem;

	@Column(name="casExtEstimatedSolutionDate")
	@Temporal(TemporalType.TIMESTAMP)	
	private Date casExtEstimatedSolutionDate;

	@Column(name="ancestorPath")
	private String ancestorPath;

	/**
	 * Stored as a nullable Short; this class defines no values for it.
	 */
	@Column(name="CaseClosed")
	private Short caseClosed;

	/**
	 * Declared not-null for the column, but the boxed Double still lets Java code leave it null
	 * until persist.
	 */
	@Column(name="amount", nullable = false)
	private Double amount;

	/**
	 * The field holds a Workflow entity joined on the idWorkflow column, and a many-to-one loads
	 * eagerly by default in JPA.
	 */
	@JoinColumn(name="idWorkflow", referencedColumnName="idWorkflow")
	@ManyToOne
	private Workflow idWorkflow;

	@Column(name="idCreatorUser")
	private Integer idCreatorUser;

	@Column(name="idCaseManager")
	private Integer idCaseManager;

	@Column(name="idCaseState")
	private Integer idCaseState;

	@Column(name="idParentTask")
	private Integer idParentTask;

	@Column(name="idSubProcType")
	private Integer idSubProcType;

	@Column(name="idCasePath")
	private Integer idCasePath;

	@Column(name="idOrg")
	private Integer idOrg;

	@Column(name="duration")
	private Integer duration;

	@Column(name="idCaseAccess")
	private Integer idCaseAccess;

	@Column(name="CaseGUID")
	private String caseGUID;

	/**
	 * Identifyable's id is the boxed idCase, so it is null until a key is set.
	 */
	@Override
	public Object getId()
	{
		return this.getIdCase();
	}
	
	/**
	 * 
	 * @return object's id
	 */
	public Integer getIdCase()
	{
		return idCase;
	}

	public void setIdCase(Integer idCase)
	{
		this.idCase = idCase;
	}

	public Date getCasCreationDate()
	{
		return this.casCreationDate;
	}

	public void setCasCreationDate(Date casCreationDate)
	{
		this.casCreationDate = casCreationDate;
	}

	public Date getCasSolutionDate()
	{
		return casSolutionDate;
	}

	public void setCasSolutionDate(Date casSolutionDate)
	{
		this.casSolutionDate = casSolutionDate;
	}

	public Date getCasEstimatedSolutionDate()
	{
		return casEstimatedSolutionDate;
	}

	public void setCasEstimatedSolutionDate(Date casEstimatedSolutionDate)
	{
		this.casEstimatedSolutionDate = casEstimatedSolutionDate;
	}
	
	public Short getPriority()
	{
		return priority;
	}

	public void setPriority(Short priority)
	{
		this.priority = priority;
	}

	public Short getSeverity()
	{
		return severity;
	}

	public void setSeverity(Short severity)
	{
		this.severity = severity;
	}

	public Integer getIdParentCase()
	{
		return idParentCase;
	}

	public void setIdParentCase(Integer idParentCase)
	{
		this.idParentCase = idParentCase;
	}

	public String getRadNumber()
	{
		return radNumber;
	}

	public void setRadNumber(String radNumber)
	{
		this.radNumber = radNumber;
	}

	public Integer getIdParentWorkItem()
	{
		return idParentWorkItem;
	}

	public void setIdParentWorkItem(Integer idParentWorkItem)
	{
		this.idParentWorkItem = idParentWorkItem;
	}

	public Date getCasExtEstimatedSolutionDate()
	{
		return casExtEstimatedSolutionDate;
	}

	public void setCasExtEstimatedSolutionDate(Date casExtEstimatedSolutionDate)
	{
		this.casExtEstimatedSolutionDate = casExtEstimatedSolutionDate;
	}

	public String getAncestorPath()
	{
		return ancestorPath;
	}

	public void setAncestorPath(String ancestorPath)
	{
		this.ancestorPath = ancestorPath;
	}

	public Short getCaseClosed()
	{
		return caseClosed;
	}

	public void setCaseClosed(Short caseClosed)
	{
		this.caseClosed = caseClosed;
	}

	public Double getAmount()
	{
		return amount;
	}

	public void setAmount(Double amount)
	{
		this.amount = amount;
	}

	/**
	 * Returns the joined Workflow entity, not its integer key, despite the field name.
	 */
	public Workflow getIdWorkflow()
	{
		return idWorkflow;
	}

	public void setIdWorkflow(Workflow idWorkflow)
	{
		this.idWorkflow = idWorkflow;
	}

	public Integer getIdCreatorUser()
	{
		return idCreatorUser;
	}

	public void setIdCreatorUser(Integer idCreatorUser)
	{
		this.idCreatorUser = idCreatorUser;
	}

	public Integer getIdCaseManager()
	{
		return idCaseManager;
	}

	public void setIdCaseManager(Integer idCaseManager)
	{
		this.idCaseManager = idCaseManager;
	}

	public Integer getIdCaseState()
	{
		return idCaseState;
	}

	public void setIdCaseState(Integer idCaseState)
	{
		this.idCaseState = idCaseState;
	}

	public Integer getIdParentTask()
	{
		return idParentTask;
	}

	public void setIdParentTask(Integer idParentTask)
	{
		this.idParentTask = idParentTask;
	}

	public Integer getIdSubProcType()
	{
		return idSubProcType;
	}

	public void setIdSubProcType(Integer idSubProcType)
	{
		this.idSubProcType = idSubProcType;
	}

	public Integer getIdCasePath()
	{
		return idCasePath;
	}

	public void setIdCasePath(Integer idCasePath)
	{
		this.idCasePath = idCasePath;
	}

	public Integer getIdOrg()
	{
		return idOrg;
	}

	public void setIdOrg(Integer idOrg)
	{
		this.idOrg = idOrg;
	}

	public Integer getDuration()
	{
		return duration;
	}

	public void setDuration(Integer duration)
	{
		this.duration = duration;
	}

	public Integer getIdCaseAccess()
	{
		return idCaseAccess;
	}

	public void setIdCaseAccess(Integer idCaseAccess)
	{
		this.idCaseAccess = idCaseAccess;
	}

	public String getCaseGUID()
	{
		return caseGUID;
	}

	public void setCaseGUID(String caseGUID)
	{
		this.caseGUID = caseGUID;
	}	
}
