/*
 * Runnable that sleeps for the given number of milliseconds, then asks the cache to refresh,
 * repeating until stop is called or the thread is interrupted.
 */
package prirovan.jdbc.cache;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * EntityCache watch dog
 */
public class WatchDog implements Runnable {

	private long frequency;
	private boolean isDone;
	private EntityCache entityCache;

	WatchDog(EntityCache entityCache, long frequency) {
		if (frequency <= 0) {
			throw new IllegalStateException("Frecuency must be greater than cero (0)");
		}
		this.frequency = frequency;
		this.isDone = false;
		this.entityCache = entityCache;
	}

	public void run() {
		while (!this.isDone) {
			try {
				Thread.sleep(this.frequency);
				// The flag is checked again after sleeping, so a stop during the sleep skips the
				// refresh.
				if (!this.isDone) {
					this.entityCache.refresh();
				} else {
					break;
				}
			} catch (InterruptedException ex) {
				this.isDone = true;
			} catch (Exception ex) {
				Logger.getLogger(WatchDog.class.getName()).log(Level.WARNING, "Cache refresh failed", ex);
			}
		}
	}

	void stop() {
		this.isDone = true;
	}

}
