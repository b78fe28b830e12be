/*
 * Marks a parameter for approximate matching; ParametersAssembler prefixes its XPath with
 * APPROX__.
 */
package PriroVan.bpm.entitymanager.query;

public class ApproxQueryParam extends SimpleQueryParam {

}
