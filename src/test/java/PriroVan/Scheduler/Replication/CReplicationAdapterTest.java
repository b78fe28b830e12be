package PriroVan.Scheduler.Replication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.junit.Test;

import system.DateTime;

public class CReplicationAdapterTest {

    @Test
    public void dailyMinuteStepsCarryWholeHours() {
        // every 100 minutes, today from a minute ago until the end of the day
        LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).minusMinutes(1);
        assumeTrue(start.toLocalDate().equals(LocalDate.now()) && start.getHour() < 22);
        int date = start.getYear() * 10000 + start.getMonthValue() * 100 + start.getDayOfMonth();
        CReplicationAdapter rep = new CReplicationAdapter(1, "r", "r", "r", true, 0, 0, 0, DateTime.MinValue,
            4, 1, 4, 100, 0, 0, start.getHour() * 10000 + start.getMinute() * 100, 235959, date);
        assertEquals(start.plusMinutes(100), rep.GetDaily().toLocalDateTime().truncatedTo(ChronoUnit.SECONDS));
    }

    @Test
    public void weeklyStartOnASelectedSundayRunsThatSunday() {
        // Sundays only (bit 1), from Sunday 6 January 2999
        CReplicationAdapter rep = new CReplicationAdapter(1, "r", "r", "r", true, 0, 0, 0, DateTime.MinValue,
            8, 1, 1, 0, 0, 1, 0, 235959, 29990106);
        assertEquals(LocalDateTime.of(2999, 1, 6, 0, 0), rep.GetWeekly().toLocalDateTime().truncatedTo(ChronoUnit.SECONDS));
    }
}
