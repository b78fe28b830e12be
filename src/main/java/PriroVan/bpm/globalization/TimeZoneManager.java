package PriroVan.bpm.globalization;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import system.Configuration.ConfigurationSettings;

/**
 * Converts between the server's stored dates and the time zone of one user, fixed at construction.
 */
public class TimeZoneManager {
    private static final Logger log = LoggerFactory.getLogger(TimeZoneManager.class);
    /**
     * Resolved once on first use and then cached for the life of the class, so later changes to
     * the setting are not picked up.
     */
    private static TimeZone serverTimeZone = null;

    // Is user time zone
    private TimeZone userTimeZone = null;

    public TimeZoneManager(TimeZone userTimeZoneParam) {
        userTimeZone = userTimeZoneParam;
    }

    public TimeZoneManager(String userTimeZoneParam) {
        userTimeZone = getTimeZone(userTimeZoneParam);
    }

    // / <summary>
    // / Gets the server time zone
    // / </summary>
    public static TimeZone getServerTimeZone() {
		log.logParameters("getServerTimeZone");
        // The null check is not synchronized; concurrent first calls may each resolve the zone,
        // which is harmless since they resolve the same value.
        if (serverTimeZone == null) {
            final String appSettingsServerTimeZone = ConfigurationSettings.get_AppSettings()
                    .get_Item("ServerTimeZone");
            // A missing or empty setting falls back to the JVM default zone.
            if (appSettingsServerTimeZone == null
                    || appSettingsServerTimeZone.isEmpty()) {
                Calendar now = Calendar.getInstance();
                serverTimeZone = now.getTimeZone();
            } else {
                // TimeZone.getTimeZone returns GMT for an unrecognised id rather than failing, so
                // a mistyped setting silently becomes GMT.
                serverTimeZone = TimeZone.getTimeZone(appSettingsServerTimeZone);
            }

        }
		log.logReturnValue("getServerTimeZone", serverTimeZone);
        return serverTimeZone;
    }

    // / <summary>
    // / Gets a TimeZoneInfo object through a specified time zone id
    // / </summary>
    // / <param name="timeZoneId">Timezone ID</param>
    // / <returns>TimeZoneInfo object</returns>
    public static TimeZone getTimeZone(String timeZoneId) {
		log.logParameters("getTimeZone", timeZoneId);
        // An unknown id yields GMT, not null.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
		log.logReturnValue("getTimeZone", timeZone);
        return timeZone;
    }

    // /// <summary>
    // / Converts in universal format the date stored in the server, to a date in
    // the user time zone.
    // /// </summary>
    // /// <param name="date">Date to be converted</param>
    // /// <returns>Converted date</returns>
    // /// <example>date1 = 2008-12-31 23:00, userTimeZone = Venezuela (UTC-04)
    // converted = 2008-12-31 19:00 </example>
    @SuppressWarnings("deprecation")
    public String getServerDateToUserDate(DateFormat formatter, Date date) {
        log.logParameters("serverDateToUserDate", formatter, date);
        formatter.setTimeZone(getUserTimeZone());
        String clientDate = formatter.format(date);
		log.logReturnValue("serverDateToUserDate", clientDate);
        return clientDate;
    }

    @SuppressWarnings("deprecation")
    public Date getServerDateToUserDate(Date date) {
        log.logParameters("serverDateToUserDate", date);
        Date clientDate = null;
        // The same pattern formats and parses, so the text round-trips. The result is the same
        // wall-clock time shifted so that, read in the JVM default zone, it shows the user's local
        // time; it is not the same instant.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
        String strDate = getServerDateToUserDate(formatter, date);
        try {
            // A fresh formatter is needed because the first one was switched to the user zone;
            // this one parses in the default zone.
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
            clientDate = formatter.parse(strDate);
        } catch (ParseException ex) {
            // The text was produced by the same pattern, so a parse failure here is unexpected and
            // is rethrown unchecked.
            throw new RuntimeException(ex);
        }        
		log.logReturnValue("serverDateToUserDate", clientDate);
        return clientDate;
    }

   
    // / <summary>
    // / Converts in universal format the date stored in the user, to a date in
    // the server time zone.
    // /// </summary>
    // /// <param name="date">string date</param>
    @SuppressWarnings("deprecation")
    public Date getClientDateToServerDate(DateFormat formatter, String strDate) throws ParseException {
        log.logParameters("clientDateToServerDate", formatter, strDate);
        // The text is read as user-local time and the returned Date is the absolute instant. The
        // caller's formatter keeps the user zone afterwards.
        formatter.setTimeZone(getUserTimeZone());
        Date date = formatter.parse(strDate);
		log.logReturnValue("clientDateToServerDate", date);
        return date;
    }

    public TimeZone getUserTimeZone() {
        return userTimeZone;
    }
}
