package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

/**
 * Design properties of type xpath-to-entity and xpath-to-collection: an xpath to a related entity
 * or a collection, resolved like any xpath property (the "baxpath" xpath, else the value's text).
 */
public class XPathToEntitySolver extends XPathSolver {
}
