package PriroVan.bpm.rules;

/// Exception thrown by the RuleFacade methods.
///
public class RuleEngineException extends RuntimeException
{
  /** identificador de la regla */
	private int idRule;   
	
	/** regla en si, si se tiene el código en el disparo **/
	private String ruleCode;
	
	/*
	 * Extends exception
	 * Permit pass idRule as parameter
	 */
  public RuleEngineException(int ruleId, String message)
  {
  	// ruleCode stays null for exceptions built from an id.
  	super(message);
  	this.idRule = ruleId;
  }
  /*
   * Extends exception
   * Permit pass idRule as parameter
   */
  public RuleEngineException(int ruleId, String message, Throwable parentException)
  {
  	super(message, parentException);
  	this.idRule = ruleId;
  }

  public RuleEngineException(String message)
  {
    super(message);
  }
  
  public RuleEngineException(String ruleCode, String message)
  {
    // This stores the identifier text, such as a rule name or UUID, in ruleCode, not the rule's
    // code.
    super(message);
    this.ruleCode = ruleCode;
  }

  public RuleEngineException(String ruleCode, Exception innerException)
  {
    super(innerException);
    this.ruleCode = ruleCode;
  }
  
  /**
   * Obtiene el identificador de la regla
   * @return rule
   */
  int getIdRule() {
		// Package-private, and 0 when the exception was built without an id.
		return idRule;
	}
  
  /**
   * Establece el identificador de la regla
   * @param idRule
   */
	public void setIdRule(int idRule) {
		this.idRule = idRule;
	}

	/**
	 * Obtiene el codigo regla 
	 * @return
	 */
	public String getRuleCode() {
    return ruleCode;
  }

	/**
	 * Establece el codigo de la regla
	 */
  public void setRuleCode(String ruleCode) {
    this.ruleCode = ruleCode;
  }
}
