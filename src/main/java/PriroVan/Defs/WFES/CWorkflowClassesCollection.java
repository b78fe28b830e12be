/*
 * Keeps workflow class value objects in the public voElements list in insertion order; add appends
 * one, set_Items replaces all of them and get_Items copies them out.
 */
package PriroVan.Defs.WFES;

import system.Collections.arrayList;
import system.Objectpeer;
import system.array;

public class CWorkflowClassesCollection extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";
	public CWorkflowClassVO[] get_Items()
	{


		CWorkflowClassVO[] vos = null;


	// The array is sized from the current count, so an empty list yields a zero-length array
	// rather than null.
	vos = new CWorkflowClassVO[voElements.get_Count()];
	voElements.CopyTo(new array(vos));

	return vos;


	}
	public void set_Items(CWorkflowClassVO[] value)
	{

		

	CWorkflowClassVO[] vos = null ;
	CWorkflowClassVO[] items = null ;
	CWorkflowClassVO vo = null ;
	int i = 0;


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

	public void add(CWorkflowClassVO workflowClass)
	{
		voElements.Add(workflowClass);
	}
}
