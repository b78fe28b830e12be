package PriroVan.Cache.Storages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import system.Reflection.MethodInfo;

/** Each memory check tells the subscribed handlers how much memory is available. */
public class MemoryMonitorTest {

    private int calls;

    public void onCheck(Object sender, MonitoringMemoryEventArgs e) {
        calls++;
    }

    @Test
    public void everyCheckNotifiesTheSubscribers() {
        MemoryMonitor monitor = new MemoryMonitor();
        monitor.add_MemoryLimitReached(new MemoryEventHandler(this, MethodInfo.GetMethodInfo(MemoryMonitorTest.class, "onCheck",
                new Class[]{Object.class, MonitoringMemoryEventArgs.class})));
        monitor.MonitorMemory(null);
        monitor.MonitorMemory(null);
        assertEquals(2, calls);
        assertNotNull(monitor.MemoryLimitReached);
    }
}
