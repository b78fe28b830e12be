/*
 * Implements sliding expiration: an item expires once more than the configured span has passed
 * since its last recorded access. Notify_ICacheItemExpiration stamps the access time and clears
 * expirationTicks. The next HasExpired call then computes the deadline once, as lastUsed in UTC
 * plus the span, and caches it in expirationTicks. Later checks only compare the current UTC ticks
 * with that cached deadline until the next Notify. Serialization stores the span and the last-used
 * time, and deserialization leaves the deadline uncached so the first check rebuilds it.
 */
package PriroVan.Cache.Expirations;

import PriroVan.Cache.CCacheEventArgs;
import PriroVan.Cache.CCacheResources;
import PriroVan.Cache.ICacheItemExpiration;
import PriroVan.Cache.ItemDependencyChangeEventHandler;

import prirovan.utils.SysInfo;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Convert;
import system.DateTime;
import system.Delegate;
import system.Globalization.DateTimeFormatInfo;
import system.IFormatProvider;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.RuntimeTypeHandle;
import system.TimeSpan;
import system.Type;
import system.string;

public class CSlidingTime extends Objectpeer implements ICacheItemExpiration,
		ISerializable {
	public static final String AN_iNET = "prirovan.cache";

	public DateTime timeLastUsed = new DateTime();
	public TimeSpan itemSlidingExpiration = new TimeSpan();
	/**
	 * Cached deadline in UTC ticks. Zero means not yet computed; the constructors and Notify rely
	 * on this to force a recomputation.
	 */
	public long expirationTicks;
	public String keyValue;
	public ItemDependencyChangeEventHandler Change;

	/**
	 * Leaves the span at its default value and Change null. Only the TimeSpan constructor
	 * validates its input and registers a handler.
	 */
	public CSlidingTime() {
	}

	public void add_Change_ICacheItemExpiration(
			ItemDependencyChangeEventHandler value) {
		this.add_Change(value);
	}

	public void remove_Change_ICacheItemExpiration(
			ItemDependencyChangeEventHandler value) {
		this.remove_Change(value);
	}

	public void GetObjectData_ISerializable(SerializationInfo info,
			StreamingContext context) {
		this.GetObjectData(info, context);
	}

	public CSlidingTime(final TimeSpan slidingExpiration) {
		this.expirationTicks = 0;
		// The minimum span is one second: 500 milliseconds gives TotalSeconds 0.5 and is rejected,
		// while exactly one second passes.
		if (slidingExpiration.get_TotalSeconds() < 1) {
			throw new ArgumentOutOfRangeException("slidingExpiration",
					CCacheResources.get_ResourceManager().get_Item(
							"RES_ExceptionRangeSlidingExpiration"));
		}
		this.itemSlidingExpiration = (TimeSpan) slidingExpiration
				.MemberwiseClone();

		this.Change = (ItemDependencyChangeEventHandler) Delegate.Combine(
				this.Change, new ItemDependencyChangeEventHandler(this,
						MethodInfo.GetMethodInfo(CSlidingTime.class,
								"DependencyChange", new Class[] { Object.class,
								CCacheEventArgs.class })));
	}

	/**
	 * The key is the span, not a deadline, so it stays the same across accesses.
	 */
	public Object get_ExpirationKey_ICacheItemExpiration() {
		return this.itemSlidingExpiration;
	}

	public void Key_ICacheItemExpiration(final String keyVal) {
		if (keyVal == null) {
			throw new ArgumentNullException("keyVal", CCacheResources
					.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		}
		if (string.get_Length(keyVal) == 0) {
			throw new ArgumentOutOfRangeException("keyVal", CCacheResources
					.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		}
		this.keyValue = keyVal;
	}

	public boolean HasExpired_ICacheItemExpiration() {
		// Passes the fields as arguments. Once expirationTicks is set, a change to timeLastUsed
		// without a Notify does not move the deadline.
		return this.CheckSlidingExpiration(DateTime.get_Now(),
				this.timeLastUsed, this.itemSlidingExpiration);
	}

	/**
	 * Records access time and clears expirationTicks, so the next check recomputes the
	 * deadline from this access.
	 */
	public void Notify_ICacheItemExpiration() {
		this.timeLastUsed = (DateTime) DateTime.get_Now().MemberwiseClone();
		this.expirationTicks = 0;
	}

	public void add_Change(final ItemDependencyChangeEventHandler value) {
		this.Change = (ItemDependencyChangeEventHandler) Delegate.Combine(
				this.Change, value);
	}

	public void remove_Change(final ItemDependencyChangeEventHandler value) {
		this.Change = (ItemDependencyChangeEventHandler) Delegate.Remove(
				this.Change, value);
	}

	public void DependencyChange(final Object source, final CCacheEventArgs e) {
	}

	public boolean CheckSlidingExpiration(final DateTime nowDateTime,
			final DateTime lastUsed, final TimeSpan slidingExpiration) {
		DateTime tmpNowDateTime = new DateTime();
		DateTime tmpLastUsed = new DateTime();
		tmpNowDateTime = (DateTime) nowDateTime.ToUniversalTime()
				.MemberwiseClone();
		// The expiration instant is computed once and then reused
		if (this.expirationTicks == 0) {
			tmpLastUsed = (DateTime) lastUsed.ToUniversalTime().MemberwiseClone();
			// Example: a last use at UTC tick 1,000,000,000 with a 30 second span (300,000,000
			// ticks of 100 ns each) gives a deadline of 1,300,000,000. While a deadline is cached,
			// the lastUsed and slidingExpiration arguments are ignored.
			this.expirationTicks = tmpLastUsed.get_Ticks() + slidingExpiration.get_Ticks();
		}
		// The test is strictly greater, so a check at exactly the deadline tick still reports the
		// item as live.
		return (tmpNowDateTime.get_Ticks() > expirationTicks);
	}

	/**
	 * This is used to support serialization. It is called EXCLUSIVELY for
	 * deserialization.
	 */
	public CSlidingTime(SerializationInfo info, StreamingContext context) {
		// Zeroed so the first check computes the deadline from the restored lastUsed. The key and
		// the Change handler are not restored.
		this.expirationTicks = 0;
		this.timeLastUsed = (DateTime) Convert.ToDateTime(info.GetValue("lastUsed", Type
						.GetTypeFromHandle(new RuntimeTypeHandle("system.DateTime"))),
						(IFormatProvider) DateTimeFormatInfo.get_CurrentInfo()).MemberwiseClone();
		// The span is read as an object, unboxed through SysInfo as a TimeSpan, and then cloned.
		this.itemSlidingExpiration = (TimeSpan) ((TimeSpan) SysInfo.unbox(
				"System.TimeSpan", info.GetValue("slidingExpiration",
						Type.GetTypeFromHandle(new RuntimeTypeHandle(
								"system.TimeSpan")))))
				.MemberwiseClone();
	}

	/**
	 * This is used to support serialization. It is called EXCLUSIVELY for
	 * serialization.
	 */
	public void GetObjectData(SerializationInfo info, StreamingContext context) {
		// These field names must match the names read in the deserialization constructor.
		// expirationTicks is not written because it can be rebuilt from these two values.
		info.AddValue("slidingExpiration", this.itemSlidingExpiration);
		info.AddValue("lastUsed", this.timeLastUsed);
	}
}
