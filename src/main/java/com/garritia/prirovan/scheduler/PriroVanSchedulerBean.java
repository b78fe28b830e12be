package com.garritia.prirovan.scheduler;

import PriroVan.Cache.CCacheManager;
import PriroVan.Scheduler.CJobRunner;
import PriroVan.Scheduler.CWFEAsyncCloseRunner;
import PriroVan.Scheduler.ICJobTransaction;
import PriroVan.Scheduler.Replication.CRepRunner;
import PriroVan.Scheduler.ScheduleRunner;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * One scheduler pass: the start-timer schedules (ScheduleRunner), the pending jobs (CJobRunner, which
 * runs each job through java:comp/env/ejb/CJobTransaction), the asynchronous close (CWFEAsyncCloseRunner)
 * and the due replications (CRepRunner), in that order.
 * The operation cache is registered for the whole pass, so a job that fails inside CJobTransaction
 * leaves its case, workitem, task, user and rule ids for CJobRunner's error trace.
 * Each runner handles and logs its own items; a runner that fails is logged here and the next one
 * still runs, and what it left waits for the next pass.
 * timeout (milliseconds, counted from actual; 0 or less: no limit): no runner is started once it has
 * passed, so a pass does not run into the next one.
 * No container transaction: the runners' beans open their own.
 */
@Stateless(name = "PriroVanSchedulerBean")
@LocalBean
@EJB(name = "ejb/CJobTransaction", beanInterface = ICJobTransaction.class)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PriroVanSchedulerBean implements PriroVanSchedulerRemote {

    private static final Logger log = LoggerFactory.getLogger(PriroVanSchedulerBean.class);

    @Override
    public void perform(Date actual, long timeout) {
        log.logParameters("perform", actual, Long.valueOf(timeout));

        // With actual at 12:00:00 and timeout 60000, no runner starts after 12:01:00;
        // Long.MAX_VALUE stands for no limit because the clock never reaches it.
        long deadline = (timeout > 0) ? actual.getTime() + timeout : Long.MAX_VALUE;

        // Registered before the try, so the finally unregisters only a cache that was registered.
        CCacheManager.RegisterOperationCache();
        try {
            for (Map.Entry<String, Runnable> runner : runners().entrySet()) {
                // Checked only before a runner starts; a running one is not interrupted, so a pass
                // can end after the deadline.
                if (System.currentTimeMillis() > deadline) {
                    log.info(String.format("Scheduler pass of %s: timeout of %d ms reached, %s and the following runners wait for the next pass", actual, timeout, runner.getKey()));
                    break;
                }
                try {
                    // Runners run one after another on this thread, so a slow one delays the rest
                    // and the next deadline check.
                    runner.getValue().run();
                }
                catch (RuntimeException ex) {
                    log.error(String.format("Scheduler runner %s failed", runner.getKey()), ex);
                }
            }
        }
        finally {
            CCacheManager.UnregisterOperationCache();
        }
    }

    /** The runners of a pass by name, in order. */
    Map<String, Runnable> runners() {
        // LinkedHashMap keeps insertion order, which is the run order.
        Map<String, Runnable> runners = new LinkedHashMap<String, Runnable>();
        // Every pass builds new runner objects, so no runner state carries over between passes.
        runners.put("ScheduleRunner", () -> new ScheduleRunner().RunCurrentJobs());
        runners.put("CJobRunner", () -> new CJobRunner().RunCurrentJobs());
        runners.put("CWFEAsyncCloseRunner", () -> new CWFEAsyncCloseRunner().RunCurrentJobs());
        runners.put("CRepRunner", () -> new CRepRunner().RunCurrentReplications());
        return runners;
    }
}
