package Vision.DA;

import system.AppDomain;
import system.Collections.hashtable;
import system.Convert;
import system.Int32;
import system.Objectpeer;
import system.environment;

/** 
 Class to make time recordings per thread. Recording is limited in resolution to the ms (ms).<br> 
*/
public class CChrono extends Objectpeer
{



	static
	{
		static_inet();
	}

	public static hashtable htIdentifier;

	// Counters of the current thread, or null if the thread is not registered
	public static hashtable get_Counters()
	{
		// Counters are keyed by the native thread id, so timings recorded on one thread are never
		// visible from another.
		if (!htIdentifier.Contains(new Int32(AppDomain.GetCurrentThreadId())))
		{
			return null;
		}
		return (hashtable) htIdentifier.get_Item(new Int32(AppDomain.GetCurrentThreadId()));
	}

	/** 
	 Register this class as an active object for the current thread.<br> 
	 This will erase previous registers of the current thread if any exist.
	*/
	public static void RegisterInit()
	{
		// Removing both tables first makes the following Register create a fresh, empty counter
		// table with the count back at 1.
		if (htIdentifier.Contains(new Int32(AppDomain.GetCurrentThreadId())))
		{
			htIdentifier.Remove(new Int32(AppDomain.GetCurrentThreadId()));
			htRefs.Remove(new Int32(AppDomain.GetCurrentThreadId()));
		}
		Register();
	}

	// Number of references or uses of this class inside each thread
	public static hashtable htRefs;

	/** 
	 Register this class as an active object for the current thread.<br> 
	 If needed, an empty hashtable entry will be created for the current thread, otherwise its reference count is incremented.
	*/
	public static void Register()
	{
		if (! (htIdentifier.Contains(new Int32(AppDomain.GetCurrentThreadId()))))
		{
			htIdentifier.Add(new Int32(AppDomain.GetCurrentThreadId()), new hashtable());
			htRefs.Add(new Int32(AppDomain.GetCurrentThreadId()), new Int32(1));
		}
		else
		{
			// Only the thread's reference count rises; the counters already recorded are kept.
			htRefs.set_Item(new Int32(AppDomain.GetCurrentThreadId()), new Int32(Convert.ToInt32(htRefs.get_Item(new Int32(AppDomain.GetCurrentThreadId()))) + 1));
		}
	}

	/** 
	 Liberate this class as an active object for the current thread.<br> 
	 The reference count of the current thread is decremented; once it is no longer positive the 
	 corresponding entry is deleted from the internal hashtables.
	*/
	public static void Unregister()
	{
		if (! (htIdentifier.Contains(new Int32(AppDomain.GetCurrentThreadId()))))
		{
			return ;
		}

		// The first Register stores 1, so after n Register calls the count is n. The entry is
		// removed once it drops to 0 or below.
		htRefs.set_Item(new Int32(AppDomain.GetCurrentThreadId()), new Int32(Convert.ToInt32(htRefs.get_Item(new Int32(AppDomain.GetCurrentThreadId()))) - 1));
		if (Convert.ToInt32(htRefs.get_Item(new Int32(AppDomain.GetCurrentThreadId())))>0)
		{
			return ;
		}


		htIdentifier.Remove(new Int32(AppDomain.GetCurrentThreadId()));
		htRefs.Remove(new Int32(AppDomain.GetCurrentThreadId()));


	}

	public static void Reset(String sKey)
	{

		if (! (htIdentifier.Contains(new Int32(AppDomain.GetCurrentThreadId()))))
		{
			return ;
		}

		hashtable htCounter = get_Counters();
		if (! (htCounter.Contains(sKey)))
		{
			htCounter.Add(sKey, new Int32(0));
		}
		else
		{
			htCounter.set_Item(sKey, new Int32(0));
		}
	}

	/** 
	 Start recording a time counter 
	 @param sKey Is the accessor to the counter to start
	*/
	public static void Start(String sKey)
	{
		if (! (htIdentifier.Contains(new Int32(AppDomain.GetCurrentThreadId()))))
		{
			return ;
		}

		hashtable htCounter = get_Counters();
		if (! (htCounter.Contains(sKey)))
		{

			htCounter.Add(sKey, new Int32(0));
		}
		int iCount = Convert.ToInt32(htCounter.get_Item(sKey));
		int iTicks = environment.get_TickCount();
		// Resolution is that of the environment tick count, in milliseconds.
		if (iCount <= iTicks)
		{
			// Start and Stop apply the same difference, so one stored value serves as both the
			// start mark and the elapsed result.
			htCounter.set_Item(sKey, new Int32(iTicks - iCount));
		}
		else
		{
			// When the stored value is greater than the current tick count, the tick counter is
			// taken to have wrapped. Stored 2147483000 at ticks 500 gives 2147483647 - 2147483000
			// + 500 = 1147.
			htCounter.set_Item(sKey, new Int32(Integer.MAX_VALUE - iCount + iTicks));
		}
	}

	/** 
	 Stop recording a time counter and add the computed time to the counter with the given key.
	 @param sKey Is the accessor to the counter to stop
	*/
	public static void Stop(String sKey)
	{
		if (! (htIdentifier.Contains(new Int32(AppDomain.GetCurrentThreadId()))))
		{
			return ;
		}

		hashtable htCounter = get_Counters();

		if (! (htCounter.Contains(sKey)))
		{
			// Stop on a key that was never started or reset does nothing.
			return ;
		}

		int iCount = Convert.ToInt32(htCounter.get_Item(sKey));
		int iTicks = environment.get_TickCount();
		if (iCount <= iTicks)
		{
			htCounter.set_Item(sKey, new Int32(iTicks - iCount));
		}
		else
		{
			htCounter.set_Item(sKey, new Int32(Integer.MAX_VALUE - iCount + iTicks));
		}
	}

	public static final String AN_iNET = "vision.da";

	public static String prefixDB;

	static void static_inet()
	{
		// Both tables are wrapped as synchronized. Each thread reads and writes only
		// the entries keyed by its own thread id.
		htIdentifier = hashtable.Synchronized(new hashtable());
		htRefs = hashtable.Synchronized(new hashtable());
		prefixDB = "DB";
	}
}
