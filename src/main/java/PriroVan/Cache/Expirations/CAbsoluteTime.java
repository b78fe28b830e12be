/*
 * Represents a cache-item expiration fixed at one instant. The TimeSpan-free constructor stores
 * the given future time in UTC, and HasExpired compares the current UTC tick count against it on
 * every call. The key set through Key_ICacheItemExpiration and the Change delegate chain are
 * stored, but neither affects the expiry test. Serialization writes and reads only the expiration
 * instant under "absoluteExpiration", so the key, the flag and the handlers are not carried
 * across.
 */
package PriroVan.Cache.Expirations;

import PriroVan.Cache.CCacheEventArgs;
import PriroVan.Cache.CCacheResources;
import PriroVan.Cache.ICacheItemExpiration;
import PriroVan.Cache.ItemDependencyChangeEventHandler;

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
import system.Type;
import system.string;

public class CAbsoluteTime extends Objectpeer implements
		ICacheItemExpiration, ISerializable {
	public static final String AN_iNET = "prirovan.cache";
	/**
	 * Expiration instant in UTC. Only the DateTime constructor checks it against the current time;
	 * the no-argument and deserialization constructors set it without that check.
	 */
	public DateTime absoluteExpirationTime = new DateTime();
	/**
	 * Holds the result of the last HasExpired call. HasExpired recomputes it on every call and
	 * never reads it first.
	 */
	public boolean isExpired;
	public String keyValue;
	public ItemDependencyChangeEventHandler Change;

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

	/**
	 * Registers this instance's own DependencyChange method on Change but leaves the expiration
	 * instant at its default DateTime value.
	 */
	public CAbsoluteTime() {
		this.Change = (ItemDependencyChangeEventHandler) Delegate.Combine(
				this.Change, new ItemDependencyChangeEventHandler(this,
						MethodInfo.GetMethodInfo(CAbsoluteTime.class,
								"DependencyChange", new Class[] { Object.class,
								CCacheEventArgs.class })));
	}

	public CAbsoluteTime(final DateTime absoluteTime) {
		// Compares the given time, as passed, with DateTime.get_Now(). A time equal to or earlier
		// than now is rejected with ArgumentOutOfRangeException.
		if (DateTime.op_GreaterThan_Boolean((DateTime) absoluteTime
				.MemberwiseClone(), DateTime.get_Now())) {

			absoluteExpirationTime = (DateTime) absoluteTime.ToUniversalTime()
					.MemberwiseClone();
			absoluteExpirationTime = (DateTime) absoluteTime
					.MemberwiseClone();
			// After these assignments the field holds the given time converted to UTC. Unlike the
			// no-argument constructor, this one adds no handler to Change.
			absoluteExpirationTime = (DateTime) absoluteExpirationTime
					.ToUniversalTime().MemberwiseClone();
		} else {
			throw new ArgumentOutOfRangeException("absoluteTime",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionRangeAbsoluteTime"));

		}

	}

	public Object get_ExpirationKey_ICacheItemExpiration() {
		return this.absoluteExpirationTime;
	}

	public void Key_ICacheItemExpiration(final String keyVal) {
		if (keyVal == null) {
			throw new ArgumentNullException("keyVal",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionNullKey"));
		}
		// Null and empty keys get different exception types: ArgumentNullException for null and
		// ArgumentOutOfRangeException for empty.
		if (string.get_Length(keyVal) == 0) {
			throw new ArgumentOutOfRangeException("keyVal",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionEmptyKey"));
		}
		this.keyValue = keyVal;
	}

	public boolean HasExpired_ICacheItemExpiration() {
		DateTime nowDateTime = new DateTime();
		DateTime now = new DateTime();
		now = (DateTime) DateTime.get_Now().MemberwiseClone();
		nowDateTime = (DateTime) now.ToUniversalTime().MemberwiseClone();
		// The test is strictly greater, so at the exact expiration tick the item is still live and
		// it expires from the next tick on. Both sides are UTC, so the local time zone does not
		// shift the result.
		if (nowDateTime.get_Ticks() > this.absoluteExpirationTime.get_Ticks()) {
			isExpired = true;
		} else {
			isExpired = false;
		}
		return isExpired;
	}

	/**
	 * An access does not extend an absolute expiration, so this does nothing.
	 */
	public void Notify_ICacheItemExpiration() {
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

	/**
	 * This is used to support serialization. It is called EXCLUSIVELY for
	 * deserialization.
	 */
	public CAbsoluteTime(SerializationInfo info, StreamingContext context) {
		// Rebuilds only the expiration instant; the key and Change stay unset. The value is not
		// checked against the current time, so a past instant gives an item that reports expired
		// on its first check.
		this.absoluteExpirationTime = (DateTime) Convert.ToDateTime(info.GetValue("absoluteExpiration", Type
						.GetTypeFromHandle(new RuntimeTypeHandle("system.DateTime"))),
						(IFormatProvider) DateTimeFormatInfo.get_CurrentInfo()).MemberwiseClone();
	}

	/**
	 * This is used to support serialization. It is called EXCLUSIVELY for
	 * serialization.
	 */

	public void GetObjectData(SerializationInfo info, StreamingContext context) {
		info.AddValue("absoluteExpiration", this.absoluteExpirationTime);
	}

}
