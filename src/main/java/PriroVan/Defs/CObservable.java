/*
 * Keeps a list of IObserver objects and a changed flag. notifyObservers calls update_IObserver on
 * each listed observer in list order, but only if setChanged was called since the flag was last
 * cleared, and then clears the flag.
 */
package PriroVan.Defs;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Objectpeer;

public class CObservable extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

	public arrayList observers = new arrayList();
	public boolean changed = false;

	/**
	 * Duplicates are not checked, so an observer added twice is notified twice.
	 */
	public void addObserver(IObserver o)
	{
		observers.Add(o);
	}

	public int countObservers()
	{
		return observers.get_Count();
	}

	/**
	 * Removes only the first entry equal by Objectpeer.Equals, using i to track its index. An
	 * absent observer leaves the list unchanged.
	 */
	public void deleteObserver(IObserver o)
	{
		int i = 0;
		boolean isFound = false;
		IEnumerator oEnum = null;

		i = 0;
		isFound = false;
		oEnum = observers.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator())
		{
			if (Objectpeer.Equals(o, oEnum.get_Current_IEnumerator()))
			{
				isFound = true;
				break;
			}

			++i;
		}

		if (!isFound)return;

		observers.RemoveAt(i);

	}

	public void deleteObservers()
	{
		observers.Clear();
	}

	public boolean hasChanged()
	{
		return changed;
	}

	public void notifyObservers(Object[] args)
	{
		IEnumerator oEnum = null;
		IObserver o = null;

		if (!hasChanged())return;

		oEnum = observers.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator())
		{
			o = (IObserver) oEnum.get_Current_IEnumerator();
			o.update_IObserver(this, args);
		}

		clearChanged();

	}

	public void clearChanged()
	{
		changed = false;
	}

	public void setChanged()
	{
		changed = true;
	}
}
