/*
 * Approximate parameter whose non-empty value ParametersAssembler prefixes with a percent sign.
 */
package PriroVan.bpm.entitymanager.query;

public class FullLikeQueryParam extends ApproxQueryParam {
}
