package PriroVan.bpm.rules;

import PriroVan.ContextManager.Scopeable;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CWorkItem;

import java.util.List;
import java.util.UUID;

import javax.ejb.Local;

/// <summary>
/// Proxy class which abstracts the use of the Business Process Rules.
/// </summary>
@Local
public interface RuleFacade
{
  
  /**
   * Unlike RuleEngine.processButtonRule, this takes no credential parameter.
   */
  public Object executeButtonRule(int idRule, String baseXPath, String containerXPath, Scopeable scope);

  /**
	 * Método especializado para invocar regla desde UI 
	 * del tipo userfield. 
	 * @param rule
	 * @param userFields
	 * @param userFieldsInfo
	 * @param apiWorkItem
	 * @param baseXPath
	 * @return CUserFieldResponse
	 */
  public CUserFieldResponse processUserField(String rule, SUserFieldInfo userFields,
			CUserFieldResponse userFieldsInfo, CAPIWorkItem apiWorkItem, String baseXPath);

  /**
	 * Processes a Grid Validation Rule
	 * 
	 * @param rule SP to Prepare
	 * @param workItem Work item use to Access Data Base and Data Set Holder
	 * @param Xpath Used in converions
	 * @param containerXPath Container Entity XPath
	 * @param baseXpathList entities changed by user
	 * 
	 * @return Holder for result of user field execution
	 */
  public Object evalGridValidationRule(String rule, CWorkItem workItem, String Xpath, String containerXPath,List<BaseEntity> baseXpathList);
  /**
   * These overloads take no credential, unlike the matching RuleEngine methods.
   */
  public Object evalContainerRule(int idRule, String baseXpath, String containerXpath, CAPIWorkItem apiWorkItem);
  public Object evalContainerRule(String ruleName, String baseXpath, String containerXpath, CAPIWorkItem apiWorkItem);
  public Object evalContainerRule(UUID uuidRule, String baseXpath, String containerXpath, CAPIWorkItem apiWorkItem);
  /**
   * Only an identifier is given, with no work item or XPath. This corresponds to
   * RuleEngine.evalRule, which uses no entity context.
   */
  public Object evalRule(int idRule);
  public Object evalRule(UUID uuidRule);
  public Object evalRule(String ruleName);
  /**
   * These overloads add a base XPath and a work item to evaluate the rule within a case context.
   */
  public Object evalRule(String ruleName, String baseXpath, CAPIWorkItem apiWorkItem);
  public Object evalRule(int idRule, String baseXpath, CAPIWorkItem apiWorkItem);
  public Object evalRule(UUID uuidRule, String baseXpath, CAPIWorkItem apiWorkItem);
  
  /**
	 * Processes a user field rule
	 * 
	 * @param uuidRule identifier of the rule
	 * @param xPathBase base xpath
	 * @param containerXPATH container xpath
	 * @param entityId entity identifier
	 * @param apiWorkItem current work item
	 * 
	 * @return result of the user field execution
	 */
  public Object ProcessUserfieldRule(UUID uuidRule, String xPathBase, String containerXPATH, String entityId, CAPIWorkItem apiWorkItem);
}
