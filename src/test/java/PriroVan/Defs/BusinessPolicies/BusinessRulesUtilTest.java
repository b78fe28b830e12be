package PriroVan.Defs.BusinessPolicies;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

import PriroVan.PAL.Util.Format.DateFormat;

/** The stored form of dates and times reads back as the same moment. */
public class BusinessRulesUtilTest {

    @Test
    public void afternoonTimeRoundTrips() throws Exception {
        java.util.Date d = new GregorianCalendar(2024, 2, 5, 14, 30, 0).getTime();
        assertEquals(d, DateFormat.deserializeServerDateTimeValue(BusinessRulesUtil.serializeDateTimeValue(d)));
    }
}
