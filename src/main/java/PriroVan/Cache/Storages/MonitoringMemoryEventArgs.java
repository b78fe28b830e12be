package PriroVan.Cache.Storages;

import system.EventArgs;

/**
 * Carries one memory-check result: the available percentage and whether the limit was reached.
 */
public class MonitoringMemoryEventArgs extends EventArgs
{
    public static final String AN_iNET = "prirovan.cache";

    /**
     * Initializes a new instance of the MonitoringMemoryEventArgs class.
     */
    public MonitoringMemoryEventArgs()
    {
    }

    /**
     * Initializes a new instance of the MonitoringMemoryEventArgs class.
     */
    public MonitoringMemoryEventArgs(byte availableMemoryPercentage, boolean memoryLimitReached)
    {
        // Both values are set only here; the no-argument constructor leaves 0 and false.
        this.availableMemoryPercentage = availableMemoryPercentage;
        this.memoryLimitReached = memoryLimitReached;
    }

    /**
     * Available memory percentage.
     */
    public byte availableMemoryPercentage;
    /**
     * Indicator for specifying whether you have reached the memory limit or not.
     */
    public boolean memoryLimitReached;
    /**
     * Retrieves the available memory percentage.
     * @return The percentage of available memory.
     */
    public byte get_AvailableMemoryPercentage()
    {
    	return availableMemoryPercentage;
    }
    
    /**
     * Retrieves an indicator specifying wether the memory limit was reached or not.
     * @return An indicator specifying wether the memory limit was reached or not.
     */
    public boolean get_MemoryLimitReached()
    {
    	return memoryLimitReached;
    }

}
