// Stand-in for the scheduler host program (not in the tree): a timer that starts one scheduler pass every minute.
package com.garritia.prirovan.scheduler;

import PriroVan.Defs.CUtil;
import PriroVan.Log.CUserCounter;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.EJB;
import javax.ejb.Schedule;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Calls PriroVanSchedulerRemote.perform(now, PERIOD_MS) once a minute, then the engine's asynchronous work
 * (CWorkflowManager.fixLostAsynchExecutions and doAsynchExecutionsJob: the executions left behind are put back
 * and the pending ones run) and the daily users list (CUserCounter.DailyExecution, which UsersActivity reads).
 * Passes start only once the web application has started (its start sets the scheduler name the runners log
 * under); a tick that comes while the previous pass still runs is skipped.
 */
@Singleton
@Startup
@ConcurrencyManagement(ConcurrencyManagementType.BEAN)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SchedulerHostBean {

    private static final Logger log = LoggerFactory.getLogger(SchedulerHostBean.class);

    /** Time between two passes, also the timeout of a pass. */
    public static final long PERIOD_MS = 60000L;

    /**
     * Bean-managed concurrency puts no container lock on tick, so this flag alone keeps two passes
     * from overlapping.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    @EJB
    PriroVanSchedulerBean scheduler;

    /**
     * Non-persistent: ticks missed while the server is down are not replayed later.
     */
    @Schedule(second = "0", minute = "*", hour = "*", persistent = false, info = "scheduler pass")
    public void tick() {
        try {
            // Called only for its exception, which comes until the web application has started.
            CUtil.GetSchedulerServiceName();
        }
        catch (RuntimeException notStarted) {
            log.debug("Scheduler pass skipped: the web application has not started yet");
            return;
        }

        // compareAndSet claims the pass atomically; a tick that loses returns at once.
        if (!running.compareAndSet(false, true)) {
            log.info("Scheduler pass skipped: the previous pass still runs");
            return;
        }
        try {
            // PERIOD_MS as timeout: no runner starts after the minute, when the next tick is due.
            scheduler.perform(new Date(), PERIOD_MS);
            CWorkflowManager.WfManager.fixLostAsynchExecutions();
            CWorkflowManager.WfManager.doAsynchExecutionsJob();
            new CUserCounter().DailyExecution(); // the host's daily users list (once a day: later calls find it)
        }
        catch (RuntimeException ex) {
            log.error("Scheduler pass failed", ex);
        }
        finally {
            // Reset in finally, so a failed pass cannot block every later tick.
            running.set(false);
        }
    }
}
