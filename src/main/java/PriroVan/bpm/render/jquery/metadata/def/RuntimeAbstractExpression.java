/*
 * Empty serializable base type shared by the entries of a RuntimeCondition's expression list, both
 * simple expressions and nested conditions.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;

public abstract class RuntimeAbstractExpression implements Serializable{
}
