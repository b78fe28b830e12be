package com.garritia.prirovan.scheduler;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PriroVanSchedulerBeanTest {

    /**
     * An instance field: JUnit makes a new test object per test, so each test starts with an empty
     * list.
     */
    final List<String> ran = new ArrayList<String>();

    /** The bean with recording runners in place of the real ones; the second one fails. */
    PriroVanSchedulerBean bean() {
        return new PriroVanSchedulerBean() {
            @Override
            Map<String, Runnable> runners() {
                // LinkedHashMap keeps insertion order, so the failing runner sits between the
                // other two.
                Map<String, Runnable> runners = new LinkedHashMap<String, Runnable>();
                runners.put("first", () -> ran.add("first"));
                runners.put("failing", () -> { ran.add("failing"); throw new IllegalStateException("no DB"); });
                runners.put("last", () -> ran.add("last"));
                return runners;
            }
        };
    }

    @Test
    public void aFailingRunnerDoesNotStopTheOthers() {
        bean().perform(new Date(), 60000L);
        assertEquals("[first, failing, last]", ran.toString());
    }

    @Test
    public void noRunnerStartsOnceTheTimeoutHasPassed() {
        // Started two minutes ago with a one-minute timeout, so the time is up before the first
        // runner.
        bean().perform(new Date(System.currentTimeMillis() - 120000L), 60000L);
        assertEquals("[]", ran.toString());
    }

    @Test
    public void theRealPassRunsTheFourRunnersInOrder() {
        assertEquals("[ScheduleRunner, CJobRunner, CWFEAsyncCloseRunner, CRepRunner]",
            new PriroVanSchedulerBean().runners().keySet().toString());
    }
}
