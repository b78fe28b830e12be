/*
 * Two favourite kinds, CASES and WFCLASS, the type of Favorite's favoriteType.
 */
package PriroVan.bpm.render.integration.vo;

public enum FavoriteType
{
	CASES,
	WFCLASS;	
}
