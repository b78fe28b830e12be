/*
 * Keeps work item value objects in the public voElements list in insertion order; add appends one,
 * set_Items replaces all of them and get_Items copies them into a new array.
 */
package PriroVan.Defs.WFES;

import system.Collections.arrayList;
import system.Objectpeer;
import system.array;

public class CWorkItemCollection extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";
	public CWorkItemVO[] get_Items()
	{


		CWorkItemVO[] vos = null;


	vos = new CWorkItemVO[voElements.get_Count()];
	voElements.CopyTo(new array(vos));

	return vos;


	}
	public void set_Items(CWorkItemVO[] value)
	{

		

	CWorkItemVO[] vos = null ;
	CWorkItemVO[] items = null ;
	CWorkItemVO vo = null ;
	int i = 0;


	// A null array leaves the list as it was, while an empty array empties it.
	if(value == null)
		return;
	vos = value;


	voElements.Clear();


	items = vos;
	for(i = 0; i < items.length; i++)
	{
	vo = items[i];
	voElements.Add(vo);
	}

		
		
	}

	public arrayList voElements = new arrayList();

	public void add(CWorkItemVO workItem)
	{
                voElements.Add(workItem);
	}
}
