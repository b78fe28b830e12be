package PriroVan.bpm.render.integration.vo;

/**
 * Statistics of cases created per workflow class, with a weight.
 */
public class UserStatisticsCreatedCase{

	private Integer idUSCC;
	private Integer idUSCase;
	private Integer idWFClass;
	private String displayName;
	/**
	 * Boxed, so weight can be null; unboxing it in arithmetic then throws.
	 */
	private Integer weight;
	/**
	 * The full workflow class is held alongside idWFClass; nothing keeps the two in step.
	 */
	private WorkflowClass workflowClass;
	
	public UserStatisticsCreatedCase(){
		
	}
	
	/**
	 * displayName and workflowClass are not set here and stay null until their setters are called.
	 */
	public UserStatisticsCreatedCase(Integer idUSCC, Integer idUSCase, Integer idWFClass, Integer weight){
		this.idUSCC = idUSCC;
		this.idUSCase = idUSCase;
		this.idWFClass = idWFClass;
		this.weight = weight;
	}
	
	/**
	 * @return USCC Id
	 */
	public Integer getIdUSCC() {
		return idUSCC;
	}
	/**
	 * @param idUSCC the idUSCC to set
	 */
	public void setIdUSCC(Integer idUSCC) {
		this.idUSCC = idUSCC;
	}
	
	/**
	 * @return USCase Id
	 */
	public Integer getIdUSCase() {
		return idUSCase;
	}
	/**
	 * @param idUSCase the idUSCase to set
	 */
	public void setIdUSCase(Integer idUSCase) {
		this.idUSCase = idUSCase;
	}	
			
	/**
	 * @return the workflow class identification.
	 */
	public Integer getIdWFClass() {
		return idWFClass;
	}
	/**
	 * @param idWFClass the idWFClass to set
	 */
	public void setIdWFClass(Integer idWFClass) {
		this.idWFClass = idWFClass;
	}
	
	/**
	 * @return Weight
	 */
	public Integer getWeight() {
		return weight;
	}
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
		
	/**
	 * @return the WorkflowClass
	 */
	public WorkflowClass getWorkflowClass() {
		return workflowClass;
	}
	/**
	 * @param workflowClass the workflowClass to set
	 */
	public void setWorkflowClass(WorkflowClass workflowClass) {
		this.workflowClass = workflowClass;
	}
	
	/**
	 * @return the display name
	 */
	public String getDisplayName() {
		return displayName;
	}
	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
