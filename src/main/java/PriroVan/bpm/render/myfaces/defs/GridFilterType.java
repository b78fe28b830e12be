/*
 * Grid filter kinds, mapped to VARCHAR and INT by the assembler.
 */
package PriroVan.bpm.render.myfaces.defs;

public enum GridFilterType {
	STRING,
	KEY
}
