/*
 * Series report type declaring no members, using AbstractSeries behaviour unchanged.
 */
package PriroVan.analysis.model.reports;

public class ResourceSeries extends AbstractSeries {

}
