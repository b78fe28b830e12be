/*
 * Exact-match parameter, and the only kind that case queries send.
 */
package PriroVan.bpm.entitymanager.query;

public class ExactQueryParam extends SimpleQueryParam {

}
