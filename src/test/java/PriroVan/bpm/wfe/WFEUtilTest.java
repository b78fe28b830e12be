package PriroVan.bpm.wfe;

import static org.junit.Assert.assertEquals;

import PriroVan.WFES.Query.ETaskState;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class WFEUtilTest {

    /**
     * Local time on a fixed day plus dayOffset days, at the whole hour; milliseconds are zeroed so
     * equal calls give equal Dates.
     */
    private static Date at(int hour, int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 14 + dayOffset, hour, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void urgencyFollowsSolutionAndExtendedDates() {
        Date now = at(12, 0);
        assertEquals(ETaskState.Expired.value__, WFEUtil.getTaskState(at(9, 0), null, now).value__);
        assertEquals(ETaskState.ExpiresToday.value__, WFEUtil.getTaskState(at(18, 0), null, now).value__);
        assertEquals(ETaskState.ExpiresInTheFuture.value__, WFEUtil.getTaskState(at(0, 1), null, now).value__);
        assertEquals(ETaskState.ExpiresInTheFuture.value__, WFEUtil.getTaskState(null, null, now).value__);
        // An extension date already past (11:00 at noon) gives ExtendedExpired although the
        // solution date is still ahead.
        assertEquals(ETaskState.ExtendedExpired.value__, WFEUtil.getTaskState(at(18, 0), at(11, 0), now).value__);
        assertEquals(ETaskState.Expired.value__, WFEUtil.getTaskState(at(9, 0), at(13, 0), now).value__);
    }
}
