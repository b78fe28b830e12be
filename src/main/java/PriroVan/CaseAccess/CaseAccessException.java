/*
 * Checked base exception for case access failures, such as InvalidCaseException.
 */
package PriroVan.CaseAccess;

public class CaseAccessException extends Exception {

}
