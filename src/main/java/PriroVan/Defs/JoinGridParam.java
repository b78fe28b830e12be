/*
 * Bundles a render id, a fact, left and right entities, edit and add form ids and a delete flag as
 * one public-field value.
 */
package PriroVan.Defs;

import system.ValueType;

public class JoinGridParam extends ValueType
{
	public static final String AN_iNET = "prirovan.defs";

    public int idRender;
    public Object oFact;
    public Object oLeftEntity;
    public Object oRightEntity;
    public int idEditForm;
    public int idAddForm;
    public boolean bAllowDelete;
}
