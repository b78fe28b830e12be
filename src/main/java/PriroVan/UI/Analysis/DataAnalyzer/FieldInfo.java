/*
 * Plain holder of four public strings naming a field's relation, name, alias and aggregate.
 */
package PriroVan.UI.Analysis.DataAnalyzer;

import system.Objectpeer;

public class FieldInfo extends Objectpeer
{

	public FieldInfo()
	{

	}

	public String RelationName;
	public String FieldName;
	public String FieldAlias;
	public String Aggregate;

	public static final String AN_iNET = "prirovan.ui.analysis";
}
