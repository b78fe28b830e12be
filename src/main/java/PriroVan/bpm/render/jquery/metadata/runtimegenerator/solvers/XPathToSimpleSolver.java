package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

/**
 * Design properties of type xpath-to-simple and xpath-from-entity: an xpath to a simple
 * attribute, resolved like any xpath property (the "baxpath" xpath, else the value's text).
 */
public class XPathToSimpleSolver extends XPathSolver {
}
