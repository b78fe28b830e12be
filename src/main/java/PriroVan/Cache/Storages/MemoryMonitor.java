package PriroVan.Cache.Storages;

import system.Delegate;
import system.IDisposable;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Threading.Timer;
import system.Threading.TimerCallback;

/**
 * Polls on a timer and keeps the MemoryLimitReached handlers that are to be notified.
 */
public class MemoryMonitor extends Objectpeer implements IDisposable
{
    public static final String AN_iNET = "prirovan.cache";

    /**
     * Constructor of the class.
     */
    public MemoryMonitor()
    {
    }
    
    /**
     * Constructor of the class.
     * @param percentageLimit The percentage limit of available memory.
     */
    public MemoryMonitor(byte percentageLimit)
    {
        TimerCallback memCallback = null;
        int memoryCheckTime = 0;
        
        memoryLimitPercentage = percentageLimit;
        
        // Binds by reflection to MonitorMemory(Object); renaming that method or changing its
        // parameter breaks the timer callback.
        memCallback = new TimerCallback(this, MethodInfo.GetMethodInfo(MemoryMonitor.class, "MonitorMemory", new Class[]{Object.class}));
        // 60000 ms, so the first check happens after one minute and then once every minute.
        memoryCheckTime = 60000;
        
        // The timer is kept in a field so it can be reached later.
        memTimer = new Timer(memCallback, (Object)null, memoryCheckTime, memoryCheckTime);
    }
    
    /**
     * Allows to release the unmanaged resources.
     */
    @Override
    public void Dispose_IDisposable()
    {
    }
    
    /**
     * The memory limit percentage.
     */
    public byte memoryLimitPercentage;
    /**
     * Handlers notified when the memory limit is reached.
     */
    public MemoryEventHandler MemoryLimitReached;
    
    /**
     * Timer which periodically calls MonitorMemory.
     */
    public Timer memTimer;
    /**
     * Timer callback to check the state of the memory
     * @param stateInfo 
     */
    public void MonitorMemory(Object stateInfo)    
    {
        // Available memory is the share of the most the JVM may use that is not in use; the limit
        // is reached when it falls below memoryLimitPercentage.
        Runtime runtime = Runtime.getRuntime();
        byte availablePercentage = (byte)(100 - (runtime.totalMemory() - runtime.freeMemory()) * 100 / runtime.maxMemory());
        if (MemoryLimitReached != null)
            MemoryLimitReached.Invoke(this, new MonitoringMemoryEventArgs(availablePercentage, availablePercentage < memoryLimitPercentage));
    }
    
    /**
     * Combining with a null list yields just the new handler.
     */
    public void add_MemoryLimitReached(MemoryEventHandler value) {
        MemoryLimitReached = (MemoryEventHandler)Delegate.Combine(MemoryLimitReached, value);
    }
    public void remove_MemoryLimitReached(MemoryEventHandler value) {
        // Removing the last handler leaves the field null.
        MemoryLimitReached = (MemoryEventHandler)Delegate.Remove(MemoryLimitReached, value);
    }
}
