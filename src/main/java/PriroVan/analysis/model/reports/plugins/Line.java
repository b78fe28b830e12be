/*
 * Serie report subtype that adds no fields or behaviour of its own.
 */
package PriroVan.analysis.model.reports.plugins;

public class Line extends Serie {
}
