package PriroVan.Defs;

/**
 * Rule evaluation. There are two overloads, one taking an int rule identifier and one taking a
 * String rule identifier.
 */
public interface IBLRule
{
  // Assembly name
  static final String AN_iNET = "prirovan.defs";

  /**
   * Evaluates a specific rule
   *
   * @param   idRule               Rule Identifier
   * @param   dataToBeEvaluated    DataTable val with the data to be evaluated
   * @param   tableMetaData        DataTableMetaData object with the data related to the table structure
   * @result                       optResult of the evaluation
   */
  Object evalRule_IBLRule(int idRule, int idProcess, Object dataToBeEvaluated, Object tableMetaData);

  /**
   * Evaluates a specific rule
   *
   * @param   idRule               Rule Identifier
   * @param   dataToBeEvaluated    DataTable val with the data to be evaluated
   * @param   tableMetaData        DataTableMetaData object with the data related to the table structure
   * @result                       optResult of the evaluation
   */
  Object evalRule_IBLRule(String idRule, int idProcess, Object dataToBeEvaluated, Object tableMetaData);
}
